/*
 * Scans QR codes from camera preview frames. onResume opens the camera, or an ImageFileCamera when
 * one is returned, and the preview starts once both the camera and the surface exist. Each frame
 * reaches onPreviewFrame, is decoded on a HandlerThread with zxing's QRCodeReader, and its text
 * comes back to the main thread in onDecoded. The decoding flag links these steps: it is set when
 * a frame is posted and cleared only after a failed decode or after an unrecognised code's delay.
 * A handled code finishes the activity; onPause releases the camera and onDestroy stops the decode
 * thread.
 */
package cn.aldera.qrcode;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.aldera.app.activity.QRLoginActivity;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.qrcode.qrcodelib.zxing.view.ViewfinderResultCallback;
import cn.aldera.qrcode.qrcodelib.zxing.view.ViewfinderView;
import cn.aldera.stub.camera.ImageFileCamera;

import com.example.administrator.ctcareapp.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：相机的预览帧交给zxing识别二维码。
 * <p>
 * launchForResult打开时扫的是检查单上的二维码：按QrCodeParser解析，以结果码990和extra "QrCodeEntity"返回；
 * start打开时扫的是电脑端的登录二维码：二维码内容交给QRLoginActivity确认登录。
 */
public class QrcodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * Serves as the request code in launchForResult and as the result code set on a successful
     * scan, so the caller sees 990 for both.
     */
    private static final int RESULT_SCAN = 990;
    private static final String EXTRA_FOR_RESULT = "for_result";

    private Camera camera;
    /**
     * The camera stand-in (stubs/), used when the system property "aldera.camera.image" names an image file
     */
    private ImageFileCamera imageCamera;
    private SurfaceHolder surfaceHolder;
    /**
     * The surface may be created before or after onResume, so both paths start the preview and
     * this flag tells onResume whether the surface is already there.
     */
    private boolean hasSurface;
    private int previewWidth;
    private int previewHeight;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the decode thread uses the reader, and it is reset after every frame.
     */
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Filled in onCreate; the result point callback makes the reader report candidate points,
     * which the viewfinder then dots.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * 一帧正在识别（或识别结果正在处理）时，后来的预览帧都丢掉
     */
    private boolean decoding;
    private boolean forResult;

    public static void launchForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), QrcodeActivity.class);
        intent.putExtra(EXTRA_FOR_RESULT, true);
        fragment.startActivityForResult(intent, RESULT_SCAN);
    }

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), QrcodeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("扫一扫");
        // Defaults to false, so an intent from start() takes the login path.
        forResult = getIntent().getBooleanExtra(EXTRA_FOR_RESULT, false);

        ViewfinderView viewfinderView = findViewById(R.id.viewfinder_view);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(viewfinderView));

        // Created once per activity and quit in onDestroy, so one decode thread serves all frames.
        decodeThread = new HandlerThread("qrdecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openCamera returns at once if a camera is already open, so a repeated onResume does not
        // open it twice.
        openCamera();
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper discards decodes that have not run yet. Removing the main handler's
        // messages drops any pending onDecoded call or delayed flag reset, so nothing touches a
        // destroyed activity.
        decodeThread.quit();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops but the camera stays open; it is only released in onPause.
        hasSurface = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void openCamera() {
        if (camera != null || imageCamera != null) {
            return;
        }
        // When this returns an instance, camera stays null, so startPreview and surfaceDestroyed
        // ignore it and only closeCamera stops it.
        imageCamera = ImageFileCamera.open();
        if (imageCamera != null) {
            // The stand-in needs no preview surface: its frames go straight to onPreviewFrame.
            previewWidth = imageCamera.getPreviewWidth();
            previewHeight = imageCamera.getPreviewHeight();
            imageCamera.startPreview(this);
            return;
        }
        try {
            // Camera.open() throws a RuntimeException when the camera is busy or access is
            // refused, and returns null when there is no back-facing camera; both cases end in the
            // error dialog.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showErrorDialog("无法打开相机，请在设置中允许使用相机");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when it is listed, because setParameters rejects
        // unsupported values.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The size is read after setParameters; decode reads each frame with these dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // 竖屏显示
        camera.setDisplayOrientation(90);
    }

    /**
     * Called from both onResume and surfaceCreated; it needs both the camera and the surface, so
     * whichever arrives last starts the preview.
     */
    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            showErrorDialog("无法打开相机");
            return;
        }
        // The camera was opened on the main thread, so frames are delivered there, and the
        // decoding flag is only read and written on that thread.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void closeCamera() {
        if (imageCamera != null) {
            imageCamera.stopPreview();
            imageCamera = null;
        }
        if (camera != null) {
            // The callback is cleared first so no frame is delivered during or after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 预览帧（NV21，亮度在前width*height个字节）在识别线程里解码，结果回到主线程
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (decoding || data == null) {
            return;
        }
        decoding = true;
        // Copied on the main thread so the decode thread uses the size in effect when the frame
        // arrived.
        final int width = previewWidth;
        final int height = previewHeight;
        // The flag stays set until onDecoded runs on the main thread, so at most one frame is in
        // flight.
        decodeHandler.post(() -> {
            final String text = decode(data, width, height);
            mainHandler.post(() -> onDecoded(text));
        });
    }

    private String decode(byte[] data, int width, int height) {
        // Uses the whole frame, uncropped and not mirrored. For a 1280x720 frame, the first 921600
        // bytes are read as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after both success and failure, so state from one frame never carries into the
            // next.
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        // No code was found in this frame; clearing the flag lets the next frame through.
        if (text == null) {
            decoding = false;
            return;
        }
        // The flag stays set here, so no more frames are decoded while the activity closes.
        if (isFinishing()) {
            return;
        }
        if (forResult) {
            // A null result means the text is not a checklist code; the 2000 ms delay keeps the
            // same code from producing one toast per frame.
            QrCodeEntity qrCodeEntity = QrCodeParser.parse(text);
            if (qrCodeEntity == null) {
                Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
                // 同一张二维码还在镜头前，过一会儿再接着扫
                mainHandler.postDelayed(() -> decoding = false, 2000);
                return;
            }
            Intent data = new Intent();
            data.putExtra("QrCodeEntity", qrCodeEntity);
            // The result code is 990, not RESULT_OK, so callers must compare against 990.
            setResult(RESULT_SCAN, data);
        } else {
            // In login mode the raw text is passed on unparsed as "QrLoginInfo".
            Intent intent = new Intent(this, QRLoginActivity.class);
            intent.putExtra("QrLoginInfo", text);
            startActivity(intent);
        }
        finish();
    }
}
