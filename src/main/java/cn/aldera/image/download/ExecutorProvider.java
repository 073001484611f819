/*
 * Lazily creates and caches two shared executors: one that runs commands on the caller's thread
 * and one that posts them to the Android main thread. Each getter uses double-checked locking on
 * the class.
 */
package cn.aldera.image.download;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    private static Executor mainExecutor;
    private static Executor directExecutor;

    public static Executor getDirectExecutor() {
        if (directExecutor == null) {
            synchronized (ExecutorProvider.class) {
                if (directExecutor == null) {
                    directExecutor = new DirectExecutor();
                }
            }
        }
        return directExecutor;
    }

    public static Executor getMainExecutor() {
        if (mainExecutor == null) {
            synchronized (ExecutorProvider.class) {
                if (mainExecutor == null) {
                    mainExecutor = new MainThreadExecutor();
                }
            }
        }
        return mainExecutor;
    }

}
