/*
 * Drives the share menu of the 我的 tab from a logged-in main screen. Each tap first opens the popup
 * menu from the share row, then taps one item, and checks that the menu has closed. Both WeChat
 * items must end in the not-installed toast. The copy item must put text ending in
 * AppConfig.BASE_URL on the clipboard and show ShareSuccessDialog, whose link row starts
 * WebViewActivity with that URL.
 */
package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.pacs.WebViewActivity;
import cn.aldera.app.view.share.ShareSuccessDialog;
import cn.aldera.base.AppConfig;

/**
 * The share menu of 我的 shares the app. WeChat is not installed here, so both WeChat entries
 * take the WeChat handler's not-installed path; the link entry copies the app's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonShareTest {

    /**
     * Starts the test server once for the whole class, before any test calls MainScreen.logIn.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void sharesTheApp() {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        try {
            // Tab index 4 holds the PersonFragment that has the share row.
            PersonFragment person = main.tab(4);

            tapInMenu(person, R.id.text_share_to_wechatfriend);
            assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
            // The toast record is cleared so that the next assertion passes only if the 朋友圈 item
            // shows its own toast, not the one left by the first item.
            ShadowToast.reset();
            tapInMenu(person, R.id.text_share_to_pengyouquan);
            assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

            tapInMenu(person, R.id.text_copy_the_link);
            ClipboardManager clipboard = (ClipboardManager) main.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            // The check uses endsWith rather than equals because the copied text may carry words
            // before the link; the assertion message is the copied text itself.
            assertTrue(copied, copied.endsWith(AppConfig.BASE_URL));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown instanceof ShareSuccessDialog);
            TextView link = shown.findViewById(R.id.tv_url);
            assertEquals(AppConfig.BASE_URL, link.getText().toString());
            // Earlier starts are cleared so that the next started activity read below is the one
            // the link tap caused.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            link.performClick();
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(AppConfig.BASE_URL, web.getStringExtra("url"));

            // Cancel is tapped last, and tapInMenu still asserts that the menu closes.
            tapInMenu(person, R.id.text_share_cancle);
        } finally {
            // Runs in finally, so the main screen is closed even when an assertion fails.
            main.close();
        }
    }

    /**
     * Taps 分享应用 in 我的, then the item of the menu that opens; the menu closes after the tap.
     */
    private static void tapInMenu(PersonFragment person, int item) {
        // Opens the menu from the share row. The first idle lets the popup show before
        // getLatestPopupWindow reads it. The second idle lets the dismissal take effect before
        // isShowing is checked.
        person.getView().findViewById(R.id.ll_share_app).performClick();
        MainScreen.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(item).performClick();
        MainScreen.idle();
        assertFalse(menu.isShowing());
    }
}
