package com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library;

import com.assertthat.selenium_shutterbug.core.Shutterbug;
import com.assertthat.selenium_shutterbug.utils.web.ScrollStrategy;
import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint;
import com.velvivia.opkey.plugin.webdriver.util.ZipFileUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

/**
 * A Class which represents the Image Comparison.
 * 
 *         Custom_visualComparionForPage Custom_MouseMove_VisualComparionForPage
 *         checkFileExists compareImage compareImageDiff createHtmlReport
 *         getFileBase64 decodeWrite
 */
public class ImageComparisionUsingNodeJS implements KeywordLibrary {
	/**
	 * The Class object used for logging.
	 */
	public static Class _class = ImageComparisionUsingNodeJS.class;

	/**
	 * Compare Images using Node JS .
	 * 
	 * @param imageName            <br>
	 *                             supported Types: String <br>
	 *                             default Value: Is a required argument, don't
	 *                             skip it. <br>
	 *                             example Value: baseline_image <br>
	 *                             Provide a image name. <br>
	 *                             </br>
	 * @param imagePath            <br>
	 *                             supported Types: String <br>
	 *                             default Value: Is a required argument, don't
	 *                             skip it. <br>
	 *                             example Value: D:\\Abc <br>
	 *                             Provide a image path , where image is to be
	 *                             captured if not mentioned in images node . <br>
	 *                             </br>
	 * @param validateBaseline     <br>
	 *                             supported Types: _UNAVAILABLE_ <br>
	 *                             default Value: Is a optional argument, you can
	 *                             skip it. <br>
	 *                             example Value: true <br>
	 *                             </br>
	 * @param fullPageScreenshot   <br>
	 *                             supported Types: _UNAVAILABLE_ <br>
	 *                             default Value: Is a optional argument, you can
	 *                             skip it. <br>
	 *                             example Value: true <br>
	 *                             If true, captures the full Screenshot of the Web
	 *                             page(only For Full Screen Mode) <br>
	 *                             </br>
	 * @return FunctionResult <br>
	 *         pass- Return true if the Images are Matched ,false if not matched
	 *         along with the difference image created by it <br>
	 *         fail- Return false if an error occurs. <br>
	 *         </br>
	 * @throws Exception <br>
	 *                   if an error occured.
	 */

	public FunctionResult Custom_visualComparionForPage(String imageName, String imagePath, boolean validateBaseline,
			boolean fullPageScreenshot) throws Exception {
		// Check Datatype for Blank Values
		Validations.checkDataForBlank(0, 1);
		new Utils().waitForPageLoadAndOtherAjaxIfTrue();
		WebDriverDispatcher.isSnapshotAlreadyTaken = true; // will be set true here
		File imageFile = new File(imagePath);

		// Accepts a folder or a file. A missing path fails before any screenshot is taken.
		if (!checkFileExists(imageFile)) { // Match Whether Given Path is Proper or Not

			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
					.setMessage("Given Path is Not Valid. Please Check").make();
		}

		// A file path is reduced to its folder, so the baseline is always
		// <folder>/<imageName>.png. For example, D:\Abc\x.png with imageName home gives
		// D:\Abc\home.png.
		if (imageFile.isFile()) /// If Given Path is Of any Image Also set the Directory of the Image
			imageFile = new File(imageFile.getParent());

		File imageFilePath = new File(imageFile.getAbsolutePath() + File.separator + imageName + ".png"); // Complete
																											// Path of
																											// Image

		File tempFile = null;

		// Without validateBaseline, the capture is written to imageFilePath itself, recording a
		// new baseline or overwriting an existing one. With it, the baseline must already exist
		// and the capture goes to a temp file, so the baseline is left untouched.
		if (validateBaseline) // 1st Functionality
		{

			if (!imageFilePath.exists()) {
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
						.setMessage("Given Path/Image Name is Not Valid. Please Check").make();
			}

			tempFile = File.createTempFile("ssts", ".png"); // Creating Temp File
			Method_CaptureSnapshot(tempFile.getAbsolutePath(), fullPageScreenshot);
			ImageProperties baselineProperties = new ImageProperties(imageFilePath);

			String tempFilePath = tempFile.getAbsolutePath();

			// The capture is resized in place to the baseline's width and height. Both pixel loops
			// walk the first image's dimensions, and compareImageDiff throws when the second image
			// is smaller.
			new CompareImageWithTolerance().Method_resizeImage(tempFilePath, tempFilePath, baselineProperties.getImageWidth(),
					baselineProperties.getImageHeight());

			FunctionResult output = new ImageComparisionUsingNodeJS().Custom_compareImages(imageFilePath.getAbsolutePath(),
					tempFilePath);
			// This second diff is the one placed in the report as ComparedImage.png. diff.png in
			// user.dir comes from the comparison call above.
			File f = compareImage(imageFilePath.getAbsolutePath(), tempFile.getAbsolutePath());

			FunctionResult reportResult = createHtmlReport(imageName, imageFile, imageFilePath, tempFile, f);

			if (output.getOutput().equalsIgnoreCase("true")) {

				// The output is replaced with the HTML report path; whether the images matched
				// stays in the message.
				output.setOutput(reportResult.getOutput()); // Getting The Comparison Report
				output.setSnapshotPath(new File(System.getProperty("user.dir") + File.separator + "diff.png").getAbsolutePath()); // Getting
																																	// the
																																	// Diff
																																	// Image
				output.getAttachments().getAttachment().add(reportResult.getAttachments().getAttachment().get(0)); // zip
				FunctionResult.Attachments.Attachment at = reportResult.getAttachments().getAttachment().get(0);
				at.getLocalPath();
				return output;
			} else {
				output.setOutput(reportResult.getOutput());

				output.setSnapshotPath(new File(System.getProperty("user.dir") + File.separator + "diff.png").getAbsolutePath()); // Getting
																																	// the
																																	// Diff
																																	// Image
				output.getAttachments().getAttachment().add(reportResult.getAttachments().getAttachment().get(0));
				return output;
			}

		}

		FunctionResult r = Method_CaptureSnapshot(imageFilePath.getAbsolutePath(), fullPageScreenshot);
		OpkeyLogger.printLog(_class, "After function result", new Object[0]);

		// The output of Method_CaptureSnapshot is the saved image path, and the step folder and
		// zip are derived from it.
		File resultImageFile = new File(r.getOutput());
		// For C:\imgs\home.png at step 4 the folder is C:\imgs\Image_Step_4, and the zip becomes
		// C:\imgs\Image_Step_4.zip.
		File destFolder = new File(resultImageFile.getCanonicalPath().replace(resultImageFile.getName(),
				"Image_Step_" + Context.current().getFunctionCall().getStepNumber())); // temporary folder for zipping
																						// screenshot
																						// file.
		if (!destFolder.exists())
			destFolder.mkdirs();
		File destFile = new File(resultImageFile.getCanonicalPath().replace(resultImageFile.getName(),
				"Image_Step_" + Context.current().getFunctionCall().getStepNumber() + File.separator + resultImageFile.getName())); // screenshot
																															// copy
																															// inside
																															// the
																															// temporary
																															// folder
		com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils.copyFolder(resultImageFile, destFile);

		File zipFile = new File(destFolder.getCanonicalPath() + ".zip");
		new ZipFileUtility().createZipArchive(destFolder, zipFile);
		String[] atcArr = new String[3];
		atcArr = ZipFileUtility.attachCurrentLogFileToFR(atcArr, zipFile);
		// This PASS result is built only to obtain an attachment for the zip, which is then moved
		// onto r.
		FunctionResult r2 = Result.PASS().setOutput("").addAttachment(atcArr[2], atcArr[1], atcArr[0]).make();
		r.getAttachments().getAttachment().add(r2.getAttachments().getAttachment().get(0));
		return r;
	}

	/**
	 * Compare Images the generate the differece between the two Images.
	 * 
	 * @param file1 <br>
	 *              supported Types: String <br>
	 *              default Value: Is a required argument, don't skip it. <br>
	 *              example Value: /path/to/image.png <br>
	 *              Provide a image path to be compared . <br>
	 *              </br>
	 * @param file2 <br>
	 *              supported Types: String <br>
	 *              default Value: Is a required argument, don't skip it. <br>
	 *              example Value: /path/to/image.png <br>
	 *              Provide a image path to be compared . <br>
	 *              </br>
	 * @return File <br>
	 *         a temporary PNG file in which the differing pixels are highlighted.
	 *         <br>
	 *         </br>
	 * @throws IOException <br>
	 *                     The Methods which throws IO Execption
	 */
	public static File compareImage(String file1, String file2) throws IOException {
		// ImageIO.read returns null when no reader handles the file, and getHeight then throws.
		BufferedImage bImage = ImageIO.read(new File(file1));
		BufferedImage cImage = ImageIO.read(new File(file2));

		int height = bImage.getHeight();
		int width = bImage.getWidth();

		// ABGR keeps the alpha of the semi-transparent fill for missing pixels.
		BufferedImage rImage = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Both images are read at baseline coordinates. Where the second image is smaller,
				// getRGB throws for the missing pixels and the catch paints them. Any extra area
				// of a larger second image is never looked at.
				try {
					int pixelC = cImage.getRGB(x, y);
					int pixelB = bImage.getRGB(x, y);

					// Equal pixels are copied unchanged, so the output is the baseline with only
					// the changes tinted.
					if (pixelB == pixelC) {
						rImage.setRGB(x, y, bImage.getRGB(x, y));
					} else {
						// A differing pixel becomes opaque red at the baseline's red level. The OR
						// sets the low eight bits, so after the shift by 24 the alpha byte is
						// always 0xFF, and green and blue are dropped. For example, baseline
						// 0x80336699 gives 0xFF330000.
						int a = ((255) | (bImage.getRGB(x, y) >> 24));
						int r = ((0xFF) & bImage.getRGB(x, y) >> 16);
						int g = 0;
						int b = 0;
						int modifiedRGB = (a << 24) | (r << 16) | (g << 8) | b;

						rImage.setRGB(x, y, modifiedRGB);
					}

				} catch (Exception e) {
					// pixel missing in the second image: semi-transparent red
					rImage.setRGB(x, y, 0x80FF0000);
				}
			}
		} // end for

		File f = File.createTempFile("temp", ".png");
		ImageIO.write(rImage, "png", f);
		return f;
	}

	/**
	 * Compare Images and Get the difference % of it.
	 * 
	 * @param file1 <br>
	 *              supported Types: File <br>
	 *              default Value: Is a required argument, don't skip it. <br>
	 *              example Value: /path/to/image.png <br>
	 *              Provide a image to be compared . <br>
	 *              </br>
	 * @param file2 <br>
	 *              supported Types: File <br>
	 *              default Value: Is a required argument, don't skip it. <br>
	 *              example Value: /path/to/image.png <br>
	 *              Provide a image to be compared . <br>
	 *              </br>
	 * @return double <br>
	 *         the difference between the two images in percent. <br>
	 *         </br>
	 */
	public static double compareImageDiff(File file1, File file2) {

		BufferedImage imgA = null;
		BufferedImage imgB = null;
		try {
			File fileA = file1;
			File fileB = file2;

			imgA = ImageIO.read(fileA);
			imgB = ImageIO.read(fileB);
		} catch (IOException e) {
			System.out.println(e);
		}

		// get image widths and heights
		int width1 = imgA.getWidth();
		int width2 = imgB.getWidth();
		int height1 = imgA.getHeight();
		int height2 = imgB.getHeight();

		// get pixel values.
		long difference = 0;
		// Dimensions come from imgA only. imgB must be at least as wide and as tall, or getRGB
		// throws out of this method.
		for (int y = 0; y < height1; y++) {
			for (int x = 0; x < width1; x++) {
				int rgbA = imgA.getRGB(x, y);
				int rgbB = imgB.getRGB(x, y);
				int redA = (rgbA >> 16) & 0xff;
				int greenA = (rgbA >> 8) & 0xff;
				int blueA = (rgbA) & 0xff;
				int redB = (rgbB >> 16) & 0xff;
				int greenB = (rgbB >> 8) & 0xff;
				int blueB = (rgbB) & 0xff;
				difference += Math.abs(redA - redB);
				difference += Math.abs(greenA - greenB);
				difference += Math.abs(blueA - blueB);
			}
		}

		// total number of red pixels = width * height
		// total number of blue pixels = width * height
		// total number of green pixels = width * height
		// So total number of pixels = width * height * 3
		double total_pixels = width1 * height1 * 3;

		// normalizing the value of different pixels
		// for accuracy(average pixels per color
		// component)
		double avg_different_pixels = difference / total_pixels;

		// There are 255 values of pixels in total
		double percentage = (avg_different_pixels / 255) * 100;

		System.out.println("Difference Percentage-->" + (percentage));
		return percentage;
	}

	/**
	 * Compare Images using Node JS with the differences in mouse hover.
	 * 
	 * @param object               <br>
	 *                             supported Types: _OBJECT_ <br>
	 *                             default Value: Is a required argument, don't
	 *                             skip it. <br>
	 *                             Provide a webObject to be hovered before the
	 *                             screenshot is taken. <br>
	 *                             </br>
	 * @param imageName            <br>
	 *                             supported Types: String <br>
	 *                             default Value: Is a required argument, don't
	 *                             skip it. <br>
	 *                             example Value: baseline_image <br>
	 *                             Provide a image name. <br>
	 *                             </br>
	 * @param imagePath            <br>
	 *                             supported Types: String <br>
	 *                             default Value: Is a required argument, don't
	 *                             skip it. <br>
	 *                             example Value: D:\\Abc <br>
	 *                             Provide a image path , where image is to be
	 *                             captured if not mentioned in images node . <br>
	 *                             </br>
	 * @param validateBaseline     <br>
	 *                             supported Types: _UNAVAILABLE_ <br>
	 *                             default Value: Is a optional argument, you can
	 *                             skip it. <br>
	 *                             example Value: true <br>
	 *                             </br>
	 * @param fullPageScreenshot   <br>
	 *                             supported Types: _UNAVAILABLE_ <br>
	 *                             default Value: Is a optional argument, you can
	 *                             skip it. <br>
	 *                             example Value: true <br>
	 *                             If true, captures the full Screenshot of the Web
	 *                             page(only For Full Screen Mode) <br>
	 *                             </br>
	 * @return FunctionResult <br>
	 *         pass- Return true if the Images are Matched ,false if not matched
	 *         along with the difference image created by it Also Captures the
	 *         screenshot of the webElement and compare with the given image and
	 *         creates a report after comaparison.
	 *         <br>
	 *         fail- Return false if an error occurs. <br>
	 *         </br>
	 * @throws Exception <br>
	 *                   if an error occured.
	 */

	public FunctionResult Custom_MouseMove_VisualComparionForPage(WebDriverObject object, String imageName,
			String imagePath, boolean validateBaseline, boolean fullPageScreenshot) throws Exception {
		WebElement mouseMoveElement = null;
		try {
			mouseMoveElement = new GenericCheckpoint<WebElement>() {
				@Override
				public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {
					WebElement me = Finder.findWebElement(object);
					return me;
				}
			}.run();
			// The element is stored on the keyword context before delegating. A lookup failure
			// returns ERROR_OBJECT_NOT_FOUND and nothing is captured.
			KeywordContext.get().mouseOverElementForVQA = mouseMoveElement;
		} catch (Exception e1) {
			OpkeyLogger.printLog(_class, "@Exception while Finding MouseOver Element: " + e1.getMessage(),
					new Object[0]);
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput("Object not found").make();
		}

		return Custom_visualComparionForPage(imageName, imagePath, validateBaseline, fullPageScreenshot);
	}

	/**
	 * Custom method to validate that file exists or not
	 */
	private boolean checkFileExists(File file) {
		if (file.exists())
			return true;
		return false;
	}

	private static int count = -1;

	/**
	 * Compare Images using Node JS .
	 * 
	 * @param path1 <br>
	 *              supported Types: String <br>
	 *              default Value: Is a required argument, don't skip it. <br>
	 *              example Value: /path/to/image.png <br>
	 *              Provide a image path to be compared . <br>
	 *              </br>
	 * @param path2 <br>
	 *              supported Types: String <br>
	 *              default Value: Is a required argument, don't skip it. <br>
	 *              example Value: /path/to/image.png <br>
	 *              Provide a image path to be compared . <br>
	 *              </br>
	 * @return FunctionResult <br>
	 *         pass- Return true if the Images are Matched ,false if not matched
	 *         along with difference percentage. <br>
	 *         fail- Return false if an error occurs. <br>
	 *         </br>
	 */
	private FunctionResult Custom_compareImages(String path1, String path2) throws IOException {
		count++;
		String file = path1;
		File file1 = new File(path1);
		File file2 = new File(path2);

		File f = compareImage(path1, path2);
		double percentage = compareImageDiff(file1, file2);
		// The paths go into single-quoted JavaScript literals, so backslashes in Windows paths
		// must be doubled: C:\a\b.png is written as C:\\a\\b.png.
		path1 = escapeJsString(path1);
		path2 = escapeJsString(path2);

		String script = "\n" + "var fs = require('fs'),                                                                                                                                                     \n"
				+ "    PNG = require('pngjs').PNG,                                                                                                                                             \n"
				+ "    pixelmatch = require('pixelmatch');                                                                                                                                     \n"
				+ "                                                                                                                                                                            \n"
				+ "\t    var img1 = fs.createReadStream('" + path1
				+ "').pipe(new PNG()).on('parsed', doneReading)," + "\nimg2 = fs.createReadStream('" + path2
				+ "').pipe(new PNG()).on('parsed', doneReading), " + "\n"
				+ "    filesRead = 0;                                                                                                                                                          "
				+ "\n"
				+ "                                                                                                                                                                            "
				+ "\n" + "function doneReading() {                                                                                                                                                    " + "\n"
				+ "    if (++filesRead < 2) return;                                                                                                                                            " + "\n"
				+ "    var diff = new PNG({width: img1.width, height: img1.height});                                                                                                           " + "\n"
				+ "                                                                                                                                                                            " + "\n"
				+ "   //console.log( pixelmatch(img1.data, img2.data, diff.data, img1.width, img1.height, {threshold: 0.1}));                                                                    " + "\n"
				+ "                                                                                                                                                                            " + "\n"
				+ "    diff.pack().pipe(fs.createWriteStream('diff.png')";
		// This copy of the Java-made diff is the diff.png later used as the snapshot path.
		FileUtils.copyFile(f, new File(System.getProperty("user.dir") + File.separator + "diff.png"));

		File tempFile = File.createTempFile("ssts", ".js");

		FileWriter fw;
		try {
			fw = new FileWriter(tempFile);
			PrintWriter pw = new PrintWriter(fw);

			pw.print(script);

			pw.close();
			fw.close();
		} catch (IOException e) {
			/*
			 * Printing Exception Code in Logs when IOException Occurs
			 */
			new ExceptionManager().pushException(e);
		}
		OpkeyLogger.printLog(_class, tempFile.getAbsolutePath(), new Object[0]);
		OpkeyLogger.printLog(_class, "System.getProperty(user.dir) " + System.getProperty("user.dir"), new Object[0]);

		if (OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows)) {
			FileUtils.copyFile(tempFile.getAbsoluteFile(), new File(System.getProperty("user.dir") + "\\" + tempFile.getName()));

			FileUtils.copyFile(tempFile.getAbsoluteFile(),
					new File(System.getProperty("user.dir") + File.separator + "temp" + File.separator + tempFile.getName()));

			// cmd /c node.exe runs with user.dir as its directory, so the bundled node.exe is
			// copied there next to the script.
			FileUtils.copyFile(new File(Context.session().getDefaultRepositoryLocation() + File.separator + "NodeJS"
					+ File.separator + "node.exe"), new File(System.getProperty("user.dir") + File.separator + "node.exe"));

			FileUtils.copyDirectory(new File(Context.session().getDefaultRepositoryLocation() + File.separator + "NodeJS"
					+ File.separator + "node_modules"), new File(System.getProperty("user.dir") + File.separator + "node_modules"));

		} else {
			OpkeyLogger.printLog(_class, "PLUGIN DEFAULT PATH : " + Context.session().getDefaultRepositoryLocation(),
					new Object[0]);
			OpkeyLogger.printLog(_class, "PLUGIN DEFAULT PATH : " + Context.session().getDefaultPluginLocation(),
					new Object[0]);
			FileUtils.copyFile(tempFile.getAbsoluteFile(),
					new File(System.getProperty("user.dir") + File.separator + "temp" + File.separator + tempFile.getName()));

			String userDIR = new File(Context.session().getDefaultPluginLocation()).getAbsolutePath();
			// This branch runs only off Windows, where the separator "/" is a plain character as a
			// regex. The last segment of the plugin location is swapped for
			// libs/NodeJS/node_modules, so the modules come from a folder beside the plugin
			// folder.
			String[] arr = userDIR.split(File.separator);
			arr[arr.length - 1] = "libs" + File.separator + "NodeJS" + File.separator + "node_modules";
			String nodeModulePath = File.separator + String.join(File.separator, arr);
			// Node resolves require() by walking up from the script's own folder. node_modules in
			// user.dir therefore serves both the script in user.dir and the copy in user.dir/temp.
			FileUtils.copyDirectory(new File(nodeModulePath),
					new File(System.getProperty("user.dir") + File.separator + "node_modules"));

		}
		String result = "-1";
		try {
			Process p = null;
			String args[] = { "cmd", "/c", "node.exe", tempFile.getName() };
			ProcessBuilder pb = null;
			if (OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows)) {
				OpkeyLogger.printLog(_class, Arrays.asList(args), new Object[0]);
				pb = new ProcessBuilder(args);
				pb.directory(new File(System.getProperty("user.dir")));
				p = pb.start();
			}
			String separator = File.separator;
			if (!OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows)) {
				OpkeyLogger.printLog(_class, separator + "usr" + separator + "local"+separator+"bin" + separator + "node "
						+ tempFile.getName(), new Object[0]);
				// The script path is relative and resolves against the JVM working directory,
				// which is why the script was copied to user.dir/temp. The node binary is expected
				// at this fixed location off Linux; on Linux it is found on PATH.
				p = Runtime.getRuntime().exec((OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Linux) ? "node " // from PATH
						: separator + "usr"+separator+"local"+separator+"bin" + separator + "node ") + "temp"
						+ File.separator + tempFile.getName());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			StringBuilder builder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
				builder.append(System.getProperty("line.separator"));
			}

			result = builder.toString().trim();

			OpkeyLogger.printLog(_class, (percentage == 0.0), new Object[0]);
			Thread.sleep(2000);

			p.destroy();

		} catch (Exception ex) {
			/*
			 * Printing Exception Code in Logs when Exception Occurs
			 */

			new ExceptionManager().pushException(ex);
		}

		WebDriverDispatcher.isSnapshotAlreadyTaken = true;

		// The verdict rests on this percentage alone. One channel off by one on a single pixel
		// already fails the exact match.
		if (percentage == 0.0) {
			return Result.PASS().setOutput(true).setMessage("Image Perfect Matched").setOutput(file).make();
		} else {
			// A percentage of 0.5 shows as "Image Differ By < 0.5% > Pixels".
			return Result.PASS().setOutput(false).setMessage("Image Differ By < " + percentage + "% > Pixels")
					.setSnapshotPath(System.getProperty("user.dir") + File.separator + "diff.png").make();
		}
	}

	/**
	 * Escapes a value for use inside a quoted JavaScript string literal.
	 */
	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (char c : value.toCharArray()) {
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Capture Screenshot of the Web Page and stored in a Folder and return the Iage(FullPage Shot)
	 */
	private FunctionResult Method_CaptureSnapshot(String completeImagepath, boolean fullPageScreenshot)
			throws WebDriverException, ToolNotSetException, IOException, ArgumentDataMissingException {

		File scrFile = null;

		/*
		 * Internet Explorer: screenshot taken by the driver itself. Other browsers: screenshot
		 * taken with Shutterbug, optionally scrolling over the whole page.
		 */

		if (Finder.findWebDriver().toString().contains("InternetExplorer")
				|| Finder.findWebDriver().toString().contains("internet explorer")) // using Normal Screenshot for
																					// IE
		{
			// Internet Explorer uses the driver's own screenshot, so fullPageScreenshot has no
			// effect there.
			scrFile = ((TakesScreenshot) Finder.findWebDriver()).getScreenshotAs(OutputType.FILE);
		} else {
			if (fullPageScreenshot)
				scrFile = new File(Shutterbug.shootPage(Finder.findWebDriver(), ScrollStrategy.BOTH_DIRECTIONS).saveAndReturn());
			else
				scrFile = new File(Shutterbug.shootPage(Finder.findWebDriver()).saveAndReturn());

		}

		// Actual routine to copy
		int suffix = 0;
		try {
			if (new File(completeImagepath).isDirectory()) {

				int prevSuffix;

				// Creating image file with "OpKey" as default name
				completeImagepath = completeImagepath.concat("\\OpKey").concat(String.valueOf(suffix).concat(".jpg"));

				//appending suffix in file name if already exists
				while (new File(completeImagepath).exists()) {
					prevSuffix = suffix;
					completeImagepath = completeImagepath.replace(String.valueOf(prevSuffix),
							String.valueOf(++suffix));
				}

			}
			// copy actual image to destination folder parsed
			FileUtils.copyFile(scrFile, new File(completeImagepath));

		} catch (Exception e) {
			/*
			 * Printing Exception Code in Logs when Exception Occurs
			 */

			new ExceptionManager().pushException(e);

			// Any failure while naming or copying is reported with this code and message.
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
					.setMessage("Admin right is required to create Folder\\File").setOutput(false).make();

		}
		// The snapshot path is the browser capture, while the output is the copied destination.
		// Callers read the output to find the saved image.
		return Result.PASS().setMessage("Screenshot Captured Successfully")
				.setSnapshotPath(scrFile.getAbsolutePath()).setOutput(completeImagepath).make();
	}

	/**
	 * Custom Method For Merging 2 Images
	 */
	public static BufferedImage joinBufferedImageVertical(BufferedImage img1, BufferedImage img2, boolean isFinal) {
		System.gc();

		int offset = 20;

		// With offset 20, img1 100x50 and img2 80x60 give a 120x150 canvas. Non-final places img1
		// at y 20 and img2 at y 90; final places them at 0 and 70.
		int wid = Math.max(img1.getWidth(), img2.getWidth()) + offset;

		int height = img1.getHeight() + img2.getHeight() + offset + offset;

		BufferedImage newImage = new BufferedImage(wid, height, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2 = newImage.createGraphics();

		Color oldColor = g2.getColor();
		// fill background
		g2.setPaint(Color.BLACK);
		if (isFinal)
			g2.fillRect(0, 0, wid, height);
		else
			g2.fillRect(offset, offset + offset, wid, height);

		g2.setColor(oldColor);

		if (!isFinal)
			g2.drawImage(img1, null, 0, offset);
		else
			g2.drawImage(img1, null, 0, 0);

		if (isFinal)
			g2.drawImage(img2, null, 0, img1.getHeight() + offset);
		else
			g2.drawImage(img2, null, 0, img1.getHeight() + offset + offset);

		if (!isFinal) {
			g2.setPaint(Color.WHITE);
			g2.setFont(new Font("Serif", Font.BOLD, 20));
			String s = "Baseline Image";
			FontMetrics fm = g2.getFontMetrics();
			Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

			// The label x is half the screen width minus 10, cut at the decimal point: a 1920-wide
			// screen gives "950.0" and so 950. getScreenSize needs a display and throws in
			// headless mode.
			int x = Integer.parseInt(String.valueOf((dimension.getWidth() / 2) - 10).split("\\.")[0]);
			int y = fm.getHeight() - 15;
			g2.drawString(s, x, y);

			/* actual image */
			g2.setPaint(Color.WHITE);
			g2.setFont(new Font("Serif", Font.BOLD, 20));
			s = "Actual Image";
			x = Integer.parseInt(String.valueOf((dimension.getWidth() / 2) - 10).split("\\.")[0]);
			y = img1.getHeight() + 15 + 20;
			g2.drawString(s, x, y);
		}

		if (isFinal) {
			g2.setPaint(Color.WHITE);
			g2.setFont(new Font("Serif", Font.BOLD, 20));
			String s = "Comparison";
			Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
			int x = Integer.parseInt(String.valueOf((dimension.getWidth() / 2) - 10).split("\\.")[0]);
			int y = img1.getHeight() + 15;
			g2.drawString(s, x, y);
		}

		g2.dispose();

		return newImage;
	}

	private FunctionResult createHtmlReport(String imageName, File folderPath, File baselineImage, File actualImage,
			File comparedImage) throws Exception {

		String sessionName = null;

		if (!OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows))
			sessionName = String.valueOf(System.currentTimeMillis());
		else {

			// Windows only: the doubled separator forms the regex \\, which matches one backslash.
			// For C:\runs\Session1\Screenshots the session name is Session1, the folder above the
			// screenshots directory. The path needs at least two segments.
			String[] arr = Context.session().getScreenshotsDirectory().split(File.separator + File.separator);

			sessionName = arr[arr.length - 2];
		}

		// Each call gets a new folder, e.g. D:\Abc\Result\Session1\home_<millis>, so earlier
		// reports are kept.
		File outputFolder = new File(folderPath.getAbsolutePath() + File.separator + "Result" + File.separator
				+ sessionName + File.separator + imageName + "_" + System.currentTimeMillis());
		outputFolder.mkdirs();

		File htmlFile = new File(outputFolder.getAbsolutePath() + File.separator + "visualOutput.html");

		FileUtils.copyFile(baselineImage,
				new File(outputFolder.getAbsolutePath() + File.separator + "BaselineImage.png"));

		FileUtils.copyFile(actualImage, new File(outputFolder.getAbsolutePath() + File.separator + "ActualImage.png"));

		FileUtils.copyFile(comparedImage, new File(outputFolder.getAbsolutePath() + File.separator + "ComparedImage.png"));

		// Image sources are bare file names, resolved next to visualOutput.html. The report
		// therefore still shows its images after the zipped folder is extracted elsewhere.
		String data = "<table>                                                                                                  <tbody>                                                                                                  <tr>                                                                                                     <td style=\"text-align: center;\">&nbsp;                                                                 <h2><span style=\"background-color: #ffff00;\"><strong>Baseline Image</strong></span></h2>               </td>                                                                                                    </tr>                                                                                                    <tr>                                                                                                     <td>&nbsp;<img src=\""
				+ new File("BaselineImage.png") + "\" alt=\"\" /></td>                    " + "</tr>                                                                                                    "
				+ "<tr>                                                                                                     "
				+ "<td style=\"text-align: center;\">&nbsp;                                                                 "
				+ "<h2><span style=\"background-color: #ffff00;\"><strong>Actual Image</strong></span></h2>                 "
				+ "</td>                                                                                                    " + "</tr>                                                                                                    "
				+ "<tr>                                                                                                     "
				+ "<td>&nbsp;<img src=\"" + new File("ActualImage.png") + "\" alt=\"\" /></td>                    "
				+ "</tr>                                                                                                    "
				+ "<tr>                                                                                                     "
				+ "<td style=\"text-align: center;\">&nbsp;                                                                 "
				+ "<h2><span style=\"background-color: #ffff00;\"><strong>Comparison</strong></span></h2>                   "
				+ "</td>                                                                                                    " + "</tr>                                                                                                    "
				+ "<tr>                                                                                                     "
				+ "<td>&nbsp;<img src=\"" + new File("ComparedImage.png") + "\" alt=\"\" /></td>                    "
				+ "</tr>                                                                                                    "
				+ "</tbody>                                                                                                 "
				+ "</table>                                                                                                 ";

		try {
			FileWriter fw = new FileWriter(htmlFile, true);
			PrintWriter pw = new PrintWriter(fw);

			pw.print("\n" + data);

			pw.close();
			fw.close();
		} catch (IOException e) {
			/*
			 * Printing Exception Code in Logs when IOException Occurs
			 */
			new ExceptionManager().pushException(e);
		}

		String[] atcArr = new String[3];
		// attaching Zip
		File destReportFile = outputFolder;

		File zipFile = new File(destReportFile.getCanonicalPath() + ".zip");
		new ZipFileUtility().createZipArchive(destReportFile, zipFile);
		atcArr = ZipFileUtility.attachCurrentLogFileToFR(atcArr, zipFile);

		return Result.PASS().setOutput(htmlFile.getAbsolutePath()).addAttachment(atcArr[2], atcArr[1], atcArr[0]).make();
	}

	/**
	 * Convert a Image into BASE64 format.
	 * 
	 * @param filePath <br>
	 *               supported Types: String <br>
	 *               default Value: Is a required argument, don't skip it. <br>
	 *               example Value: /path/to/image.png <br>
	 *               Provide a image path to be encoded . <br>
	 *               </br>
	 */
	private static String getFileBase64(String filePath) {
		try {
			File ff = new File(filePath);
			byte[] fileBytes = Files.readAllBytes(ff.toPath());
			String base64 = DatatypeConverter.printBase64Binary(fileBytes);
			// The prefix matches the 7 characters decodeWrite strips. Null is returned when the
			// file cannot be read.
			return "BASE64:" + base64;

		} catch (IOException e) {
			/*
			 * Printing Exception Code in Logs when IOException Occurs
			 */
			e.printStackTrace();
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		String log = "let me check it first";
		String BasicBase64format = Base64.getEncoder().encodeToString(log.getBytes());
		String finalLog = "BASE64:" + BasicBase64format;
		decodeWrite(finalLog);
	}

	/**
	 * Decode "BASE64:"-prefixed data and write it to a file.
	 * 
	 * @param rawdata <br>
	 *               supported Types: String <br>
	 *               default Value: Is a required argument, don't skip it. <br>
	 *               Provide the data to be decoded, starting with "BASE64:" . <br>
	 *               </br>
	 */
	public static void decodeWrite(String rawdata) throws IOException {
		// The first 7 characters are the "BASE64:" prefix that getFileBase64 adds; shorter input
		// throws.
		String abstractR = rawdata.substring(7, rawdata.length());
		byte[] Odata = Base64.getDecoder().decode(abstractR.getBytes());
		File f = new File("D:\\New folder (3)\\decodedLog.txt");
		FileOutputStream fos = new FileOutputStream(f);
		fos.write(Odata);
		fos.flush();
		fos.close();
	}

}
