/*
 * Makes an image match this screen's display scaling before it is used, and writes a scaled
 * temporary copy only when the scale is not 1.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Fits an object's image to the display scaling of this machine's screen. */
public class Scaling {

	/**
	 * Returns the image path itself at a display scale of 1, else the path of a PNG copy scaled by
	 * the screen's scale factor (removed at JVM exit).
	 */
	public static String getScaledImagePath(String imagePath) throws IOException {
		// Headless runs have no screen, so they count as scale 1 and keep the original file.
		double scale = GraphicsEnvironment.isHeadless() ? 1.0
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()
						.getDefaultTransform().getScaleX();
		if (scale == 1.0) {
			return imagePath;
		}
		BufferedImage image = ImageIO.read(new File(imagePath));
		// The size is rounded and kept at least 1 pixel, so 100 x 40 at scale 1.25 becomes 125 x
		// 50.
		int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
		int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		scaled.getGraphics().drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
		File scaledFile = File.createTempFile("ScaledImage_", ".png");
		scaledFile.deleteOnExit();
		ImageIO.write(scaled, "png", scaledFile);
		return scaledFile.getAbsolutePath();
	}
}
