// Stand-in for the host platform (kd.bos): keeps count of the work handed to the thread pools, so the host example can wait for it.
package kd.bos.standin;

import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;

/**
 * Every task given to {@code ThreadPools} or a {@code ThreadPool} is wrapped here: it is counted
 * while pending, runs with the request context captured when it was handed in, and leaves the
 * worker thread without a context of its own afterwards.
 */
public final class Work {

    private static final Object LOCK = new Object();
    private static int pending;

    private Work() {
    }

    /** Wraps a task; {@code context} is the context it runs with, or null for the process context. */
    public static Runnable wrap(Runnable task, RequestContext context) {
        begin();
        return () -> {
            try {
                enter(context);
                task.run();
            } finally {
                RequestContext.removeCurrent();
                end();
            }
        };
    }

    public static <T> Callable<T> wrap(Callable<T> task, RequestContext context) {
        begin();
        return () -> {
            try {
                enter(context);
                return task.call();
            } finally {
                RequestContext.removeCurrent();
                end();
            }
        };
    }

    /** Waits until every task handed in so far, and every task those handed in, has finished. */
    public static void awaitAll() throws InterruptedException {
        synchronized (LOCK) {
            while (pending > 0) {
                LOCK.wait();
            }
        }
    }

    private static void enter(RequestContext context) {
        if (context != null) {
            RequestContext.copyAndSet(context);
        } else {
            RequestContext.removeCurrent();
        }
    }

    private static void begin() {
        synchronized (LOCK) {
            pending++;
        }
    }

    private static void end() {
        synchronized (LOCK) {
            pending--;
            LOCK.notifyAll();
        }
    }
}
