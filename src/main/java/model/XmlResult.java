package model;

public class XmlResult {
}
