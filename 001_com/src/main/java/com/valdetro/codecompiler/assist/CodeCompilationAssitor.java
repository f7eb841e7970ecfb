/*
 * Turns a javac error message into a failed compilation response with one error entry per distinct
 * line reported for className.java. Line numbers are read from "Name.java:N: error:" headers in
 * order of first appearance. For each line, the text after its headers is gathered up to
 * "location: class Name" or the next header. If nothing is found, the text up to the "N errors"
 * summary is used instead. The full message is kept as the response output.
 */
package com.valdetro.codecompiler.assist;

import com.velvivia.opkey.plugin.codedfl.CompilationErrorException;
import com.valdetro.Exceptions.NotImplementedOSException;
import com.valdetro.codecompiler.dto.CompileErrorDTO;
import com.valdetro.codecompiler.dto.CompiledCodedFLResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeCompilationAssitor {
	public static CompiledCodedFLResponse getCodedFLCompilationResponse(String className,
			CompilationErrorException ex) throws NotImplementedOSException {

		String compilationErrors = ex.getMessage();
		CompiledCodedFLResponse response=new CompiledCodedFLResponse();
		
		// For example, "Foo.java:12: error: ';' expected" yields 12. className is placed into the
		// pattern as regex text.
		Matcher rMatcher = Pattern.compile("(?<=" + className + "\\.java\\:)\\d+(?=\\:\\ error\\:)")
				.matcher(compilationErrors);

		List<Integer> rowNumbers = new ArrayList<Integer>();
		while (rMatcher.find()) {
			int rowNumber = Integer.parseInt(rMatcher.group());
			if (!rowNumbers.contains(rowNumber))
				rowNumbers.add(rowNumber);
		}

		List<CompileErrorDTO> compileErrors = new ArrayList<CompileErrorDTO>();

		for (Integer rowNo : rowNumbers) {
			CompileErrorDTO errorDTO = new CompileErrorDTO();
			// Only the row is recovered, so the column is always 0.
			errorDTO.column = 0;
			errorDTO.type = "error";
			errorDTO.row = rowNo;

			String description = "";
			// Collects the text between each error header for this row and "location: class Name"
			// or the next error header, one line per match.
			rMatcher = Pattern.compile(
					"(?<=" + className + "\\.java\\:" + rowNo + "\\:\\ error\\:).*?(?=location\\:\\ class\\ "
							+ className + "|\\S*" + className + "\\.java\\:\\d+\\:\\ error\\:)",
					Pattern.DOTALL | Pattern.MULTILINE).matcher(compilationErrors);
			while (rMatcher.find())
				description += rMatcher.group() + "\r\n";

			if (description.isEmpty()) {
				// location class is not found
				rMatcher = Pattern
						.compile("(?<=" + className + "\\.java\\:" + rowNo + "\\:\\ error\\:).*?(?=\\d+\\ (error|errors))",
								Pattern.DOTALL | Pattern.MULTILINE)
						.matcher(compilationErrors);
				// The fallback takes only the first match, ending before a count such as "1
				// error".
				if (rMatcher.find())
					description += rMatcher.group();
			}

			errorDTO.text = description;
			compileErrors.add(errorDTO);
		}
		
		response.isCompilationSuccessful=false;
		response.output=ex.getMessage();
		response.compileErrors=compileErrors;
		return response;
	}
	
}
