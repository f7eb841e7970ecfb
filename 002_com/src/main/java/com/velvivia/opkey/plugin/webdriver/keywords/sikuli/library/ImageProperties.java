/*
 * Decodes an image file once at construction and answers its pixel height and width from that
 * in-memory copy.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageProperties {
    private File image;
    private BufferedImage bufferedImage;
    public ImageProperties(File image) throws IOException
    {
    	this.image=image;
    	// Decoding here means the size getters never reread the file; read errors surface as
    	// IOException from the constructor.
    	bufferedImage=ImageIO.read(this.image);
    }
    
    public int getImageHeight()
    {
    	return bufferedImage.getHeight();
    }
    
    public int getImageWidth()
    {
    	return bufferedImage.getWidth();
    }
  
}
