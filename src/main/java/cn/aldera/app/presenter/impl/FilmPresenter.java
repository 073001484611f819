/*
 * Offers two download paths for a QR-code result. In the first, showQrCodeDetail asks the API for
 * a download URL and DownloadFilmCallback hands it to the view. In the second, showQrCodeOutcome
 * fetches a file directly through FileDownloader and FilmDownloadCallback. The FileDownloader is
 * built with this presenter as its progress listener, so onContentLength and onProgress update the
 * length and position fields as bytes arrive.
 */
package cn.aldera.app.presenter.impl;

import android.text.TextUtils;

import cn.aldera.app.presenter.contract.QrCodeResultView;
import cn.aldera.app.patient.view.DownloadView;
import cn.aldera.base.AppConfig;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.okhttp.download.DownloadProgress;
import cn.aldera.okhttp.download.FileDownloader;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;
import retrofit2.Call;

// Requests film download URLs and downloads the film data, tracking download progress.
public class FilmPresenter implements QrCodeResultView, DownloadProgress.ProgressListener {
    private long currentPosition = 0;
    private long offset = 0;
    private long totalDuration;
    DownloadView view;
    private FileDownloader downloader;

    static final String TAG = "M";

    @Override
    public void onContentLength(long duration) {
        // Only the first non-zero length is kept; once totalDuration is set, later reports are
        // ignored.
        if (this.totalDuration == 0) this.totalDuration = duration;
    }

    @Override
    public void onProgress(long pos, boolean paused) {
        // Adds the stream position to offset; for example, offset 0 and pos 2048 give 2048.
        currentPosition = offset + pos;
    }

    public FilmPresenter(DownloadView view) {
        this.view = view;
        downloader = new FileDownloader(this);
    }

    @Override
    public void showQrCodeDetail(QrCodeEntity stm, String studyId, String instanceHashId,
                                 String accessionNumber, String seriesId, String streamName) {
        // For example, seriesId "s1" gives the path "image/instance/s1".
        String path = "image/instance/" + seriesId;
        Call<ResponseBody> call;
        // Prefer the entity's stm, then its pntToken, otherwise the user's own token.
        if (stm != null && !TextUtils.isEmpty(stm.getStm())) {
            // Only this branch uses downloadSeriesFile; the other two branches use
            // downloadSeriesDetail.
            call = ApiProvider.getDefaultApi().downloadSeriesFile(path, studyId, "6", instanceHashId, accessionNumber, streamName, null, stm.getStm());
        } else if (stm != null && !TextUtils.isEmpty(stm.getPntToken())) {
            call = ApiProvider.getDefaultApi().downloadSeriesDetail(path, studyId, "6", instanceHashId, accessionNumber, streamName, null, stm.getPntToken());
        } else {
            call = ApiProvider.getDefaultApi().downloadSeriesDetail(path, studyId, "6", instanceHashId, accessionNumber, streamName, null, UserSession.getToken2());
        }
        // streamName doubles as the file name that the view receives with the URL.
        call.enqueue(new DownloadFilmCallback(this, streamName));
        HttpCallManager.addCall(this.view, call);
    }

    /**
     * Downloads from AppConfig.FILE_URL plus the given suffix, starting at byte 0.
     */
    @Override
    public void showQrCodeOutcome(String appendix, String fileName) {
        String url = AppConfig.FILE_URL + appendix;
        LogUtils.debug(TAG, "downloadFilm url" + url);
        okhttp3.Call call = this.downloader.download(url, 0L);
        call.enqueue(new FilmDownloadCallback(this, fileName));
        // Registered globally, not against the view as the URL request is.
        HttpCallManager.addGlobalCall(call);
    }
}
