/*
 * Runs the 云AI tab against the local TestServer. Each demo button starts AIDemoListActivity, whose
 * first fragment loads that demo type's studies. Opening the pulmonary nodule demo study goes
 * through PatientInfoActivity to ImageActivity, where the AI button shows the series' result. The
 * shared helpers open the demo list and wait until the list fragment's progress view is gone
 * before its adapter data is read.
 */
package cn.aldera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.aldera.app.TestServer;
import cn.aldera.app.activity.AIDemoListActivity;
import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.image.ImageActivity;

/**
 * 云AI: each demo button opens a list of the server's studies with AI results of its type; a
 * study opened from it shows its series' AI result in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAITest {

    /**
     * The server is started once for the whole class, and both tests log in against it.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void demoListsShowTheServersAiStudiesOfTheirType() {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        // The three arrays run in parallel: entry i pairs a button with the title and the list of
        // study names its screen must show.
        int[] buttons = {R.id.bt_pulmonary_nodule, R.id.bt_bone_age, R.id.bt_eye_ground};
        String[] titles = {"肺结节", "骨龄", "眼底"};
        String[] studies = {"[feijiejie01]", "[guling01]", "[yandi01]"};
        for (int i = 0; i < buttons.length; i++) {
            ActivityController<AIDemoListActivity> list = openDemoList(main, buttons[i]);
            assertEquals(titles[i], ((TextView) list.get().findViewById(R.id.title_tv)).getText().toString());
            // MainScreen.names returns a list whose toString gives "[name]", so each demo must
            // list exactly one study.
            assertEquals(studies[i], MainScreen.names(demoStudies(list).getAdapter().getData()).toString());
            list.pause().stop().destroy();
        }
        main.close();
    }

    @Test
    public void demoStudyShowsItsAiResultInTheViewer() {
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        ActivityController<AIDemoListActivity> list = openDemoList(main, R.id.bt_pulmonary_nodule);
        AIDemoStudyListFragment2 studies = demoStudies(list);
        // The adapter's header count is used as the row position, which skips any header views and
        // lands on the first study.
        MainScreen.row(list.get().findViewById(R.id.fragment_list_view), studies.getAdapter().getHeaderLayoutCount()).performClick();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PatientInfoActivity> detail = Robolectric.buildActivity(PatientInfoActivity.class, open).setup();
        // The study screen has loaded once its loading animation is no longer visible; the image
        // list is filled only after that.
        MainScreen.waitFor(() -> detail.get().findViewById(R.id.load_detail_anim).getVisibility() != View.VISIBLE);

        ((ListView) detail.get().findViewById(R.id.image_lv)).performItemClick(null, 0, 0);
        // Robolectric's network is a mobile one: the user reads on past the warning.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue).performClick();
        // The viewer is started only after the warning dialog's continue button is pressed.
        Intent view = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), view.getComponent().getClassName());
        ActivityController<ImageActivity> viewer = Robolectric.buildActivity(ImageActivity.class, view).setup();
        View aiButton = viewer.get().findViewById(R.id.fab_ai_result);
        assertEquals(View.VISIBLE, aiButton.getVisibility());
        aiButton.performClick();
        MainScreen.idle();
        // The AI result dialog is a DialogFragment found under the tag "ai_result" in the viewer's
        // fragment manager.
        DialogFragment dialog = (DialogFragment) viewer.get().getSupportFragmentManager().findFragmentByTag("ai_result");
        // Row 0 of the result list is the first result: the series and image numbers, then the
        // finding text.
        View row = MainScreen.row(dialog.getView().findViewById(R.id.rv_ai_result), 0);
        assertEquals("Se:1 ,Im: 3\n可见直径为4.5mm的结节(置信度92.0%)",
                ((TextView) row.findViewById(R.id.tv_ai_result)).getText().toString());
        // Controllers are torn down in the reverse order of opening, and the main screen last.
        viewer.pause().stop().destroy();
        detail.pause().stop().destroy();
        list.pause().stop().destroy();
        main.close();
    }

    /**
     * Taps the 云AI tab's button and opens the demo list it starts.
     */
    private static ActivityController<AIDemoListActivity> openDemoList(MainScreen main, int button) {
        // Tab index 3 is the 云AI tab, whose buttons start the demo lists.
        CloudAIFragment ai = main.tab(3);
        ai.getView().findViewById(button).performClick();
        // The started intent is read from the main activity because the tab's fragment starts the
        // list through it.
        Intent next = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(AIDemoListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AIDemoListActivity.class, next).setup();
    }

    /**
     * The demo list once the server's studies have arrived.
     */
    private static AIDemoStudyListFragment2 demoStudies(ActivityController<AIDemoListActivity> list) {
        // The list screen holds a single fragment, so index 0 is the study list.
        AIDemoStudyListFragment2 studies = (AIDemoStudyListFragment2) list.get().getSupportFragmentManager().getFragments().get(0);
        // The progress view set to GONE means the server's answer has reached the adapter.
        MainScreen.waitFor(() -> studies.getView().findViewById(R.id.rl_progress).getVisibility() == View.GONE);
        return studies;
    }
}
