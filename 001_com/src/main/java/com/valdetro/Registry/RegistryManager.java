/*
 * Registers a URL protocol handler under the current user's Classes key by running reg ADD twice.
 * The first call creates the key with an empty URL Protocol value; the second sets its
 * Shell\Open\Command default value to the compiler launcher file, with the link passed as %1.
 */
package com.valdetro.Registry;

import com.valdetro.Exceptions.UnableToAddInRegistryException;
import com.valdetro.File.FileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

public class RegistryManager {

	final private String currentUserRegistryHive = "HKEY_CURRENT_USER\\SOFTWARE\\Classes\\";
	final private String key = "OpkeyCodedFLCompiler";
	final private String subKey = "\\Shell\\Open\\Command";

	public void createCodedFLCompilerRegistrySettings()
			throws IOException, InterruptedException, UnableToAddInRegistryException {

		String command = "/v \"URL Protocol\" /t REG_SZ /d \"\" /f";
		addKey(key, command);

		String codedFLCompilerFilePath = FileManager.getCodedFLCompilerLauncherFile().getAbsolutePath();
		String value = "\"\"\"\"" + codedFLCompilerFilePath + "\"\"\" \"\"\"%1\"\"\"\" /f";
		addKey(key + subKey, " /ve /d " + value);
	}

	private void addKey(String key, String command)
			throws IOException, InterruptedException, UnableToAddInRegistryException {
		String command2 = "reg ADD " + this.currentUserRegistryHive + key + " " + command;

		// waitFor completes before stderr is read, and success is judged only by stderr being
		// blank; any non-blank text becomes UnableToAddInRegistryException.
		Process p = Runtime.getRuntime().exec(command2);
		p.waitFor();

		String errorStream = new BufferedReader(new InputStreamReader(p.getErrorStream())).lines()
				.collect(Collectors.joining("\n"));
		if (errorStream != null && errorStream.trim().length() > 0) {
			throw new UnableToAddInRegistryException(errorStream);
		}
	}

}
