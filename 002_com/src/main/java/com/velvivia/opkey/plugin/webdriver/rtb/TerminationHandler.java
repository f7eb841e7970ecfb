/*
 * Ends an RTB session. close first blocks until RTB_Context's upload-thread map is empty, then
 * asks Request to close the session with the token, batch ID and session ID taken from the session
 * settings.
 */
package com.velvivia.opkey.plugin.webdriver.rtb;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.TerminationHelper;
import com.valdetro.opkey.plugin.rtb.restClient.Request;
import com.valdetro.opkey.plugin.rtb.utils.RTB_Context;

public class TerminationHandler extends TerminationHelper
{
	public static Class _class=TerminationHandler.class;
	@Override
	public void close() throws InterruptedException
	{	
		waitForThreadToUploadImagesAndClose();
		
		String token=Context.session().getSettings().get("_RTBToken_");
		new Request().closeSession(token, Context.session().getSettings().get("_BatchID_"), Context.session().getSettings().get("_SessionID_"));
		
	}
	private void waitForThreadToUploadImagesAndClose() throws InterruptedException
	{
		// Checks only the map's size every 2000 ms, not the state of the threads, and has no time
		// limit, so close returns only after every entry has been removed.
		while(RTB_Context.get().threads.size()!=0)
		{
			OpkeyLogger.printLog(_class, "Waiting For Image Uploader To Upload Image And Quit..........");
			Thread.sleep(2000);
		}
		OpkeyLogger.printLog(_class, "Closing Thread.............");
	}

}
