package com.velvivia.opkey.plugin.keywordValidation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Add this annotation over the java keyword methods that require mandatory input, if these argument are blank
 * the step is skipped from running the method is not called.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SkippedStepValidation {
    /**
     * Read by reflection at runtime because retention is RUNTIME; when omitted the value is an
     * empty array.
     */
    int [] checkDataForBlank() default {};

}
