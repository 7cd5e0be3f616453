// Stand-in for the host platform (kd.bos): a named fixed-size thread pool.
package kd.bos.threads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;
import kd.bos.standin.Work;

/** Tasks run with the request context of the thread that submitted them. */
public class ThreadPool {

    private final ExecutorService executor;

    ThreadPool(ExecutorService executor) {
        this.executor = executor;
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(Work.wrap(task, RequestContext.get()));
    }
}
