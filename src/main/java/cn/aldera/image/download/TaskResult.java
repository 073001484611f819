/*
 * Records whether a DownloadTask succeeded or was cancelled; the task sets these flags on the
 * result that getResult returns.
 */
package cn.aldera.image.download;

public class TaskResult {
    // 下载是否成功
    private boolean success;
    private boolean cancelled;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
