package com.velvivia.opkey.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation for marking a kayword
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Keyword{
    /**
     * Use this for providing the keyword name
     * @return The name of the keyword
     */
    String value();
}
