/*
 * Provides image-comparison keywords that return FunctionResult objects, plus helpers that resize
 * an image and report its size. The Node.js path writes a pixelmatch script to a temp file, stages
 * node and node_modules under the working directory, runs the script as a child process and turns
 * the pixel count it prints into a percentage of the first image's area. The sikuli path resizes
 * the second file in place to the first one's size, overlays the two with ImageComparer and joins
 * the original and overlay side by side for the snapshot. Both comparison keywords report a
 * mismatch as PASS with output false and use FAIL only for bad paths or unusable output. The
 * static counter and WebDriverDispatcher.isSnapshotAlreadyTaken are shared by every call in the
 * JVM.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.functiondispatch.Tuple;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.imagecompare.ImageComparer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.Arrays;

import javax.activation.MimetypesFileTypeMap;
import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

public class CompareImageWithTolerance implements KeywordLibrary {

	/**
	 * Passed as the source class to each OpkeyLogger call in this class.
	 */
	public static Class _class = CompareImageWithTolerance.class;
	/**
	 * Starts at -1 so the first comparison that passes validation uses 0, naming diff_0.png; the
	 * script and the returned snapshot path both read it within one call.
	 */
	private static int count = -1;

	/**
	 * Validates both paths, builds and runs the Node.js script, parses the printed pixel count and
	 * compares its percentage of image1's area with tolerance.
	 */
	public FunctionResult Method_compareImagesUsingNodeJSWithTolerance(String image1, String image2, int tolerance)
			throws IOException {
		WebDriverDispatcher.isSnapshotAlreadyTaken = true;
		File f1 = new File(image1);
		// Missing files and empty paths fail here with ERROR_ARGUMENT_DATA_INVALID before any file
		// is written or count changes.
		if (!f1.exists() || image1 == null || image1.length() == 0)
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Invalid file path: " + image1).make();
		File f2 = new File(image2);
		if (!f2.exists() || image2 == null || image2.length() == 0)
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Invalid file path: " + image2).make();
		// Incremented only after both paths pass, so rejected calls do not consume a diff file
		// number.
		count++;
		// The paths are spliced into single-quoted JavaScript literals, so backslashes and quotes
		// must be escaped; C:\a\b.png becomes C:\\a\\b.png.
		String image1Literal = escapeJsString(image1);
		String image2Literal = escapeJsString(image2);
		// doneReading runs on each parsed event and returns until filesRead reaches 2, then prints
		// pixelmatch's count of differing pixels and writes the diff PNG relative to the node
		// process's working directory.
		String script = "\n" 
				+ "var fs = require('fs'),                                                                                                                                                     \n" 
				+ "    PNG = require('pngjs').PNG,                                                                                                                                             \n" 
				+ "    pixelmatch = require('pixelmatch');                                                                                                                                     \n" 
				+ "                                                                                                                                                                            \n" 
				+ "\t    var img1 = fs.createReadStream('" + image1Literal + "').pipe(new PNG()).on('parsed', doneReading),           " 
				+ "\n" 
				+ "    img2 = fs.createReadStream('" + image2Literal + "').pipe(new PNG()).on('parsed', doneReading),           " 
				+ "\n" 
				+ "    filesRead = 0;                                                                                                                                                          " 
				+ "\n" 
				+ "                                                                                                                                                                            " 
				+ "\n" 
				+ "function doneReading() {                                                                                                                                                    "
				+ "\n" 
				+ "    if (++filesRead < 2) return;                                                                                                                                            " 
				+ "\n" 
				+ "    var diff = new PNG({width: img1.width, height: img1.height});                                                                                                           "
				+ "\n" 
				+ "                                                                                                                                                                            "
				+ "\n" 
				+ "   console.log( pixelmatch(img1.data, img2.data, diff.data, img1.width, img1.height, {threshold: 0.1}));                                                                    "
				+ "\n" 
				+ "                                                                                                                                                                            "
				+ "\n" 
				+ "    diff.pack().pipe(fs.createWriteStream('diff_" + count + ".png'));                                                                                                                     "
				+ "\n" 
				+ "}                                                                                                                                                                           ";

		// Node is later started with the relative path temp/<name>, so this file is only a source
		// for the copy below.
		File tempFile = File.createTempFile("ssts", ".js");
		try {
			FileWriter fw = new FileWriter(tempFile);
			PrintWriter pw = new PrintWriter(fw);
			pw.print(script);
			pw.close();
			fw.close();
		} catch (IOException e) {
			// A write failure is only pushed to the exception manager; the method goes on and the
			// outcome is decided by the process output.
			new ExceptionManager().pushException(e);
		}

		OpkeyLogger.printLog(_class, tempFile.getAbsolutePath());
		OpkeyLogger.printLog(_class, "System.getProperty(user.dir) " + System.getProperty("user.dir"));
		// The copy must exist under user.dir/temp because both launch commands name the script as
		// temp/<name>.
		FileUtils.copyFile(tempFile.getAbsoluteFile(),
				new File(System.getProperty("user.dir") + File.separator + "temp" + File.separator + tempFile.getName()));
		// On Windows node.exe and node_modules are copied into user.dir so that cmd /c node.exe,
		// run there, finds both the executable and the pngjs and pixelmatch modules.
		if(OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows)) {
			FileUtils.copyFile(new File(Context.session().getDefaultRepositoryLocation() + File.separator +"NodeJS" + File.separator + "node.exe" ),
					new File(System.getProperty("user.dir") + File.separator + "node.exe") );
			FileUtils.copyDirectory(new File(Context.session().getDefaultRepositoryLocation() + File.separator+"NodeJS" + File.separator + "node_modules" ),
					new File(System.getProperty("user.dir") + File.separator + "node_modules"));
		}else {
			// node_modules live in libs/NodeJS next to the plug-in folder
			String userDIR = new File(Context.session().getDefaultPluginLocation()).getAbsolutePath();
			// This branch runs only off Windows, where the separator "/" is also a literal regex
			// for split. The last path segment is replaced, so node_modules is read from
			// libs/NodeJS beside the plug-in folder. For example, /home/u/app leads to
			// /home/u/libs/NodeJS/node_modules.
			String[] arr = userDIR.split(File.separator);
			arr[arr.length-1] = "libs"+ File.separator + "NodeJS" + File.separator + "node_modules";
			String nodeModulePath = File.separator + String.join(File.separator, arr);
			FileUtils.copyDirectory(new File(nodeModulePath),
					new File(System.getProperty("user.dir") + File.separator + "node_modules"));
		}
		
		// Kept as "-1" if launching or reading fails, which the parse below turns into a negative
		// value and a FAIL result.
		String result = "-1";
		try {

			Process p = null;
			// Built on every OS but used only in the Windows branch.
			String[] args = new String[] { "cmd", "/c", "node.exe", "temp" + File.separator + tempFile.getName()  };
			ProcessBuilder pb = null;
			if(OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows)) {
				OpkeyLogger.printLog(_class, Arrays.asList(args));
				pb = new ProcessBuilder(args);
				// Sets the directory so temp/<name> resolves and diff_<count>.png is written under
				// user.dir, matching the snapshot path returned later.
				pb.directory(new File(System.getProperty("user.dir")));
				p = pb.start();
			}
			String separator = File.separator;
			OpkeyLogger.printLog(_class, separator +"usr" + separator+ "local" + separator +"bin" + separator+"node "  + tempFile.getName());
			
			if(!OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows)) {
			 // Linux relies on node being on the PATH; other non-Windows systems use
			 // /usr/local/bin/node. Runtime.exec without a directory runs in the JVM's current
			 // directory.
			 p = Runtime.getRuntime().exec((OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Linux) ? "node " // from PATH
					: separator +"usr" + separator+ "local" + separator +"bin" + separator+"node ") + "temp" + File.separator + tempFile.getName());
			}

			
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			StringBuilder builder = new StringBuilder();
			String line = null;
			// Collects all of standard output until the stream ends; only the script's console.log
			// line is expected there.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
				builder.append(System.getProperty("line.separator"));
			}
			// Stdout must trim to a single number. Otherwise the comparison is reported as
			// failed.
			result = builder.toString().trim();
			OpkeyLogger.printLog(_class, "result " + result);
			OpkeyLogger.printLog(_class, result.equals("0"));
			Thread.sleep(2000);
			p.destroy();
		} catch (Exception ex) {
			// Any launch, read or interrupt error is pushed and result keeps whatever value it
			// had, usually "-1".
			new ExceptionManager().pushException(ex);
		}

		// The first image's area is the denominator, so the percentage is relative to image1 only.
		int image1Pixel = getImagePixel(image1);

		double diff;
		try {
			// "0" parses to 0; output such as an error trace or an empty string throws and becomes
			// -1.
			diff = Double.parseDouble(result);
		} catch (NumberFormatException e) {
			diff = -1;
		}
		// Covers both the default "-1" and unparsable output, reported as
		// ERROR_CONFLICTING_CONFIGURATION with the raw text.
		if (diff < 0) {
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
					.setMessage("Image comparison did not return a pixel count: " + result).make();
		}
		// Example: 250 differing pixels on a 200x100 image give 250 / 20000 * 100 = 1.25%.
		double diffPercent = (diff / image1Pixel) * 100;

		OpkeyLogger.printLog(_class, "@@@SID: Image1 PX: " + image1Pixel + ", Diff Pixels: " + diff + ", Diff1 %: "
				+ diffPercent);
		WebDriverDispatcher.isSnapshotAlreadyTaken = true;
		// The bound is inclusive, so a tolerance of 0 matches only when no pixel differs; 1.25%
		// passes a tolerance of 2 but not 1.
		if (diffPercent <= tolerance) {
			return Result.PASS().setOutput(true)
					.setMessage("Image Matched with " + diffPercent + "% difference").setOutput(true)
					.setSnapshotPath(System.getProperty("user.dir") + File.separator + "diff_" + count + ".png").make();
		} else {
			// A mismatch is still PASS with output false, so callers read the boolean output
			// rather than the status to tell match from difference.
			return Result.PASS().setOutput(false)
					.setMessage("Image Differ By <" + result + "> Pixels, " + diffPercent + "%")
					.setSnapshotPath(System.getProperty("user.dir") + File.separator + "diff_" + count + ".png").make();
		}
	}

	/**
	 * Validates both paths, aligns image2's size with image1, scores them with ImageComparer and
	 * compares the score directly with tolerance.
	 */
	public FunctionResult Method_compareImagesBySikuli(String image1Path, String image2Path, int tolerance)
			throws Exception {
		WebDriverDispatcher.isSnapshotAlreadyTaken = true;
		File f1 = new File(image1Path);
		if (!f1.exists() || image1Path == null || image1Path.length() == 0)
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Invalid file path: " + image1Path).make();
		File f2 = new File(image2Path);
		if (!f2.exists() || image2Path == null || image2Path.length() == 0)
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Invalid file path: " + image2Path).make();
		ImageProperties p1 = new ImageProperties(f1);
		ImageProperties p2 = new ImageProperties(f2);
		// The resize writes over image2's own file, so the caller's second image is changed on
		// disk whenever the sizes differ.
		if (p1.getImageHeight() != p2.getImageHeight() || p1.getImageWidth() != p2.getImageWidth()) {
			this.Method_resizeImage(f2.getAbsolutePath(), f2.getAbsolutePath(), p1.getImageWidth(), p1.getImageHeight());
		}
		ImageComparer ic = new ImageComparer();
		// createTempFile reserves a unique name; deleting the file and making directories at that
		// path turns it into an empty output folder.
		File outputFolder = File.createTempFile("Image Overlay", "");
		outputFolder.delete();
		outputFolder.mkdirs();
		// x is the score used as the difference and y is the path of the overlay image written
		// into outputFolder.
		Tuple<Integer, String> faultCountAndOverlayImagePath = ic.compareTwoImagesByHighlightingOrOverlaying(f1, f2,
				outputFolder.getAbsolutePath(), 10, 10, false);

		// The snapshot shows the original first image next to the overlay, joined into one image.
		BufferedImage sideBySideImage = ImageComparer.joinBufferedImage(ImageIO.read(f1),
				ImageIO.read(new File(faultCountAndOverlayImagePath.y)));

		File sideBySideFile = File.createTempFile("SideBySide Files", ".png");
		ImageIO.write(sideBySideImage, "png", sideBySideFile);
		OpkeyLogger.printLog(_class, sideBySideFile.getAbsolutePath());

		OpkeyLogger.printLog(_class, "@@ Score: " + faultCountAndOverlayImagePath.x);

		// Unlike the Node.js path, the score is not divided by the image area before being
		// compared with tolerance.
		double diff = faultCountAndOverlayImagePath.x;

		OpkeyLogger.printLog(_class, "@@ Diff % is: " + diff);

		if (diff <= tolerance) {
			OpkeyLogger.printLog(_class, "score: " + faultCountAndOverlayImagePath.x + ":::"
					+ faultCountAndOverlayImagePath.x * 100 + " Paass");

			return Result.PASS().setOutput(true).setMessage("Image Matched With Difference Is: " + diff + "%")
					.setSnapshotPath(sideBySideFile.getAbsolutePath()).make();
		} else {
			return Result.PASS().setOutput(false).setMessage("Images Does Not Match, Difference Is: " + diff + "%")
					.setSnapshotPath(sideBySideFile.getAbsolutePath()).make();
		}
	}

	/**
	 * Draws the input scaled onto a new image of the requested size with the input's image type
	 * and writes it in the format named by the output path's extension.
	 */
	public FunctionResult Method_resizeImage(String inputImagePath,
			String outputImagePath, int scaledWidth, int scaledHeight)
			throws IOException {

		File inputFile = new File(inputImagePath);
		File imagePath2 = new File(outputImagePath);

		if (inputFile == null) {
			OpkeyLogger.printLog(_class, "@Log Info: Not Provided valid image path Path1");
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Not Provided valid image path Path 1 ")
					.setOutput("Not Provided valid image path Path 1").make();
		}
		if (imagePath2 == null) {
			OpkeyLogger.printLog(_class, "@Log Info: Not Provided valid image path Path2");
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Not Provided valid image path Path 2 ")
					.setOutput("Not Provided valid image path Path 2").make();
		}
		// reads input image
		BufferedImage inputImage = ImageIO.read(inputFile);
		// creates output image
		BufferedImage outputImage = new BufferedImage(scaledWidth, scaledHeight,
				inputImage.getType());

		// scales the input image to the output image
		Graphics2D g2d = outputImage.createGraphics();
		// Drawing with a target width and height scales the whole source; aspect ratio is not
		// preserved, so 800x600 drawn at 400x400 is stretched.
		g2d.drawImage(inputImage, 0, 0, scaledWidth, scaledHeight, null);
		g2d.dispose();

		// extracts extension of output file
		String formatName = outputImagePath.substring(outputImagePath
				.lastIndexOf(".") + 1);

		// writes to output file
		if (ImageIO.write(outputImage, formatName, new File(outputImagePath))) {
			String outputMessage = "Image is resized. Output Path is: "
					+ imagePath2.getAbsolutePath();
			return Result.PASS().setMessage(outputMessage)
					.setOutput(outputMessage).make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
					.setMessage("Error while resizing the image")
					.setOutput("Error while resizing the image").make();
		}
	}

	/**
	 * Returns the size as "width;height", for example "800;600", after validateImagePath accepts
	 * the file.
	 */
	public FunctionResult Method_getImageDimension(String imagePath) throws IOException {
		File inputFile = validateImagePath(imagePath);

		// validateImagePath returns null when the file is neither typed as an image by name nor
		// ends in .png.
		if (inputFile == null) {
			OpkeyLogger.printLog(_class, "Not Provided valid image path Path1");
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Not Provided valid image path Path 1 ")
					.setOutput("Not Provided valid image path Path 1 ").make();
		}

		BufferedImage bimg = ImageIO.read(inputFile);
		String imageDimension = bimg.getWidth() + ";" + bimg.getHeight();
		return Result
				.PASS()
				.setMessage("Image Dimension is: Width x Height " + imageDimension)
				.setOutput(imageDimension).make();
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns width times height of the decoded image; 1920x1080 gives 2073600.
	 */
	private int getImagePixel(String filename) throws IOException {

		BufferedImage bimg = ImageIO.read(new File(filename));
		int width = bimg.getWidth();
		int height = bimg.getHeight();
		return width * height;
	}
	
	/**
	 * MimetypesFileTypeMap chooses the type from the file name, not its contents; the major type
	 * is the part before "/".
	 */
	private File validateImagePath(String imagePath) throws MalformedURLException, IOException{
		File f = new File(imagePath);
		String mimetype = new MimetypesFileTypeMap().getContentType(f);
		String type = mimetype.split("/")[0];
		System.out.println("Type:------------>>>>>"+type);
		// A name ending in .png is accepted even when the map does not report an image type.
		if (!type.equalsIgnoreCase("image") && !f.getName().toLowerCase().endsWith(".png")) {
			return null;
		}
		return new File(imagePath);
	}
}
