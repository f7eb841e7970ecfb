/*
 * Compares two images region by region and writes a marked-up PNG of the result. The public method
 * draws the base image, walks the grid and asks cellDiffers about each cell. joinBufferedImage
 * separately places two images side by side.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.sikuli.imagecompare;

import com.velvivia.opkey.plugin.functiondispatch.Tuple;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Compares two images of the same size cell by cell on a grid. With a 10 x 10 grid each differing
 * cell is one percent of the image.
 */
public class ImageComparer {

	/**
	 * Splits both images into rows x columns cells; a cell differs when any pixel in it differs.
	 * Writes the second image with the differing cells outlined in red (highlight) or with the
	 * first image laid over it at half opacity and the differing cells tinted (overlay).
	 *
	 * @return x: the number of differing cells, y: the path of the written PNG in outputFolder
	 */
	public Tuple<Integer, String> compareTwoImagesByHighlightingOrOverlaying(File image1, File image2,
			String outputFolder, int rows, int columns, boolean highlight) throws IOException {
		BufferedImage img1 = ImageIO.read(image1);
		BufferedImage img2 = ImageIO.read(image2);
		// Only the area both images share is compared; pixels outside it never count as differing.
		int width = Math.min(img1.getWidth(), img2.getWidth());
		int height = Math.min(img1.getHeight(), img2.getHeight());

		// The output keeps the second image's full size.
		BufferedImage out = new BufferedImage(img2.getWidth(), img2.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(img2, 0, 0, null);
		if (!highlight) {
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			g.drawImage(img1, 0, 0, null);
			// Resets to full opacity so later outlines and tints are not halved again.
			g.setComposite(AlphaComposite.SrcOver);
		}
		g.setStroke(new BasicStroke(2));

		int faults = 0;
		for (int r = 0; r < rows; r++) {
			// Integer division spreads the remainder without losing pixels. For example, height
			// 105 in 10 rows gives bands 0..10 and 10..21 of 10 and 11 pixels. More rows than
			// pixels leaves empty cells, which never differ.
			int y0 = r * height / rows, y1 = (r + 1) * height / rows;
			for (int c = 0; c < columns; c++) {
				int x0 = c * width / columns, x1 = (c + 1) * width / columns;
				if (cellDiffers(img1, img2, x0, y0, x1, y1)) {
					faults++;
					if (highlight) {
						g.setColor(Color.RED);
						// One pixel less than the cell keeps the 2-pixel outline within it, and
						// max stops a one-pixel cell from getting a negative size.
						g.drawRect(x0, y0, Math.max(0, x1 - x0 - 1), Math.max(0, y1 - y0 - 1));
					} else {
						g.setColor(new Color(255, 0, 0, 80));
						g.fillRect(x0, y0, x1 - x0, y1 - y0);
					}
				}
			}
		}
		g.dispose();
		File outFile = new File(outputFolder, (highlight ? "Highlighted_" : "Overlay_") + System.currentTimeMillis() + ".png");
		ImageIO.write(out, "png", outFile);
		return new Tuple<Integer, String>(faults, outFile.getAbsolutePath());
	}

	private static boolean cellDiffers(BufferedImage a, BufferedImage b, int x0, int y0, int x1, int y1) {
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				// Alpha is masked off, so only the colour counts.
				if ((a.getRGB(x, y) & 0xFFFFFF) != (b.getRGB(x, y) & 0xFFFFFF)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Both images side by side, left then right, on a white background. */
	public static BufferedImage joinBufferedImage(BufferedImage left, BufferedImage right) {
		// The 10-pixel gap and any height difference show as white.
		int gap = 10;
		BufferedImage joined = new BufferedImage(left.getWidth() + gap + right.getWidth(),
				Math.max(left.getHeight(), right.getHeight()), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = joined.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, joined.getWidth(), joined.getHeight());
		g.drawImage(left, 0, 0, null);
		g.drawImage(right, left.getWidth() + gap, 0, null);
		g.dispose();
		return joined;
	}
}
