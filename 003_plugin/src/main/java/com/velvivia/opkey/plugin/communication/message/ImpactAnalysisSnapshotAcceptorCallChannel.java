/*
 * Sends impact-analysis snapshot acceptor calls over a shared transport as indented UTF-8 XML,
 * without waiting for any reply. The constructor builds the marshaller and registers the channel
 * as a transport observer. close unregisters it and clears both the transport and the marshaller,
 * so the channel must not be used to send after close.
 */
package com.velvivia.opkey.plugin.communication.message;

import com.velvivia.opkey.plugin.communication.contracts.impactAnalysisSnapshotAcceptor.ImpactAnalysisSnapshotAcceptorCall;
import com.velvivia.opkey.plugin.communication.transport.TransportLayer;

import java.io.Closeable;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class ImpactAnalysisSnapshotAcceptorCallChannel implements Observer, Closeable
{
	
	private TransportLayer transport;
	private Marshaller snapshotAcceptorMarshaller = null;
	
	public ImpactAnalysisSnapshotAcceptorCallChannel(TransportLayer transport) throws JAXBException
	{
		this.transport = transport;
		{
			JAXBContext snapshotAcceptorContext = JAXBContext.newInstance(ImpactAnalysisSnapshotAcceptorCall.class);
			snapshotAcceptorMarshaller = snapshotAcceptorContext.createMarshaller();
			snapshotAcceptorMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			snapshotAcceptorMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8"); 
		}
		
		{
			JAXBContext fcSnapshotAcceptorContext = JAXBContext.newInstance(ImpactAnalysisSnapshotAcceptorCall.class);		
			fcSnapshotAcceptorContext.createUnmarshaller();
		}
		
		// Once registered, the transport calls update for each incoming message, and this
		// channel's update ignores all of them.
		this.transport.addObserver(this);
	}

	
	
	/**
	 * Synchronized, so calls through this channel write whole messages one at a time; it returns
	 * as soon as the transport's SendMessage returns.
	 */
	public synchronized void SnapshotAcceptorCall(ImpactAnalysisSnapshotAcceptorCall snapshotAcceptorCall) throws Exception
	{
		transport.SendMessage(snapshotAcceptorCall, snapshotAcceptorMarshaller);
	}


	
	@Override
	public void update(Observable o, Object arg)
	{
	}

	@Override
	public void close() throws IOException
	{
		transport.deleteObserver(this);
		transport = null;
		snapshotAcceptorMarshaller = null;
	}
	
}
