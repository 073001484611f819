package cn.aldera.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.example.administrator.ctcareapp.R;

import app.gesture.model.ShapeStore;
import cn.aldera.app.TestServer;
import cn.aldera.app.activity.LoginActivity;
import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.image.overlay.MeasureUtils;
import cn.aldera.image.view.RotatePopupWindow;
import cn.aldera.util.StorageUtils;
import cn.aldera.widget.dicom.DcmView2;
import cn.dravelin.gusture.entity.StraightLine;

/**
 * A logged-in user opens the CT series "Chest 5mm" (st0001 / se0001b, five 64 x 64 images,
 * pixel spacing 0.8 mm) of the server replacement in the viewer. The first image is downloaded
 * and decoded by the native DICOM library, a length drawn on it measures in millimetres, and the
 * lung window preset changes the shown pixels. Opened from the study screen, the viewer shows the
 * study's localizer (the Scout series) with the line where the image lies, and the flip button
 * mirrors the drawn image. A hospital whose configuration names a gRPC file service (imageGrpcHostApp)
 * has its series' images fetched from it, the other's come over HTTP. Like DcmNativeTest it loads the
 * native libraries (java.library.path=target/native), hence all its tests run in one sandbox: that of
 * the native graphics, which draw the view (in a JVM of its own, see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {

    /**
     * Closed in close(). showSecondImage sets it to null after destroying its viewer, so the same
     * viewer is never destroyed twice.
     */
    private ActivityController<ImageActivity> viewer;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void close() {
        if (viewer != null) {
            // Lifecycle calls follow the platform order: pause, then stop, then destroy.
            viewer.pause().stop().destroy();
        }
    }

    @Test
    public void seriesImageIsShownMeasuredAndWindowed() {
        ImageActivity activity = openFirstImage();
        DcmView2 dcmView = activity.dcmView;
        // Cached as imageDir + series uuid + separator + image uuid + ".dcm".
        assertTrue(new File(StorageUtils.imageDir + "se0001b" + File.separator + "se0001bi1.dcm").isFile());
        ImageInfoBean info = dcmView.getImageInfo();
        assertEquals("CT", info.getModality());
        assertEquals(64, info.getsColumns());
        assertEquals(64, info.getsRows());
        assertEquals(0.8, info.getPixelSpacing(), 1e-9);
        Bitmap bitmap = ((BitmapDrawable) dcmView.getDrawable()).getBitmap();
        assertEquals(64, bitmap.getWidth());
        // The first of the series' five images.
        assertTrue(((TextView) activity.findViewById(R.id.photo_bottom_right)).getText().toString().startsWith("Im: 1/5"));

        // drag() maps image points through the draw matrix, which needs a laid-out view and an
        // updated attacher.
        if (dcmView.getWidth() == 0) {
            dcmView.layout(0, 0, 480, 800);
            dcmView.getAttacher().update();
        }

        // Length tool: a drag from image point (10, 32) to (50, 32) is 40 pixels, 32 mm.
        activity.markPopup.setToolMode(1);
        drag(dcmView, 10, 32, 50, 32);
        // Lines are kept per image uuid.
        List<StraightLine> lines = ShapeStore.lines.get("se0001bi1");
        assertNotNull(lines);
        assertEquals(1, lines.size());
        // 40 pixels at 0.8 mm give 32 mm.
        assertEquals(32.0, MeasureUtils.lineLength(lines.get(0), dcmView.getImageInfo()), 0.5);

        // The lung window (WL -400, WW 1500) of the CT presets renders other pixels.
        int[] before = pixels(bitmap);
        activity.findViewById(R.id.preset_btn).performClick();
        assertNotNull(activity.presetPopup);
        activity.presetPopup.onIndex(4);
        assertEquals(1500.0, dcmView.getCurrentWindowWidth(), 1e-9);
        assertEquals(-400.0, dcmView.getCurrentWindowCenter(), 1e-9);
        // The pixels are read again from the drawable, which the preset may replace.
        assertFalse(Arrays.equals(before, pixels(((BitmapDrawable) dcmView.getDrawable()).getBitmap())));

        // Opened without a localizer, the viewer finds the study's own among its series.
        waitFor(() -> activity.findViewById(R.id.dcm_localizer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void localizerShowsWhereTheImageLies() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<PatientInfoActivity> detail = StudyDetail.open("13800000001", "123456", "st0001");
        // The study screen downloads the series; the Scout's image is found to be the localizer.
        waitFor(() -> field(detail.get(), "locationUpdate") != null);
        ((ListView) detail.get().findViewById(R.id.image_lv)).performItemClick(null, 1, 1);
        // The viewer opens only after the dialog's continue button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue).performClick();
        Intent open = shadowOf(detail.get()).getNextStartedActivity();
        // The localizer data travels as this extra. Without it the viewer would have to find the
        // localizer itself.
        assertNotNull(open.getParcelableExtra("location_data"));
        viewer = Robolectric.buildActivity(ImageActivity.class, open).setup();
        DcmView2 localizer = viewer.get().findViewById(R.id.dcm_localizer);
        waitFor(() -> localizer.getVisibility() == View.VISIBLE);

        // The axial image crosses the coronal localizer in a horizontal line.
        Point start = (Point) field(localizer, "locationStart");
        Point stop = (Point) field(localizer, "locationStop");
        assertEquals(start.y, stop.y);
        // Slice 1 lies at z 5, the localizer's rows start at z 40: (40 - 5) / 0.8 mm
        assertEquals(43.75, start.y, 1);
        // The line spans all 64 columns, from 0 to 63.
        assertEquals(63, Math.abs(stop.x - start.x));
        detail.pause().stop().destroy();
    }

    @Test
    public void imagesComeOverTheFileServiceOfTheirHospital() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 示例第一人民医院 gives no gRPC file service in its configuration: st0001's images come over HTTP.
        showSecondImage(StudyDetail.open("13800000001", "123456", "st0001"), 1, "se0001bi2");
        assertFalse(TestServer.grpcFiles().contains("st0001"));
        // 示例远程诊断中心 (李明's hospital) names its own: st0004's images come from it.
        ActivityController<PatientInfoActivity> detail = StudyDetail.open("13800000002", "123456", "st0004", null, "2024/01/01");
        // The field stays at "" until the hospital configuration has been read. Opening the series
        // earlier could fetch the images over HTTP.
        waitFor(() -> !"".equals(field(detail.get(), "grpcHost")));
        showSecondImage(detail, 0, "se0004ai2");
        assertTrue(TestServer.grpcFiles().contains("10001202/st0004/se0004a/se0004ai2.dcm"));
    }

    /**
     * Opens the series at the position from the study screen and slides the viewer to the series' second image,
     * which only the viewer downloads (the study screen fetches each series' first image).
     */
    private void showSecondImage(ActivityController<PatientInfoActivity> detail, int position, String imageUuid) {
        ((ListView) detail.get().findViewById(R.id.image_lv)).performItemClick(null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue).performClick();
        viewer = Robolectric.buildActivity(ImageActivity.class, shadowOf(detail.get()).getNextStartedActivity()).setup();
        DcmView2 dcmView = viewer.get().dcmView;
        waitFor(() -> dcmView.getImageInfo() != null);
        // Progress is zero-based, so 1 selects the second image.
        viewer.get().photoSeekBar.setProgress(1);
        waitFor(() -> imageUuid.equals(dcmView.getImageInfo().getImageUuid()));
        viewer.pause().stop().destroy();
        // This viewer is already destroyed, so close() must skip it.
        viewer = null;
        detail.pause().stop().destroy();
    }

    @Test
    public void horizontalFlipMirrorsTheImage() {
        ImageActivity activity = openFirstImage();
        DcmView2 dcmView = activity.dcmView;
        int[] before = pixels(drawn(dcmView));

        // the rotate button opens the popup with the horizontal flip
        activity.findViewById(R.id.rotate_btn).performClick();
        ((RotatePopupWindow) field(activity, "rotatePopup")).getContentView()
                .findViewById(R.id.horizontal_layout).performClick();
        int[] after = pixels(drawn(dcmView));
        int width = dcmView.getWidth();
        boolean symmetric = true;
        for (int i = 0; i < after.length; i++) {
            // Index of the same row's mirrored column: row start (i - i % width) plus (width - 1 -
            // column). For example, width 480 and i = 481 give 958.
            int mirror = before[i - i % width + width - 1 - i % width] & 0xff;
            // grey pixels; the dithering may differ by one level
            assertEquals(mirror, after[i] & 0xff, 1);
            symmetric &= Math.abs(mirror - (before[i] & 0xff)) <= 1;
        }
        // A mirror-symmetric image would pass the loop without any flip. This check makes sure the
        // image is not one.
        assertFalse(symmetric);
    }

    /**
     * Logs in and opens the viewer on "Chest 5mm", once its first image has arrived from the server and is decoded.
     */
    private ImageActivity openFirstImage() {
        // as on a phone, the image cache lives on mounted external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("13800000001", "123456");
        viewer = Robolectric.buildActivity(ImageActivity.class, viewerIntent()).setup();
        DcmView2 dcmView = viewer.get().dcmView;
        waitFor(() -> dcmView.getImageInfo() != null && "se0001bi1".equals(dcmView.getImageInfo().getImageUuid()));
        return viewer.get();
    }

    /**
     * getDeclaredField sees only fields declared by the owner's own class, not inherited ones.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void logIn(String mobile, String password) {
        // Clearing the stored user and authority keeps an earlier test's session from skipping the
        // login.
        UserShared.clearUser(RuntimeEnvironment.getApplication());
        ApiAuthority.clearApiAuthority();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_mobile_et)).setText(mobile);
        ((EditText) login.get().findViewById(R.id.login_password_et)).setText(password);
        login.get().findViewById(R.id.spb_login).performClick();
        // A started activity means the login succeeded and moved on.
        waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        login.pause().stop().destroy();
    }

    /**
     * The extras PatientInfoActivity gives the viewer for the study st0001 and its series se0001b.
     */
    private static Intent viewerIntent() {
        SeriesEntity study = new SeriesEntity();
        study.setStudyUuid("st0001");
        study.setPntStudyUuid("pst0001");
        study.setHospitalCode("10001201");
        study.setHospitalName("示例第一人民医院");
        study.setPatName("张三");
        study.setPatGender("M");
        study.setPatAge("056Y");
        study.setModality("CT");
        study.setStudyTime("2024-03-01 09:12:00");
        List<SeriesEntity.ImageSeriesBean> series = new ArrayList<>();
        series.add(series("se0001a", "1.2.840.99999.1.1.1", "Scout", "1"));
        series.add(series("se0001b", "1.2.840.99999.1.1.2", "Chest 5mm", "5"));
        study.setImageSeries(series);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra("extra_series_id", "1.2.840.99999.1.1.2");
        intent.putExtra("extra_series_uuid", "se0001b");
        intent.putExtra("extra_study_entity", study);
        intent.putExtra("can_ko", true);
        intent.putExtra("can_save_pr", true);
        return intent;
    }

    private static SeriesEntity.ImageSeriesBean series(String uuid, String id, String desc, String count) {
        SeriesEntity.ImageSeriesBean bean = new SeriesEntity.ImageSeriesBean();
        bean.setSeriesUuid(uuid);
        bean.setSeriesId(id);
        bean.setSeriesDesc(desc);
        bean.setImageCount(count);
        // The icon key is the series' first image uuid, for example se0001bi1.
        bean.setIconKey(uuid + "i1");
        return bean;
    }

    /**
     * One finger from image point (x1, y1) to (x2, y2), through the view.
     */
    private static void drag(DcmView2 view, float x1, float y1, float x2, float y2) {
        // Image coordinates for down, midpoint and end. mapPoints turns them into view coordinates
        // in place.
        float[] p = {x1, y1, (x1 + x2) / 2, (y1 + y2) / 2, x2, y2};
        view.getAttacher().getDrawMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // Events 20 ms apart, as a finger would produce them, with the same down time throughout.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, p[4], p[5], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, p[4], p[5], 0));
    }

    /**
     * The view as it draws itself.
     */
    private static Bitmap drawn(View view) {
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Runs the main looper until the condition holds; the server's answers and the downloads
     * report there.
     */
    private static void waitFor(BooleanSupplier condition) {
        // idleFor advances the main looper's clock. The sleep lets the download and server threads
        // run. The condition is checked before the deadline, so a late success still counts.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
