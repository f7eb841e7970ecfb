/*
 * FutureTask that starts a new daemon thread to run its callable each time get is called, so the
 * caller waits for the result, optionally with a timeout, and the worker thread never keeps the
 * JVM alive.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ExecutionTask<V> extends FutureTask<V>
{
	public ExecutionTask(Callable<V> callable)
	{
		super(callable);
	}
	
	private void preGet()
	{
		// FutureTask runs its callable at most once, so a thread started by a later get on a
		// finished task exits without running it again.
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}
	
	@Override
	public V get() throws ExecutionException, InterruptedException
	{
		preGet();
		return super.get();
	}
	
	@Override
	public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException
	{
		preGet();
		return super.get(timeout, unit);
	}
}
