/*
 * Runs three flows against the test server, each from its own login. The first covers the profile
 * row with an avatar upload and the help row. The second covers the settings screen: the account
 * row, an app update that is offered, downloaded through UpdateAppService and handed to the
 * installer, then logout. The third unbinds WeChat on the account settings screen. No screen
 * starts for real: each test reads the Intent the shadow activity recorded and builds the next
 * activity from it with Robolectric. The helpers mine and settings give the way in, and they wait
 * until tab 4 has filled the user name before anything is clicked.
 */
package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.UserInfoActivity;
import cn.aldera.app.activity.setting.AccountSettingsActivity;
import cn.aldera.app.activity.setting.SettingActivity;
import cn.aldera.app.activity.setting.UseAndHelpActivity;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.AppConfig;
import cn.aldera.service.UpdateAppService;
import cn.aldera.util.StorageUtils;
import cn.aldera.view.ExitConfirmDialog;
import cn.aldera.view.UpdateDialog;

/**
 * 我的: profile with a new avatar uploaded, help, and the settings (WeChat unbinding, app update
 * downloaded and handed to the installer, log out), against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void profileAvatarAndHelp() throws IOException {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        PersonFragment person = mine(main);

        // clickForResult returns the Intent and request code recorded for a
        // startActivityForResult; for this user the profile row starts UserInfoActivity.
        ShadowActivity.IntentForResult open = MainScreen.clickForResult(main.activity,
                person.getView().findViewById(R.id.user_info));
        assertEquals(UserInfoActivity.class.getName(), open.intent.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open.intent).setup().get();
        assertEquals("王建国", ((TextView) info.findViewById(R.id.user_name)).getText().toString());

        // The cropper hands back the picture the user chose; it is uploaded as the new avatar.
        File picture = new File(info.getCacheDir(), "avatar.jpg");
        // Writes a 64x64 JPEG to the cache directory so that the upload has an existing image file
        // at the Uri handed back below.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Keeps the photo key from before the upload; the new key must differ from it, so an
        // unchanged key fails the test.
        String oldKey = UserShared.getUserInfo(info).getPhotoKey();
        Intent cropped = new Intent();
        cropped.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
        // The cropped file's Uri travels in EXTRA_OUTPUT under request code 6709, the code
        // RealNameTest asserts the crop step is started with.
        shadowOf(info).callOnActivityResult(6709, Activity.RESULT_OK, cropped);
        // The activity sets result code 114 once the upload has finished; waitFor runs the main
        // looper until then, so the stored key is read only afterwards.
        MainScreen.waitFor(() -> shadowOf(info).getResultCode() == 114);
        assertNotNull(UserShared.getUserInfo(info).getPhotoKey());
        assertNotEquals(oldKey, UserShared.getUserInfo(info).getPhotoKey());

        // Drains the started-activity queue so that the next read returns the help screen rather
        // than the earlier profile start.
        while (shadowOf(main.activity).getNextStartedActivity() != null) {
            // drop what was started before
        }
        person.getView().findViewById(R.id.ll_use_and_help).performClick();
        assertEquals(UseAndHelpActivity.class.getName(),
                shadowOf(main.activity).getNextStartedActivity().getComponent().getClassName());
        main.close();
    }

    @Test
    public void settingsAccountUpdateAndLogout() {
        MainScreen main = MainScreen.logIn("13800000003", "123456");
        SettingActivity settings = settings(main);

        // The account row only records its Intent here, and the assertion reads that Intent.
        settings.findViewById(R.id.setting_account).performClick();
        assertEquals(AccountSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The server offers version 2 (1.1.0), newer than the app's 1; the user downloads it.
        settings.findViewById(R.id.update_layout).performClick();
        // The update check answers asynchronously, so the test waits for an UpdateDialog that is
        // actually showing, not just created.
        MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("V 1.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Confirming starts UpdateAppService with the package URL; the version extra used below
        // comes from this same Intent.
        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());
        assertEquals(AppConfig.BASE_URL + "/file/apk/app.apk", download.getStringExtra("url"));
        // The service downloads the package, finds it is this app and hands it to the installer.
        Robolectric.buildService(UpdateAppService.class, download).create().startCommand(0, 1);
        // Uses peek rather than get so that the install Intent stays queued for the next line.
        MainScreen.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        // The expected file sits in StorageUtils.updateDir and is named from a fixed prefix, the
        // version extra and .apk; if the service names it otherwise, the Uri comparison fails.
        File apk = new File(StorageUtils.updateDir, "sampleapp" + download.getStringExtra("version") + ".apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The data must be the FileProvider content Uri of that file under the authority spelled
        // exactly as here, not a file Uri.
        assertEquals(FileProvider.getUriForFile(settings, "cn.aldera.fileprovicer", apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Parsing the downloaded archive shows that it is this app's package at versionCode 2, not
        // just any file.
        PackageInfo downloaded = settings.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        assertEquals("com.example.administrator.ctcareapp", downloaded.packageName);
        assertEquals(2, downloaded.versionCode);

        // Once version 2 is installed, the app is up to date.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
        settings.findViewById(R.id.update_layout).performClick();
        MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog upToDate = ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本", ((TextView) upToDate.findViewById(R.id.dialog_content)).getText().toString());
        // Dismissed so that the next latest-dialog lookup finds the logout confirmation.
        upToDate.dismiss();

        // 退出登录 ends the session on the server too: the old token is then refused with 5.
        String token = UserShared.getUserInfo(settings).getToken();
        settings.findViewById(R.id.setting_quit).performClick();
        // The quit row only asks for confirmation; submit performs the logout and starts the login
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals("LoginAction", login.getAction());
        assertFalse(UserShared.isLogin(settings));
        // The server may end the session after the app has moved on, so the raw call with the old
        // token is repeated until its code is 5.
        MainScreen.waitFor(() -> "5".equals(TestServer.call("GET", "user/info", null, token).get("code").getAsString()));
        main.close();
    }

    @Test
    public void unbindWechat() {
        MainScreen main = MainScreen.logIn("13800000006", "123456");
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.setting_account).performClick();
        // Builds the account screen from the Intent the account row recorded on the settings
        // screen.
        AccountSettingsActivity account = Robolectric.buildActivity(AccountSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView state = account.findViewById(R.id.tvWXBind);
        assertEquals("已绑定", state.getText().toString());

        // The row opens a confirmation dialog, and its submit sends the unbind request.
        account.findViewById(R.id.llAccountSettings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // The label changes only after the server answers, so the test waits for it before reading
        // the stored user.
        MainScreen.waitFor(() -> "未绑定".equals(state.getText().toString()));
        UserInfoBean user = UserShared.getUserInfo(account);
        assertEquals(0, user.getWechatBind());
        // Checks the server's own record through a raw call with the user's token, not just the
        // app's stored copy.
        JsonObject onServer = TestServer.call("GET", "user/info", null, user.getToken()).getAsJsonObject("data");
        assertEquals(0, onServer.get("wechatBind").getAsInt());
        main.close();
    }

    /**
     * Opens settings from the 我的 tab; the click only records the Intent, so the activity is built
     * from it, set up and returned.
     */
    private static SettingActivity settings(MainScreen main) {
        mine(main).getView().findViewById(R.id.ll_settings).performClick();
        Intent next = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    /**
     * Returns tab 4 only once the user name view has text, the sign that the user info has
     * arrived; callers click its rows after that.
     */
    private static PersonFragment mine(MainScreen main) {
        PersonFragment person = main.tab(4);
        MainScreen.waitFor(() -> ((TextView) person.getView().findViewById(R.id.username_tv)).getText().length() > 0);
        return person;
    }
}
