// Stand-in for the host platform (kd.bos): runs work on in-process executors that the host example can wait for.
package kd.bos.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.standin.Work;

public final class ThreadPools {

    private static final Log LOG = LogFactory.getLog(ThreadPools.class);
    private static final ExecutorService ONCE = Executors.newCachedThreadPool(factory("once"));

    private ThreadPools() {
    }

    /** A pool of {@code size} threads named after {@code name}. */
    public static ThreadPool newFixedThreadPool(String name, int size) {
        return new ThreadPool(Executors.newFixedThreadPool(Math.max(1, size), factory(name)));
    }

    /** Runs the task once on another thread, with the process context. */
    public static void executeOnce(String name, Runnable task) {
        ONCE.execute(Work.wrap(logged(name, task), null));
    }

    /** Runs the task once on another thread, with the caller's request context. */
    public static void executeOnceIncludeRequestContext(String name, Runnable task) {
        ONCE.execute(Work.wrap(logged(name, task), RequestContext.get()));
    }

    /** Nobody waits for these tasks, so what they throw is logged, as the host does. */
    private static Runnable logged(String name, Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException | Error e) {
                LOG.error("task " + name + " failed", e);
            }
        };
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}
