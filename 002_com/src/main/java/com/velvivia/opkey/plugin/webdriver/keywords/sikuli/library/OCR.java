package com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.SikuliArgumentException;
import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.Util;

import java.io.File;
import java.io.IOException;

import org.sikuli.script.FindFailed;
import org.sikuli.script.Pattern;
import org.sikuli.script.TextRecognizer;

public class OCR implements KeywordLibrary {

	/**
	 * This keyword will attempt to extract meaningful text from the image at the specified path.
	 * @param imagePath The path of the image containing text.
	 * @return A PASS Functionresult containing the text or a FAIL Functionresult.
	 * @throws FindFailed
	 * @throws IOException
	 */
	
	public FunctionResult Method_readTextFromImagePath(String imagePath)
			throws FindFailed, IOException {

		// A null, empty or nonexistent path fails with ERROR_ARGUMENT_DATA_INVALID before OCR
		// runs. A directory path still passes this check.
		if (!(imagePath != null && imagePath.length() != 0 && new File(imagePath).exists())) {
			return Result
					.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage(
							new StringBuilder("Invalid file path: ").append(
									imagePath).toString()).make();
		} else {
			TextRecognizer tr = TextRecognizer.start();
			String textInImage = tr.recognize(new Pattern(imagePath).getBImage());
			// Text that is only whitespace counts as no text found.
			if (textInImage == null || textInImage.trim().length() <= 0) {
				return Result
						.FAIL(ResultCodes.ERROR_TEXT_NOT_FOUND)
						.setMessage("No text found in image.")
						.make();
			} else {
				return Result.PASS().setOutput(textInImage)
						.make();
			}
		}
	}

	/**
	 * This keyword will attempt to extract meaningful text from the whole of the
	 * current screen.
	 * @return A PASS Functionresult containing the text or a FAIL Functionresult.
	 * @throws FindFailed
	 * @throws IOException
	 */
	
	public FunctionResult Method_readTextFromScreen() throws FindFailed, IOException {
		TextRecognizer tr = TextRecognizer.start();
		// Reads the whole area of Util.getScreen().
		String textInImage = tr.recognize(Util.getScreen().capture().getImage());
		if (textInImage == null || textInImage.trim().length() <= 0) {
			return Result.FAIL(ResultCodes.ERROR_TEXT_NOT_FOUND)
					.setMessage("No text found in image.").make();
		} else {
			return Result.PASS().setOutput(textInImage).make();
		}
	}

	/**
	 * This keyword will attempt to extract meaningful text from a part of the
	 * current screen specified by the co-ordinates and size rectangle provided.
	 * @param x The starting x-coordinate of the rectangle
	 * @param y The starting y-coordinate of the rectangle
	 * @param width The width of the rectangle
	 * @param height The height of the rectangle
	 * @return A PASS Functionresult containing the text or a FAIL Functionresult.
	 * @throws FindFailed
	 * @throws IOException
	 * @throws SikuliArgumentException
	 */
	
	
	public FunctionResult Method_readTextFromScreenCoordinates(
			int x, int y, int width, int height) throws FindFailed, IOException , SikuliArgumentException{
		// Only a zero width or height is rejected; negative sizes pass through to capture. Both
		// sides of the non-short-circuit | are always evaluated.
		if((width == 0 | height == 0)) {
			throw new SikuliArgumentException("Width/Height not specified properly. They may never be 0");
		}
		
		TextRecognizer tr = TextRecognizer.start();
		// Captures the rectangle starting at (x, y) with the given size.
		String textInImage = tr.recognize(Util.getScreen().capture(x,y,width,height).getImage());
		if (textInImage == null || textInImage.trim().length() <= 0) {
			return Result.FAIL(ResultCodes.ERROR_TEXT_NOT_FOUND)
					.setMessage("No text found in image.").make();
		} else {
			return Result.PASS().setOutput(textInImage).make();
		}
	}

}
