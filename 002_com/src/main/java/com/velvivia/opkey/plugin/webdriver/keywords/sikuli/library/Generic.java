package com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.base64.Base64;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.Util;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.sikuli.script.FindFailed;
import org.sikuli.script.Location;
import org.sikuli.script.Pattern;
import org.sikuli.script.Screen;

/**
 * Image-based keywords. Each one finds the object's image on the screen at the object's match
 * percentage and returns PASS only after the action has run.
 */
public class Generic implements KeywordLibrary{

	public static Class _class = Generic.class;
	/**
	 * This keyword clicks on the given image.
	 *<p>

	 * @param obj
	 * @throws Exception
	 */

	public FunctionResult Method_sikuliObjectClick(WebDriverObject obj) throws Exception  {
		

		String imagePath=obj.getImagePath();
		Pattern ptn = new Pattern(imagePath);
		// similar() sets the minimum match score. If no region on screen reaches it, Sikuli throws
		// FindFailed, so the PASS result below is never reached.
		Util.getScreen().click(ptn.similar(obj.getMatchPercentage()));


		return Result.PASS().setOutput(true).make();
	}

	/**
	 * This keyword double clicks on the given image.
	 * 
	 * @param obj
	 * @throws FindFailed 
	 */
	public FunctionResult Method_sikuliDoubleClick(WebDriverObject obj)
			throws FindFailed {

		String imagePath=obj.getImagePath();
		Pattern ptn = new Pattern(imagePath);
		Util.getScreen().doubleClick(ptn.similar(obj.getMatchPercentage()));

		return Result.PASS().setOutput(true).make();		
	}

	/**
	 * This keyword drags an image on other image.
	 * @param imageToDrag
	 * @param imageToDropIn
	 * @throws FindFailed 
	 */
	public FunctionResult Method_sikuliDragDrop(WebDriverObject imageToDrag,
			WebDriverObject imageToDropIn) throws FindFailed  {

		String imgToDrag=imageToDrag.getImagePath();
		String imgDropIn=imageToDropIn.getImagePath();
		OpkeyLogger.printLog(_class, imgToDrag);
		OpkeyLogger.printLog(_class, imgDropIn);
		Pattern ptnImgToDrag=new Pattern(imgToDrag);
		Pattern ptnImgDropIn=new Pattern(imgDropIn);
		// Both images must be found; if either is missing, FindFailed is thrown before any drag
		// starts.
		Util.getScreen().dragDrop(ptnImgToDrag.similar(imageToDrag.getMatchPercentage()), ptnImgDropIn.similar(imageToDropIn.getMatchPercentage()));

		return Result.PASS().setOutput(true).make();
	}

	// Drags the given image to the pattern's target offset shifted by (x, y).
    public FunctionResult Method_DragDropCoordinate(WebDriverObject ImageToDrag,int x,int y) throws FindFailed, InterruptedException, ToolNotSetException, ObjectNotFoundException{
    	
    	String imgToDrag=ImageToDrag.getImagePath();
    	OpkeyLogger.printLog(_class, "image to be dragged..."+imgToDrag);
    	
    	// This uses its own new Screen rather than the one from Util.getScreen().
    	Screen s=new Screen();
    	Pattern ptrn=new Pattern(imgToDrag);
    	// A new Pattern has a zero target offset, so this is the plain screen point (x, y). For
    	// example, x=100 and y=50 drop at (100, 50), wherever the image was found.
    	Location loc=new Location(ptrn.getTargetOffset().x+x,ptrn.getTargetOffset().y+y);
    	OpkeyLogger.printLog(_class, "X="+ptrn.getTargetOffset().x);
    	OpkeyLogger.printLog(_class, "Y="+ptrn.getTargetOffset().y);
    	OpkeyLogger.printLog(_class, "x=y="+ptrn.getTargetOffset());
 	
 		OpkeyLogger.printLog(_class, loc);
		// This builds the same point as loc again; loc itself is only logged.
		s.dragDrop(ptrn.similar(ImageToDrag.getMatchPercentage()), new Location(ptrn.getTargetOffset().x+x,ptrn.getTargetOffset().y+y));
		OpkeyLogger.printLog(_class, "dragged and dropped successfullyy");
		
		return Result.PASS().setOutput(true).make();
    	
    }

	// Types the value on the image, decoding it first when it is Base64.
	public FunctionResult Method_sikulitypeSecureText(WebDriverObject object,String value) throws Exception {

		// Any value that passes isBase64 is decoded, so plain text that also happens to be valid
		// Base64 is typed in decoded form.
		if(Base64.isBase64(value)){
			return Method_sikuliTypeTextOnEditBox(object, Base64.stringFromBase64(value));
		}
		else
		{

			return Method_sikuliTypeTextOnEditBox(object, value);
		}
		
		}

	/**
	 * This keyword type text on given image.
	 * 
	 * @param obj
	 * @param text
	 * @throws FindFailed 
	 */
	public FunctionResult Method_sikuliTypeTextOnEditBox(WebDriverObject obj,
			String text) throws FindFailed {

		String imagePath=obj.getImagePath();
		Pattern ptn = new Pattern(imagePath);

		Util.getScreen().type(ptn.similar(obj.getMatchPercentage()), text);
		return Result.PASS().setOutput(true).make();

	}

	/**
	 * This keyword takes the data from the clipboard and pastes on the target edit-box.
	 * 
	 * @param obj
	 */
	public FunctionResult Method_sikuliPasteTextOnEditBox(WebDriverObject obj)
			throws FindFailed, HeadlessException,
			UnsupportedFlavorException, IOException {
		String imagePath=obj.getImagePath();
		Pattern ptn = new Pattern(imagePath);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard systemClipboard = toolkit.getSystemClipboard();
		// This throws UnsupportedFlavorException when the clipboard holds no text. The clipboard
		// is read before the image is searched for.
		String data = (String) systemClipboard.getData(DataFlavor.stringFlavor);
		Util.getScreen().paste(ptn.similar(obj.getMatchPercentage()), data);
		return Result.PASS().setOutput(true).make();		

	}

	/**
	 * This keyword performs right-click on the image.
	 * 
	 * @param obj
	 * @throws FindFailed 
	 */
	public FunctionResult Method_sikuliRightClick(WebDriverObject obj)
			throws FindFailed {

		String imagePath=obj.getImagePath();
		Pattern ptn = new Pattern(imagePath);
		Util.getScreen().rightClick(ptn.similar(obj.getMatchPercentage()));

		return Result.PASS().setOutput(true).make();	
	}

	/**
	 * This keyword hovers over the given image.
	 * 
	 * @param obj
	 * @throws FindFailed 
	 */
	public FunctionResult Method_sikuliHover(WebDriverObject obj) throws FindFailed {

		String imagePath=obj.getImagePath();
		Pattern ptn = new Pattern(imagePath);
			Util.getScreen().hover(ptn.similar(obj.getMatchPercentage()));

		return Result.PASS().setOutput(true).make();	}

}
