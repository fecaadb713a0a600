package model;

public class XmlPage {
}
