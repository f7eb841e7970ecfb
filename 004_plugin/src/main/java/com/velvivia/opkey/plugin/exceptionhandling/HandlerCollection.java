/*
 * Combines several exception handlers into one that picks, for each exception, the handler
 * reporting the highest points. Older handler types are wrapped in HandlerAdapter so both kinds
 * share one list. Both canHandle and handle run the same selection over every handler. The choice
 * is logged at finest level, skipping repeats of the same exception within a second.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.functiondispatch.Tuple;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Logger;

public class HandlerCollection implements ExceptionHandler2
{
	private Logger logger = Logger.getLogger(getClass().getName());
	private List<ExceptionHandler2> _exhandlers;
	public HandlerCollection(List<ExceptionHandler2> exHandlers)
	{
		_exhandlers = exHandlers;	
	}
	/**
	 * Each older handler is wrapped in a HandlerAdapter, keeping the array's order.
	 */
	public HandlerCollection(com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler[] oldExceptionHandlers)
	{
		_exhandlers = new ArrayList<ExceptionHandler2>();
		for(com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler exh:oldExceptionHandlers)
			_exhandlers.add(new HandlerAdapter(exh));
	}
	public HandlerCollection(com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler[] oldExceptionHandlers, List<ExceptionHandler2> exHandlers)
	{
		// The wrapped older handlers come first, and the newer ones are appended after them.
		this(oldExceptionHandlers);
		_exhandlers.addAll(exHandlers	);
	}

	@Override
    public Handleability canHandle(Throwable e)
    {
	    Tuple<ExceptionHandler2, Handleability> th = getHandler(e);
	    if(th == null)
	    {
	    	return new Handleability(0);
	    }
	    else
	    {
	    	return th.y;
	    }
    }

	/**
	 * Asks every handler and keeps only positive scores in a map sorted by Handleability points,
	 * so lastKey is the highest scorer; returns null when none accepts. Handlers that tie on
	 * points share one map key, so the later one in the list replaces the earlier.
	 */
	private Tuple<ExceptionHandler2, Handleability> getHandler(Throwable e) 
    {
	    SortedMap<Handleability, ExceptionHandler2> dict = new TreeMap<Handleability, ExceptionHandler2>();
	    for(ExceptionHandler2 th : _exhandlers)
	    {
	    	Handleability h = th.canHandle(e);
	    	if(h.getPonts() > 0)
	    	{ 
	    		dict.put(h, th); 
	    	}
	    }
	    if(dict.size() > 0) // if there is a winner
	    {
	    	Handleability h = dict.lastKey();
	    	ExceptionHandler2 th = dict.get(h);
	    	log(dict, e, th);
	    	return new Tuple<ExceptionHandler2, Handleability>(th, h);
	    }
	    else
	    {
	    	return null;
	    }
    }

	/**
	 * Time in milliseconds and exception of the last logged selection; the exception is compared
	 * by identity.
	 */
	private Tuple<Long, Throwable> lastLogged = null;
	private void log(SortedMap<Handleability, ExceptionHandler2> dict, Throwable e, ExceptionHandler2 th) 
	{
		// the same exception is logged at most once per second
		if(lastLogged != null && lastLogged.y == e && lastLogged.x > (System.currentTimeMillis() - 1000))
			return;
		lastLogged = new Tuple<>(System.currentTimeMillis(), e);
		StringBuilder sb = new StringBuilder();
		for(Handleability hh : dict.keySet()){
			ExceptionHandler2 thh = dict.get(hh);
			sb.append(getHandlerClassName(thh) + "(" + hh.getPonts() + "), ");
		}
		
		logger.finest(dict.size() + "/" + _exhandlers.size() + " handlers accept " + e.getClass().getSimpleName() + ". Best being " + getHandlerClassName(th));
		logger.finest(sb.toString());
	}
	@Override
    public FunctionResult handle(Throwable e)
    {
	    Tuple<ExceptionHandler2, Handleability> th  = getHandler(e);
	    logger.fine("Attempting to handle " + e.getClass().getSimpleName() + " using " + getHandlerClassName(th.x));
	    return th.x.handle(e);
    }
	
	/**
	 * Unwraps adapters, recursively, so logs name the wrapped handler's class.
	 */
	private String getHandlerClassName(Object th) 
    {
	    if(HandlerAdapter.class.isAssignableFrom(th.getClass()))
	    {
	    	return getHandlerClassName(((HandlerAdapter)th).getInnerHandler());
	    }
	    else
	    	return th.getClass().getSimpleName();
    }
}
