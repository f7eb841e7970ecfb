/*
 * Maps each plugin call outcome to a fixed integer code: zero for success, and negative values
 * whose leading digits group object, method, environment, generic, verification and input/output
 * failures. fromCode turns a code back into its constant by scanning an array that is filled once
 * when the class loads.
 */
package com.velvivia.opkey.plugin;

public enum ResultCodes {
    // Plugin Call result related codes
    SUCCESS( 0 ),

    // Object related
    ERROR_OBJECT_NOT_FOUND( -11100 ),
    ERROR_OBJECT_NOT_OPERATABLE( -11200 ),
    ERROR_TEXT_NOT_FOUND( -11300 ),
    ERROR_UNSUPPORTED_OPERATION( -11400 ),

    // Method related
    ERROR_METHOD_NOT_FOUND( -12100 ),
    ERROR_TIMEOUT( -12200 ),
    ERROR_METHOD_SIGNATURE_MISMATCH( -13100 ),
    ERROR_ARGUMENT_DATA_MISSING( -13200 ),
    ERROR_ARGUMENT_DATA_INVALID( -13300 ),
    ERROR_DATA_TOO_LONG( -13400 ),

    // Environment related
    ERROR_INSUFFICIENT_PRIVILEGES( -14100 ),
    ERROR_UNSATISFIED_DEPENDENCIES( -14200 ),
    ERROR_UNEXPECTED_POPUP_DETECTED( -14300 ),
    ERROR_CONFLICTING_CONFIGURATION( -14400 ),
    ERROR_CONNECTION_FAILURE( -14500 ),

    // Generic error related
    ERROR_UNHANDLED_EXCEPTION( -15200 ),

    // Returned when a text verification fails
    ERROR_VERIFICATION_FAILLED( -16100 ),

    ERROR_USER_ASSERTED_FAILURE( -17100 ),

    ERR_INVALID_PAGE(-18100),

    ERROR_STEP_TIME_OUT(-19100),

    ERR_MANDATORY_DATA_MISSING(-19300),
    // input / output specific errors
    ERROR_FILE_NOT_FOUND( -22400 );

    // Cached copy of values() used by fromCode
    private static ResultCodes[] values;

    static {
        values = values();
    }

    /**
     * This is a linear scan over every constant. An unknown code such as -11101 matches nothing
     * and throws IllegalArgumentException rather than returning null.
     */
    public static ResultCodes fromCode(final int errorCode) {
        for(final ResultCodes f :values )
            if(f.errorCode == errorCode) return f;
        throw new IllegalArgumentException("Invalid Day id: " + errorCode);
    }

    private final int errorCode;
    private ResultCodes( final int code ) { errorCode = code; }
    /**
     * Returns the integer given to the constructor; for example, ERROR_TIMEOUT.Code() is -12200.
     */
    public int Code() { return errorCode; }
}
