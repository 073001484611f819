package cn.aldera.okhttp.download;

/**
 * Progress of a file download made by {@link FileDownloader}.
 */
public class DownloadProgress {

    /**
     * Called from the thread that runs the call and reads the body. Switch to the main thread
     * before touching views.
     */
    public interface ProgressListener {
        /**
         * Length in bytes of the body being downloaded, -1 when the server does not tell it.
         */
        void onContentLength(long contentLength);

        /**
         * @param bytesRead bytes of the body read so far
         * @param done      true once the whole body has been read
         */
        void onProgress(long bytesRead, boolean done);
    }
}
