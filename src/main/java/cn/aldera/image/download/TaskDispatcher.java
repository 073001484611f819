/*
 * Loop run on the manager's dispatch thread while running is true. Each pass moves at most one
 * foreground task into the single-task pool, recording it as currentTask. It also moves at most
 * one idle task into the download pool when fewer than poolSize tasks wait there, storing the
 * Future in pendingFutures by key. It parks when both queues are empty, and the add methods and
 * stop() unpark it.
 */
package cn.aldera.image.download;

import java.util.concurrent.Future;
import java.util.concurrent.locks.LockSupport;

class TaskDispatcher implements Runnable {


    TaskDispatcher(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public void run() {
        while (manager.running) {
            DownloadManager.QueuedTask task = manager.taskQueue.poll();
            if (task != null) {
                manager.currentTask = task;
                manager.singleTaskPool.execute(task);
            }
            int queueSize = manager.downloadPool.getQueue().size();
            if (queueSize < manager.poolSize) {
                DownloadManager.QueuedTask nextIdle = manager.idleTasks.poll();
                if (nextIdle != null) {
                    TaskResult result = nextIdle.getResult();
                    Future<?> future = manager.downloadPool.submit(nextIdle, result);
                    DownloadManager.pendingFutures.put(nextIdle.getKey(), future);
                }
            }
            // Sleep until a new task is added or the manager is stopped
            if (manager.taskQueue.size() == 0
                    && manager.idleTasks.size() == 0) {
                LockSupport.park(manager.dispatchThread);
            }
        }
    }

    final DownloadManager manager;
}
