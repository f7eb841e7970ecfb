/*
 * Turns the arguments of a FunctionCall into a positional Object array for a reflective call.
 * Format sizes the array from the counts of object, mobile device, mobile application, data and
 * collection arguments, then puts each converted value in the slot its argument names. Object and
 * mobility arguments pass through as their contract objects, and encrypted object properties are
 * decrypted in place first. Data arguments and plain collection items go through
 * formatStaticDataArgument, which picks a parser from the declared type name, and collections
 * become arrays typed by their element type.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.base64.Base64;
import com.velvivia.opkey.plugin.codedfl.KeyValuePair;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.CollectionVariable;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.MobileApplication;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.MobileDevice;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.google.gson.Gson;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class ArgumentFormatter {

	public Object[] Format(FunctionCall fc) throws Exception {

		// The array length is the sum of all group sizes, so positions must be distinct and run
		// from 0 to that sum minus one; a position past the end throws
		// ArrayIndexOutOfBoundsException, and a repeated one overwrites the earlier value.
		int totalArgsCount = (fc.getObjectArguments() != null ? fc.getObjectArguments().getObjectArgument().size() : 0)
				+ (fc.getMobilityArguments() != null && fc.getMobilityArguments().getMobileDeviceArguments() != null
						? fc.getMobilityArguments().getMobileDeviceArguments().getDevice().size() : 0)

				+ (fc.getMobilityArguments() != null && fc.getMobilityArguments().getMobileApplicationArguments() != null
						? fc.getMobilityArguments().getMobileApplicationArguments().getApplication().size() : 0)
				+ (fc.getDataArguments() != null ? fc.getDataArguments().getDataArgument().size() : 0)
				+ (fc.getCollectionVariableArguments() != null
						? fc.getCollectionVariableArguments().getCollectionVariableArgument().size() : 0);

		Object[] arguments = new Object[totalArgsCount];

		// Object Arguments

		if (fc.getObjectArguments() != null) {
			for (FunctionCall.ObjectArguments.ObjectArgument obj : fc.getObjectArguments().getObjectArgument()) {
				if (obj.getObject() != null) {
					List<com.velvivia.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property> show = obj
							.getObject().getProperties().getProperty();

					for (com.velvivia.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property property : show) {

						// Decryption rewrites the property value on the FunctionCall itself, so
						// the object passed on carries the decrypted text.
						if (property.isIsEncrypted()) {
							System.out.println("Value Is Encrypted Going To Decyypt IT");
							String decryptedValue = Context.session().getDecryptionCallChannel()
									.decrypt(Base64.getDecyptMessageDigest(property.getValue()));
							property.setValue(decryptedValue);

						}

					}
				}

				// When obj has no object, FormatObjectArgument returns null and that slot holds
				// null.
				arguments[obj.getArgumentPosition()] = FormatObjectArgument(obj);
			}
		}

		// Mobility Arguments
		if (fc.getMobilityArguments() != null) {

			if (fc.getMobilityArguments().getMobileDeviceArguments() != null) {

				for (FunctionCall.MobilityArguments.MobileDeviceArguments.Device device : fc.getMobilityArguments()
						.getMobileDeviceArguments().getDevice()) {
					arguments[device.getArgumentPosition()] = FormatMobileDevice(device);
				}
			}

			if (fc.getMobilityArguments().getMobileApplicationArguments() != null)

			{
				for (FunctionCall.MobilityArguments.MobileApplicationArguments.Application app : fc
						.getMobilityArguments().getMobileApplicationArguments().getApplication()) {
					arguments[app.getArgumentPosition()] = FormatMobileApplication(app);
				}
			}

		}

		// Data Arguments
		if (fc.getDataArguments() != null) {
			for (FunctionCall.DataArguments.DataArgument data : fc.getDataArguments().getDataArgument()) {
				// NumberFormatException is a subclass of IllegalArgumentException, so a bad number
				// such as "12a" for an Integer and an unknown type name both surface as
				// ArgumentDataInvalidException with the original message.
				try {
					arguments[data.getArgumentPosition()] = FormatDataArgument(data);
				} catch (IllegalArgumentException ex) {
					throw new ArgumentDataInvalidException(
							"Unable to format data arguments. '" + ex.getMessage() + "'");
				}
			}
		}

		// Collection Arguments
		if (fc.getCollectionVariableArguments() != null) {
			for (FunctionCall.CollectionVariableArguments.CollectionVariableArgument aCollectionArgument : fc
					.getCollectionVariableArguments().getCollectionVariableArgument()) {

				int argPosition = aCollectionArgument.getArgumentPosition();

				// A type such as "CollectionOfInteger" yields element type "Integer"; a name
				// without that prefix is used unchanged.
				String collectionOfDataType = aCollectionArgument.getCollectionVariable().getVariableDataType()
						.replace("CollectionOf", "");
				List<Object> javaCollection = new ArrayList<Object>();

				for (CollectionVariable.Items.DataItem arg : aCollectionArgument.getCollectionVariable().getItems()
						.getDataItem()) {
					Object javaObject = null;

					// Mobile application, mobile device and object items are taken as they are,
					// checked in that order; only items with none of them are parsed from their
					// string value, and failures here are not wrapped.
					if (arg.getMobileApplication() != null) {
						javaObject = arg.getMobileApplication();
					} else if (arg.getMobileDevice() != null) {
						javaObject = arg.getMobileDevice();
					} else if (arg.getObject() != null) {
						javaObject = arg.getObject();
					} else {
						javaObject = formatStaticDataArgument(collectionOfDataType, arg.getValue());
					}

					javaCollection.add(javaObject);
				}

				// toArray stores each element into an array of the chosen component type, so every
				// item must be an instance of it; for example, a MobileDevice in a String
				// collection throws ArrayStoreException. Unmatched element types give a plain
				// Object array.
				if (collectionOfDataType.equalsIgnoreCase("String")) {
					arguments[argPosition] = javaCollection.toArray(new java.lang.String[javaCollection.size()]);
				}

				else if (collectionOfDataType.equalsIgnoreCase("Integer")) {
					arguments[argPosition] = javaCollection.toArray(new java.lang.Integer[javaCollection.size()]);
				}

				else if (collectionOfDataType.equalsIgnoreCase("Boolean")) {
					arguments[argPosition] = javaCollection.toArray(new java.lang.Boolean[javaCollection.size()]);

				}

				else if (collectionOfDataType.equalsIgnoreCase("DateTime")) {
					arguments[argPosition] = javaCollection.toArray(new java.sql.Date[javaCollection.size()]);
				}

				else if (collectionOfDataType.equalsIgnoreCase("Double")) {
					arguments[argPosition] = javaCollection.toArray(new java.lang.Double[javaCollection.size()]);
				}

				else if (collectionOfDataType.equalsIgnoreCase("KeyValuePair")) {
					arguments[argPosition] = javaCollection
							.toArray(new com.velvivia.opkey.plugin.codedfl.KeyValuePair[javaCollection.size()]);
				} else {
					arguments[argPosition] = javaCollection.toArray(new java.lang.Object[javaCollection.size()]);

				}

			}

		}

		return arguments;
	}

	// Arguments

	protected MobileDevice FormatMobileDevice(FunctionCall.MobilityArguments.MobileDeviceArguments.Device device) {
		return (MobileDevice) device.getMobileDevice();
	}

	protected MobileApplication FormatMobileApplication(
			FunctionCall.MobilityArguments.MobileApplicationArguments.Application app) {
		return (MobileApplication) app.getMobileApplication();
	}

	protected Object FormatObjectArgument(FunctionCall.ObjectArguments.ObjectArgument oArg) throws Exception {

		return oArg.getObject();
	};

	protected Object FormatDataArgument(FunctionCall.DataArguments.DataArgument dArg) throws Exception {

		String argValue = dArg.getValue();

		// The value passes through Base64.getDecyptMessageDigest and the session's decryption
		// channel first, so the data type is applied to the decrypted text.
		if (dArg.isIsEncrypted()) {
			String decryptedValue = Context.session().getDecryptionCallChannel()
					.decrypt(Base64.getDecyptMessageDigest(dArg.getValue()));
			argValue = decryptedValue;
		}

		return formatStaticDataArgument(dArg.getDataType(), argValue);
	};

	private Object formatStaticDataArgument(String dataType, String argValue) throws IllegalArgumentException {
		Object argumentValue = null;

		// Matching is case-insensitive, so "Integer" and "INTEGER" both reach the integer case; a
		// null type throws NullPointerException.
		switch (dataType.toLowerCase()) {

		case "integer":
			argumentValue = FormatInteger(argValue);
			break;
		case "double":
			argumentValue = FormatDouble(argValue);
			break;
		case "boolean":
			argumentValue = FormatBoolean(argValue);
			break;
		case "string":
			argumentValue = argValue;
			break;
		case "datetime":
			argumentValue = FormatDateTime(argValue);
			break;
		case "keyvaluepair":
			argumentValue = FormatKeyValuePair(argValue);
			break;
		default:
			throw new IllegalArgumentException("Unknown data type '" + dataType + "'");
		}
		return argumentValue;
	}

	// Data Types

	protected Object FormatInteger(String integerValue) {
		// "" gives 0 and "42" gives 42; other non-numeric text still throws NumberFormatException.
		integerValue = integerValue.equalsIgnoreCase("") ? "0" : integerValue;
		return (Object) (Integer.parseInt(integerValue));
	}

	protected Object FormatDouble(String doubleValue) {
		// Unlike FormatInteger, an empty string is not defaulted and throws NumberFormatException.
		return (Object) (Double.parseDouble(doubleValue));
	}

	protected Object FormatBoolean(String booleanValue) {
		// parseBoolean never throws: only "true" in any case gives true, and anything else, such
		// as "yes" or "", gives false.
		return (Object) (Boolean.parseBoolean(booleanValue));
	}

	protected Object FormatDateTime(String dateTimeValue) {
		// The string is read as milliseconds since the epoch, so "0" gives the epoch itself and
		// non-numeric text throws NumberFormatException.
		return (Object) (new Date(Long.parseLong(dateTimeValue)));
	}

	protected Object FormatKeyValuePair(String keyValuePair) {
		Gson gson = new Gson();
		// The string must be JSON whose fields map onto KeyValuePair.
		KeyValuePair kv = gson.fromJson(keyValuePair, KeyValuePair.class);
		return (Object) kv;
	}

}
