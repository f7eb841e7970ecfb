/*
 * Locates a cursor given as a zero-based line and column in code with "\r\n" line endings, and
 * decides which marked region it is in. The absolute offset is compared in turn with the ends of
 * the import, user-code and private-functions regions. The constructor also collects every "import
 * ...;" line, plus java.lang.System.
 */
package com.valdetro.codecompiler.assist;

import java.util.ArrayList;
import java.util.List;

public class CodeCursorInfo {
	public int cursorPosition = -1;
	public Boolean inBeginingOfLine = false;
	public Boolean atImportsArea = false;
	public Boolean atUserCodeArea = false;
	public Boolean atPrivateFunctionArea = false;
	public String codeBeforeCursor = null;
	public String codeAfterCursor = null;
	public List<String> importedPackages = new ArrayList<String>();

	private final String importEndMarker = "//#EndRegion-ImportSection";
	private final String userCodeEndMarker = "//#EndRegion-UserCode";
	private final String privateCodeEndMarker = "//#EndRegion-PrivateFunctions";

	public CodeCursorInfo(String userCode, int lineNumber, int characterNumber) {

		// The -1 limit keeps trailing empty lines, so a cursor on a final blank line still has an
		// entry.
		String[] lines = userCode.split("\r\n", -1);

		// find cursor position
		cursorPosition = 0;
		for (int line = 0; line < lineNumber; line++) {
			cursorPosition = cursorPosition + lines[line].length() + 2;
		}

		// A characterNumber past the end of the line makes substring throw.
		codeBeforeCursor = userCode.substring(cursorPosition, cursorPosition + characterNumber);
		codeAfterCursor = lines[lineNumber].substring(characterNumber);

		if (codeBeforeCursor.trim().length() == 0)
			inBeginingOfLine = true;
		cursorPosition = cursorPosition + characterNumber;

		int userImportPosition = userCode.indexOf(importEndMarker);

		// indexOf returns -1 for a missing marker, and the offset is never negative, so a missing
		// marker leaves its flag false and the next region is tested.
		if (cursorPosition < userImportPosition) {
			atImportsArea = true;
		} else {
			int userCodePosition = userCode.indexOf(userCodeEndMarker);
			if (cursorPosition < userCodePosition) {
				atUserCodeArea = true;
			} else {
				int privateCodePosition = userCode.indexOf(privateCodeEndMarker);
				if (cursorPosition < privateCodePosition) {
					atPrivateFunctionArea = true;
				}
			}
		}

		for (String line : lines) {
			// For example, "import java.util.*;" adds "java.util.*". The imports prepended by
			// getAssistance are collected too.
			if (line.trim().startsWith("import") && line.trim().endsWith(";")) {
				String importedPackage = line.trim().replace("import ", "").replace(";", "");
				importedPackages.add(importedPackage);
			}
		}
		importedPackages.add("java.lang.System");
	}
}
