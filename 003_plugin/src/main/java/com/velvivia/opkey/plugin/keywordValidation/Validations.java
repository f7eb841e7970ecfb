/*
 * Decides whether a keyword step must be skipped for missing input. checkForSkippedStep runs the
 * blank check only when the wrapped call requests skip validation and has no coded function. The
 * check throws SkippedStepValidationException with ERR_MANDATORY_DATA_MISSING.
 */
package com.velvivia.opkey.plugin.keywordValidation;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.exceptionhandling.SkippedStepValidationException;

import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class Validations {

    private Logger logger = Logger.getLogger(getClass().getName());

    FunctionCall fc;

    public Validations(FunctionCall fc){
        this.fc = fc;
    }

    public void checkForSkippedStep() throws SkippedStepValidationException {
        if(this.fc.isApplySkipStepValidation()) {
            if (fc.getFunction().getCodedFunction() == null)
                checkMandatoryDataForBlank();
        }
    }

    private void checkMandatoryDataForBlank() throws SkippedStepValidationException {
        List<FunctionCall.DataArguments.DataArgument> dataArgArrList= this.fc.getDataArguments().getDataArgument();
        List<FunctionCall.DataArguments.DataArgument> mandatoryArguments = dataArgArrList
                .stream()
                .filter(itm -> !itm.isIsOptional())
                .collect(Collectors.toList());
        List<FunctionCall.DataArguments.DataArgument> blankMandatoryArguments = mandatoryArguments
                .stream()
                .filter(itm -> itm.getValue().isEmpty())
                .collect(Collectors.toList());

        // Joins the names of every mandatory argument, blank or not, so the message lists them
        // all.
        String tempArgs = String.join(", ", mandatoryArguments
                .stream()
                .map(itm -> itm.getArgumentName())
                .collect(Collectors.toList())
        );

        // Throws only when every mandatory argument is blank: with mandatory A="" and B="x", one
        // of two is blank and nothing is thrown. With no mandatory arguments, tempArgs stays empty
        // and nothing is thrown.
        if(!tempArgs.isEmpty() && mandatoryArguments.size() == blankMandatoryArguments.size()){
            tempArgs = "Mandatory Argument(s) : ("+ tempArgs +") is/are blank.";
            logger.fine(tempArgs);
            throw new SkippedStepValidationException(tempArgs, ResultCodes.ERR_MANDATORY_DATA_MISSING);
        }
    }
}
