/*
 * Declares an annotation with one required string value and default class-file retention.
 */
package app.annotation;

/**
 * <p>别名注解</p>
 */
public @interface Alias {
    
    String value();
}
