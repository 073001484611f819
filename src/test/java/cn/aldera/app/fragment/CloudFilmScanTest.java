package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.design.widget.TabLayout;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.app.activity.QRLoginActivity;
import cn.aldera.app.activity.VerifyCodeActivity;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.qrcode.QrcodeActivity;

/**
 * 云胶片: the scanner decodes a camera frame holding a patient's QR code, hands it back to the tab,
 * which opens the study; scanned from "我的" a web-login code leads to the login confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFilmScanTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void scanPatientCodeOpensStudy() {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TabLayout tabs = main.activity.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        MainScreen.idle();
        CloudFilmFragment film = (CloudFilmFragment) main.activity.getSupportFragmentManager().findFragmentByTag("1");

        ShadowActivity.IntentForResult scan = MainScreen.clickForResult(main.activity,
                film.getView().findViewById(R.id.rl_empty_qr_scan));
        assertEquals(QrcodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's own start stays in the shared queue of started screens: drop it.
        while (shadowOf(main.activity).getNextStartedActivity() != null) {
            // drained
        }

        QrcodeActivity scanner = Robolectric.buildActivity(QrcodeActivity.class, scan.intent).setup().get();
        showFrame(scanner, "https://cloud.imaging.example/film?key=pst0001@10001201@20240301");
        MainScreen.waitFor(scanner::isFinishing);
        assertEquals(990, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        QrCodeEntity entity = (QrCodeEntity) result.getSerializableExtra("QrCodeEntity");
        assertEquals("pst0001", entity.getPntStudyUuid());
        assertEquals("10001201", entity.getHospitalCode());

        shadowOf(main.activity).receiveResult(scan.intent, 990, result);
        MainScreen.waitFor(() -> shadowOf(main.activity).peekNextStartedActivity() != null);
        assertEquals(PatientInfoActivity.class.getName(),
                shadowOf(main.activity).getNextStartedActivity().getComponent().getClassName());
        main.close();
    }

    @Test
    public void scanWebLoginCodeOpensConfirmation() {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        QrcodeActivity scanner = Robolectric.buildActivity(QrcodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrcodeActivity.class)).setup().get();
        showFrame(scanner, "web-login-4711");
        MainScreen.waitFor(scanner::isFinishing);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(QRLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("web-login-4711", next.getStringExtra("QrLoginInfo"));

        QRLoginActivity confirm = Robolectric.buildActivity(QRLoginActivity.class, next).setup().get();
        MainScreen.idle();
        confirm.findViewById(R.id.spbLogin).performClick();
        MainScreen.waitFor(confirm::isFinishing);
        main.close();
    }

    @Test
    public void verifyCodeIsHandedBack() {
        QrCodeEntity entity = new QrCodeEntity("10001201", "20240301", "pst0001", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class);
        intent.putExtra("QrCodeEntity", entity);
        intent.putExtra("status", 6);
        intent.putExtra("title", "短信验证");
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
        assertEquals("短信验证", ((TextView) verify.findViewById(R.id.title_tv)).getText().toString());
        ((EditText) verify.findViewById(R.id.verify_code)).setText("010101");
        verify.findViewById(R.id.submit_btn).performClick();

        assertTrue(verify.isFinishing());
        Intent result = shadowOf(verify).getResultIntent();
        assertEquals("010101", result.getStringExtra("VERIFY_CODE"));
        assertEquals("pst0001", ((QrCodeEntity) result.getSerializableExtra("QrCodeEntity")).getPntStudyUuid());
    }

    /**
     * Lets the preview surface appear and puts one NV21 camera frame holding the QR code of the text
     * into the scanner's camera.
     */
    static void showFrame(QrcodeActivity scanner, String text) {
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = camera(scanner);
        assertNotNull("the scanner has no camera", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
    }

    private static byte[] frame(String text, int width, int height) {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    private static Camera camera(Activity scanner) {
        try {
            Field field = QrcodeActivity.class.getDeclaredField("camera");
            field.setAccessible(true);
            return (Camera) field.get(scanner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
