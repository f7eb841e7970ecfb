package com.velvivia.opkey.plugin.communication.contracts.functioncall;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.velvivia.opkey.plugin.communication.contracts.functioncall package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.velvivia.opkey.plugin.communication.contracts.functioncall
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link WebServiceMethod }
     * 
     */
    public WebServiceMethod createWebServiceMethod() {
        // The XmlRegistry annotation lets a JAXBContext built from this package name find the
        // bound classes. Each create method only calls the no-argument constructor and sets
        // nothing, so primitives start at 0 or false, references start null, and lists are created
        // by their getters. In this class, the simple name WebServiceMethod is the package-level
        // class. The nested wrapper class has its own method, createFunctionCallWebServiceMethod.
        return new WebServiceMethod();
    }

    /**
     * Create an instance of {@link Object }
     * 
     */
    public Object createObject() {
        // Here too, Object is this package's class, so this method never returns a
        // java.lang.Object. Code in another package needs an import or the qualified name to use
        // the result as this type.
        return new Object();
    }

    /**
     * Create an instance of {@link FunctionCall }
     * 
     */
    public FunctionCall createFunctionCall() {
        // Only the classes that carry XmlRootElement, such as FunctionCall and CodedFunction, can
        // be marshalled on their own. The nested types returned below are meant to be placed
        // inside them.
        return new FunctionCall();
    }

    /**
     * Create an instance of {@link CollectionVariable }
     * 
     */
    public CollectionVariable createCollectionVariable() {
        return new CollectionVariable();
    }

    /**
     * Create an instance of {@link CollectionVariable.Items }
     * 
     */
    public CollectionVariable.Items createCollectionVariableItems() {
        return new CollectionVariable.Items();
    }

    /**
     * Create an instance of {@link FunctionCall.CollectionVariableArguments }
     * 
     */
    public FunctionCall.CollectionVariableArguments createFunctionCallCollectionVariableArguments() {
        // These nested wrapper objects start with null lists. Call their list getters to add
        // items, because they have no list setters.
        return new FunctionCall.CollectionVariableArguments();
    }

    /**
     * Create an instance of {@link FunctionCall.MobilityArguments }
     * 
     */
    public FunctionCall.MobilityArguments createFunctionCallMobilityArguments() {
        return new FunctionCall.MobilityArguments();
    }

    /**
     * Create an instance of
     * {@link FunctionCall.MobilityArguments.MobileApplicationArguments }
     * 
     */
    public FunctionCall.MobilityArguments.MobileApplicationArguments createFunctionCallMobilityArgumentsMobileApplicationArguments() {
        return new FunctionCall.MobilityArguments.MobileApplicationArguments();
    }

    /**
     * Create an instance of
     * {@link FunctionCall.MobilityArguments.MobileDeviceArguments }
     * 
     */
    public FunctionCall.MobilityArguments.MobileDeviceArguments createFunctionCallMobilityArgumentsMobileDeviceArguments() {
        return new FunctionCall.MobilityArguments.MobileDeviceArguments();
    }

    /**
     * Create an instance of {@link FunctionCall.DataArguments }
     * 
     */
    public FunctionCall.DataArguments createFunctionCallDataArguments() {
        return new FunctionCall.DataArguments();
    }

    /**
     * Create an instance of {@link FunctionCall.ObjectArguments }
     * 
     */
    public FunctionCall.ObjectArguments createFunctionCallObjectArguments() {
        return new FunctionCall.ObjectArguments();
    }

    /**
     * Create an instance of {@link FunctionCall.Function }
     * 
     */
    public FunctionCall.Function createFunctionCallFunction() {
        return new FunctionCall.Function();
    }

    /**
     * Create an instance of {@link FunctionCall.Function.OutputParameters }
     * 
     */
    public FunctionCall.Function.OutputParameters createFunctionCallFunctionOutputParameters() {
        // The schema expects OutputParameters to hold at least one OutputParameter, but the new
        // instance starts with none, and nothing adds one automatically.
        return new FunctionCall.Function.OutputParameters();
    }

    /**
     * Create an instance of {@link Object.Properties }
     * 
     */
    public Object.Properties createObjectProperties() {
        return new Object.Properties();
    }

    /**
     * Create an instance of {@link WebServiceMethod.Body }
     * 
     */
    public WebServiceMethod.Body createWebServiceMethodBody() {
        return new WebServiceMethod.Body();
    }

    /**
     * Create an instance of {@link WebServiceMethod.Headers }
     * 
     */
    public WebServiceMethod.Headers createWebServiceMethodHeaders() {
        return new WebServiceMethod.Headers();
    }

    /**
     * Create an instance of {@link WebServiceMethod.Authentication }
     * 
     */
    public WebServiceMethod.Authentication createWebServiceMethodAuthentication() {
        return new WebServiceMethod.Authentication();
    }

    /**
     * Create an instance of {@link MobileDevice }
     * 
     */
    public MobileDevice createMobileDevice() {
        return new MobileDevice();
    }

    /**
     * Create an instance of {@link MobileApplication }
     * 
     */
    public MobileApplication createMobileApplication() {
        return new MobileApplication();
    }

    /**
     * Create an instance of {@link CodedFunction }
     * 
     */
    public CodedFunction createCodedFunction() {
        return new CodedFunction();
    }

    /**
     * Create an instance of {@link Object.ChildObject }
     * 
     */
    public Object.ChildObject createObjectChildObject() {
        return new Object.ChildObject();
    }

    /**
     * Create an instance of {@link FunctionCall.WebServiceMethod }
     * 
     */
    public FunctionCall.WebServiceMethod createFunctionCallWebServiceMethod() {
        // This is the outer wrapper, which holds a package-level WebServiceMethod. Use
        // createWebServiceMethod for the inner object.
        return new FunctionCall.WebServiceMethod();
    }

    /**
     * Create an instance of {@link CollectionVariable.Items.DataItem }
     * 
     */
    public CollectionVariable.Items.DataItem createCollectionVariableItemsDataItem() {
        return new CollectionVariable.Items.DataItem();
    }

    /**
     * Create an instance of
     * {@link FunctionCall.CollectionVariableArguments.CollectionVariableArgument }
     * 
     */
    public FunctionCall.CollectionVariableArguments.CollectionVariableArgument createFunctionCallCollectionVariableArgumentsCollectionVariableArgument() {
        return new FunctionCall.CollectionVariableArguments.CollectionVariableArgument();
    }

    /**
     * Create an instance of
     * {@link FunctionCall.MobilityArguments.MobileApplicationArguments.Application }
     * 
     */
    public FunctionCall.MobilityArguments.MobileApplicationArguments.Application createFunctionCallMobilityArgumentsMobileApplicationArgumentsApplication() {
        return new FunctionCall.MobilityArguments.MobileApplicationArguments.Application();
    }

    /**
     * Create an instance of
     * {@link FunctionCall.MobilityArguments.MobileDeviceArguments.Device }
     * 
     */
    public FunctionCall.MobilityArguments.MobileDeviceArguments.Device createFunctionCallMobilityArgumentsMobileDeviceArgumentsDevice() {
        return new FunctionCall.MobilityArguments.MobileDeviceArguments.Device();
    }

    /**
     * Create an instance of {@link FunctionCall.DataArguments.DataArgument }
     * 
     */
    public FunctionCall.DataArguments.DataArgument createFunctionCallDataArgumentsDataArgument() {
        // DataArgument carries its value as element text. The new instance has null text and
        // position 0 until both are set.
        return new FunctionCall.DataArguments.DataArgument();
    }

    /**
     * Create an instance of {@link FunctionCall.ObjectArguments.ObjectArgument }
     * 
     */
    public FunctionCall.ObjectArguments.ObjectArgument createFunctionCallObjectArgumentsObjectArgument() {
        return new FunctionCall.ObjectArguments.ObjectArgument();
    }

    /**
     * Create an instance of
     * {@link FunctionCall.Function.OutputParameters.OutputParameter }
     * 
     */
    public FunctionCall.Function.OutputParameters.OutputParameter createFunctionCallFunctionOutputParametersOutputParameter() {
        return new FunctionCall.Function.OutputParameters.OutputParameter();
    }

    /**
     * Create an instance of {@link Object.Properties.Property }
     * 
     */
    public Object.Properties.Property createObjectPropertiesProperty() {
        return new Object.Properties.Property();
    }

    /**
     * Create an instance of {@link WebServiceMethod.Body.FormData }
     * 
     */
    public WebServiceMethod.Body.FormData createWebServiceMethodBodyFormData() {
        return new WebServiceMethod.Body.FormData();
    }

    /**
     * Create an instance of {@link WebServiceMethod.Body.Raw }
     * 
     */
    public WebServiceMethod.Body.Raw createWebServiceMethodBodyRaw() {
        return new WebServiceMethod.Body.Raw();
    }

    /**
     * Create an instance of {@link WebServiceMethod.Headers.Header }
     * 
     */
    public WebServiceMethod.Headers.Header createWebServiceMethodHeadersHeader() {
        return new WebServiceMethod.Headers.Header();
    }

}
