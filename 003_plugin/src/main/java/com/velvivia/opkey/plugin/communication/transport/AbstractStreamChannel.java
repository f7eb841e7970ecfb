package com.velvivia.opkey.plugin.communication.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.Marshaller;

/**
 * Each frame is a 4-byte little-endian length followed by that many bytes of UTF-8 XML.
 */
public abstract class AbstractStreamChannel extends TransportLayer
{
	protected InputStream _inStream = null;
	protected OutputStream _outStream = null;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	
	////---- Overridden from TransportLayer ----
    @Override
	public void run()
	{
    	// Receive loop: reads frames and hands them to messageReceived until the channel is closed
    	// or the stream ends.
    	while(true)
    	{
    		try
			{
				takeRest();
				if(HasMessage())
				{
					String msg = GetMessage();
					messageReceived(msg);
				}
			}
    		catch(Exception e)
    		{
				// Once the channel is closed, any exception ends the thread quietly, including
				// errors from streams that cleanup closed.
				if(getState() == State.CLOSED)
				{
					return; // Terminate thread as Channel is closed.
				}
				
				logger.log(Level.SEVERE, e.getMessage(), e);
				
				// After a socket error the channel reconnects and the loop keeps reading.
				if(e instanceof java.net.SocketException)
				{
					System.out.println("###" + e.getMessage());
					tryToReconnect();
				}
				
				if(e instanceof ChannelClosedException)
				{
					return; // Break out of infinite while loop. This would cause Thread to terminate.
				}
			}
    	}//while(true)
	}
    
	//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	//
	// Helper methods
	//
    //
    //- HasMessage | attempts to read the header of a message in the _inStream
    //- GetMessage | return next message in _inStream
	//
	//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	
	private int _nextMessageLength = 0;
	
	//
	// Attempt to read the first 4 bytes and convert it to integer representing next message length
	//
	//-----------------------------------------------------------------
	private boolean HasMessage() throws Exception
	{
		// read may return fewer bytes than requested, so it loops until all 4 length bytes arrive.
		// A return of -1 means the peer closed the stream.
		byte[] msgLenBytes = new byte[4]; 
		
		int noOfBytesRead = 0;
		while(noOfBytesRead < msgLenBytes.length)
		{
			int i = _inStream.read(msgLenBytes, noOfBytesRead, msgLenBytes.length - noOfBytesRead);
			if(i < 0)
			{
				throw new ChannelClosedException();
			}
			noOfBytesRead += i;
		}
		
		ByteBuffer lengthBuffer=ByteBuffer.allocate(4);
		// Example: the bytes 0x10 0x00 0x00 0x00 decode to a length of 16.
		lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
		Buffer filledBuffer = lengthBuffer.put(msgLenBytes);
		filledBuffer.position(0);
		int len=lengthBuffer.getInt();
		_nextMessageLength = len;
		// A zero or negative length means no message follows, and the next 4 bytes are read as a
		// new length.
		return  _nextMessageLength > 0;
	}
	
	//
	// Read next message off the stream  
	//
	//-----------------------------------------------------------------
	private String GetMessage() throws IOException
	{
		int noOfBytesRead = 0;
		// Reads at most 8192 bytes at a time. A 20000-byte message takes at least three reads:
		// 8192, 8192 and 3616.
		int chunkSize = Math.min(_nextMessageLength, 8192);
		byte[] chunk = new byte[chunkSize];
		ByteArrayOutputStream msgBytes = new ByteArrayOutputStream(chunkSize);
		
		while(noOfBytesRead < _nextMessageLength)
		{
			int i=_inStream.read(chunk, 0, Math.min(chunk.length, _nextMessageLength - noOfBytesRead));
			if(i < 0)
			{
				throw new ChannelClosedException();
			}
			
			msgBytes.write(chunk, 0, i);
			noOfBytesRead+=i;
		}
		
		// Decoding waits until the whole body is collected, so a multi-byte UTF-8 character split
		// across reads stays intact.
		String msg = msgBytes.toString("UTF-8");
		return msg;
	}
	
	//----------------------------------------------------------------
	// give other threads a chance to do some processing [if any]
	//----------------------------------------------------------------
	private void takeRest()throws java.lang.InterruptedException
	{
		Thread.sleep(10);
	}
	//~~~~~~~~~~~~~~~~~~~~~ END ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	
    //---------------
    // Serializes the message and writes it prefixed by its little-endian length, reconnecting on socket errors
    //---------------
    @Override
    public void SendMessage(Object msg, Marshaller messageSerializer) throws Exception
    {
    	String xmlRepresentation = serialize(msg, messageSerializer);
		// The length prefix counts UTF-8 bytes, not characters.
		byte[] msgBytes=xmlRepresentation.getBytes("utf-8");
		ByteBuffer bf=ByteBuffer.allocate(4);
		bf.order(ByteOrder.LITTLE_ENDIAN);
	
		byte[] lengthBytes=bf.putInt(msgBytes.length).array();

	    // After a SocketException it waits 10 ms, reconnects, and writes both the length and the
	    // body again. It repeats until a write succeeds.
	    while(true)
		{
			try 
			{
				_outStream.write(lengthBytes);
				_outStream.write(msgBytes);
				break;
			}
			catch(SocketException ex)
			{
				takeRest();
				tryToReconnect();
			}
		}//while
    }
	
    //-----------------------------------------------------------------
	protected void tryToReconnect() {	}
	
    @Override
    protected void cleanup() {
    	if (_inStream != null) {
    		try {
    			_inStream.close();
    		}
    		catch(Exception ex) {
    			
    		}
    	}
    	
    	if (_outStream != null) {
    		try {
    			_outStream.close();
    		}
    		catch(Exception ex) {
    			
    		}
    	}
		_inStream = null;
		_outStream = null;
    }

}
