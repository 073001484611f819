package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.TestServer;
import cn.aldera.app.view.share.ShareSuccessDialog;
import cn.aldera.base.AppConfig;

/**
 * J12: the share menu of 我的 shares the app. WeChat is not installed here, so both WeChat entries
 * take the WeChat handler's not-installed path; the link entry copies the app's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonShareTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void sharesTheApp() {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        try {
            PersonFragment person = main.tab(4);
            PersonShareMenuClickListener menu = new PersonShareMenuClickListener(person);

            menu.onClick(item(main, R.id.text_share_to_wechatfriend));
            MainScreen.idle();
            assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            menu.onClick(item(main, R.id.text_share_to_pengyouquan));
            MainScreen.idle();
            assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

            menu.onClick(item(main, R.id.text_copy_the_link));
            MainScreen.idle();
            ClipboardManager clipboard = (ClipboardManager) main.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            assertTrue(copied, copied.endsWith(AppConfig.BASE_URL));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown instanceof ShareSuccessDialog);
            assertEquals(AppConfig.BASE_URL, ((TextView) shown.findViewById(R.id.tv_url)).getText().toString());

            // Cancel only closes the menu.
            menu.onClick(item(main, R.id.text_share_cancle));
        } finally {
            main.close();
        }
    }

    private static View item(MainScreen main, int id) {
        View view = new View(main.activity);
        view.setId(id);
        return view;
    }
}
