package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.base64.Base64;
import com.velvivia.opkey.plugin.codedfl.KeyValuePair;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.CollectionVariable;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.CollectionVariable.Items.DataItem;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.MobileApplication;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.MobileDevice;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.google.gson.Gson;
import com.melbetra.runtime.ORObject;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * This class formats the java-reflection supported arguments to the format which can be handled through passing to java-reflection APIs
 */
public class ArgumentFormatter {

    /**
     * this Method formats the java-reflection supported arguments to the format which can be handled through passing to java-reflection APIs
     *
     * @param fc {@link FunctionCall} instance obtained
     * @return an array of formatted arguments
     */
    public Object[] Format(FunctionCall fc) throws Exception {
        // The array is sized by the total count of all argument kinds, and each argument is placed
        // by its own argument position. Positions must therefore be distinct and lie in
        // 0..total-1. A duplicated position overwrites a slot and leaves another one null.
        int totalArgsCount = (fc.getObjectArguments() == null ? 0 : fc.getObjectArguments().getObjectArgument().size())
                + (fc.getMobilityArguments() == null || fc.getMobilityArguments().getMobileDeviceArguments() == null ? 0 : fc.getMobilityArguments().getMobileDeviceArguments().getDevice().size())
                + (fc.getMobilityArguments() == null || fc.getMobilityArguments().getMobileApplicationArguments() == null ? 0 : fc.getMobilityArguments().getMobileApplicationArguments().getApplication().size())
                + (fc.getDataArguments() == null ? 0 : fc.getDataArguments().getDataArgument().size())
                + (fc.getCollectionVariableArguments() == null ? 0 : fc.getCollectionVariableArguments().getCollectionVariableArgument().size());
        Object[] arguments = new Object[totalArgsCount];
        if (fc.getObjectArguments() != null) {
            for (FunctionCall.ObjectArguments.ObjectArgument obj : fc.getObjectArguments().getObjectArgument()) {
                if (obj.getObject() != null) {
                    // The decrypted text replaces the stored value on the shared Property.
                    // Decryption runs before the object is formatted, so both FormatObjectArgument
                    // and the ORObject conversion receive plaintext.
                    List<Property> show = obj.getObject().getProperties().getProperty();
                    for (Property property : show) {
                        if (property.isIsEncrypted()) {
                            System.out.println("Value is Encrypted Going To Decrypt It");
                            String decryptedValue = Context.session().getDecryptionCallChannel().decrypt(Base64.getDecyptMessageDigest(property.getValue()));
                            property.setValue(decryptedValue);
                        }
                    }
                }
                // Plain calls and coded functions not marked as used in OpKey E get the contract
                // object as-is. Only OpKey E coded functions get an ORObject.
                if (fc.getFunction().getCodedFunction() == null) {
                    arguments[obj.getArgumentPosition()] = FormatObjectArgument(obj);
                } else {
                    if (fc.getFunction().getCodedFunction().isIsUsedInOpkeyE()) {
                        System.out.println("CFL Is Exported from OpKey E So converting Object Format to ORObject");
                        arguments[obj.getArgumentPosition()] = FormatOpKeyObjectToOrbject(obj);
                    } else {
                        arguments[obj.getArgumentPosition()] = FormatObjectArgument(obj);
                    }
                }
            }
        }
        if (fc.getMobilityArguments() != null) {
            if (fc.getMobilityArguments().getMobileDeviceArguments() != null) {
                for (FunctionCall.MobilityArguments.MobileDeviceArguments.Device device : fc.getMobilityArguments().getMobileDeviceArguments().getDevice()) {
                    arguments[device.getArgumentPosition()] = FormatMobileDevice(device);
                }
            }
            if (fc.getMobilityArguments().getMobileApplicationArguments() != null) {
                for (FunctionCall.MobilityArguments.MobileApplicationArguments.Application app : fc.getMobilityArguments().getMobileApplicationArguments().getApplication()) {
                    arguments[app.getArgumentPosition()] = FormatMobileApplication(app);
                }
            }
        }
        if (fc.getDataArguments() != null) {
            for (FunctionCall.DataArguments.DataArgument data : fc.getDataArguments().getDataArgument()) {
                try {
                    arguments[data.getArgumentPosition()] = FormatDataArgument(data);
                } catch (IllegalArgumentException ex) {
                    // NumberFormatException extends IllegalArgumentException, so a bad number such
                    // as "12a" is reported here too, not only an unknown data type.
                    throw new ArgumentDataInvalidException("Unable to format data arguments. '" + ex.getMessage() + "'");
                }
            }
        }
        if (fc.getCollectionVariableArguments() != null) {
            for (FunctionCall.CollectionVariableArguments.CollectionVariableArgument aCollectionArgument : fc.getCollectionVariableArguments().getCollectionVariableArgument()) {

                int argPosition = aCollectionArgument.getArgumentPosition();
                CollectionVariable collectionVariable = aCollectionArgument.getCollectionVariable();

                if (collectionVariable == null) {
                    arguments[argPosition] = null;
                    continue;
                } else {
                    // A type such as "CollectionOfInteger" becomes "Integer", and that value picks
                    // both the per-item parsing and the array type below.
                    String collectionOfDataType = collectionVariable.getVariableDataType().replace("CollectionOf", "");
                    List<Object> javaCollection = new ArrayList<Object>();

                    for (DataItem arg : aCollectionArgument.getCollectionVariable().getItems().getDataItem()) {
                        Object javaObject = null;
                        // Application, device and object items are passed through unchanged. Only
                        // plain values are parsed according to the element type.
                        if (arg.getMobileApplication() != null) {
                            javaObject = arg.getMobileApplication();
                        } else if (arg.getMobileDevice() != null) {
                            javaObject = arg.getMobileDevice();
                        } else {
                            if (arg.getObject() != null) {
                                javaObject = arg.getObject();
                            } else {
                                // Parse failures here are not caught, so they propagate without
                                // the ArgumentDataInvalidException wrapping used for data
                                // arguments.
                                javaObject = formatStaticDataArgument(collectionOfDataType, arg.getValue());
                            }
                        }
                        javaCollection.add(javaObject);
                    }
                    // The array has a concrete element type so that reflection can match
                    // parameters such as String[]. If an item is not of that type, for example an
                    // object item inside a CollectionOfString, toArray throws ArrayStoreException.
                    if (collectionOfDataType.equalsIgnoreCase("String")) {
                        arguments[argPosition] = javaCollection.toArray(new String[javaCollection.size()]);
                    } else if (collectionOfDataType.equalsIgnoreCase("Integer")) {
                        arguments[argPosition] = javaCollection.toArray(new Integer[javaCollection.size()]);

                    } else if (collectionOfDataType.equalsIgnoreCase("Boolean")) {
                        arguments[argPosition] = javaCollection.toArray(new Boolean[javaCollection.size()]);
                    } else if (collectionOfDataType.equalsIgnoreCase("DateTime")) {
                        // This is java.sql.Date, the same type that FormatDateTime produces.
                        arguments[argPosition] = javaCollection.toArray(new Date[javaCollection.size()]);
                    } else if (collectionOfDataType.equalsIgnoreCase("Double")) {
                        arguments[argPosition] = javaCollection.toArray(new Double[javaCollection.size()]);
                    } else if (collectionOfDataType.equalsIgnoreCase("KeyValuePair")) {
                        arguments[argPosition] = javaCollection.toArray(new KeyValuePair[javaCollection.size()]);
                    } else {
                        // Unrecognised element types fall back to Object[].
                        arguments[argPosition] = javaCollection.toArray(new Object[javaCollection.size()]);
                    }
                }
            }
        }
        return arguments;
    }

    /**
     * Method to obtain the {@link MobileDevice} instance from collection
     *
     * @param device instance of {@link Device}
     * @return an instance of {@link MobileDevice}
     */
    protected MobileDevice FormatMobileDevice(FunctionCall.MobilityArguments.MobileDeviceArguments.Device device) {
        return device.getMobileDevice();
    }

    /**
     * Method to obtain the {@link MobileApplication} instance from collection
     *
     * @param app instance of {@link Application}
     * @return an instance of {@link MobileApplication}
     */
    protected MobileApplication FormatMobileApplication(FunctionCall.MobilityArguments.MobileApplicationArguments.Application app) {
        return app.getMobileApplication();
    }

    /**
     * Method to obtain the {@link Object} instance from collection
     *
     * @param oArg instance of {@link ObjectArgument}
     * @return an instance of {@link Object}
     */
    protected Object FormatObjectArgument(FunctionCall.ObjectArguments.ObjectArgument oArg) throws Exception {
        return oArg.getObject();
    }


    // Converts the object and its child object to ORObjects, the child being returned with the object as its parent
    private ORObject FormatOpKeyObjectToOrbject(FunctionCall.ObjectArguments.ObjectArgument oArg) {

        com.velvivia.opkey.plugin.communication.contracts.functioncall.Object obj = oArg.getObject();
        ORObject parentObject = convertObjectOpKeyE(obj);
        ORObject mainObject = convertObjectOpKeyE(obj.getChildObject().getObject());
        mainObject.setParentORObject(parentObject);
        return mainObject;
    }

    private ORObject convertObjectOpKeyE(com.velvivia.opkey.plugin.communication.contracts.functioncall.Object object) {
        ORObject orobject = new ORObject();

        String logicalName = object.getLogicalName();
        orobject.setLogicalName(logicalName);

        List<Property> properties = object.getProperties().getProperty();
        for (Property prop : properties) {
            // Each property keeps its name, value, used flag and regular-expression flag.
            orobject.addProperty(prop.getName(), prop.getValue(), prop.isIsUsed(), prop.isRegularExpression());
        }
        return orobject;

    }

    /**
     * Method to obtain the formatted value of a data argument, decrypting it first if it is encrypted
     *
     * @param dArg instance of {@link DataArgument}
     * @return an instance of {@link Object}
     */
    protected Object FormatDataArgument(FunctionCall.DataArguments.DataArgument dArg) throws Exception {
        String argValue = dArg.getValue();
        // The value is decrypted before type conversion, so parsing always works on plaintext.
        if (dArg.isIsEncrypted()) {
            String decryptedValue = Context.session().getDecryptionCallChannel().decrypt(Base64.getDecyptMessageDigest(dArg.getValue()));
            argValue = decryptedValue;
        }
        return formatStaticDataArgument(dArg.getDataType(), argValue);
    }

    private Object formatStaticDataArgument(String dataType, String argValue) throws IllegalArgumentException {
        Object obj = null;
        // Matching ignores case, so "Integer" and "INTEGER" are both accepted. Any other type
        // throws IllegalArgumentException.
        switch (dataType.toLowerCase()) {
            case "integer":
                obj = FormatInteger(argValue);
                break;
            case "double":
                obj = FormatDouble(argValue);
                break;
            case "boolean":
                obj = FormatBoolean(argValue);
                break;
            case "string":
                obj = argValue;
                break;
            case "datetime":
                obj = FormatDateTime(argValue);
                break;
            case "keyvaluepair":
                obj = FormatKeyValuePair(argValue);
                break;
            default:
                throw new IllegalArgumentException("Unknown data type '" + dataType + "'");

        }

        return obj;
    }

    /**
     * Method to obtain the {@link Integer} instance from a string value, an empty string giving 0
     *
     * @param integerValue the string value to parse
     * @return an instance of {@link Object}
     */
    protected Object FormatInteger(String integerValue) {
        // Only an exactly empty string becomes 0. Whitespace or a value out of int range still
        // throws NumberFormatException.
        integerValue = integerValue.equalsIgnoreCase("") ? "0" : integerValue;
        return Integer.parseInt(integerValue);
    }

    /**
     * Method to obtain the {@link Double} instance from a string value
     *
     * @param doubleValue the string value to parse
     * @return an instance of {@link Object}
     */
    protected Object FormatDouble(String doubleValue) {
        // An empty string throws NumberFormatException, unlike FormatInteger.
        return Double.parseDouble(doubleValue);
    }

    /**
     * Method to obtain the {@link Boolean} instance from a string value
     *
     * @param booleanValue the string value to parse
     * @return an instance of {@link Object}
     */
    protected Object FormatBoolean(String booleanValue) {
        // This never throws. Any value other than "true", in any letter case, gives false.
        return Boolean.parseBoolean(booleanValue);
    }

    /**
     * Method to obtain the {@link Date} instance from a string value
     *
     * @param dateTimeValue the time in milliseconds as a string
     * @return an instance of {@link Object}
     */
    protected Object FormatDateTime(String dateTimeValue) {
        // The value is milliseconds since the epoch, so "1500" is 1.5 seconds after it.
        // Non-numeric text throws NumberFormatException.
        return new Date(Long.parseLong(dateTimeValue));
    }

    /**
     * Method to obtain the {@link KeyValuePair} instance from a JSON string
     *
     * @param keyValuePair the JSON string to parse
     * @return an instance of {@link Object}
     */
    protected Object FormatKeyValuePair(String keyValuePair) {
        Gson gson = new Gson();
        // Malformed JSON throws Gson's JsonSyntaxException, which is not an
        // IllegalArgumentException and is therefore not wrapped by Format.
        return gson.fromJson(keyValuePair, KeyValuePair.class);
    }
}
