/*
 * Singleton that feeds two kinds of download work into thread pools through one dispatch thread.
 * addTask replaces any queued foreground task and cancels the current one; addIdleTask and
 * addIdleTaskFirst queue background downloads. TaskDispatcher moves foreground tasks into the
 * single-thread pool and idle tasks into the multi-thread pool, and stores each idle Future in
 * pendingFutures under the task key so a foreground task with the same key can wait on it. start()
 * must be called before anything is dispatched, and every add method unparks the dispatcher.
 * stop() clears and shuts down everything and drops the singleton.
 */
package cn.aldera.image.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.dcmlib.DcmNative;
import cn.aldera.okhttp.HttpsUtils;
import cn.aldera.util.StorageUtils;

import okhttp3.OkHttpClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public class DownloadManager {

    private static final String logTag = "b";

    private static @Nullable
    DownloadManager instance;


    /**
     * Static and shared by all instances: the dispatcher adds an entry per submitted idle task,
     * IdleTaskWrapper.run removes it after the download, and stop() cancels and clears the rest.
     */
    static final Map<String, Future<?>> pendingFutures = Collections.synchronizedMap(new HashMap<String, Future<?>>());
    /**
     * Last foreground task handed to singleTaskPool by the dispatcher; addTask cancels it before
     * queuing a replacement.
     */
    QueuedTask currentTask;
    /**
     * addTask clears this before adding, so normally only the newest foreground task waits here.
     */
    final @NonNull
    Queue<QueuedTask> taskQueue;
    /**
     * A deque so addIdleTaskFirst can put a task ahead of the ones already waiting.
     */
    final @NonNull
    LinkedBlockingDeque<QueuedTask> idleTasks;
    private final @NonNull
    OkHttpClient httpClient;
    final @Nullable
    Thread dispatchThread;
    /**
     * The same ThreadLocal is handed to both thread factories, so each pool thread's decoder is
     * created by getDcmNative and released by ThreadLocalCleanupRunnable.
     */
    private ThreadLocal<DcmNative> dcmNatives;
    final @NonNull
    ThreadPoolExecutor downloadPool;
    final @NonNull
    ThreadPoolExecutor singleTaskPool;

    final int poolSize;

    volatile boolean running;

    private DownloadManager() {
        StorageUtils.createImageDir();
        idleTasks = new LinkedBlockingDeque<>();
        taskQueue = new ConcurrentLinkedQueue<>();
        dcmNatives = new ThreadLocal<>();
        // At least 8 threads: 4 cores gives max(2, 8) = 8, and 32 cores gives max(16, 8) = 16.
        poolSize = Math.max(Runtime.getRuntime().availableProcessors() / 2,8);
        // Core and max sizes are equal and the queue is unbounded, so at most poolSize downloads
        // run at once and the rest wait in the queue.
        downloadPool = new ThreadPoolExecutor(poolSize, poolSize, 0l, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), new DownloadThreadFactory(dcmNatives));
        singleTaskPool = new ThreadPoolExecutor(1, 1, 0l, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), new DownloadThreadFactory(dcmNatives));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.sslSocketFactory(HttpsUtils.sslSocketFactory());
        builder.hostnameVerifier(new HttpsUtils.HostVerifier());
        httpClient = builder.build();
        // Created here but not started; start() launches it.
        dispatchThread = new Thread(new TaskDispatcher(this));
    }

    /**
     * Idempotent while running; the dispatcher does nothing until this is called.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        dispatchThread.start();
    }

    /**
     * Lazily builds the manager; after stop() sets instance to null, the next call builds a new
     * one, which again needs start().
     */
    public static @NonNull
    DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops queued work only: tasks already running in either pool, and entries in pendingFutures,
     * are left alone.
     */
    public void clearQueues() {
        idleTasks.clear();
        taskQueue.clear();
        singleTaskPool.getQueue().clear();
        downloadPool.getQueue().clear();
    }

    public @NonNull
    OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Returns the calling thread's decoder, creating it on first use only while running; once
     * stopped, a thread with no decoder gets null.
     */
    synchronized DcmNative getDcmNative() {
        DcmNative dcmNative = dcmNatives.get();
        if (dcmNative == null && running) {
            dcmNative = new DcmNative();
            dcmNatives.set(dcmNative);
        }
        return dcmNative;
    }

    /**
     * running is cleared before unparking so the woken dispatcher exits its loop; queues are
     * emptied before shutdown so no waiting work starts, and cancel(true) interrupts idle
     * downloads still running.
     */
    public synchronized void stop() {
        running = false;
        try {
            LockSupport.unpark(dispatchThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        idleTasks.clear();
        taskQueue.clear();
        singleTaskPool.getQueue().clear();
        downloadPool.getQueue().clear();
        singleTaskPool.shutdown();
        downloadPool.shutdown();
        for (Future<?> future : pendingFutures.values()) {
            future.cancel(true);
        }
        pendingFutures.clear();
        instance = null;
    }

    /**
     * The fresh TaskResult becomes the value of the Future the dispatcher creates with
     * submit(task, result), which QrCodeDownloadTask reads back.
     */
    public void addIdleTask(cn.aldera.image.download.DownloadTask task) {
        LogUtils.debug(logTag, "addIdleTask :" + task.getKey());
        IdleTaskWrapper idleTaskWrapper = new IdleTaskWrapper(task, pendingFutures);
        task.setResult(new TaskResult());
        idleTasks.add(idleTaskWrapper);
        try {
            LockSupport.unpark(dispatchThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling currentTask only sets its flag, so a task already running stops only where it
     * checks isCancelled.
     */
    public void addTask(QueuedTask task) {
        LogUtils.debug(logTag, "addTask :" + task.getKey());
        taskQueue.clear();
        if (currentTask != null) {
            currentTask.cancel();
        }
        singleTaskPool.getQueue().clear();
        taskQueue.add(task);
        try {
            LockSupport.unpark(dispatchThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike addIdleTask, this keeps whatever TaskResult the task already holds.
     */
    public void addIdleTaskFirst(cn.aldera.image.download.DownloadTask task) {
        IdleTaskWrapper idleTaskWrapper = new IdleTaskWrapper(task, pendingFutures);
        idleTasks.addFirst(idleTaskWrapper);
        try {
            LockSupport.unpark(dispatchThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base for work queued on the manager; cancel only sets a flag, and getFuture finds an idle
     * download with the same key, if one has been submitted.
     */
    public static abstract class QueuedTask implements Runnable {

        @Nullable
        Future<?> getFuture() {
            return pendingFutures.get(getKey());
        }

        private TaskResult result;
        private volatile boolean cancelled;

        public synchronized void cancel() {
            cancelled = true;
        }

        public TaskResult getResult() {
            return result;
        }

        public synchronized boolean isCancelled() {
            return cancelled;
        }

        public void setResult(TaskResult result) {
            this.result = result;
        }

        public abstract String getKey();

    }


    /**
     * Adapts a DownloadTask to a QueuedTask; the key, result and cancel all come from the wrapped
     * request, and run drops the pendingFutures entry once the request returns.
     */
    private class IdleTaskWrapper extends QueuedTask {
        private Map<String, Future<?>> tasks;
        private cn.aldera.image.download.DownloadTask request;

        IdleTaskWrapper(cn.aldera.image.download.DownloadTask request, Map<String, Future<?>> tasks) {
            this.request = request;
            this.tasks = tasks;
        }

        @Override
        public void cancel() {
            request.cancel();
        }

        @Override
        public TaskResult getResult() {
            return request.getResult();
        }

        @Override
        public String getKey() {
            return request.getKey();
        }

        @Override
        public void run() {
            request.run();
            tasks.remove(request.getKey());
        }
    }

    /**
     * Builds non-daemon, normal-priority threads named pool-N-download image thread-M, each
     * wrapping its runnable so the thread's DcmNative is released when that runnable returns.
     */
    static class DownloadThreadFactory implements ThreadFactory {

        DownloadThreadFactory(ThreadLocal<DcmNative> threadLocal) {
            LogUtils.debug(logTag, "MyThreadFactory");
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolCounter is static, so the two factories get different pool numbers.
            namePrefix = "pool-" + poolCounter.getAndIncrement() + "-download image thread-";
            this.threadLocal = threadLocal;
        }

        @Override
        public Thread newThread(final Runnable r) {
            final ThreadLocalCleanupRunnable runnable = new ThreadLocalCleanupRunnable(this, r);
            final Thread t = new Thread(group, runnable, namePrefix + threadCount.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }

        private final ThreadGroup group;
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final String namePrefix;
        private final static AtomicInteger poolCounter = new AtomicInteger(1);
        ThreadLocal<DcmNative> threadLocal;


    }
}
