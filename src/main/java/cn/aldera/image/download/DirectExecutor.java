/*
 * Runs each submitted command synchronously on the calling thread.
 */
package cn.aldera.image.download;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
