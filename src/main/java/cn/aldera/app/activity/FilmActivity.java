/*
 * Takes the study and the QR entity from the intent and asks the presenter for a download URL for
 * each film sheet. Each URL answer starts a download of the JPEG. Each downloaded picture is
 * decoded and appended as a full-width ImageView, in the order the downloads arrive. With no
 * films, an empty-state text is shown and nothing is requested.
 */
package cn.aldera.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.aldera.app.patient.view.DownloadView;
import cn.aldera.app.presenter.impl.FilmPresenter;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.response.DownloadUrlResponse;

import com.example.administrator.ctcareapp.R;

import java.util.List;

/**
 * The study's film: every film sheet of the study is downloaded as a picture and shown one
 * below the other.
 */
public class FilmActivity extends BaseActivity implements DownloadView {

    private FilmPresenter presenter;
    private LinearLayout filmLayout;
    /**
     * Number of film pictures added to the layout so far.
     */
    int filmCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("胶片");
        filmLayout = findViewById(R.id.ll_film_pages);

        // The study must be present, since getFilmSeries is called on it right below.
        SeriesEntity study = (SeriesEntity) getIntent().getSerializableExtra("extra_study_entity");
        QrCodeEntity qrCodeEntity = (QrCodeEntity) getIntent().getSerializableExtra("qr_entity");
        presenter = new FilmPresenter(this);
        List<SeriesEntity.FilmSeriesBean> films = study.getFilmSeries();
        if (films == null || films.isEmpty()) {
            findViewById(R.id.tv_empty_film).setVisibility(View.VISIBLE);
            return;
        }
        // One loading dialog covers all requests. The first picture that arrives dismisses it,
        // even while others are still loading.
        showLoading2();
        for (SeriesEntity.FilmSeriesBean film : films) {
            // Every request is started here, one per sheet. Each carries the hospital code and
            // study UUID with that sheet's series UUID, instance UUID and raw key.
            presenter.showQrCodeDetail(qrCodeEntity, study.getHospitalCode(), study.getStudyUuid(),
                    film.getSeriesUuid(), film.getInstanceUuid(), film.getRawKey());
        }
    }

    @Override
    public void showDownloadUrl(DownloadUrlResponse.DownloadUrl downloadUrl, String filename) {
        // A missing URL or an empty JPEG link reports an error instead of starting a download.
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl.getJpeg())) {
            error("胶片文件不存在");
            return;
        }
        presenter.showQrCodeOutcome(downloadUrl.getJpeg(), filename);
    }

    /**
     * Called on OkHttp's thread with the whole picture.
     */
    @Override
    public void showDownloadedFile(byte[] bytes, String fileName) {
        // Decoding happens on the calling thread, off the UI thread; only the view changes are
        // posted. decodeByteArray returns null for bytes that are not a picture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        runOnUiThread(() -> {
            dismissLoadingDialog();
            // The dialog is dismissed before this check, so it also closes when the picture cannot
            // be decoded or the screen is finishing.
            if (bitmap == null || isFinishing()) {
                return;
            }
            ImageView filmView = new ImageView(this);
            // adjustViewBounds with a MATCH_PARENT width and a WRAP_CONTENT height scales each
            // sheet to the layout width while keeping its aspect ratio.
            filmView.setAdjustViewBounds(true);
            filmView.setImageBitmap(bitmap);
            filmLayout.addView(filmView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            filmCount++;
        });
    }

    public static void start(Activity activity, SeriesEntity study, QrCodeEntity qrCodeEntity) {
        activity.startActivity(intent(activity, study, qrCodeEntity));
    }

    public static void startFromFragment(Fragment fragment, SeriesEntity study, QrCodeEntity qrCodeEntity) {
        fragment.startActivity(intent(fragment.getContext(), study, qrCodeEntity));
    }

    private static Intent intent(Context context, SeriesEntity study, QrCodeEntity qrCodeEntity) {
        Intent intent = new Intent(context, FilmActivity.class);
        intent.putExtra("extra_study_entity", study);
        intent.putExtra("qr_entity", qrCodeEntity);
        return intent;
    }
}
