package com.valdetro.codecompiler;

import java.net.MalformedURLException;
import java.net.URL;

public class ArgumentParser {

	public String javaPath = null;
	public int javaVersion = -1;
	public int listenerPort = -1;
	private String environment = null;
	public URL url = null;

	/**
	 * Needs at least three arguments: "<scheme>:<value>", the Java path, and an integer Java
	 * version. A missing ':' or a missing argument throws ArrayIndexOutOfBoundsException.
	 */
	public ArgumentParser(String args[]) throws MalformedURLException {
		// The first argument has the form "<scheme>:<value>"
		String argValues[] = args[0].split(":", 2);
		String argValue = argValues[1];

		// for debugging purpose only
		System.out.println("ArgValue Received :: "+argValue);
		
		// Check whether the second token is port or encoded
		// string
		if (argValue.equals("P_6789")) {
			// Plain port configuration is treated as the production environment
			ExtractPortNumber(argValue);
			environment = Enums.EnvironmentType.Prod.toString();
		} else {
			// Any value other than exactly "P_6789" is treated as Base64.
			ExtractValuefromEncodedPart(argValue);
		}

		javaPath = args[1];
		javaVersion = Integer.parseInt(args[2]);
	}

	private void ExtractValuefromEncodedPart(String encodedArg) throws MalformedURLException {
		
		String argValue = encodedArg;
		argValue = Util.base64Decode(argValue);

		// Decoded form: <environment>@#@<port>@#@<server url>
		String argValues[] = argValue.split("@#@", 3);

		environment = argValues[0];
		listenerPort = Integer.parseInt(argValues[1]);
		url = Util.getOpKeyServerUrl(new URL(argValues[2]));
	}

	public Enums.EnvironmentType getEnvironment()
	{
		// Throws IllegalArgumentException unless the text matches a constant name exactly, e.g.
		// "Stg" but not "STG".
		return Enums.EnvironmentType.valueOf(environment);
	}

	private void ExtractPortNumber(String arg) {
		// For old configuration like "P_6789"
		String argValues[] = arg.split("_", 2);
		// "P_6789" gives 6789.
		listenerPort = Integer.parseInt(argValues[1]);
	}
}
