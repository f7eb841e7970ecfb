package com.valdetro.codecompiler;

public class Enums {
	
	// Enum for OS Types
	public enum OSType {
		Mac, Windows, Linux;
	}
	
	// Enum for GUI Types
	public enum GUIType {
		CommandLine, ProgressBar;
	}
	
	// Enum for Environment Types
	public enum EnvironmentType {
		/**
		 * Names must match the environment text exactly, because ArgumentParser uses valueOf.
		 */
		Local, Stg, Prod, NA;
	}
}
