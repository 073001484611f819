/*
 * Slider-puzzle check shown in a dialog. Each show, and each failed answer, reloads: the presenter
 * fetches a puzzle, showVerifyImages hands its images and y position to VerifyImageView, and
 * dragging the SeekBar moves the piece sideways. Releasing the slider sends its position with
 * sessionKey, businessId and the puzzle token, and the answer comes back through showVerifyResult
 * on failure or hideVerify on success. ResultHandler hides each result message after two seconds
 * and, after a success, also dismisses the dialog.
 */
package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.aldera.app.presenter.impl.ReportQueryPresenter;
import cn.aldera.app.patient.view.VerifyView;
import cn.aldera.app.presenter.contract.StatusView;
import cn.aldera.app.widget.VerifyImageView;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.VerifyImagesBean;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.util.StringUtils;

import com.example.administrator.ctcareapp.R;

public class VerifyDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, VerifyView {
    private static final String TAG = "G";
    private VerifyImageView verifyImageView;
    private TextView resultText;
    private SeekBar dragSeekBar;
    private View refreshButton;

    private VerifyCallback verifyCallback;
    /**
     * Last puzzle received; its token goes with the answer, and while it is null no answer is
     * sent.
     */
    private VerifyImagesBean verifyImages;
    private StatusView verifyPresenter = new ReportQueryPresenter(this);

    /**
     * businessId and sessionKey are read when the slider is released, so set them before the user
     * drags; businessId defaults to 0.
     */
    private int businessId;
    private String sessionKey;
    private int successColor;
    private int errorColor;

    private View progressLayout;
    private Animation exitAnimation;
    private ResultHandler resultHandler;

    private String failedMessage, successMessage;

    public VerifyDialog(Context context) {
        super(context, R.style.CheckBoxDialogStyle);
    }

    public VerifyDialog setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    @Override
    public void showVerifyResult(String verifyLevel, String nextTime) {
        // Failure text: a non-empty nextTime is shown in place of the generic failed message.
        String message = StringUtils.isEmpty(nextTime) ? failedMessage : nextTime;
        // A new puzzle is requested and the slider reset to 0 before the message shows.
        reload();
        dragSeekBar.setEnabled(true);
        showMessage(false, message);
    }

    @Override
    public void hideVerify() {
        dragSeekBar.setEnabled(true);
        progressLayout.setVisibility(View.GONE);
        // The success message also queues the delayed dismiss; the callback runs now, two seconds
        // before the dialog closes.
        showMessage(true, successMessage);
        if (verifyCallback != null) {
            verifyCallback.onVerified();
        }
    }

    @Override
    public void dismiss() {
        // Clearing all handler messages keeps a pending hide or dismiss from acting on a closed
        // dialog; HttpCallManager is then asked to cancel calls tied to this dialog.
        progressLayout.setVisibility(View.GONE);
        resultHandler.removeCallbacksAndMessages(null);
        super.dismiss();
        HttpCallManager.cancelCalls(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                reload();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_image_layout);
        verifyImageView = (VerifyImageView) findViewById(R.id.iv_verifyimage);
        resultText = (TextView) findViewById(R.id.tv_verify_result);
        progressLayout = findViewById(R.id.rl_progressbar);

        refreshButton = findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);

        dragSeekBar = (SeekBar) findViewById(R.id.sb_drag);
        // Slider range is 0 to 250, and the raw progress is both the piece's x and the answer
        // sent, e.g. a release at 130 sends 130.
        dragSeekBar.setMax(250);
        dragSeekBar.setOnSeekBarChangeListener(this);

        verifyImageView.setErrorCallback(new VerifyErrorCallback(this));

        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_menu_exit);

        // Built here on the UI thread, so its messages run on the main looper and may touch views.
        resultHandler = new ResultHandler(resultText, this, exitAnimation);
        successColor = getContext().getResources().getColor(R.color.dialog_verifyimage_result_text_bg);
        errorColor = getContext().getResources().getColor(R.color.red_error_bg);

        failedMessage = getContext().getResources().getString(R.string.verification_failed);
        successMessage = getContext().getResources().getString(R.string.verification_success);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtils.debug(TAG, "onProgressChanged");
        verifyImageView.setPositionX(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtils.debug(TAG, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtils.debug(TAG, "onStopTrackingTouch");
        if (verifyImages != null) {
            // Disabling the slider blocks another answer until showVerifyResult or hideVerify
            // enables it again.
            dragSeekBar.setEnabled(false);
            progressLayout.setVisibility(View.VISIBLE);
            int progress = seekBar.getProgress();
            LogUtils.debug(TAG, "verify positionX " + verifyImages.getVerifyImage().getXposition() + " progress" + progress);
            verifyPresenter.sendVerifyCode(sessionKey, businessId, verifyImages.getToken(), progress);
        } else {
            error("网络异常");
        }
    }

    @Override
    public void show() {
        super.show();
        reload();
    }

    public VerifyDialog setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
        return this;
    }

    public VerifyDialog setBusinessId(int businessId) {
        this.businessId = businessId;
        return this;
    }

    private void reload() {
        progressLayout.setVisibility(View.VISIBLE);
        verifyPresenter.loadCaptchaImage();
        dragSeekBar.setProgress(0);
    }

    @Override
    public void showVerifyImages(VerifyImagesBean images) {
        progressLayout.setVisibility(View.GONE);
        dragSeekBar.setEnabled(true);
        verifyImages = images;
        if (verifyImages != null) {
            VerifyImagesBean.VerifyImageBean imageBean = verifyImages.getVerifyImage();
            if (imageBean != null) {
                String imageStr1 = imageBean.getSrcImage();
                String imageStr2 = imageBean.getCutImage();
                int yPoint = imageBean.getYposition();
                // Both images arrive as Base64 strings; only the piece's y comes from the puzzle,
                // while its x follows the slider.
                verifyImageView.setBackgroundBase64(imageStr1).setOverlayBase64(imageStr2).setOverlayY(yPoint).loadImages();
            }
        }
    }

    public void showMessage(boolean success, String _message) {
        String message = _message;
        LogUtils.debug(TAG, "error msg " + message);
        resultText.setText(message);
        resultText.setVisibility(View.VISIBLE);
        // Removing a pending message 1 restarts the two-second hide, so back-to-back messages each
        // stay visible the full time.
        resultHandler.removeMessages(1);
        resultHandler.sendEmptyMessageDelayed(1, 2000);
        if (success) {
            resultText.setBackgroundColor(successColor);
            // Message 2 is never removed here, so once queued the dialog closes after two seconds
            // unless dismiss runs first.
            resultHandler.sendEmptyMessageDelayed(2, 2000);
        } else {
            resultText.setBackgroundColor(errorColor);
        }
    }

    @Override
    public void error(String msg) {
    }

    /**
     * Static, holding its views explicitly rather than through an outer-class reference; what 1
     * hides the text with the exit animation, what 2 dismisses the dialog.
     */
    private static class ResultHandler extends Handler {
        public TextView resultView;
        public Dialog dialog;
        public Animation animation;

        public ResultHandler(TextView view, Dialog dialog, Animation animation) {
            resultView = view;
            this.dialog = dialog;
            this.animation = animation;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    resultView.setVisibility(View.GONE);
                    resultView.startAnimation(animation);
                    break;
                }
                case 2: {
                    dialog.dismiss();
                    break;
                }
            }
        }
    }

    public interface VerifyCallback {
        void onVerified();
    }
}
