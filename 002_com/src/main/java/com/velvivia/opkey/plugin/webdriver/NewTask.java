/*
 * Wraps one keyword invocation as a Callable so it can run on another thread: call() installs the
 * stored InvocationContext, then has WebDriverDispatcher execute that context's function call with
 * the original start time.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.InvocationContext;

import java.util.concurrent.Callable;

class NewTask implements Callable<FunctionResult> {
    WebDriverDispatcher wdd;
    long startTime;
    private InvocationContext invContext;

    public NewTask(WebDriverDispatcher wdd,InvocationContext invContext,long startTime){
        this.wdd=wdd;
        this.invContext=invContext;
        this.startTime=startTime;
    }

    @Override
    public FunctionResult call() throws Exception {
        // Set before dispatching so that code reading Context during the keyword sees this
        // invocation.
        Context.set(invContext);

        FunctionResult fr = wdd.executeKeyword(invContext.getFunctionCall(), startTime);
        return fr;
    }
}
