/*
 * Keyword that checks that both image files exist, makes a fresh output folder and lets
 * ImageComparer mark the differing grid cells. The verdict is the output value, and the result is
 * PASS either way.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.Tuple;
import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.imagecompare.ImageComparer;

import java.io.File;
import java.io.IOException;

public class Comparison implements KeywordLibrary {

	/**
	 * Compares the expected image with the actual one on a rows x columns grid. Output is true when
	 * no cell differs; the snapshot is the highlighted or overlaid image.
	 */
	public FunctionResult Method_OverlayImages(String expectedImagePath, String actualImagePath, boolean highlight,
			int rows, int columns) throws IOException {
		File expected = new File(expectedImagePath);
		File actual = new File(actualImagePath);
		if (!expected.isFile() || !actual.isFile()) {
			// The message names the actual path when the expected file exists, and otherwise the
			// expected path, even when both are missing.
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Invalid file path: " + (expected.isFile() ? actualImagePath : expectedImagePath)).make();
		}
		// A temp file is created, deleted and recreated as a folder, which gives each run a new
		// folder with a unique name.
		File outputFolder = File.createTempFile("Image Overlay", "");
		outputFolder.delete();
		outputFolder.mkdirs();
		Tuple<Integer, String> faults = new ImageComparer().compareTwoImagesByHighlightingOrOverlaying(expected, actual,
				outputFolder.getAbsolutePath(), rows, columns, highlight);
		boolean matched = faults.x == 0;
		// For example, 3 differing cells on a 10 x 10 grid gives "3 of 100 parts differ".
		return Result.PASS().setOutput(matched)
				.setMessage(matched ? "Images Matched" : "Images Does Not Match, " + faults.x + " of " + rows * columns + " parts differ")
				.setSnapshotPath(faults.y).make();
	}
}
