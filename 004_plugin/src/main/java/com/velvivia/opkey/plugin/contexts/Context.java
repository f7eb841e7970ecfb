/*
 * Keeps one InvocationContext per thread and one SessionContext shared by all threads; current
 * returns null on a thread that never called set or has called clear.
 */
package com.velvivia.opkey.plugin.contexts;

public class Context {
    private static final ThreadLocal<InvocationContext> userThreadLocal = new ThreadLocal<>();
    private static final SessionContext sessionContext = new SessionContext();
    
    public static InvocationContext current() {
        return userThreadLocal.get();
    }
    
    public static SessionContext session() {
        return sessionContext;
    }
    
    public static void set(InvocationContext ctx) {
        userThreadLocal.set(ctx);
    }
    
    public static void clear() {
        userThreadLocal.remove();
    }
}
