package com.velvivia.opkey.plugin.webdriver.keywords;

import com.assertthat.selenium_shutterbug.core.Shutterbug;
import com.assertthat.selenium_shutterbug.utils.web.ScrollStrategy;
import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.base64.Base64;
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
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.GalenSpec;
import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library.Comparison;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;
import com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchFrameException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;

/**
 * Keyword library of deprecated keywords. Most delegate to the keyword objects held below and add
 * a wait, an inverted check or a reset of WebDriverDispatcher.isGetKeyword.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public class Deprecate implements KeywordLibrary{
	// Passed to OpkeyLogger.printLog as the source of every log line in this class.
	public static Class<Deprecate> _class=Deprecate.class;
	
	// Each instance creates its own delegate keyword objects, and this class never reassigns them.
	private  Browser browser=new Browser();
	private Checkbox checkbox=new Checkbox();
	private Radio radio=new Radio();
	private EditBox editBox=new EditBox();
	private DropDown dropDown=new DropDown();
	private ListControl listControl=new ListControl();	
	private Button button=new Button();
	private WebObjects webObject=new WebObjects();
	private Image image=new Image();
	private TextArea textarea=new TextArea();
	private static Logger logger=Logger.getLogger(Finder.class.getName());
	
	@Deprecated
	public FunctionResult Method_goBackAndWait( int timeOutInSecs) throws Exception {
		// Validation indices number the data arguments only, leaving out any object argument. Here
		// index 0 is timeOutInSecs.
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		Validations.checkDataForNegative(0);
		// The result of Method_goBack is not checked. The keyword waits and passes regardless.
		browser.Method_goBack();
		Utils.waitUntill(timeOutInSecs);
		return Result.PASS().setOutput(true).make();
	}
	
	@Deprecated
	public FunctionResult Method_deselectAllDropDownItemsAndWait(WebDriverObject object, Integer timeOutInSecs) throws Exception {
		Validations.checkDataForNegative(0);
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement we = Finder.findWebElement(object);
				Select selectData = new Select(we);
				// Only a multi-select can be cleared. A single select fails with
				// ERROR_ARGUMENT_DATA_INVALID before anything changes.
				if (selectData.isMultiple() == false) {

					return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
							.setMessage(
									"Dropdown is not of type multiple. Please provide multiple" + " dropdown item....")
							.make();
				}
				// Selected options are read once up front, and each is then deselected by its
				// visible text.
				List<WebElement> list = selectData.getAllSelectedOptions();
				int sizeOfList = list.size();
				// When nothing is selected, the keyword passes at once with NOT_SELECTED and skips
				// the wait.
				if (sizeOfList == 0) {
					return Result.PASS().setMessage(ReturnMessages.NOT_SELECTED.toString()).setOutput(true).make();
				}
				if (sizeOfList > 0) {
					for (WebElement ele : list) {
						String value = ele.getText();
						Utils.shadow_deselectMultipleDropDownItem(we, value);
					}
				}
				Utils.waitUntill(timeOutInSecs);
			
				return Result.PASS().setOutput(true).make();
				
			}}.run();
		
	
	}
	
	@Deprecated
	public FunctionResult Method_reportMessage(String message,String status) throws Exception  {
		Validations.checkDataForBlank(0,1);
		Validations.checkDataForWhiteSpace(0,1);
			// Status is matched ignoring case. "true" passes with message, "false" fails with
			// ERROR_USER_ASSERTED_FAILURE, and anything else fails as invalid data.
			switch (status.toLowerCase()) {
			case "true":
				return Result.PASS().setOutput(true).setMessage(message).make();
			case "false":
				return Result.FAIL().setOutput(false).setMessage(message)
						.setResultCode(ResultCodes.ERROR_USER_ASSERTED_FAILURE.Code())
						.make();
			default:
				return Result.FAIL().setOutput(false)
						.setMessage("Status should be either True/False")
						.setResultCode(ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code())
						.make();
			}
		
	}
	
	@Deprecated
	public FunctionResult Method_verifyEditBoxExist(WebDriverObject object, int timeOut) throws Exception {
		Validations.checkDataForNegative(0);
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				FunctionResult fr=editBox.Method_verifyEditBoxExist_1(object);
				WebDriverDispatcher.isGetKeyword=false;
				// The wait runs only when the existence check passed. A failed result is returned
				// at once.
				if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
					Utils.waitUntill(timeOut);
			
				return fr;
			}}.run(); 
		
	}

	@Deprecated
	public FunctionResult Method_selectRadioButtonOnIndexBasis(WebDriverObject object, int index) throws Exception {
		return radio.Method_SelectRadio(object, index);
	}
	
		
	@Deprecated
	public FunctionResult Method_typeSecureText(WebDriverObject object, String value) throws Exception {
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun()throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
	
				WebElement element = Finder.findWebElement(object);
				if(Base64.isBase64(value)){
					java.util.Base64.Decoder decoder = java.util.Base64.getDecoder();
					try {
						decoder.decode(value);
						new WebObjects().Shadow_typeTextOnElement(element, value);
					}catch(Exception e) {
						new ExceptionManager().pushException(e);
						new WebObjects().Shadow_typeTextOnElement(element, Base64.stringFromBase64(value));}}
				else
					new WebObjects().Shadow_typeTextOnElement(element, value);
				return Result.PASS().setOutput(true).make();}
		}.run(); }


	@SuppressWarnings("deprecation")
	@Deprecated
	public FunctionResult Method_wait(Integer timeOutInSecs) throws Exception {
	 
		Validations.checkDataForBlank(0);
		Validations.checkDataForNegative(0);
		FunctionResult fr=new FunctionResult();
		// The wait is capped at the seconds left for this keyword. Asking for 30 with 12 left
		// sleeps 12 seconds and logs the reduced value.
		if(Context.current().getKeywordRemaningSeconds()<timeOutInSecs) {
			timeOutInSecs=Context.current().getKeywordRemaningSeconds();
			logger.warning("Considering wait = "+timeOutInSecs+", As provided global timeout." );
			OpkeyLogger.printLog(_class, "Considering wait = "+timeOutInSecs+", As provided global timeout.");
			fr.setMessage("Considering wait = "+timeOutInSecs+", As provided global timeout.");
		}
		// Converts seconds to milliseconds, so 12 gives 12000.
		long timeOutmiliSecs = (long) (timeOutInSecs * 1000.0);
		Thread.sleep(timeOutmiliSecs);
		fr=Result.PASS().setOutput(true).make();
		return fr;
		
	}
	@Deprecated
	public FunctionResult Method_CaptureSnapshot(String completeImagepath) throws Exception {
	
		// Waits for the page and pending Ajax first, so the image shows a settled page.
		new Utils().waitForPageLoadAndOtherAjax();
		File scrFile=null;
		// macOS uses the driver's own screenshot. Other systems use Shutterbug, which scrolls both
		// ways to capture the full page.
		if(OsCheck.getOperatingSystemType()==OsCheck.OSType.MacOS)
			scrFile	= ((TakesScreenshot) Finder.findWebDriver()).getScreenshotAs(OutputType.FILE);
		else{
			System.out.println("Using Shutterbug");
				scrFile	=new File(Shutterbug.shootPage(Finder.findWebDriver(), ScrollStrategy.BOTH_DIRECTIONS).saveAndReturn());
		}
		int suffix = 0;
		try {
			String fileExtension = Deprecate.getFileExtension(new File(completeImagepath));
		// A directory, or a name without extension, gets a generated name inside it. C:\shots
		// becomes C:\shots\OpKey0.jpg, then OpKey1.jpg and so on while a file of that name exists.
		if (new File(completeImagepath).isDirectory() || fileExtension == null) {
		OpkeyLogger.printLog(_class,"Log Info ::: the coming path is directory or file name without extension : " + completeImagepath);
		// The generated name uses a backslash separator, as on Windows paths.
		String basePath = completeImagepath.concat("\\OpKey");
		completeImagepath = basePath.concat(String.valueOf(suffix).concat(".jpg"));
		OpkeyLogger.printLog(_class,"Log Info ::: After Concat Image Path is: " + completeImagepath);
		while (true) {
		if (new File(completeImagepath).exists()) {
		completeImagepath = basePath.concat(String.valueOf(++suffix).concat(".jpg"));
		OpkeyLogger.printLog(_class,"Log Info::: Managing File Exitence: " + completeImagepath);
		} else
		break;
		}
		}
		// A path with an extension is used as given, and FileUtils.copyFile overwrites any file
		// already there.
		FileUtils.copyFile(scrFile, new File(completeImagepath));
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			OpkeyLogger.printLog(_class,"Log Info ::: Exception Occur while creating file");	
			// Any failure while naming or copying is reported with the same admin-rights message,
			// whatever the cause.
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setMessage("Admin right is required to create Folder\\File").setOutput(false).make();
		}
		
		// The final path, generated or given, is both the message text and the snapshot path.
		return Result.PASS().setMessage("Snapshot AbsolutePath<".concat(completeImagepath).concat(">")).setSnapshotPath(completeImagepath).setOutput(true).make();
		
	}
	
	// Returns the text after the last dot, or null when there is no dot or the only dot leads the
	// name. "a.png" gives "png", ".png" and "a" give null, and "a." gives an empty string, which
	// counts as an extension.
	private static String getFileExtension(File file) {
		String fileName = file.getName();
		if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
		return fileName.substring(fileName.lastIndexOf(".") + 1);
		else
		return null;
		}

		// Shared by all instances and bumped once per Method_CaptureObjectImage or
		// Method_cutObjectFromScreen call. It keeps the names of successive crops apart.
		static int count=0;
		static int elementPart;
		public FunctionResult Method_CaptureObjectImage(WebDriverObject object,String frameIndex, final String Opath) throws Exception {
			return new Checkpoint() {
				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
						ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
					String path = Opath;
				String tempPath= Opath;
				count++;
				// The call counter, not a time, is appended to the logical name to form the file
				// name.
				String timeInMiliSec=count+"";
				// frameIndex holds 1-based iframe positions separated by ";". Each is looked up in
				// the current document and only the last one found is kept, so "2" and "1;2" both
				// pick the second iframe. A non-integer entry throws NumberFormatException.
				String[] indexList = frameIndex.split(";");
				WebElement element=null;
				for(String indexText:indexList){
				int index=Integer.parseInt(indexText);
	        	element = Finder.findWebDriver().findElement(By.xpath("(//iframe)["+index+"]"));
	        	}
				FunctionResult fr = null;
				File tempFile = File.createTempFile("ssts", ".png");
				// The iframe is shot to a temp PNG, and that image is the screen the object is
				// cropped from.
				fr=Method_CaptureElementSnapshot(element, tempFile.getAbsolutePath());
				String frameImage= fr.getOutput();
				// In baseline mode the crop goes to ssts under the working directory, and Opath is
				// read as the folder of baseline images.
				if (GalenSpec.validateBaseline) {
					path = System.getProperty("user.dir") + "\\ssts";
					(new File(path)).mkdir();
				}
				String logicalname = com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils.removesSpaceAndNextLine(object.getLogicalName())+timeInMiliSec;
				String objectImage=elementScreenShot(Finder.findWebDriver(),Finder.findWebElement(object),"ssts",new File(frameImage),path,logicalname);
				if (GalenSpec.validateBaseline) {
					// The baseline is expected under Opath with the same name the new crop was
					// saved under, logical name plus counter.
					String originalImagePath=tempPath+"\\"+logicalname+".png";
					OpkeyLogger.printLog(_class, "+++++++++++++ "+originalImagePath);
					Comparison c=new Comparison();
					// Returns the overlay comparison result instead of the crop path.
					return c.Method_OverlayImages(originalImagePath, objectImage,true ,10, 10);
						
				}
				// Output is whatever elementScreenShot returned: the saved path, an empty string
				// or its failure text.
				return Result.PASS().setOutput(objectImage).make();
				}
			}.run(); 
	
}
		
		// Shoots only the element with Shutterbug and copies the image to completeImagepath, which
		// becomes the output. A copy failure is reported as ERROR_CONFLICTING_CONFIGURATION.
		@Deprecated
		public FunctionResult Method_CaptureElementSnapshot(WebElement element,String completeImagepath) throws WebDriverException, ToolNotSetException, IOException, ArgumentDataMissingException, InterruptedException, ObjectNotFoundException {
				File scrFile=null;
								
				scrFile =new File(Shutterbug.shootElement(Finder.findWebDriver(), element).saveAndReturn()); 
												
				try {
					FileUtils.copyFile(scrFile, new File(completeImagepath));
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
					return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setMessage("Admin right is required to create Folder/File").setOutput(false).make();
				}
				return Result.PASS().setMessage("Snapshot AbsolutePath<".concat(completeImagepath).concat(">")).setSnapshotPath(completeImagepath).setOutput(completeImagepath).make();
			}
		// Counts elementScreenShot calls on this instance. Nothing in this class resets it, so
		// only a failure on the instance's first crop is retried.
		int flag=0;
		// Last folder and file base used by elementScreenShot. They are kept as instance state
		// between calls.
		String elementPath=null;
		String elementFileName=null;
		public FunctionResult Method_cutObjectFromScreen(WebDriverObject object,final String path) throws Exception 
		{
			return new Checkpoint() {
				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
						ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		// path must be an existing screenshot image, and the object's location and size are cut
		// out of it.
		WebElement element=Finder.findWebElement(object);
		File screen=new File(path);
		String logicalname = com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils.removesSpaceAndNextLine(object.getLogicalName())+(++count);
		String imagePath= elementScreenShot(Finder.findWebDriver(),element,"ssts",screen,screen.getAbsoluteFile().getParent(),logicalname);
		return Result.PASS().setOutput(imagePath).make();
			}
		}.run(); }
		// Cuts the element's rectangle out of the image in screen and saves it as folderPath
		// followed by logicalname.png, returning that path. A non-null folderPath gets a backslash
		// appended.
		private String elementScreenShot(WebDriver driver,WebElement element,String objectName,File screen,String folderPath,String logicalname) throws IOException
		{
			if(folderPath==null)
				folderPath=screen.getAbsolutePath().replace("\\frame\\"+screen.getName(),"")+"\\Screenshots_"+objectName+"\\";
			else
				folderPath=folderPath+"\\";
			flag++;
			// Location and size come from the live element, so they must use the same coordinates
			// as the image. An element at (100, 50) sized 80x20 takes pixels 100 to 179 across and
			// 50 to 69 down.
			Point point = element.getLocation();
		    int width = element.getSize().getWidth();
		    int height = element.getSize().getHeight();
		    
		    BufferedImage img = ImageIO.read(screen);
		    try{
		    	// getSubimage throws RasterFormatException when the rectangle runs past the image
		    	// edges, such as for an element outside the captured area.
		    	BufferedImage dest = img.getSubimage(point.getX(), point.getY(), width, height);
			    // The crop is written to a temp file first and then copied, so the final file is
			    // replaced only after PNG encoding succeeded.
			    File file =File.createTempFile("ssts", ".png");
			    ImageIO.write(dest, "png", file);
			    elementPath=folderPath;
			    elementFileName=elementPath+logicalname;
			    FileUtils.copyFile(file,new File(elementFileName+ ".png"));
			    return elementFileName+ ".png";
		    	}catch(RasterFormatException e){
		    		new ExceptionManager().pushException(e);
		    	// A retry happens only on the instance's first call. Later failures return the
		    	// exception text instead of a path.
		    	if(flag==1){
		    		OpkeyLogger.printLog(_class, "Not Able to Take Screen Shot Due To : "+e);
		    		OpkeyLogger.printLog(_class, "Trying Once Again To Take Snapshot");
		    		elementScreenShot(driver, element, objectName, screen, folderPath, logicalname);
		    		return "";
		    	}else
		    		return "Not Able to Take Screen Shot Due To : "+e;
		    }
	}
		
	
	///This keyword verifies whether all the expected links are present on the page.
	
	@Deprecated
	public FunctionResult Method_verifyAllLink(final String OexpectedLink) throws Exception {
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
		// Both sides lose CR and LF and are lowercased, so matching ignores case and line breaks.
		String expectedLink = OexpectedLink;
		expectedLink = expectedLink.replace("\r", "");
		expectedLink = expectedLink.replace("\n", "");
		expectedLink = expectedLink.toLowerCase();
	
		// Fetched text is the link texts joined with the delimiter, with the trailing delimiter
		// included.
		String fetchedLinks = Method_getAllLinks().getOutput(); // retrieves the links present on the page
		fetchedLinks = fetchedLinks.replace("\r", "");
		fetchedLinks = fetchedLinks.replace("\n", "");
		fetchedLinks = fetchedLinks.toLowerCase();
		// An expected value made only of semicolons splits into an empty array, and the keyword
		// then fails with the count message.
		String[] expectedLinksArray = expectedLink.split(";");
		// Quick reject: when the fetched text is shorter than the whole expected value, nothing is
		// searched and the keyword fails with the count message.
		boolean canProceed_expLen_equals_fetchedLen = fetchedLinks.length() >= expectedLink.length();
		boolean canProceedFurther = false;
		String linkNotMatched = null;
		if (canProceed_expLen_equals_fetchedLen) {
			for (int expLinkArrayIndx = 0; expLinkArrayIndx < expectedLinksArray.length; expLinkArrayIndx++) {

				// This is a substring match against the joined text, not against single links, so
				// "log" is found inside "login;logout;".
				if (fetchedLinks.contains(expectedLinksArray[expLinkArrayIndx])) {
					canProceedFurther = true;
					continue;
				} else {// a link which has no occurrence fails immediately
					canProceedFurther = false;
					// For an encrypted argument, the missing link is put into the message through
					// Base64.getBase64 rather than as typed.
					if (Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0)
							.isIsEncrypted())
						linkNotMatched = Base64.getBase64(expectedLinksArray[expLinkArrayIndx]);
					else
						linkNotMatched = expectedLinksArray[expLinkArrayIndx];
					WebDriverDispatcher.isGetKeyword = false;
					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
							.setMessage("The Link <" + linkNotMatched + "> not found \n"
									+ Utils.verification_failed(fetchedLinks, Context.current().getFunctionCall()
											.getDataArguments().getDataArgument().get(0).getValue()))
							.make();
				}
			}
		} 
		WebDriverDispatcher.isGetKeyword = false;
		// canProceedFurther is true here only when every expected link matched. It stays false
		// when the length check failed.
		if (canProceedFurther) {
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.ALL_LINK_MATCH.toString()).make();
		} else
			return Result
					.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setMessage("Count of actual found and expected link differs"
							+ Utils.verification_failed(fetchedLinks, Context.current().getFunctionCall()
									.getDataArguments().getDataArgument().get(0).getValue()))
					.make();
	
			}}.run(); 
			}
	
	@Deprecated
	public FunctionResult Method_getSelectedRadioButtonFromGroup(WebDriverObject object,
			int index) throws Exception {
		WebDriverDispatcher.isGetKeyword = true;
		// The element is resolved in its own checkpoint, so the value read below works on an
		// already found element.
		final WebElement tempEle= new GenericCheckpoint<WebElement>(){
			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
			return Finder.findWebElement(object);
			}}.run();
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// Output falls back from the value attribute to visible text, then to the name
				// attribute. A blank or whitespace-only value counts as missing.
				String retVal = tempEle.getAttribute("value");
				retVal = ((retVal == null || retVal.trim().isEmpty()) ?  tempEle.getText() : retVal);
				retVal = ((retVal == null || retVal.trim().isEmpty()) ?  tempEle.getAttribute("name") : retVal);
				return Result.PASS().setOutput(retVal).make();	
			}}.run();
		}

	
	
	/**
	 * This keyword will select the radio button belonging to a group.
	 * 
	 * @param   object : Accepts RadioButton object.
	 * 			index  : Accepts integer.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
	 */
	@Deprecated
	public FunctionResult Method_selectGroupRadioButton(WebDriverObject object,int index) throws Exception {
			return radio.Method_SelectRadio(object, index);
		
	}
	
	/**
	 * This keyword will select list of values from multi-select dropDown and then wait.
	 * 
	 * @param   object : Accepts DropDown object.
	 * 			values  : Accepts String seprated by semicolon.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
	 */
	
	@Deprecated
	public FunctionResult Method_selectMultipleDropDownItemAndWait(WebDriverObject object, String value,int timeOut) throws Exception {
		// Index 1 is timeOut. value, index 0, is only blank- and whitespace-checked by the
		// delegate, if at all.
		Validations.checkDataForBlank(1);
		Validations.checkDataForWhiteSpace(1);
		Validations.checkDataForNegative(1);
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				
				FunctionResult fr= listControl.Method_selectMultipleDropDownItem(object, value);
				// The wait runs only after a passing selection. A failure is returned without
				// waiting, as in the other and-wait keywords here.
				if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
					Utils.waitUntill(timeOut);
			
				return fr;
			}}.run(); 
	
	}
	
	/**
	 * This keyword will select the list item of  dropdown object.
	 * 
	 * @param   object : Accepts DropDown object.
	 * 			value  : Accepts String.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
	 */
	@Deprecated
	public FunctionResult Method_selectDropDownItemAndWait(WebDriverObject object, String value, int timeOut)
			throws Exception {
		Validations.checkDataForBlank(1);
		Validations.checkDataForWhiteSpace(1);
		Validations.checkDataForNegative(1);
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				FunctionResult fr=dropDown.Method_selectDropDownItem(object, value);
				
				if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
					Utils.waitUntill(timeOut);
				return fr;
			
			}}.run(); 
		
	}

	
	/**
	 * This keyword will deselect the  list value of multi-select dropdown object.
	 * 
	 * @param   object : Accepts DropDown object.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
	 */
	@Deprecated
	public FunctionResult Method_deselectDropDownItemAndWait(WebDriverObject object, String value, int timeOut)
			throws Exception {
		Validations.checkDataForBlank(1);
		Validations.checkDataForWhiteSpace(1);
		Validations.checkDataForNegative(1);
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				FunctionResult  fr= dropDown.Method_deselectDropDownItem(object, value);
				
				if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
					Utils.waitUntill(timeOut);
			
				return fr;
			}}.run();
		
	}

	
	/**
	 * This keyword will compare the edit box text with the provided values.
	 * 
	 * @param object:   Accepts editBox.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
	 */
	@Deprecated
	public FunctionResult Method_verifyEditBoxValue(WebDriverObject object,String userValue) throws Exception {
        FunctionResult fr = editBox.Method_verifyeditboxtext(object, userValue);
        WebDriverDispatcher.isGetKeyword = false;
        return fr;
}
	
	/**
	 * This keyword will compare the  edit box default value with the provided value. 
	 * 
	 * @param   object : Accepts EditBox object
	 * 			value  : Accepts String to compare
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
	 */
	@Deprecated
	public FunctionResult Method_verifyEditBoxDefaultValue(WebDriverObject object,String expectedValue) throws Exception {
		FunctionResult fr;
		// The default value is checked by the same comparison as the current text.
		fr = Method_verifyEditBoxValue(object, expectedValue);
		
		WebDriverDispatcher.isGetKeyword=false;
		return fr;


	}
	/**
	 * This keyword will compare the  edit box text with the provided values. 
	 * 
	 * @param   object : Accepts EditBox object
	 * 			value  : Accepts String to compare
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
	 */
	@Deprecated
	public FunctionResult Method_verifyTextAreaValue(WebDriverObject object,String expectedValue) throws Exception {
		FunctionResult fr;
		fr = Method_verifyEditBoxValue(object, expectedValue);
		WebDriverDispatcher.isGetKeyword=false;
		return fr;
	}

	/**
	 * This keyword will compare the Text area default text with the provided text.
	 * 
	 * @param object:
	 *            Accepts text area.
	 * @return PASS/FALSE true in case of PASS and false in case of FAIL.
	 */
	@Deprecated
	public FunctionResult Method_verifyTextAreaDefaultValue(WebDriverObject object,String expectedValue) throws Exception {
		FunctionResult fr;
	
		fr = Method_verifyEditBoxValue(object, expectedValue);
		WebDriverDispatcher.isGetKeyword = false;

		return fr;

	}
	
	
/**
 * This keyword will select the radiobutton provided through global ObjectMap and after that it will wait for specified seconds. 
 * @param object:   Accepts RadioButton.
   @param timeOut: Accepts integer value  
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
**/

@Deprecated
public FunctionResult Method_selectRadioButtonAndWait(WebDriverObject object, int timeOut) throws Exception {

	Validations.checkDataForBlank(0);
	Validations.checkDataForWhiteSpace(0);
	Validations.checkDataForNegative(0);
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			
			// Always selects with index 0.
			int arbitaryIndex=0;
			FunctionResult fr = radio.Method_SelectRadio(object,arbitaryIndex);
			if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
				Utils.waitUntill(timeOut);
		
			return fr;
	}}.run();
}

/**
 * This keyword will click on button provided through global ObjectMap and after that it will wait for specified seconds. 
 * @param object:   Accepts Button.
   @param timeOut: Accepts integer value  
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
**/
@Deprecated
public FunctionResult Method_clickButtonAndWait(WebDriverObject object, int timeOut) throws Exception {
	Validations.checkDataForBlank(0);
	Validations.checkDataForWhiteSpace(0);
	Validations.checkDataForNegative(0);
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			
			FunctionResult fr=button.Method_clickButton(object);
			if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
				Utils.waitUntill(timeOut);
		
			return fr;
		}}.run();

	}

/**
 * This keyword will select checkbox provided through global ObjectMap and after that it will wait for specified seconds. 
 * @param object:   Accepts CheckBox.
 * @param status:Accepts String value "true" or "false".
   @param timeOut: Accepts integer value  
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
**/
@Deprecated
public FunctionResult Method_selectCheckBoxAndWait(WebDriverObject object,String status, int timeOut) throws Exception {
	Validations.checkDataForBlank(1);
	Validations.checkDataForWhiteSpace(1);
	Validations.checkDataForNegative(1);
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			FunctionResult fr=checkbox.Method_selectCheckBox(object,status);
			if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
				Utils.waitUntill(timeOut);
		
			return fr;}}.run();
		
	}


/**
 * This keyword will un select checkbox provided through global ObjectMap and after that it will wait for specified time. 
 * @param object:   Accepts CheckBox.
   @param timeOut: Accepts integer value  
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
**/
@Deprecated
public FunctionResult Method_deSelectCheckBoxAndWait(WebDriverObject object, int timeOut) throws Exception {
	Validations.checkDataForBlank(0);
	Validations.checkDataForWhiteSpace(0);
	Validations.checkDataForNegative(0);
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
	FunctionResult	fr=checkbox.Method_deSelectCheckBox(object);
	if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
		Utils.waitUntill(timeOut);

	return fr;
	}}.run();

	
}

/**
 * This keyword will click on moves to the next page in browser history and after that it will wait.  
   @param timeOut: Accepts integer value (seconds)
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
**/
@Deprecated
public FunctionResult Method_goForwardAndWait(int timeOut) throws Exception {
	Validations.checkDataForBlank(0);
	Validations.checkDataForWhiteSpace(0);
	Validations.checkDataForNegative(0);
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception { FunctionResult fr=browser.Method_goForward();
				// Waits even when going forward did not pass, and the goForward result is returned
				// either way.
				Utils.waitUntill(timeOut);

		return fr; }}.run();

}

/**
 * This keyword will  refresh the page and then  it will wait.  
   @param timeOut: Accepts integer value (seconds)
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
**/
@Deprecated
public FunctionResult Method_refreshAndWait(int timeOut) throws Exception {
	Validations.checkDataForBlank(0);
	Validations.checkDataForWhiteSpace(0);
	Validations.checkDataForNegative(0);
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
		FunctionResult fr=browser.Method_RefreshBrowser();
		if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
			Utils.waitUntill(timeOut);

		return fr;}}.run();

}

/**
 *This keyword will double click on element provided through global ObjectMap and after that it will wait for specified seconds. 
 * @param object:   Accepts webElement in double quote.
   @param timeOut: Accepts integer value  
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
**/
@Deprecated
public FunctionResult Method_doubleClickAndWait(WebDriverObject object,int timeOut) throws Exception {
	Validations.checkDataForBlank(0);
	Validations.checkDataForWhiteSpace(0);
	Validations.checkDataForNegative(0);
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
		FunctionResult fr=webObject.Method_dblClick(object);
		if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
			Utils.waitUntill(timeOut);

		return fr;
		
		}}.run();


}

/**
 * This keyword will verify text area provided through global ObjectMap is disabled on web page. 
 * @param object:   Accepts webElement in double quote.
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
**/

@Deprecated
public FunctionResult Method_verifyEditBoxDisabled(WebDriverObject object) throws Exception {
	
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			// Disabled is the inverse of Method_verifyEditBoxEnabled. Its Pass becomes a FAIL, and
			// any other status becomes a PASS.
			FunctionResult fr=editBox.Method_verifyEditBoxEnabled(object);
			
			if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString()))
			{
				WebDriverDispatcher.isGetKeyword=false;
				return Result.FAIL().setMessage(ReturnMessages.ENABLED.toString()).setOutput(false).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).make();
			}
		return Result.PASS().setOutput(true).setMessage(ReturnMessages.VERFIYED.toString()).make();
		
		}}.run();
	}
	/**
 * This keyword will verify if image is disabled on web page by checking that the element is not enabled. 
 * @param object:   Accepts webElement in double quote.
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
	 * @throws Exception 
**/
@Deprecated
public FunctionResult Method_verifyImageDisabled(WebDriverObject object) throws Exception
{
	// The image, drop-down, text area and link disabled checks all reuse the edit box check, which
	// only asks whether the element is enabled.
	return Method_verifyEditBoxDisabled(object);
	
}

/**
 * This keyword will verify if image is not visible to user and returns PASS only if it's not visible. 
 * @param object:   Accepts webElement object.
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
 * @throws WebDriverException 
**/
@Deprecated
public FunctionResult Method_verifyImageNotVisible(WebDriverObject object) throws Exception
{
	
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			
			// Inverse of the visibility check: a visible image fails, and any other status passes.
			FunctionResult fr =image.Method_verifyImageVisible(object);
			if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString()))
			{
				WebDriverDispatcher.isGetKeyword = false;
				return Result.FAIL().setMessage(ReturnMessages.NOT_VERFIED.toString()).setOutput(false).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).make();
			}
			
			return Result.PASS().setOutput(true).make();
	

}}.run();
}
/**
 * This keyword will verify whether dropdown provided through global ObjectMap is enabled or not. 
 * @param object:   Accepts webElement in double quote.
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
 * @throws Exception 
**/
@Deprecated
public FunctionResult Method_VerifyDropDownDisabled(WebDriverObject object) throws Exception


{
	FunctionResult fr;
	fr=Method_verifyEditBoxDisabled(object);
	return fr;
}

/**
 * This keyword will verify whether edit box does not exist and it will return pass if edit box not exist.
 * @param object:   Accepts webElement in double quote.
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
 * @throws Exception 
**/
@Deprecated
public FunctionResult Method_verifyEditBoxnotExist(WebDriverObject object,int timeOutInSecs) throws Exception {
	
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			Validations.checkDataForNegative(0);
			FunctionResult fr=Method_verifyObjectdoesnotExists(object);
			WebDriverDispatcher.isGetKeyword=false;
			return fr;
		
	}}.run();
	
}
/**
 * This keyword will verify whether edit box is non editable and it will return pass if edit box is not editable.
 * @param object:   Accepts webElement in double quote.
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
 * @throws Exception 
**/
@Deprecated
public FunctionResult Method_verifyEditBoxNonEditable(WebDriverObject object) throws Exception
{
	
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			// When the editable check passes, the field still counts as non-editable if it is
			// disabled. A failed editable check passes outright.
			FunctionResult fr=editBox.Method_verifyEditBoxEditable(object);
		
			if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) {
				if(Finder.findWebElement(object).isEnabled()==false)
					return Result.PASS().setOutput(true).make();
				else
				{
					WebDriverDispatcher.isGetKeyword=false;
					return Result.FAIL().setMessage(ReturnMessages.NOT_VERFIED.toString()).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).setOutput(false).make();
				}
			}
			return Result.PASS().setOutput(true).make();
	
}}.run();
}
/**
 * This keyword will wait if edit box is disable and it will return pass if edit box disable.
 * @param object:   Accepts webElement in double quote.
 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
 * @throws Exception 
**/
@Deprecated
	public FunctionResult Method_waitForEditBoxDisabled(final WebDriverObject object, final int timeOutSecs)
			throws Exception
	{
		return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			return new WebObjects().Method_waitForObjectdisable(object, timeOutSecs);
		}}.run();

	}


	/**
	 * This keyword will verify edit box name of the  element provided through global ObjectMap is same or not. 
	 * @param object:   Accepts webElement in double quote.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
	 * @throws Exception 
	**/
	 @Deprecated
	 public FunctionResult Method_verifyEditBoxName(WebDriverObject object,String expectedName) throws Exception
		{
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// Compared with equals, so case matters. The failure message shows the actual name
				// against data argument 0, the expected name.
				String getName=Finder.findWebElement(object).getAttribute("name");
				if(getName.equals(expectedName))
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.MATCHNAME.toString()).make();
				else 
					return Result.FAIL().setOutput(false).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).setMessage(Utils.verification_failed(getName, Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue())).make();
				 
		}}.run();
		
		}
	 
		
	 
		
		/**
		 * This keyword will verify whether text area provided through global ObjectMap does not exist on web page. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		 @Deprecated
		public FunctionResult Method_verifyTextAreanotExist(WebDriverObject object) throws Exception {
			FunctionResult fr;
			fr=Method_verifyObjectdoesnotExists(object);
			WebDriverDispatcher.isGetKeyword=false;
			return fr;
		}
		
		
		
		/**
		 * This keyword will verify whether text area provided through global ObjectMap is disabled or not on web page. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		 @Deprecated
		public FunctionResult Method_verifyTextAreaNotEditable(WebDriverObject object) throws Exception
		{
			FunctionResult fr;
			fr=Method_verifyEditBoxNonEditable(object);
			WebDriverDispatcher.isGetKeyword=false;
			return fr;
		}
		
		/**
		 * This keyword will verify text area name of the  element provided through global ObjectMap is same or not. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_verifyTextAreaName(WebDriverObject object,String expectedName) throws Exception
		{
			FunctionResult fr;
			fr=Method_verifyEditBoxName(object, expectedName);
			WebDriverDispatcher.isGetKeyword=false;
			return fr;

		}
				
		/**
		 * This keyword will verify whether text area is disable or not provided through global ObjectMap. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_verifyTextAreaDisabled(WebDriverObject object) throws Exception
		{
			return Method_verifyEditBoxDisabled(object);
			
		}
		/**
		 * This keyword will verify whether radio button enabled property provided through global ObjectMap is false or not. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_verifyRadioButtonDisabled(WebDriverObject object) throws Exception
		{
		
			// Inverse of the enabled check: enabled fails, and any other status passes.
			if(radio.Method_verifyRadioButtonEnabled(object).getStatus().contentEquals(ExecutionStatus.Pass.toString()))
			{
				WebDriverDispatcher.isGetKeyword = false;
				return Result.FAIL().setMessage(ReturnMessages.NOT_VERFIED.toString()).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).setOutput(false).make();
			}
			
			return Result.PASS().setOutput(true).make();
		}
		
		@Deprecated
		public FunctionResult Method_focusRadioButton(WebDriverObject object) throws Exception
		{
			return new Checkpoint(){

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {
					// Passes once the element is found. No other action is taken on it.
					Finder.findWebElement(object);
					return Result.PASS().setOutput(true).make();
				}}.run();
		}
		/**
		 * This keyword will verify whether radio button specified by index under global ObjectMap  is selected or not.
		 * @param object:   Accepts radiobutton.
		 * @param index:    Accepts integer vales in double quote 
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_VerifyRadioButtonNotSelected(WebDriverObject object,int index) throws Exception
		{
			
			int arbitaryIndex=0;
			if(radio.Method_VerifyRadioButtonSelected(object, arbitaryIndex).getStatus().contentEquals(ExecutionStatus.Pass.toString()))
			{
				WebDriverDispatcher.isGetKeyword = false;
				return Result.FAIL().setMessage(ReturnMessages.NOT_VERFIED.toString()).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).setOutput(false).make();
			}
			
			return Result.PASS().setOutput(true).make();
		}
		/**
		 * This keyword will verify whether button enabled property provided through global ObjectMap is false or not. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_verifyButtonDisabled(WebDriverObject object) throws Exception
		{
			return new Checkpoint(){

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {

					if(button.Method_verifyButtonEnabled(object).getStatus().contentEquals(ExecutionStatus.Pass.toString()))
					{
						WebDriverDispatcher.isGetKeyword = false;
						return Result.FAIL().setMessage(ReturnMessages.NOT_VERFIED.toString()).setOutput(false).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).make();
					}
					return Result.PASS().setMessage(ReturnMessages.VERFIYED.toString()).setOutput(true).make();
					
				}}.run();

		}
		/**
		 * This keyword will verify whether check box enabled property provided through global ObjectMap is false or not. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/

		@Deprecated
		public FunctionResult Method_verifyCheckBoxDisabled(WebDriverObject object) throws Exception

		
		{
			return new Checkpoint(){

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {
					if(checkbox.Method_verifyCheckBoxEnabled(object).getStatus().contentEquals(ExecutionStatus.Pass.toString()))
					{
						WebDriverDispatcher.isGetKeyword = false;
						return Result.FAIL().setMessage(ReturnMessages.NOT_VERFIED.toString()).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).setOutput(false).make();
					}
					
					return Result.PASS().setOutput(true).make();
					
				}}.run();
		}

		

		/**
		 * This keyword will verify whether object provided through global ObjectMap does not exist on web page. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_verifyObjectdoesnotExists(WebDriverObject object) throws Exception {
			
	    try
				{
		   new GenericCheckpoint<WebElement>(){
					@Override
					public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
							WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
							Exception {
						return Finder.findWebElement(object);
					}}.run((Context.current().getKeywordRemaningSeconds()-2));
				}
		catch(Exception e)
				{
			// Any exception from the lookup, not only a missing object, makes this keyword pass.
			new ExceptionManager().pushException(e);
				return Result.PASS().setOutput(true).setMessage(ReturnMessages.NOTEXIST.toString()).make();
				}

				// Reached only when the lookup returned an element, meaning the object exists.
				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(ReturnMessages.EXIST.toString()).make();
		
		}
		
		/**
		 * This keyword will verify whether object provided through global ObjectMap is disabled or not on web page. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		**/
		@Deprecated
	public FunctionResult Method_verifyobjectDisabled(WebDriverObject object) throws Exception
		{
			return new Checkpoint(){

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {
					WebObjects webObject = new WebObjects();
					 OpkeyLogger.printLog(_class,"@Log: Going to Call WebObjects");
					// Inverse of Method_ObjectisEnabled: enabled fails, and any other status
					// passes.
					if(webObject.Method_ObjectisEnabled(object).getStatus().contentEquals(ExecutionStatus.Pass.toString()))
					{
						WebDriverDispatcher.isGetKeyword = false;
						return Result.FAIL().setMessage(ReturnMessages.NOT_VERFIED.toString()).setOutput(false).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).make();
					}
					return Result.PASS().setOutput(true).make();


				}}.run();
		}
		/**
		 * This keyword will verify whether EditBox provided through global ObjectMap is editable or not. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		**/
		@Deprecated
		public FunctionResult Method_verifyEditable(WebDriverObject object) throws Exception {
			FunctionResult fr;
			fr=editBox.Method_verifyEditBoxEditable(object);
			WebDriverDispatcher.isGetKeyword=false;
			return fr;
		}
		/**
		 *This keyword is same as  "Method_typeText" keyword , except it will wait for specified time. .
		 * @param object:   Accepts object.
		 * @param value:   the text to be set. Accepts String.
		 * @param wait : Accepts integer value 
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		**/
		@Deprecated
		public FunctionResult Method_typeTextAndWait(WebDriverObject object, String value,int wait) throws Exception {
			Validations.checkDataForBlank(1);
			Validations.checkDataForWhiteSpace(1);
			Validations.checkDataForNegative(1);
			// This keyword is not wrapped in a checkpoint, so typing is attempted once. The wait
			// follows only a pass.
			FunctionResult fr=editBox.Method_typeTextOnEditBox(object,value);
			if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
				Utils.waitUntill(wait);
		
			return fr;
		
		}

		/**
		 * This keyword will return radio button count.
		 * @param object:   Accepts object.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_getRadioButtonCount(WebDriverObject object)
				throws Exception {
			return new Checkpoint(){

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {
					WebDriverDispatcher.isGetKeyword=true;
					WebElement ele=Finder.findWebElement(object);
					String xpath="";
					// Only an input of type radio is accepted, compared ignoring case. Any other
					// element fails as unsupported.
					if(ele.getTagName().equalsIgnoreCase("input")&&ele.getAttribute("type").equalsIgnoreCase("radio"))
					{
						String nameAttr=ele.getAttribute("name");
						if(nameAttr!=null && !nameAttr.isEmpty())
						{
							xpath = "//input[@type='radio' and @name='" + nameAttr + "']";
							
						}
						else
							xpath = "//input[@type='radio']";						

						OpkeyLogger.printLog(_class,"This is xpath:-> "+xpath);
						// An XPath starting with // searches from the document root even when run
						// on an element. So this counts every radio on the page with that name,
						// not only those under ele.
						List<WebElement> radios=ele.findElements(By.xpath(xpath));
						int count=radios.size();
						
						return Result.PASS().setOutput(count).make();
						
					}
					else
					{
						return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION)
								.setMessage("Specified Object is not Radio Button").make();
					}
		   
				}}.run();

		}
		/**
		 * This keyword will verify if the length of text of the element provided through global ObjectMap is equal to specified length. 
		 * @param object:   Accepts webElement in double quote.
		 * @param expectedLength:Accepts integer value 
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		 @Deprecated
	 public FunctionResult Method_verifyEditBoxLength(final WebDriverObject object,final int expectedLength) throws Exception
		{
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
		 FunctionResult fr=textarea.Method_GetTextAreaLength(object);
		 int getLength=Integer.valueOf(fr.getOutput());
		WebDriverDispatcher.isGetKeyword = false;
		// A non-zero result code from the length read means the length was not available.
		if(fr.getResultCode()!=0)
			{
			WebDriverDispatcher.isGetKeyword = false;
			return Result.FAIL().setOutput(false).setResultCode(ResultCodes.ERROR_UNSUPPORTED_OPERATION.Code()).setMessage(ReturnMessages.PROPERTY_NOT_FOUND.toString()).make();
				}	
	
		if(getLength==expectedLength)
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.Match_LENGTH.toString()).make();
		else
			return Result.FAIL().setOutput(false).setMessage(Utils.verification_failed(getLength+"", Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue())).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).make();
	}}.run();

	
		}
		/**
		 * This keyword will verify rows  and  columns in text area provided through global ObjectMap. 
		 * @param object:   Accepts webElement in double quote.
		 * @param expectedRow:Accepts integer value.
		 * @param expectedCol:Accepts integer value
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		 @Deprecated
		 public FunctionResult Method_verifyTextareaColsRowLength(final WebDriverObject object, final int expectedRow,final int expectedCol) throws Exception
			{
				return new Checkpoint(){

					@Override
					public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
							WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
							Exception {
				
				
			
			WebElement myTextArea=Finder.findWebElement(object);
			String getCols=myTextArea.getAttribute("cols");
			String getRows=myTextArea.getAttribute("rows");
			// Both the cols and rows attributes must be present. Either one missing fails as
			// unsupported.
			if(getCols==null || getRows==null)
			{
				WebDriverDispatcher.isGetKeyword = false;
				return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false).setMessage(ReturnMessages.PROPERTY_NOT_FOUND.toString()).make();
			}
			int Cols=Integer.parseInt(getCols);
			int Rows=Integer.parseInt(getRows);
			
			if(Cols==expectedCol && Rows==expectedRow)
				return Result.PASS().setOutput(true).setMessage(ReturnMessages.MATCH_ROWS_AND_COLS.toString()).make();
			else
				{
				WebDriverDispatcher.isGetKeyword = false;
			// Actual and expected values are shown as "cols;rows". A 40x5 textarea against
			// expected row 4 and col 40 reports 40;5 against 40;4.
			return Result.FAIL().setMessage(Utils.verification_failed(Cols+";"+Rows, (Context.current().getFunctionCall().getDataArguments().getDataArgument().get(1).getValue())+";"+Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue())).setOutput(false).setResultCode(ResultCodes.ERROR_VERIFICATION_FAILLED.Code()).make();

				}}}.run();
	
		}
		
		
		/**
		 * This keyword will verify if the length of text of the element provided through global ObjectMap is equal to specified length. 
		 * @param object:   Accepts webElement in double quote.
		 * @param expectedLength:Accepts integer value 
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_verifyTextAreaLength(WebDriverObject object,int expectedLength) throws Exception {
			FunctionResult fr;
			 fr=Method_verifyEditBoxLength(object, expectedLength);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
		

		}
		/**
		 * This keyword will return all buttons present on the current page.
		 * @return  true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/

		@Deprecated
		public FunctionResult Method_getAllButtons() throws Exception {
			return new Checkpoint(){

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {
		
WebDriverDispatcher.isGetKeyword=true;
String outputValue1;
	 		outputValue1=Finder.findWebDriver().getPageSource();
		String outputValue="";
		Document html = Jsoup.parse(outputValue1);
		// The main document is read first, then each frame. The CSS lookups inside
		// getAllButtonValue run against whatever frame the driver is in at that moment.
		outputValue=outputValue.concat(this.getAllButtonValue(html));
		
		
    	 // Counts iframes in the top document's source only. Index i therefore matches the
    	 // driver's zero-based frame index at the top level, and nested frames are not visited.
    	 Elements iframes=html.getElementsByTag("iframe");
    	 OpkeyLogger.printLog(_class,"iframes.size()->"+iframes.size());   

    	 for(int i=0;i<iframes.size();i++){
    	 		try{
    	 			// A frame that cannot be entered is skipped and its buttons are left out.
    	 			Finder.findWebDriver().switchTo().frame(i);
	    	 	}catch(  NoSuchFrameException|StaleElementReferenceException e){
					new ExceptionManager().pushException(e);
	    	 		continue;
	    	 	}
	    	 	// Source is read after switching, so it holds the frame's document, not the top
	    	 	// page.
	    	 	outputValue1=Finder.findWebDriver().getPageSource();
	    		html = Jsoup.parse(outputValue1);
	    	 	 outputValue=outputValue.concat(this.getAllButtonValue(html));
    	 	// Returns to the top document before the next index, because frame indices are
    	 	// relative to the current context.
    	 	Finder.findWebDriver().switchTo().defaultContent();
	    	 
	     }
		
    	 OpkeyLogger.printLog(_class,"LENGTH IS AS : "+outputValue.length());
         // Drops the final ";" that every entry ends with.
         if(!outputValue.isEmpty())
         outputValue=outputValue.substring(0,outputValue.length()-1);
    	 OpkeyLogger.printLog(_class,"gotoutput  "+outputValue);
    		// When no button is found, the keyword passes with a message and sets no output.
    		if(outputValue.isEmpty() || outputValue==null)
    			return Result.PASS().setMessage("No Button found").make();
    		else
    		{    	
    		
    			new Utils().checkGetKeywordsOutput(outputValue);
    		return Result.PASS().setOutput(outputValue).make();
    		}
		}
		// Collects labels of input elements whose type contains submit, button or reset, then of
		// all button elements. Each label is followed by ";" and inputs always come before
		// buttons.
		private String getAllButtonValue(Document html){
    		  Elements  input =html.getElementsByTag("input");
    	 		OpkeyLogger.printLog(_class,"input.size()->"+input.size());
				String outputValue= "";
				String temp=null;

    	 		for (Element element : input ) {
    	    		if(element.hasAttr("type"))
    	    		{
    		if(element.attr("type").contains("submit")||element.attr("type").contains("button")||element.attr("type").contains("reset"))
    		{
    			// css path of the element, used to read the live value which may not be present in the html
			String css=element.cssSelector();
			// Label fallback order is the innertext attribute, the live value read from the
			// browser, the parsed text, then id, name and class. A later source is used only when
			// the earlier one is null or empty.
			temp = element.attr("innertext");
			
			try{
				
			// The live value needs a driver lookup by the element's CSS path. Any failure is
			// swallowed and the next source is tried.
			temp = (temp == null || temp.isEmpty()) ? Finder.findWebDriver().findElement(By.cssSelector(css)).getAttribute("value") : temp;
		    }catch(Exception e){
		      new ExceptionManager().pushException(e);
		    };
			temp=(temp==null || temp.isEmpty())?element.text():temp;
					
    	    		temp = ((temp == null || temp.isEmpty()) ? element.attr("id") : temp);
    	    		temp = ((temp == null || temp.isEmpty()) ? element.attr("name") : temp);
    	    		temp = ((temp == null || temp.isEmpty()) ? element.attr("class") : temp);
    	    		
			// Trimming happens after the fallbacks, so a label of only spaces ends up as an empty
			// entry.
			temp=temp.trim();
	    		outputValue=outputValue.concat(temp+";");

    		}}}
    	 		
    	 		OpkeyLogger.printLog(_class,"#outputValue: "+outputValue);
    	
    	 		
       	  Elements  button =html.getElementsByTag("button");
    	 		OpkeyLogger.printLog(_class,"button.size()->"+button.size());
				String outputValue1= "";

    	 		for (Element element : button ) {
    	    		
    	 			// Buttons use the same fallback chain as the inputs above.
    	 			String css=element.cssSelector();
					
					temp = element.attr("innertext");
					try{
						
					temp = (temp == null || temp.isEmpty()) ? Finder.findWebDriver().findElement(By.cssSelector(css)).getAttribute("value") : temp;
				    }catch(Exception e){
				      new ExceptionManager().pushException(e);
				    };
					temp=(temp==null || temp.isEmpty())?element.text():temp;
							
    	    		temp = ((temp == null || temp.isEmpty()) ? element.attr("id") : temp);
    	    		temp = ((temp == null || temp.isEmpty()) ? element.attr("name") : temp);
    	    		temp = ((temp == null || temp.isEmpty()) ? element.attr("class") : temp);
    	    		
    	    		temp=temp.trim();
    	    		outputValue1=outputValue1.concat(temp+";"); 
	    		  		
    	 					}
    	 		return outputValue+=outputValue1;
    	 		
    	 	}}.run(); }
		
		 /** 
		 * This keyword will verify whether link provided through global ObjectMap is disabled or not on web page. 
		 * @param object:   Accepts webElement in double quote.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_verifyLinkDisabled(WebDriverObject object)
				throws Exception {
			
			return new Checkpoint(){

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {
					FunctionResult fr=Method_verifyImageDisabled(object);
					WebDriverDispatcher.isGetKeyword=false;
					return fr;
				}}.run();
		}

		/**
		 * This keyword will verify whether all the expected links are present on the page.
		 * @param expectedLink:   Accepts links seperated by semicolons on the current page.
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws Exception 
		**/
		@Deprecated
		public FunctionResult Method_verifyAllLinkExist(String expectedLink) throws Exception {
			FunctionResult fr = Method_verifyAllLink(expectedLink);
			WebDriverDispatcher.isGetKeyword = false;
			return fr;
		}

		/** 
		 * This keyword will wait for specified seconds and return true and will help to synchronize code when page changes.
		 * @param object:   Accepts webElement in double quote.
		 * @param timeOutInSecs:Accepts integer value.
		 * @return String  is output .
		 * @throws ToolNotSetException,ObjectNotFoundException,InterruptedException,ArgumentDataInvalidException 
		**/
		@Deprecated
		public FunctionResult Method_nextPageObject(WebDriverObject object, int timeOutInSecs) throws Exception {
			Validations.checkDataForBlank(0);
			Validations.checkDataForWhiteSpace(0);
			return webObject.Method_waitforObject(object, timeOutInSecs);
		}

		/**
		 * This keyword will verify whether  property of object provided through global ObjectMap  have been verified with specified value.
		 * @param object:   Accepts webElement object.
		 * @param propertyName : Accepts String
		 * @param value:    Accepts string vales  
		 * @param timeOutInsesc: Accepts non-zero integer value.
		 * @return String  as output.
		**/
		@Deprecated
		public FunctionResult Method_waitForObjectProperty(WebDriverObject object,
				String expectedPropertyName,String expectedPropertyValue, int timeOutInsesc) throws Exception {
			Validations.checkDataForNegative(2);
			// Zero is rejected here. Negative values were already rejected by the validation
			// above.
			if(timeOutInsesc==0)
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Time Cannot be Zero").make();
				long timeOutmiliSecs = (long) (timeOutInsesc * 1000.0);
				// Finder receives the start time and the limit in milliseconds before the first
				// attempt, so 15 seconds gives 15000.
				Date startTime = Calendar.getInstance().getTime();
				Finder.startTime = startTime;
				Finder.timeOutmiliSecs = timeOutmiliSecs;
				try{
					return new GenericCheckpoint<FunctionResult>(){

						@Override
						public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
								WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
								Exception {
							
							// the checkpoint retries until the property matches or the timeout ends
							Finder.TIMEOUT_WAIT_FOR_OBJECT = 1;
							WebElement webEle = Finder.findWebElement(object);
							String propValue = webObject.Method_getPropertyValue(webEle, expectedPropertyName);

							if (propValue.equals(expectedPropertyValue))
								return Result.PASS().setOutput(propValue).make();
							else
								throw new ObjectNotFoundException("No ObjectFoundWith This property");
						}}.run(timeOutInsesc);}
				finally{
						// Restored in finally so the value 1 set for each attempt does not outlive
						// this keyword, whether it passed, failed or threw.
						Finder.TIMEOUT_WAIT_FOR_OBJECT = -111;
				}
			}
		
		/**
		 * This keyword will return all the titles of opened browsers.
		 * @param BrowserName:   Accepts Browser name.
		 * @return output string title
		 * @throws ToolNotSetException,ObjectNotFoundException,InterruptedException,ArgumentDataInvalidException,ArgumentDataMissingException 
		**/
		@Deprecated
		public FunctionResult Method_GetAllTitles(String BrowserName) throws Exception {
		
			
			WebDriverDispatcher.isGetKeyword=true; 
			String outputValue="";
			String delimeter=Utils.getDelimiter();
			String temp=null;
			// Visits every window. The driver is left on the last handle visited, not the one it
			// started on.
			Set<String> availableWindowsHandle = Finder.findWebDriver().getWindowHandles();
			for (String windowHandle : availableWindowsHandle) {
				Finder.findWebDriver().switchTo().window(windowHandle);
				temp=Finder.findWebDriver().getTitle();
				outputValue =outputValue.concat(temp+delimeter); 
					  		
			}
			// Only one character is cut, which removes the whole delimiter when it is a single
			// character.
			if(outputValue.endsWith(delimeter))
				outputValue=outputValue.substring(0,outputValue.length()-1);
			new Utils().checkGetKeywordsOutput(outputValue);
			return Result.PASS().setOutput(outputValue).make();

		}
		
     /** 
     * This keyword is same as "type key" except that it will Waits for specified time. 
     * @param object:   Accepts webElement in double quote.
     * @param value : Accepts keys to type
     * @param timeOutInSecs: Accepts integer value.
     * @return String true in case of PASS and false in case of FAIL..
    **/
    
    @Deprecated
    public FunctionResult Method_typeKeysAndWait(WebDriverObject object, String value,int timeOutInSecs) throws Exception {
		Validations.checkDataForBlank(1);
		Validations.checkDataForWhiteSpace(1);
		Validations.checkDataForNegative(1);
    	return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement element = Finder.findWebElement(object);
				int length = value.length();
				// The wait runs only when an element came back.
				if (element != null) {
					for (int i = 0; i < length; i++) {
						// Sends one character at a time with 500 ms between them, so "abc" takes
						// about 1.5 seconds before the wait.
						element.sendKeys(String.valueOf(value.charAt(i)));
						Thread.sleep(500);
					}
					Utils.waitUntill(timeOutInSecs);	
				}
				return Result.PASS().setOutput(true).make();
		
			}}.run();
      }
    

	/**
	 * This keyword will return the index attribute of the element.
	 * @param object:   Accepts webElement in double quote.
	 * @return index in case of PASS  -1 in case of FAILURE. 
	 * @throws Exception 
	**/
	
	@SuppressWarnings({ "deprecation", "null" })
	@Deprecated
	public FunctionResult Method_GetElementIndex(WebDriverObject object) throws Exception {
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebDriverDispatcher.isGetKeyword=true;
				String getIndex = Finder.findWebElement(object).getAttribute("index");
				// Trimmed before the checks, so an index of only spaces fails like a missing one.
				// Both failures output -1.
				getIndex=(getIndex==null)?getIndex:getIndex.trim();
				if(getIndex==null)
					return Result.FAIL().setOutput(-1).setResultCode(ResultCodes.ERROR_UNSUPPORTED_OPERATION.Code()).setMessage(ReturnMessages.PROPERTY_NOT_FOUND.toString()).make();
				else if(getIndex.equalsIgnoreCase(""))
				{
					return Result.FAIL().setOutput(-1).setResultCode(ResultCodes.ERROR_UNSUPPORTED_OPERATION.Code()).setMessage(ReturnMessages.PROPERTY_NOT_FOUND.toString()).make();
				}
				else
				return Result.PASS().setOutput(getIndex).make();
			}}.run();

	}


	/**
	 * This keyword will help to synchronize code on the basis match of the provided object.
	 * @param object:   Accepts webElement in double quote.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
	**/
	@Deprecated
	public FunctionResult Method_setPage(WebDriverObject object) throws Exception
	{
		return browser.Method_syncBrowser();
		
	}
	/**
	 * This keyword will return a concatenated value of the  provided inputs.
	 * 
	 * @param val1: Accepts first value to be concatenated.
	 * @param val2: Accepts second value to be concatenated.
	 * @param val3: Accepts third value to be concatenated.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
	 * @throws Exception 
	**/
	@Deprecated
	public FunctionResult Method_returnConcatenated(final String val1,final String val2,final String val3) throws Exception {
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				  // Plain concatenation in argument order: "a", "b" and "c" give "abc".
				  return Result.PASS().setOutput(val1.concat(val2).concat(val3)).make();
			}}.run();
		
	}

	
	/**
	 * This keyword will return all the fields present on the current page by their ID or name.
	 * @return output return fields in case of PASS.
	 * @throws Exception 
	**/
	@Deprecated
	public FunctionResult Method_getAllFields() throws Exception {
		WebDriverDispatcher.isGetKeyword = true;
		String outputValue = "";
		String delimeter = Utils.getDelimiter();
		String temp = null;
		Document html = Jsoup.parse(Finder.findWebDriver().getPageSource());
		Elements elements = html.select("input");
		for (Element element : elements) {
			// Only text and password inputs are taken, with type compared trimmed and ignoring
			// case. Each is named by id, else name, else class, and one with none of them adds an
			// empty entry.
			if ((element.attr("type").trim().equalsIgnoreCase("text"))
					|| element.attr("type").trim().equalsIgnoreCase("password")) {
				temp = element.attr("id");
				temp = ((temp == null || temp.isEmpty()) ? element.attr("name") : temp);
				temp = ((temp == null || temp.isEmpty()) ? element.attr("class") : temp);

				outputValue = outputValue.concat(temp + delimeter);
			}

		}
		if (outputValue.endsWith(delimeter))
			outputValue = outputValue.substring(0, outputValue.length() - 1);
		// When no field is found, the keyword passes with output false.
		if(outputValue.isEmpty())
			return Result.PASS().setMessage("No Field found").setOutput(false).make();
		else
		{
			new Utils().checkGetKeywordsOutput(outputValue);
			return Result.PASS().setOutput(outputValue).make();
		}
	}

	/**
	 * This keyword will click on element at specified location with respect to object position mentioned in global objectMap.
	 * @param object:   Accepts webElement in double quote.
	 * @param value : Accepts point where to click with respect to object position mentioned in global objectMap.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
	**/
	@Deprecated
	public FunctionResult Method_clickAt(WebDriverObject object, String value) throws Exception {
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		Validations.checkDataForDelimiter(0);
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement baseElement = Finder.findWebElement(object);
				return Shadow_clickAt(baseElement,value);
			}}.run();
		
	}

	public FunctionResult Shadow_clickAt(WebElement baseElement, String value) throws ToolNotSetException {
		
		String delemeter = Utils.getDelimiter();
		// xMid and yMid stay 0, so the offsets reach moveToElement unchanged.
		int xMid = 0;
		int yMid = 0;
	// value holds x and y joined by the delimiter, as offsets from the element.
	String[] expectedPostion = value.split(delemeter);
	int x = Integer.parseInt(expectedPostion[0]);
	int y = Integer.parseInt(expectedPostion[1]);
	
	// Safari outside Windows gets a plain element click and ignores the offsets.
	if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows
			&& Utils.getBrowserName().toLowerCase().equals("safari")){
		new WebObjects().ClickElement(baseElement);
		return Result.PASS().setOutput(true).make();
		}
	// Firefox outside Windows moves to the element's centre first and then by the offsets in a
	// second move.
	if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows
			&& (Utils.getBrowserName().contains("firefox")||Utils.getBrowserName().contains("mozilla"))) {
		Actions clicker = new Actions(Finder.findWebDriver());
		clicker.moveToElement(baseElement).moveByOffset(x, y).click().perform();
		return Result.PASS().setOutput(true).make();
	} else {
		Actions clicker = new Actions(Finder.findWebDriver());
		clicker.moveToElement(baseElement, x - xMid, y - yMid).click().perform();
		return Result.PASS().setOutput(true).make();
	}
	
	}
	/**
	 * This keyword will double click on element at specified location with respect to object position mentioned in global objectMap.
	 * @param object:   Accepts webElement in double quote.
	 * @param value : Accepts point where to double click with respect to object position mentioned in global objectMap.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
	 * @throws Exception 
	**/
	@Deprecated
	public FunctionResult Method_doubleClickAt(WebDriverObject object, String value) throws Exception

	{
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		Validations.checkDataForDelimiter(0);
				return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				
				int version=Utils.getBrowserVersion();
				 OpkeyLogger.printLog(_class,"BROWSER VERSION IS AS :: "+version);
				 OpkeyLogger.printLog(_class,"BROWSER VERSION IS AS :: "+Utils.getBrowserVersion());
				 OpkeyLogger.printLog(_class,"BROWSER VERSION IS AS :: "+Utils.getBrowserName());
				String delemeter = Utils.getDelimiter();
				String[] expectedPostion = value.split(delemeter);
				int x = Integer.parseInt(expectedPostion[0]);
				int y = Integer.parseInt(expectedPostion[1]);
				WebElement baseElement = Finder.findWebElement(object);
				// Safari on macOS, and Firefox 48 through 58, get a scripted dblclick dispatched
				// on the element itself. The x and y offsets are not used on those paths.
				if (((OsCheck.getOperatingSystemType() == OsCheck.OSType.MacOS) && (Utils.getBrowserName().contains("safari")))) {
					KeywordContext.get().getJSExecutor().executeScript(
							"var clickEvent  = document.createEvent ('MouseEvents');" +
							"clickEvent.initEvent ('dblclick', true, true);" +
							"arguments[0].dispatchEvent (clickEvent);", Finder.findWebElement(object));
					return Result.PASS().setOutput(true).make();

				}
				if (Utils.getBrowserName().contains("firefox")&& (version>47 && version<59))
				{
					((JavascriptExecutor) Finder.findWebDriver())
					.executeScript(
					"var clickEvent  = document.createEvent ('MouseEvents');" +
					"clickEvent.initEvent ('dblclick', true, true);" +
					"arguments[0].dispatchEvent (clickEvent);", baseElement);
					
					return Result.PASS().setOutput(true).make();
				}
				else
				{
					OpkeyLogger.printLog(_class,"trying Action keywords...");
					Actions clicker = new Actions(Finder.findWebDriver());
					// Other browsers move to the element's centre, then by x and y, and
					// double-click at that point.
					clicker.moveToElement(baseElement).moveByOffset(x, y).doubleClick().perform();
					return Result.PASS().setOutput(true).make();
				}
			}}.run();
	}
					
	/**
	 * This keyword will run specified script and after that it will wait for the specified time.
	 * @param  script: Script to be executed.
	 * @param  timeOutInSecs: Specified time.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL
	**/
	@Deprecated
	public FunctionResult Method_runScriptAndWait(final String Script,String timeOutInSecs) throws Exception {
		JavascriptExecutor js=((JavascriptExecutor)Finder.findWebDriver());
		// The script runs with no arguments. The wait text is parsed only afterwards, so a
		// non-integer wait throws NumberFormatException after the script already ran.
		js.executeScript(Script,new Object[0]);
		Utils.waitUntill(Integer.parseInt(timeOutInSecs));
			
  return Result.PASS().setOutput(true).make();
		}
		/**
		 * This keyword will verify drag and drop provided through global ObjectMap using coordinates and after that it will wait for specified seconds.
		 * @param object:   Accepts webElement in double quote.
		 * @param value : Accepts String
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
		 * @throws ToolNotSetException,ObjectNotFoundException,ArgumentDataInvalidException 
		**/

		@Deprecated
		public FunctionResult Method_dragAndDropAndWait(final WebDriverObject object, String value,int timeOutInsesc)
				throws Exception { 
			return new Checkpoint(){

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
						WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
						Exception {
					// Validated inside the checkpoint. Index 1 is timeOutInsesc, because data
					// argument indices leave out the object.
					Validations.checkDataForBlank(1);
					Validations.checkDataForWhiteSpace(1);
					Validations.checkDataForNegative(1);
					FunctionResult fr=Method_dragAndDrop(object, value);
					if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) 
						Utils.waitUntill(timeOutInsesc);
				
					return fr;
				
			}}.run();
		}

		/**
		 * This keyword will drag and drop an element provided through global ObjectMap to specified position.
		 * @param object:   Accepts webElement in double quote.
		 * @param value : Accepts String
		 * @return PASS/FALSE   true in case of PASS and false in case of FAIL.
		 * @throws Exception 
		**/
	@Deprecated
	public FunctionResult Method_dragAndDrop(WebDriverObject object, String value) throws Exception {

		Validations.checkDataForDelimiter(0);
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				
				String delemeter = Utils.getDelimiter();
				int x=0,y=0;
				
				// value holds x and y offsets joined by the delimiter. With ";" as delimiter,
				// "100;-20" drags 100 px right and 20 px up.
				String[] expectedPostion = value.split(delemeter);
				  try{
				  x = Integer.parseInt(expectedPostion[0]);
				  y = Integer.parseInt(expectedPostion[1]);
				  }catch(NumberFormatException e){
					  new ExceptionManager().pushException(e);
						 return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setOutput(false).setMessage("Argument should be Integer and seperated by semicolon(;).").make();
				  }

				Validations.checkDataForDelimiter(0);
				WebElement draggable = Finder.findWebElement(object);
				Actions action = new Actions(Finder.findWebDriver());
				// Hover, press, move and release are performed as separate actions with 200 ms
				// pauses, giving the page a distinct mouse event for each stage.
				action.moveToElement(draggable).build().perform();
				action.clickAndHold(draggable).build().perform();
				Thread.sleep(200);
				// The move is relative to where the press happened, which is the element's centre.
				action.moveByOffset(x, y).build().perform();
				Thread.sleep(200);
				action.release().build().perform();
				return Result.PASS().setOutput(true).make();
				
			}}.run();
	}	
	
	/**
	 * This keyword will perform native key press operation using robot class.
	 * @param data:   Accepts key Combination.
	 * @return PASS/FALSE   true in case of PASS and false in case of FAIL. 
	**/
	@Deprecated
	public FunctionResult Method_keyPressNative(final String data) throws Exception
	{
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				
			return Shadow_keyPressNative(data);	
			}}.run();
		}
	
	// Shift is held through java.awt.Robot at OS level while Selenium sends the keys from
	// Utils.getKeyCode. new Robot() throws AWTException in a headless environment.
	public FunctionResult Shadow_keyPressNative(String data) throws ToolNotSetException, AWTException {
	
		Actions builder=new Actions(Finder.findWebDriver());
		Robot robot = new Robot();
		boolean Shiftexists=false;
		// Matched as substrings ignoring case, so "Shift+A" and "SHIFT" both hold Shift.
		Shiftexists=(data.toLowerCase().contains("shift"));
		
		if(Shiftexists )
		{
			OpkeyLogger.printLog(_class, "pressing shifttttttttttttt");
			robot.keyPress(KeyEvent.VK_SHIFT);
		}
		if(data.toLowerCase().contains("control"))
		{
			OpkeyLogger.printLog(_class, "pressing control");
			
			// The control path sends the keys, then a CONTROL key-up, and returns from there.
			builder.sendKeys(Utils.getKeyCode(data)).keyUp(Keys.CONTROL).perform();
			if(Shiftexists){
				robot.keyRelease(KeyEvent.VK_SHIFT);
			}
			return Result.PASS().setOutput(true).make();
		}
		builder.sendKeys(Utils.getKeyCode(data)).perform();
		if(Shiftexists){
			robot.keyRelease(KeyEvent.VK_SHIFT);
		}
	return Result.PASS().setOutput(true).make();
	}
	
	@Deprecated
	public FunctionResult Method_getChildObjectCount(WebDriverObject object,
			String type, String pname, String pvalue) throws Exception {
		// Indices 0 and 1 are type and pname. pvalue is not validated and may be empty.
		Validations.checkDataForBlank(0,1);
		Validations.checkDataForWhiteSpace(0,1);
		WebDriverDispatcher.isGetKeyword = true;
		// The element is found once in its own checkpoint, and both counting passes below reuse
		// it.
		final WebElement element= new GenericCheckpoint<WebElement>()
		{
			@Override
			public WebElement  _innerRun() throws Exception {
	    return  Finder.findWebElement(object);
		}}.run();
		return new Checkpoint(){

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				int childObjectCount=0;
				
				// Reads outerHTML and counts twice, resetting the count on each pass, so only the
				// second reading is returned. A change to the element between the two reads shows
				// up in the result.
				for(int i=0;i<2;i++){
					String html = element.getAttribute("outerHTML");
					Document source =Jsoup.parse(html);
					// type is a CSS query run on a fragment parsed from the element's own
					// outerHTML, so the element itself is counted when it matches. For example,
					// type "div" on a div holding two divs gives 3.
					Elements list=source.select(type);
					childObjectCount=0;
					// An empty pvalue counts every match of type. Otherwise an element counts when
					// attribute pname equals pvalue ignoring case, and with pname "text" also when
					// its text contains pvalue.
					if(!pvalue.isEmpty())
					for (Element element2 : list) {
						
						if(element2.attr(pname).equalsIgnoreCase(pvalue))
							childObjectCount++;
						if(pname.toLowerCase().equals("text"))
						{
							if(element2.text().contains(pvalue))
								childObjectCount++;
						}
					}
					else
					childObjectCount=list.size();
					
				}
				return Result.PASS().setOutput(childObjectCount).make();
			}}.run();

}
	
@Deprecated
public FunctionResult Method_getAllLinks() throws Exception{
	return new Checkpoint(){

		@Override
		public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
				WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
			WebDriverDispatcher.isGetKeyword=true;
			String links = "";
			
			Document html = Jsoup.parse(Finder.findWebDriver().getPageSource());
			// Texts of all a elements come first, then those of all link elements.
			Elements elements = html.select("a");
			// link elements have no text, so each adds an empty entry before its delimiter.
			elements.addAll(html.select("link"));
	
			for (Element element : elements) {
				String getText = element.text();
				// Every entry, the last one too, ends with the delimiter.
				links = links + getText + Utils.getDelimiter();
			}

			new Utils().checkGetKeywordsOutput(links);
			return Result.PASS().setOutput(links).make();
		}}.run();
	}
	/**
	 * This keyword is no longer supported and always fails as not executed.
	 * 
	 * @return String :
	 *         <p>
	 *         ### NOT EXECUTED ###
	 */
	@Deprecated
	public FunctionResult Method_excelCompare(String filePath1, String filePath2, String SourceSheetName,
			String DestinationSheetName)  throws ToolNotSetException {
	
		return Result.FAIL().setResultCode(ResultCodes.ERROR_UNSUPPORTED_OPERATION.Code()).setMessage(ReturnMessages.NOT_EXECUTED.toString()).make();
	
	}
}
