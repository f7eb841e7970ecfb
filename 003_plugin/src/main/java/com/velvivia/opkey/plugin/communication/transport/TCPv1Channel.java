/*
 * Connects as a TCP client to a host:port endpoint and hands the socket's streams to the base
 * class, which reads and writes length-prefixed messages. The constructor only parses the
 * endpoint; setup opens the socket. tryToReconnect is called by the base class on socket errors
 * and opens a fresh socket, replacing both streams. cleanup closes the streams through the base
 * class, then the socket.
 */
package com.velvivia.opkey.plugin.communication.transport;

import java.io.IOException;
import java.net.Socket;
import java.util.logging.Logger;

public class TCPv1Channel extends AbstractStreamChannel
{
	private String serverAddress = null;
	private int serverPort = -1;
	private Socket sock = null;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	
	//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	//
	// Constructor
	//
	//-----------------------------------------------------------------
	public TCPv1Channel(String endpoint)
	{
		// Example: "localhost:5000" gives two parts, while an address holding more colons or no
		// port gives another count and is rejected.
		String[] endpointParts = endpoint.split(":");
		
		if(endpointParts.length != 2)
		{
			throw new IllegalArgumentException(endpoint);
		}
		
		this.serverAddress = endpointParts[0];
		// A non-numeric port throws NumberFormatException.
		this.serverPort = Integer.parseInt(endpointParts[1]);
	}
	//~~~~~~~~~~~~~~~~~~~~~~~~~~~ END ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
		
	//----------------------------
	// Setup client socket stream
	//----------------------------
	@Override
	protected void setup() throws Exception
	{
		logger.fine("Connecting to " + this.serverAddress + ":" + this.serverPort);
		
		_innerSetup();
	}
	
	private void _innerSetup() throws Exception
	{
		sock = new Socket(this.serverAddress, this.serverPort);
		if(!sock.isConnected())
		{
			throw new Exception("Socket not Connected yet");
		}		
		
		_inStream = sock.getInputStream();
		_outStream = sock.getOutputStream();
	}
	
	@Override
	protected void tryToReconnect()
	{
		super.tryToReconnect();
		
		try
		{
			logger.fine("ReConnecting to " + this.serverAddress + ":" + this.serverPort);
			// If connecting fails, the error is only printed and the old socket and streams stay
			// in place, because they are assigned only after the new socket opens.
			_innerSetup();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
    protected void cleanup() {
    	super.cleanup();
    	try 
    	{
			sock.close();
		} 
    	catch (IOException e)
    	{
		}
    }

}
