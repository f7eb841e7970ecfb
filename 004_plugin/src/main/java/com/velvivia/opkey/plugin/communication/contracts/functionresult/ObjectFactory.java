/*
 * A registry that JAXB uses to create FunctionResult objects for this package; its one factory
 * method returns a new FunctionResult with every field at its default.
 */
package com.velvivia.opkey.plugin.communication.contracts.functionresult;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for the classes of this package.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for this package.
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FunctionResult }
     *
     */
    public FunctionResult createFunctionResult() {
        return new FunctionResult();
    }

}
