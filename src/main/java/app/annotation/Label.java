/*
 * Declares an annotation with one required string value and default class-file retention.
 */
package app.annotation;

/**
 * <p>标签注解</p>
 */
public @interface Label {
    
    String value();
}
