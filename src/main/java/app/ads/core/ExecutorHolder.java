/*
 * Holds one shared ThreadPoolExecutor that runs Runnables on background threads named with a
 * resolved prefix and a counter. It keeps 5 core threads and grows to 10 only once its 10-slot
 * queue is full. Idle threads above the core count stop after 45 seconds. When the threads and the
 * queue are all full, CallerRunsPolicy runs the task on the submitting thread instead of rejecting
 * it.
 */
package app.ads.core;

import app.strings.LabelResolver;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorHolder {

    public static int corePoolSize = 5;

    public static int maxPoolSize = 10;

    public static int keepAliveSeconds = 45;

    /**
     * Initialized before the static block below, since static initializers run in source order, so
     * the queue exists when the executor is built.
     */
    public static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(maxPoolSize);

    public static ThreadFactory threadFactory;

    public static ThreadPoolExecutor executor;


    static {
        LabelResolver.resolveLabel(-15016483463189L);
        threadFactory = new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger();
            @Override
            public Thread newThread(Runnable runnable) {
                // The counter starts at 0 and is shared by all threads from this factory, so the
                // names come out as prefix0, prefix1 and so on.
                return new Thread(runnable, LabelResolver.resolveLabel(-11653524070421L) + counter.getAndIncrement());
            }
        };

        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory,
            new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
