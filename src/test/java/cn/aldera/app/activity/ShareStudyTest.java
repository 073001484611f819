/*
 * Drives the study-detail screen through Robolectric and then checks the shared link against
 * TestServer directly. Each test calls openShareSheet, which leaves the activity's share sheet
 * showing and stores the controller in the detail field for teardown. The test then sets the
 * sheet's options, clicks copy or QR code and waits for activity.shareData to be filled. Its URL's
 * stm parameter is then opened on the server before and after TestServer.advanceClock moves the
 * server's time.
 */
package cn.aldera.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.fragment.StudyDetail;
import cn.aldera.app.view.DisclaimerDialog;
import cn.aldera.app.view.share.ShareQrCodeDialog;
import cn.aldera.app.view.share.ShareSelectPlatformDialog;
import cn.aldera.app.view.share.ShareSuccessDialog;
import cn.aldera.base.AppConfig;

/**
 * From the study detail a doctor shares the study with a chosen time limit, as a copied link
 * and as an encrypted, anonymous QR code. The link is the server's; the server opens it within the
 * limit (an encrypted one only with its code, an anonymous one without the patient's name) and
 * refuses it once the limit has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareStudyTest {

    /**
     * Set by openShareSheet so that close can tear the screen down; it stays null if a test fails
     * before opening the study.
     */
    private ActivityController<PatientInfoActivity> detail;

    /**
     * The server starts once for the whole class, before any test logs in.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void close() {
        // Skipped when no screen was opened, so a failure in the first step does not add a
        // NullPointerException on teardown.
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    /**
     * Position 1 in the limit list must read "6小时", and chooseTimeLimit asserts this before
     * clicking it.
     */
    @Test
    public void copiesTheLinkWithASixHourLimit() throws Exception {
        PatientInfoActivity activity = openShareSheet();
        ShareSelectPlatformDialog sheet = activity.actionDialog;
        chooseTimeLimit(sheet, 1, "6小时");

        sheet.findViewById(R.id.tv_copy_url).performClick();
        // The share request answers asynchronously, and shareData stays null until the server's
        // reply is stored on the activity.
        StudyDetail.waitFor(() -> activity.shareData != null);
        String url = activity.shareData.getUrl();
        assertTrue(url, url.startsWith(AppConfig.BASE_URL + "/share?stm="));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The clipboard text begins with a fixed label followed by the URL; only its start is
        // compared, so anything appended after the URL is allowed.
        assertTrue(copied, copied.startsWith("影像分享链接（限时有效）：" + url));
        // The success dialog is the most recent one shown, after the share sheet.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ShareSuccessDialog);
        assertEquals("链接已复制", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, ((TextView) shown.findViewById(R.id.tv_url)).getText().toString());

        // The stm query parameter is the key TestServer.openShare uses to look the share up.
        String stm = Uri.parse(url).getQueryParameter("stm");
        // Opened at once, then after advancing 5 and then 7 in total, which brackets the six-hour
        // limit: 200 twice, then the answer 200014 instead of 200.
        assertEquals("200", TestServer.openShare(stm));
        TestServer.advanceClock(5);
        assertEquals("200", TestServer.openShare(stm));
        TestServer.advanceClock(2);
        assertEquals("200014", TestServer.openShare(stm));
    }

    /**
     * No time limit is chosen here, so the sheet's default limit is used.
     */
    @Test
    public void copiesAnEncryptedLinkWithItsLabelledCode() {
        PatientInfoActivity activity = openShareSheet();
        ShareSelectPlatformDialog sheet = activity.actionDialog;
        ((CheckBox) sheet.findViewById(R.id.cb_encryption)).setChecked(true);

        sheet.findViewById(R.id.tv_copy_url).performClick();
        StudyDetail.waitFor(() -> activity.shareData != null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ShareSuccessDialog);
        // The code row says what the number is: the code the recipient must enter.
        ViewGroup codeRow = shown.findViewById(R.id.ll_verify_code);
        // The code row is asserted visible because the encryption box is checked; its first child
        // is the label and the code sits in a separate view.
        assertEquals(View.VISIBLE, codeRow.getVisibility());
        assertEquals("验证码：", ((TextView) codeRow.getChildAt(0)).getText().toString());
        assertEquals(activity.shareData.getEncCode(), ((TextView) shown.findViewById(R.id.tv_share_verify_code)).getText().toString());
    }

    /**
     * Position 2 must read "1天"; encryption and anonymity are both checked before the QR code is
     * requested.
     */
    @Test
    public void showsAnEncryptedAnonymousLinkAsAQrCodeWithAOneDayLimit() throws Exception {
        PatientInfoActivity activity = openShareSheet();
        ShareSelectPlatformDialog sheet = activity.actionDialog;
        chooseTimeLimit(sheet, 2, "1天");
        ((CheckBox) sheet.findViewById(R.id.cb_encryption)).setChecked(true);
        ((CheckBox) sheet.findViewById(R.id.cb_anonymous)).setChecked(true);

        sheet.findViewById(R.id.tv_create_qrcode).performClick();
        StudyDetail.waitFor(() -> activity.shareData != null);
        String url = activity.shareData.getUrl();
        assertTrue(url, url.startsWith(AppConfig.BASE_URL + "/share?stm="));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ShareQrCodeDialog);
        assertTrue(shown.isShowing());
        // The QR dialog repeats the chosen limit's title after a fixed prefix.
        assertEquals("分享有效期：1天", ((TextView) shown.findViewById(R.id.tv_share_time)).getText().toString());
        // The code is read back from the ImageView's bitmap, so the test proves the drawn image
        // holds exactly the shared URL.
        Bitmap qr = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_share_qr_code)).getDrawable()).getBitmap();
        assertEquals(url, decode(qr));
        String code = activity.shareData.getEncCode();
        assertEquals("验证码：" + code, ((TextView) shown.findViewById(R.id.tv_share_verify_code)).getText().toString());

        // The link opens only with its code, and without the patient's name.
        String stm = Uri.parse(url).getQueryParameter("stm");
        // Without a code the server answers 200022.
        assertEquals("200022", TestServer.openShare(stm));
        // Appending a digit always makes a wrong code, and it gets the same 200022 as no code at
        // all.
        assertEquals("200022", TestServer.openShare(stm, code + "0"));
        // Opened with the right code, the share's data must lack the patName field.
        JsonObject opened = TestServer.call("GET", "patient/showQrCode?stm=" + stm + "&qrEncCode=" + code, null, null);
        assertFalse(opened.getAsJsonObject("data").has("patName"));
        // After 23 the one-day share still opens; after 25 in total it is refused with 200014.
        TestServer.advanceClock(23);
        assertEquals("200", TestServer.openShare(stm, code));
        TestServer.advanceClock(2);
        assertEquals("200014", TestServer.openShare(stm, code));
    }

    /**
     * Logs in, opens the study and agrees to the disclaimer; returns the screen with the share
     * sheet showing.
     */
    private PatientInfoActivity openShareSheet() {
        // StudyDetail.open logs in with the sender's mobile and password and opens study st0001.
        detail = StudyDetail.open("13800000001", "123456", "st0001");
        PatientInfoActivity activity = detail.get();
        // The share button first shows the disclaimer, and the share sheet appears only after
        // agreeing to it.
        activity.findViewById(R.id.share_btn).performClick();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer instanceof DisclaimerDialog);
        disclaimer.findViewById(R.id.disclaimer_agree_btn).performClick();
        // Runs the pending work so the sheet is built and shown before it is asserted.
        StudyDetail.idle();
        assertNotNull(activity.actionDialog);
        assertTrue(activity.actionDialog.isShowing());
        return activity;
    }

    /**
     * Clicks the row at the given adapter position, after checking that its text equals title, so
     * a reordered limit list fails here rather than sharing with the wrong limit.
     */
    private static void chooseTimeLimit(ShareSelectPlatformDialog sheet, int position, String title) {
        RecyclerView limits = sheet.findViewById(R.id.rv_share_time_limit);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid the row
        // out, so the click waits for it.
        StudyDetail.waitFor(() -> limits.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder row = limits.findViewHolderForAdapterPosition(position);
        assertEquals(title, ((TextView) row.itemView.findViewById(R.id.cb_time)).getText().toString());
        row.itemView.performClick();
    }

    /**
     * Decodes a QR bitmap with ZXing and returns its text; it throws if no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels copies the ARGB pixels row by row with stride w, the layout RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // a drawn code, not a photo: read it as a pure barcode (its quiet zone is one module only)
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
