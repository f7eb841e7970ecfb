package com.velvivia.opkey.plugin.communication.contracts.functionresult;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB scans this registry to find the classes of this package. Each nested type has its own
 * create method so that FunctionResult.Attachments, Outputs and their items are all known to the
 * context.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.velvivia.opkey.plugin.communication.contracts.functionresult
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FunctionResult }
     */
    public FunctionResult createFunctionResult() {
        return new FunctionResult();
    }

    /**
     * Create an instance of {@link FunctionResult.Attachments }
     */
    public FunctionResult.Attachments createFunctionResultAttachments() {
        return new FunctionResult.Attachments();
    }

    /**
     * Create an instance of {@link FunctionResult.Outputs }
     */
    public FunctionResult.Outputs createFunctionResultOutputs() {
        return new FunctionResult.Outputs();
    }

    /**
     * Create an instance of {@link FunctionResult.Attachments.Attachment }
     */
    public FunctionResult.Attachments.Attachment createFunctionResultAttachmentsAttachment() {
        return new FunctionResult.Attachments.Attachment();
    }

    /**
     * Create an instance of {@link FunctionResult.Outputs.Output }
     */
    public FunctionResult.Outputs.Output createFunctionResultOutputsOutput() {
        return new FunctionResult.Outputs.Output();
    }

}
