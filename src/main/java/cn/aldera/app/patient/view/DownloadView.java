/*
 * Receives downloaded file bytes with their URL, or a download URL entry with a file name.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.response.DownloadUrlResponse;
import cn.aldera.view.ErrorCallback;

public interface DownloadView extends ErrorCallback {


    void showDownloadedFile(byte[] bi, String url);

    void showDownloadUrl(DownloadUrlResponse.DownloadUrl downloadUrl, String filename);
}
