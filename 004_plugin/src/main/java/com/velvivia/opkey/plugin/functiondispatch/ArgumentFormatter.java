/*
 * Turns a FunctionCall's arguments into one flat Object array for the dispatched method, in a
 * fixed order: object arguments, then mobile devices, then mobile applications, then data
 * arguments. Encrypted object properties that pass the Base64 check are decoded in place on the
 * contract object before that object is added. Encrypted data arguments are decoded and then
 * converted by their declared data type to Integer, Double, Boolean or String. Subclasses can
 * override the protected Format hooks to change how each kind of argument is converted.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall.DataArguments.DataArgument;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall.MobilityArguments.MobileApplicationArguments.Application;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall.MobilityArguments.MobileDeviceArguments.Device;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall.ObjectArguments.ObjectArgument;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.MobileApplication;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.MobileDevice;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property;

import java.util.ArrayList;
import java.util.List;

/***
 * ArgumentFormatter
 * 
 * Used to transform plugin contract function call arguments into the format required by dispatcher.<br><br>
 * For example, encrypted data arguments must be decrypted before arguments are passed to dispatched methods, 
 * Thus the decrypted argument (as <b>String</b>s) will be returned.
 * 
 */
public class ArgumentFormatter
{
	/***
	 * Formats function call arguments into the format required by dispatched methods.
	 * 
	 * @param fc The function call to format
	 * @return Array of formatted function call arguments
	 * @throws Exception If an argument cannot be formatted
	 */
	public Object[] Format(FunctionCall fc) throws Exception
	{
		// The order in which groups are appended here is the order of the parameters the
		// dispatched method receives.
		List<Object> list = new ArrayList<Object>();
		
		if (fc.getObjectArguments() != null)
		for (ObjectArgument obj : fc.getObjectArguments().getObjectArgument())
		{
		// Decoding writes back into the contract object, so the Object passed on already carries
		// plain values; values that fail the isBase64 check stay as they are.
		List<Property> show = obj.getObject().getProperties().getProperty();
		for (Property property : show) 
		{
			if (property.isIsEncrypted()){
				if (BaseDispatcher.isBase64(property.getValue())){
				property.setValue(BaseDispatcher.stringFromBase64(property.getValue()));
				}
			}
		}
			list.add(FormatObjectArgument(obj));
		}
		
		
		// A null group or sub-group adds nothing, so a call with no arguments at all yields an
		// empty array.
		if (fc.getMobilityArguments() != null)
		{
			if (fc.getMobilityArguments().getMobileDeviceArguments() != null)
			for (Device device : fc.getMobilityArguments().getMobileDeviceArguments().getDevice())
			{
				list.add(FormatMobileDevice(device));
			}

			if (fc.getMobilityArguments().getMobileApplicationArguments() != null)
			for (Application device : fc.getMobilityArguments().getMobileApplicationArguments().getApplication())
			{
				list.add(FormatMobileApplication(device));
			}
		}
		
		if (fc.getDataArguments() != null)
		for (DataArgument data : fc.getDataArguments().getDataArgument())
		{
			list.add(FormatDataArgument(data));
		}
		
		return list.toArray();
	}
	
	protected MobileDevice FormatMobileDevice(Device device)
	{
		return device.getMobileDevice();
	}
	
	protected MobileApplication FormatMobileApplication(Application app)
	{
		return app.getMobileApplication();
	}
	
	/**
	 * The contract object is passed through unchanged apart from the property decoding done in
	 * Format.
	 */
	protected Object FormatObjectArgument(ObjectArgument oArg) throws Exception
	{
		
		return oArg.getObject();
	}
	
	protected Object FormatDataArgument(DataArgument dArg)
	{
		String argValue = dArg.getValue();
		
		// Unlike object properties, no Base64 check is made here before decoding.
		if (dArg.isIsEncrypted())
		{
			argValue = BaseDispatcher.stringFromBase64(dArg.getValue());
		}
		
		// The type match ignores case, so "Integer" and "INTEGER" both reach FormatInteger; any
		// other type throws with the type spelled as received.
		switch (dArg.getDataType().toLowerCase()) 
		{
			case "integer":
				return FormatInteger(argValue);
				
			case "double":
				return FormatDouble(argValue);
				
			case "boolean":
				return FormatBoolean(argValue);
				
			case "string":
				return argValue;
		default:
			throw new IllegalArgumentException("Unknown data type '" + dArg.getDataType() + "'");
		}
	}
	
	protected Object FormatInteger(String integerValue)
	{
		// An empty value becomes zero ("" to "0" to 0); other non-numeric text makes parseInt
		// throw NumberFormatException.
		integerValue = integerValue.equalsIgnoreCase("") ? "0" : integerValue;
		return Integer.parseInt(integerValue);
	}
	
	protected Object FormatDouble(String doubleValue)
	{
		// Empty or non-numeric text makes parseDouble throw NumberFormatException.
		return Double.parseDouble(doubleValue);
	}
	
	protected Object FormatBoolean(String booleanValue)
	{
		// parseBoolean gives true only for "true" in any case; any other text, including empty,
		// gives false.
		return Boolean.parseBoolean(booleanValue);
	}
}
