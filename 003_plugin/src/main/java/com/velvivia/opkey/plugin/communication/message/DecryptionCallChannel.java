package com.velvivia.opkey.plugin.communication.message;

import com.velvivia.opkey.plugin.communication.contracts.messageDecryption.MessageDecryptionCall;
import com.velvivia.opkey.plugin.communication.transport.RawMessage;
import com.velvivia.opkey.plugin.communication.transport.TransportLayer;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Sends MessageDecryptionCall messages over the transport and waits for the reply, which the
 * transport delivers through update().
 */
public class DecryptionCallChannel implements Observer, Closeable
{
	
	private TransportLayer transport;
	private Marshaller cryptoMarshaller = null;
	private Unmarshaller cryptoUnmarshaller = null;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	private Map<String, MessageDecryptionCall> map = new HashMap<>();
	
	public DecryptionCallChannel(TransportLayer transport) throws JAXBException
	{
		this.transport = transport;
		{
			JAXBContext cryptoContext = JAXBContext.newInstance(MessageDecryptionCall.class);
			cryptoMarshaller = cryptoContext.createMarshaller();
			cryptoMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			cryptoMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8"); 
		}
		
		{
			JAXBContext fcContext = JAXBContext.newInstance(MessageDecryptionCall.class);		
			cryptoUnmarshaller = fcContext.createUnmarshaller();
		}
		
		// From here on, update() runs for every message the transport receives, not just replies
		// to this channel.
		this.transport.addObserver(this);
	}

	
	private String lastMsgId = null;
	private volatile boolean replyFailed = false;
	/**
	 * Blocks, checking every 200 ms, until a reply is stored under this request's id. Being
	 * synchronized keeps one request outstanding at a time, which update() relies on when it keeps
	 * only replies whose id matches lastMsgId.
	 */
	public synchronized String decrypt(MessageDecryptionCall encryptedData) throws Exception
	{
		lastMsgId = encryptedData.getMsgID();
		map.remove(lastMsgId);
		replyFailed = false;
		
		transport.SendMessage(encryptedData, cryptoMarshaller);
		
		// Poll until the reply for this message id has been stored by update()
		while (!map.containsKey(lastMsgId) && !replyFailed)
		{
			Thread.sleep(200);
			logger.fine("Waiting for decrypted message");
		}
		if (!map.containsKey(lastMsgId))
		{
			throw new Exception("Decryption reply could not be read");
		}
		return map.remove(lastMsgId).getData();
	}
	

	@Override
	public void update(Observable o, Object arg)
	{
		RawMessage rawMsg = (RawMessage)arg;
		Object msg = rawMsg.getMessage();
		Class<?> msgClass = msg.getClass();
		if (msgClass == String.class)
		{			
			String fcString = (String)msg;
			logger.fine(rawMsg.getMessageHeader());
			logger.fine(MessageDecryptionCall.class.getSimpleName());
			// Only messages whose header equals the simple class name, ignoring case, are parsed;
			// all others are ignored.
			if (rawMsg.getMessageHeader().equalsIgnoreCase(MessageDecryptionCall.class.getSimpleName()))
			{
				try
				{
					MessageDecryptionCall decryptedMsg = (MessageDecryptionCall)cryptoUnmarshaller.unmarshal(new StringReader(fcString));
					// The reply is filed under the id read from the reply, and only when it matches
					// the most recent request id.
					if (lastMsgId != null && lastMsgId.equals(decryptedMsg.getMsgID()))
					{
						map.put(lastMsgId, decryptedMsg);
					}
				}
				catch (JAXBException e)
				{
					e.printStackTrace();
					replyFailed = true;
				}
			}
		}		
	}

	@Override
	public void close() throws IOException
	{
		transport.deleteObserver(this);
		cryptoMarshaller = null;
		transport = null;
		cryptoUnmarshaller = null;
	}
	
}
