/*
 * Drives a video conference from end to end against the SDK held by AppController. The main
 * screen's medical tab starts the conference login screen, and the room entry starts the
 * conference screen. After each click that posts work, the main looper is idled. The test then
 * checks the SDK's call, mute and camera state. The login screen's controller is kept alive while
 * the conference screen runs, so it can be restarted afterwards to read the saved room history
 * from its popup.
 */
package cn.aldera.app.activity.videoconference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.ctcareapp.R;
import com.pelmenix.webrtcsdk.CCIWebRTCSdk;

import cn.aldera.app.AppController;
import cn.aldera.app.fragment.MainScreen;
import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;

/**
 * From the 医疗 tab a user enters a room number and password, the conference screen opens connected, mutes
 * audio and video, switches the camera and hangs up; the room is then in the login screen's
 * history. The conferencing service is the SDK stand-in (stubs/lib).
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    @Test
    public void entersARoomAndHangsUp() {
        // The camera and microphone permissions are granted up front, so opening the conference
        // screen does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // 医疗 tab → 视频会议
        MainScreen main = MainScreen.logIn("13800000001", "123456");
        Fragment medical = main.tab(2);
        // Earlier starts from logging in are cleared from the queue, so the next started activity
        // is the one opened by the tile.
        shadowOf(main.activity).clearNextStartedActivities();
        medical.getView().findViewById(R.id.ll_video_conference).performClick();
        Intent entry = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(ConferenceLoginActivity.class.getName(), entry.getComponent().getClassName());
        ActivityController<ConferenceLoginActivity> login = Robolectric.buildActivity(ConferenceLoginActivity.class, entry).setup();
        ConferenceLoginActivity activity = login.get();

        // The login button is enabled only once both the room number and the password are filled
        // in: it stays off with just the room set and turns on when the password is added.
        assertFalse(activity.loginButton.isEnabled());
        activity.loginInput.setText("8001");
        assertFalse(activity.loginButton.isEnabled());
        activity.passwordInput.setText("1234");
        assertTrue(activity.loginButton.isEnabled());
        activity.loginButton.performClick();
        // Idling lets the posted login reach the SDK and start the conference screen before their
        // results are read.
        idle();

        CCIWebRTCSdk sdk = AppController.getInstance().rtcSdk;
        assertTrue(sdk.isLoggedIn());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the conference screen was not opened", open);
        assertEquals(ConferenceVideoActivity.class.getName(), open.getComponent().getClassName());
        // The login screen is only paused and stopped here, not destroyed, because the test
        // restarts it after hanging up.
        login.pause().stop();

        ActivityController<ConferenceVideoActivity> video = Robolectric.buildActivity(ConferenceVideoActivity.class, open).setup();
        ConferenceVideoActivity screen = video.get();
        // The call is set up after the screen is created, so the looper has to run before
        // isCallActive can be true.
        idle();
        assertTrue(sdk.isCallActive());
        assertEquals("房间号：8001", ((TextView) screen.findViewById(R.id.tv_room_num)).getText().toString());

        Button mic = screen.findViewById(R.id.bt_mic);
        assertEquals("静音", mic.getText().toString());
        assertFalse(sdk.isSelfAudioMuted());
        // Each click on the mic toggles the SDK's self-audio mute and switches the button's label
        // between the two texts checked; the second click restores both.
        mic.performClick();
        assertTrue(sdk.isSelfAudioMuted());
        assertEquals("取消静音", mic.getText().toString());
        mic.performClick();
        assertFalse(sdk.isSelfAudioMuted());

        Button camera = screen.findViewById(R.id.bt_camera);
        assertEquals("关闭摄像头", camera.getText().toString());
        // The camera button follows the same toggle pattern for self-video mute.
        camera.performClick();
        assertTrue(sdk.isSelfVideoMuted());
        assertEquals("打开摄像头", camera.getText().toString());
        camera.performClick();
        assertFalse(sdk.isSelfVideoMuted());

        // The front camera is the starting camera, and one click on the switch button moves to the
        // other.
        assertTrue(sdk.isFrontCamera());
        screen.findViewById(R.id.bt_switch_camera).performClick();
        assertFalse(sdk.isFrontCamera());

        // Hanging up closes the screen and leaves the conference.
        screen.findViewById(R.id.bt_close).performClick();
        assertTrue(screen.isFinishing());
        // Leaving the conference is checked only after the screen is destroyed and the looper
        // idled, so the logout posted during teardown has run.
        video.pause().stop().destroy();
        idle();
        assertFalse(sdk.isLoggedIn());
        assertFalse(sdk.isCallActive());

        // Back on the login screen the room is offered in the history list.
        login.restart().resume();
        // The arrow area inside the room input opens the history popup, and a second click on it
        // closes the popup again.
        activity.loginInput.findViewById(R.id.ll_status_parent).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        List<String> rooms = new ArrayList<>();
        // The popup's list is a BaseQuickAdapter of EditTextHistoryEntity, and the room number is
        // read from each entry's account number.
        for (Object entity : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            rooms.add(((EditTextHistoryEntity) entity).getAccountNumber());
        }
        assertTrue(rooms.toString(), rooms.contains("8001"));
        // A second tap on the arrow closes the history; a pasted room number loses its spaces.
        activity.loginInput.findViewById(R.id.ll_status_parent).performClick();
        idle();
        assertFalse(popup.isShowing());
        // Spaces in the input are removed as it is set: "80 02" reads back as "8002".
        activity.loginInput.setText("80 02");
        assertEquals("8002", activity.loginInput.getText().toString());
        login.pause().stop().destroy();
        // The main screen opened by logIn is closed last, after the login screen's controller has
        // been destroyed.
        main.close();
    }

    /**
     * Moves the main looper's clock forward by 300 ms and runs everything that falls due,
     * including delayed posts within that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
