/*
 * Wraps a pool thread's runnable so that, after it returns, the DcmNative held in the factory's
 * ThreadLocal for that thread is released with release2 and the entry removed.
 */
package cn.aldera.image.download;

import cn.aldera.dcmlib.DcmNative;

class ThreadLocalCleanupRunnable implements Runnable {
    ThreadLocalCleanupRunnable(DownloadManager.DownloadThreadFactory factory, Runnable delegate) {
        this.factory = factory;
        this.delegate = delegate;
    }

    public void run() {
        delegate.run();
        // Release the per-thread native decoder once the task has finished
        if (factory.threadLocal != null) {
            DcmNative dcmNative = factory.threadLocal.get();
            if (dcmNative != null) {
                dcmNative.release2();
            }
            factory.threadLocal.remove();
        }
    }

    final DownloadManager.DownloadThreadFactory factory;
    final Runnable delegate;
}
