/*
 * Declares an annotation with one required string value and default class-file retention.
 */
package app.annotation;

/**
 * <p>注释注解</p>
 */
public @interface Description {
    
    String value();
}
