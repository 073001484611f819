package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.app.activity.QRLoginActivity;
import cn.aldera.app.activity.VerifyCodeActivity;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.qrcode.QrcodeActivity;
import cn.aldera.util.StorageUtils;
import cn.aldera.widget.SubmitProgressButton;

/**
 * 云胶片: the scanner reads a patient's QR code from the camera (the image-file stand-in) and hands it
 * back to the tab, which opens the study at once for the user's own hospital, and after an SMS
 * verification for another; the study stays in the scan history. Scanned from "我的", a web-login code
 * leads to the login confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFilmScanTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void scanPatientCodeOpensStudy() {
        // The part of key before the first '@' is the study uuid that the opened study must carry.
        scanOpensOwnHospitalsStudy("https://cloud.imaging.example/film?key=pst0001@10001201@20240301");
    }

    @Test
    public void codeWithAParameterWithoutValueOpensStudy() {
        // "print" has no '=' and no value, and it comes before key, so parsing has to step over it
        // and still find key.
        scanOpensOwnHospitalsStudy("https://cloud.imaging.example/film?print&key=pst0001@10001201@20240301");
    }

    /**
     * 王建国 scans a code of his own hospital's study pst0001 in 云胶片, and the study opens at once.
     */
    private static void scanOpensOwnHospitalsStudy(String code) {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        CloudFilmFragment film = film(main);
        scanFromFilmTab(main, film, code);
        Intent study = startedStudy(main);
        // No verify screen comes between the scan and the study here, because the code belongs to
        // the logged-in user's own hospital.
        assertEquals("pst0001", ((QrCodeEntity) study.getSerializableExtra("qr_entity")).getPntStudyUuid());
        main.close();
    }

    @Test
    public void otherHospitalsCodeIsVerifiedBySmsAndKeptInHistory() {
        MainScreen main = MainScreen.logIn("13800000003", "123456");
        CloudFilmFragment film = film(main);
        scanFromFilmTab(main, film, "https://cloud.imaging.example/film?key=pst0004@10001202@20240304");

        // The server sent an SMS code to the patient's phone; the code is typed into the verify screen.
        ShadowActivity.IntentForResult verify = startedVerification(main);
        // the support library keeps the fragment's index in the upper bits of the request code
        assertEquals(666, verify.requestCode & 0xffff);
        // The SMS went to the patient's number, not to the user's own, so the code is read from
        // the server's record for that number.
        enterCode(main, verify, TestServer.smsCode("13700000004"));

        Intent study = startedStudy(main);
        QrCodeEntity opened = (QrCodeEntity) study.getSerializableExtra("qr_entity");
        assertEquals("pst0004", opened.getPntStudyUuid());
        assertNotNull("the patient token is not kept for the study's images", opened.getPntToken());
        PatientInfoActivity studyScreen = Robolectric.buildActivity(PatientInfoActivity.class, study).setup().get();
        TextView name = studyScreen.findViewById(R.id.patient_name);
        // The patient's name arrives later from the server, so the test waits for it instead of
        // reading it once.
        MainScreen.waitFor(() -> "赵六".equals(name.getText().toString()));
        // The server answers the study the code has opened: its series and its application form show.
        TextView series = studyScreen.findViewById(R.id.image_size);
        // "1序列  共3张" means one series with 3 images in all.
        MainScreen.waitFor(() -> "1序列  共3张".equals(series.getText().toString())
                && studyScreen.findViewById(R.id.bt_application_form).isEnabled());

        // The study is now in the scan history; opening it from there asks for a new code.
        RecyclerView history = film.getView().findViewById(R.id.rv_qr_history);
        // The history entry is written after the study opens, and there must be exactly one for
        // this code.
        MainScreen.waitFor(() -> history.getAdapter().getItemCount() == 1);
        MainScreen.row(history, 0).performClick();
        // The history row starts the verify screen again, and that screen's extra is named
        // "QrCodeEntity", not "qr_entity" as on the study intent.
        assertEquals("pst0004", ((QrCodeEntity) startedVerification(main).intent
                .getSerializableExtra("QrCodeEntity")).getPntStudyUuid());
        main.close();
    }

    @Test
    public void anonymousShareOfAnotherHospitalsStudyOpensWithItsCode() {
        // 李明 (10001202) shares 赵六's study from his phone, encrypted and anonymous; 王建国 (10001201) scans it.
        JsonObject share = TestServer.share("13800000002", "123456", "pst0004", true, true);
        // as on a phone, the image cache lives on mounted external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        scanFromFilmTab(main, film(main), share.get("url").getAsString());

        ShadowActivity.IntentForResult verify = startedVerification(main);
        // Request 667 asks for a code the patient hands out (here the share's encCode), while 666
        // is for an SMS code.
        assertEquals(667, verify.requestCode & 0xffff);
        enterCode(main, verify, share.get("encCode").getAsString());

        Intent study = startedStudy(main);
        // The anonymous flag of the share travels with the study.
        assertTrue(((SeriesEntity) study.getSerializableExtra("extra_study_entity")).isImageQrAnony());
        PatientInfoActivity studyScreen = Robolectric.buildActivity(PatientInfoActivity.class, study).setup().get();
        TextView series = studyScreen.findViewById(R.id.image_size);
        MainScreen.waitFor(() -> "1序列  共3张".equals(series.getText().toString()));
        // The series' first image comes by the share's stm, which its code has opened.
        File first = new File(StorageUtils.imageDir + "se0004a" + File.separator + "se0004ai1.dcm");
        // Images are stored as imageDir/<series uuid>/<image uuid>.dcm, for example
        // se0004a/se0004ai1.dcm. This needs the mounted state set before login.
        MainScreen.waitFor(first::isFile);
        // An anonymous share shows no patient name.
        assertEquals("", ((TextView) studyScreen.findViewById(R.id.patient_name)).getText().toString());
        // Anonymous: the application form is not asked for.
        assertFalse(studyScreen.findViewById(R.id.bt_application_form).isEnabled());
        main.close();
    }

    @Test
    public void verifyCodeFromTheVerifyScreenOpensTheStudy() {
        MainScreen main = MainScreen.logIn("13800000003", "123456");
        CloudFilmFragment film = film(main);
        // The code asked for by sub code 200022 (request 667): the last six characters of the patient's ID card.
        Intent verified = new Intent();
        verified.putExtra("QrCodeEntity", new QrCodeEntity("10001202", "20240304", "pst0004", null));
        verified.putExtra("VERIFY_CODE", "010404");
        // Calling onActivityResult directly skips the verify screen and tests only how the tab
        // handles a returned code.
        film.onActivityResult(667, Activity.RESULT_OK, verified);
        assertEquals("pst0004", ((QrCodeEntity) startedStudy(main).getSerializableExtra("qr_entity")).getPntStudyUuid());
        main.close();
    }

    @Test
    public void webLoginCodeScannedFromMineIsConfirmed() {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        // The camera permission is granted first, so the scanner starts without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PersonFragment person = main.tab(4);
        // Earlier starts are cleared, so the next started activity is the one this tap opens.
        shadowOf(main.activity).clearNextStartedActivities();
        person.getView().findViewById(R.id.ll_scan_login).performClick();
        QrcodeActivity scanner = scan(shadowOf(main.activity).getNextStartedActivity(), "web-login-4711");
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(QRLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("web-login-4711", next.getStringExtra("QrLoginInfo"));

        QRLoginActivity confirm = Robolectric.buildActivity(QRLoginActivity.class, next).setup().get();
        MainScreen.idle();
        assertEquals("登录", ((SubmitProgressButton) confirm.findViewById(R.id.spbLogin)).getTextView().getText().toString());
        confirm.findViewById(R.id.spbLogin).performClick();
        // The confirm screen finishes only after the server has answered the login.
        MainScreen.waitFor(confirm::isFinishing);
        // The web side's login leaves the phone logged in: its session is still answered.
        String token = UserShared.getAccessToken(RuntimeEnvironment.getApplication());
        // The server's code is compared as the string "200".
        assertEquals("200", TestServer.call("GET", "user/info", null, token).get("code").getAsString());
        main.close();
    }

    private static CloudFilmFragment film(MainScreen main) {
        // The permission is granted before the tab is shown, so the scanner can open without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return main.tab(1);
    }

    /**
     * Opens the scanner from the tab, lets it read the code and hands its result back to the tab.
     */
    private static void scanFromFilmTab(MainScreen main, CloudFilmFragment film, String code) {
        ShadowActivity.IntentForResult scan = MainScreen.clickForResult(main.activity,
                film.getView().findViewById(R.id.rl_empty_qr_scan));
        assertEquals(QrcodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's own start stays in the shared queue of started screens: drop it.
        shadowOf(main.activity).clearNextStartedActivities();
        QrcodeActivity scanner = scan(scan.intent, code);
        // 990 is the result code the scanner finishes with after reading a code. The same code is
        // handed to the tab, because Robolectric does not pass results back by itself.
        assertEquals(990, shadowOf(scanner).getResultCode());
        shadowOf(main.activity).receiveResult(scan.intent, 990, shadowOf(scanner).getResultIntent());
    }

    private static Intent startedStudy(MainScreen main) {
        // Peeking rather than taking leaves the intent in the queue for the line below.
        MainScreen.waitFor(() -> shadowOf(main.activity).peekNextStartedActivity() != null);
        Intent study = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), study.getComponent().getClassName());
        return study;
    }

    private static ShadowActivity.IntentForResult startedVerification(MainScreen main) {
        // Screens started before (the study) stay in the queue: skip them.
        MainScreen.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(main.activity).peekNextStartedActivityForResult();
            // Earlier starts that are not the verify screen are dropped until it is at the head of
            // the queue, or the queue is empty.
            while (next != null && !VerifyCodeActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                shadowOf(main.activity).getNextStartedActivityForResult();
                next = shadowOf(main.activity).peekNextStartedActivityForResult();
            }
            return next != null;
        });
        ShadowActivity.IntentForResult verify = shadowOf(main.activity).getNextStartedActivityForResult();
        // The same start is also logged in the plain started queue, and clearing it keeps later
        // checks from finding it.
        shadowOf(main.activity).clearNextStartedActivities();
        return verify;
    }

    /**
     * Types the code into the verify screen the tab started, submits it and hands its result back to the tab.
     */
    private static void enterCode(MainScreen main, ShadowActivity.IntentForResult verify, String code) {
        VerifyCodeActivity verifyScreen = Robolectric.buildActivity(VerifyCodeActivity.class, verify.intent).setup().get();
        ((EditText) verifyScreen.findViewById(R.id.verify_code)).setText(code);
        verifyScreen.findViewById(R.id.submit_btn).performClick();
        // The verify screen's result code and intent are handed back by hand, just as they came
        // out of its submit.
        shadowOf(main.activity).receiveResult(verify.intent, shadowOf(verifyScreen).getResultCode(),
                shadowOf(verifyScreen).getResultIntent());
    }

    /**
     * Runs the scanner with the camera stand-in showing an image of the QR code of the text, until
     * it has read it and finished.
     */
    static QrcodeActivity scan(Intent intent, String text) {
        // The scanner reads the image named by this property. It is cleared in finally, so a later
        // scan cannot read a stale image.
        System.setProperty("aldera.camera.image", qrImage(text).getPath());
        try {
            QrcodeActivity scanner = Robolectric.buildActivity(QrcodeActivity.class, intent).setup().get();
            // Decoding runs asynchronously, and the scanner finishes only once it has read a code.
            MainScreen.waitFor(scanner::isFinishing);
            return scanner;
        } finally {
            System.clearProperty("aldera.camera.image");
        }
    }

    private static File qrImage(String text) {
        try {
            // A 240 by 240 pixel image; the matrix size is what the writer returns.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Set modules are painted black and the others white, which gives a plain
                    // dark-on-light code.
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            File file = File.createTempFile("qrcode", ".png");
            // The file is removed when the JVM exits, since each scan writes a new one.
            file.deleteOnExit();
            ImageIO.write(image, "png", file);
            return file;
        } catch (Exception e) {
            // The exception is wrapped so that helpers declare no checked exceptions and the test
            // still fails with its cause.
            throw new AssertionError(e);
        }
    }
}
