package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.AIDemoListActivity;
import cn.aldera.common2.model.SeriesEntity;

/**
 * 云AI: the pulmonary nodule button opens the demo list, which shows the server's studies of that
 * AI type.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAITest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void pulmonaryNoduleOpensDemoList() {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        TabLayout tabs = main.activity.findViewById(R.id.tablayout);
        tabs.getTabAt(3).select();
        MainScreen.idle();
        CloudAIFragment ai = (CloudAIFragment) main.activity.getSupportFragmentManager().findFragmentByTag("3");
        ai.getView().findViewById(R.id.bt_pulmonary_nodule).performClick();
        Intent next = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(AIDemoListActivity.class.getName(), next.getComponent().getClassName());

        AIDemoListActivity list = Robolectric.buildActivity(AIDemoListActivity.class, next).setup().get();
        assertEquals("肺结节", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
        AIDemoStudyListFragment2 studies = (AIDemoStudyListFragment2) list.getSupportFragmentManager().getFragments().get(0);
        MainScreen.waitFor(() -> studies.getView().findViewById(R.id.rl_progress).getVisibility() == View.GONE);
        for (SeriesEntity study : studies.getAdapter().getData()) {
            assertTrue(study.getPatName(), study.getPatName().contains("feijiejie"));
        }
        main.close();
    }
}
