package com.velvivia.opkey.plugin;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;

/**
 * The same instance is handed back, so a null argument returns null.
 */
public class FunctionResultValidator {
    
    // Returns the result unchanged; no validation is performed.
    public FunctionResult Validate(FunctionResult rs){
        
        
        return rs;
    }
}
