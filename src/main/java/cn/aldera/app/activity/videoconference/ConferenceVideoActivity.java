/*
 * Runs a video conference screen on top of a WebRTC SDK instance shared through AppController.
 * onCreate calls initViews, readVideoParams and startCall in that order: it builds a pager whose
 * first page is a GLSurfaceView, loads the camera and mic flags and the room number from the
 * launch intent, switches audio to communication mode, and binds the SDK to the views. SDK
 * callbacks add or remove a second pager page while shared data video runs, and they close the
 * screen when the conference is terminated. Dragging on the video moves the self view, whose
 * position is kept as percentages. onDestroy restores the audio mode and disconnects.
 */
package cn.aldera.app.activity.videoconference;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldera.app.AppController;
import cn.aldera.app.adapter.ConfereenceDataViewAdapter;
import cn.aldera.app.bean.VideoParams;
import cn.aldera.app.util.AudioRouter;
import cn.aldera.app.view.CirclePageIndicator;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.ErrorMessages;
import cn.aldera.widget.TimeTextView;

import com.pelmenix.webrtcsdk.CCIWebRTCSdk;
import com.pelmenix.webrtcsdk.EnumUtils;
import com.pelmenix.webrtcsdk.OnCCIWebRTCEvent;
import com.pelmenix.webrtcsdk.Participant;
import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

public class ConferenceVideoActivity extends AppCompatActivity implements OnCCIWebRTCEvent, View.OnClickListener, View.OnTouchListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = ConferenceVideoActivity.class.getSimpleName();

    /**
     * EasyPermissions hands these request codes back with each result, so the result can be
     * matched to the camera request or the audio request.
     */
    private static final int RC_CAMERA_PERM = 8192;
    private static final int RC_RECORD_AUDIO_PERM = 8193;

    private CCIWebRTCSdk webRtcSdk;

    private ViewPager dataViewPager;

    private ImageView dataView;

    private ImageView switchCameraButton;
    private ImageView closeButton;

    private Button cameraButton;
    private Button handsFreeButton;
    private Button micButton;

    private TextView roomNumberText;
    private TimeTextView startTimeView;

    /**
     * This field is package-private so ConferenceDataViewClickListener can slide it in and out.
     */
    View topLayout;
    private View topLeftLayout;
    private View topRightLayout;

    /**
     * These two fields are also read by ConferenceDataViewClickListener, which slides them
     * together with topLayout.
     */
    View bottomRightLayout;
    View bottomRightSecondLayout;

    private GLSurfaceView videoView;

    private AudioRouter audioRouter;

    /**
     * This starts true because startCall turns the speaker on.
     */
    private boolean handsFreeEnabled = true;

    /**
     * The self view's top-left corner and its size are stored as percentages of videoView's width
     * and height. The starting values match moveSelfView(0, 0, 25, 25) in startCall.
     */
    private int selfViewX = 0;
    private int selfViewY = 0;
    private int selfViewSize = 25;
    /**
     * This is true only after an ACTION_DOWN lands inside the self view. onTouch returns it.
     */
    private boolean dragging = false;
    private boolean touchEnabled = true;
    /**
     * These hold the pixel gap between the touch point and the self view's corner, so the view
     * does not jump to the finger while dragging.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;
    private boolean cameraEnabled;
    private boolean micEnabled;

    /**
     * This holds the AudioManager mode from before startCall changed it, so onDestroy can put it
     * back.
     */
    private int savedAudioMode;

    private ConfereenceDataViewAdapter pagerAdapter;

    /**
     * The pager's pages: index 0 is always videoView, and index 1 is dataView while data video is
     * active.
     */
    private List<View> pageViews = new ArrayList<>();

    private void initViews() {
        dataViewPager = (ViewPager) findViewById(R.id.vp_dataview);

        pagerAdapter = new ConfereenceDataViewAdapter(pageViews);
        dataViewPager.setAdapter(pagerAdapter);

        CirclePageIndicator indicatorView = (CirclePageIndicator) findViewById(R.id.cpi_dataview);
        indicatorView.setViewPager(dataViewPager);

        // The GLSurfaceView is built in code rather than from the layout. startCall gives it to
        // the SDK with setVideoView.
        videoView = new GLSurfaceView(this);
        dataView = new ImageView(this);
        dataView.setBackgroundColor(Color.BLACK);

        // At first only the video page exists. dataView is added later by onDataVideoBegin.
        pageViews.add(videoView);
        pagerAdapter.notifyDataSetChanged();

        switchCameraButton = (ImageView) findViewById(R.id.bt_switch_camera);
        closeButton = (ImageView) findViewById(R.id.bt_close);

        cameraButton = (Button) findViewById(R.id.bt_camera);
        handsFreeButton = (Button) findViewById(R.id.bt_hands_free);
        micButton = (Button) findViewById(R.id.bt_mic);

        roomNumberText = (TextView) findViewById(R.id.tv_room_num);
        startTimeView = (TimeTextView) findViewById(R.id.tv_start_time);

        topLayout = findViewById(R.id.rl_top);
        topRightLayout = findViewById(R.id.ll_top_right);
        topLeftLayout = findViewById(R.id.ll_top_left);

        bottomRightLayout = findViewById(R.id.ll_bottom_right);
        bottomRightSecondLayout = findViewById(R.id.ll_bottom_right);

        // The touch listener is set only on the video view, because that is where the self view
        // can be dragged.
        videoView.setOnTouchListener(this);
        switchCameraButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
        micButton.setOnClickListener(this);

        pagerAdapter.setPageListener(new ConferenceDataViewClickListener(this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions so it can invoke onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The flag changes only when a call is active and the SDK returns true. The button is redrawn
     * either way, so it stays in step with the flag.
     */
    private void toggleCamera() {
        if (cameraEnabled) {
            if (webRtcSdk.isCallActive()) {
                // The argument is the mute state wanted, as in startCall's
                // muteSelfVideo(!cameraEnabled). For example, with the camera on, this passes
                // true, and on success cameraEnabled becomes false.
                boolean result = webRtcSdk.muteSelfVideo(cameraEnabled);
                if (result) {
                    cameraEnabled = !cameraEnabled;
                }
            }
            updateCameraButton();
        } else {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                if (webRtcSdk.isCallActive()) {
                    boolean result = webRtcSdk.muteSelfVideo(cameraEnabled);
                    if (result) {
                        cameraEnabled = !cameraEnabled;
                    }
                }
                updateCameraButton();
            } else {
                // Without permission, this asks the user and leaves the flag and the button
                // unchanged.
                EasyPermissions.requestPermissions(this, getString(R.string.camera_permissiom_rationale),
                        RC_CAMERA_PERM, new String[]{Manifest.permission.CAMERA});
            }
        }
    }

    /**
     * This follows the same steps as toggleCamera, using RECORD_AUDIO and muteSelfAudio.
     */
    private void toggleMic() {
        if (micEnabled) {

            if (webRtcSdk.isCallActive()) {
                boolean result = webRtcSdk.muteSelfAudio(micEnabled);
                if (result) {
                    micEnabled = !micEnabled;
                }
            }
            updateMicButton();

        } else {

            if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                if (webRtcSdk.isCallActive()) {
                    boolean result = webRtcSdk.muteSelfAudio(micEnabled);
                    if (result) {
                        micEnabled = !micEnabled;
                    }
                }
                updateMicButton();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.record_audio_permission_rationale),
                        RC_RECORD_AUDIO_PERM, new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
    }

    /**
     * The label names the action the next tap performs, so it reads close_camera while the camera
     * is on.
     */
    private void updateCameraButton() {
        Drawable cameraImage;
        if (cameraEnabled) {
            cameraButton.setText(getString(R.string.close_camera));
            cameraImage = getDrawable(R.mipmap.bt_camera_open);
        } else {
            cameraImage = getDrawable(R.drawable.selector_bt_camera_close);
            cameraButton.setText(getString(R.string.open_camera));
        }

        // setCompoundDrawables draws a drawable at its own bounds, so without this line the icon
        // would have zero size and not show.
        cameraImage.setBounds(0, 0, cameraImage.getMinimumWidth(), cameraImage.getMinimumHeight());
        cameraButton.setCompoundDrawables(null, cameraImage, null, null);

    }

    private void updateHandsFreeButton() {
        Drawable image;
        if (handsFreeEnabled) {
            handsFreeButton.setText(getString(R.string.cancel_hands_free));
            image = getDrawable(R.mipmap.bt_hands_free_on);
        } else {
            image = getDrawable(R.drawable.selector_bt_hands_free_off);
            handsFreeButton.setText(getString(R.string.hands_free));
        }
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        handsFreeButton.setCompoundDrawables(null, image, null, null);
    }

    private void updateMicButton() {
        Drawable image;
        if (micEnabled) {
            micButton.setText(getString(R.string.mute_sounds));
            image = getDrawable(R.drawable.selector_bt_audio_on);
        } else {
            image = getDrawable(R.mipmap.bt_audio_off);
            micButton.setText(getString(R.string.cancel_mute_sounds));
        }
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        micButton.setCompoundDrawables(null, image, null, null);

    }

    /**
     * ConferenceDataViewClickListener flips this on each page tap. It starts true because the
     * overlay is shown at launch.
     */
    boolean controlsVisible = true;


    /**
     * finish() leads to onDestroy, which restores the audio mode and disconnects the SDK.
     */
    private void exitConference() {
        finish();
    }

    /**
     * Hands-free means the speaker is on, so a tap while it is enabled switches to the earpiece,
     * and a tap while it is off switches back to the speaker.
     */
    private void toggleHandsFree() {
        if (handsFreeEnabled) {
            audioRouter.enableEarpiece();
        } else {
            audioRouter.enableSpeaker();
        }
        handsFreeEnabled = !handsFreeEnabled;
        updateHandsFreeButton();
    }

    /**
     * This reads the extra that launch() stores under "video_params". It has to run after
     * initViews, because it writes to roomNumberText.
     */
    private void readVideoParams() {
        VideoParams params = getIntent().getParcelableExtra("video_params");
        cameraEnabled = params.isCamera();
        micEnabled = params.isMIC();
        roomNumberText.setText(String.format(getString(R.string.room_number), params.getRoomNum()));
    }

    private void startCall() {

        audioRouter = new AudioRouter(this);
        AudioManager audioManager = audioRouter.getAudioManager();
        // The mode is saved before it is changed, so onDestroy can restore exactly what was there.
        savedAudioMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // This makes the real audio route match the handsFreeEnabled value of true.
        if (!audioRouter.isSpeakerOn()) {
            audioRouter.enableSpeaker();
        }
        // The buttons are drawn from the flags that readVideoParams loaded.
        updateMicButton();
        updateHandsFreeButton();
        updateCameraButton();

        webRtcSdk = AppController.getInstance().rtcSdk;

        webRtcSdk.setEvent(this);

        webRtcSdk.setVideoView(videoView);
        // The flags are negated because the argument means mute: with the camera on, this passes
        // false.
        webRtcSdk.muteSelfVideo(!cameraEnabled);
        webRtcSdk.muteSelfAudio(!micEnabled);

        webRtcSdk.escalateMedia();
        // This places the self view at the top-left corner at 25 percent size, matching the
        // starting field values used by onTouch.
        webRtcSdk.moveSelfView(0, 0, 25, 25);

        webRtcSdk.setDataRenderView(dataView);

        startTimeView.start();
    }

    @Override
    public void onRegistered() {

    }

    @Override
    public void onRegisterfailure() {

    }

    @Override
    public void onConferenceConnected() {

    }

    @Override
    public void onConferenceDisconnected(String reason) {
        LogUtils.debug(TAG, "onConferenceDisconnected" + reason);
    }

    @Override
    public void onConferenceMediaConnected() {
        LogUtils.debug(TAG, "onConferenceMediaConnected");
    }

    @Override
    public void onCallDisconnected(UUID uuid, String reason) {
        LogUtils.debug(TAG, "onCallDisconnected uuid" + uuid + "  s  " + reason);
        // Only a reason containing this phrase closes the screen. Any other reason is just logged.
        if (reason != null && reason.contains("Conference terminated")) {
            Toast.makeText(this, "管理员结束会议，退出会议室", Toast.LENGTH_SHORT).show();
            exitConference();
        }
    }

    @Override
    public void onParticipantAdded(Participant participant) {

    }

    @Override
    public void onParticipantRemoved(Participant participant) {

    }

    @Override
    public void onParticipantChanged(Participant participant) {

    }

    @Override
    public void onParticipantSyncEnd(Participant[] participants) {

    }

    @Override
    public void onStageUpdate(Participant[] participants) {

    }

    @Override
    public void onConferenceUpdate(boolean b, boolean b1) {

    }

    @Override
    public void onConferenceSwitchMediaStatus(boolean b, boolean b1) {

    }

    @Override
    public void onConferenceLayoutUpdated(final EnumUtils.LAYOUT_MODE layoutMode) {

    }

    @Override
    public void onPostPresentationSuccess() {

    }

    @Override
    public void onPostPresentationFailure() {

    }

    @Override
    public void onIncomingCall(String s, String s1, String s2, String s3, String s4) {

    }

    @Override
    public void onIncomingCallCancelled(JSONObject jsonObject) {

    }

    @Override
    public void onConferenceFailure(int errorCode) {
        ErrorMessages.errorMessage(errorCode);
    }

    @Override
    public void onConnectionReset() {

    }

    @Override
    public void onMessageRecieved(String s, String s1, String s2) {

    }

    @Override
    public void onDataVideoBegin(String s) {
        // dataView is appended as page 1, and the adapter is notified before setCurrentItem(1) so
        // that the page exists when the pager scrolls to it.
        pageViews.add(dataView);
        pagerAdapter.notifyDataSetChanged();
        dataViewPager.setCurrentItem(1, true);
        webRtcSdk.setDataRenderView(dataView);
        dataView.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to come first, because readVideoParams and startCall use the views it
        // looks up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conference_video);
        initViews();
        readVideoParams();
        startCall();
    }


    @Override
    public void onDataVideoEnd() {
        LogUtils.debug(TAG, "onDataVideoEnd");
        // The pager moves back to page 0 before dataView is removed, so the current page is never
        // the one being taken away. The render view is cleared before the adapter is told of the
        // change.
        dataViewPager.setCurrentItem(0, true);
        pageViews.remove(dataView);
        webRtcSdk.setDataRenderView(null);
        pagerAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the timer that startCall started.
        startTimeView.stop();

        audioRouter.getAudioManager().setMode(savedAudioMode);

        // The video view is detached from the SDK before the media connection and then the
        // conference connection are closed.
        webRtcSdk.setVideoView(null);
        webRtcSdk.disconnectMedia();
        webRtcSdk.disconnect();
    }

    @Override
    public void onClick(View v) {
        // The five buttons dispatched here were all given this listener in initViews.
        switch (v.getId()) {
            case R.id.bt_switch_camera:
                switchCamera();
                break;
            case R.id.bt_close:
                exitConference();
                break;
            case R.id.bt_camera:
                toggleCamera();
                break;
            case R.id.bt_mic:
                toggleMic();
                break;
            case R.id.bt_hands_free:
                toggleHandsFree();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A GLSurfaceView must receive the activity's pause and resume, so that its render thread
        // stops and restarts along with the screen.
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }

        // These pixel sizes turn touch coordinates into the percentages used for the self view.
        int width = videoView.getWidth();
        int height = videoView.getHeight();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // The hit test is done in percentages, against the self view's position when the
                // touch starts.
                dragging = isInsideSelfView((int) x, (int) y, selfViewX, selfViewY, selfViewSize);
                if (dragging) {
                    // For example, if the width is 1000 and selfViewX is 10, the corner sits at
                    // 100px, so a touch at x=150 gives an offset of 50.
                    dragOffsetX = (int) (x - ((selfViewX * width) / 100));
                    dragOffsetY = (int) (y - ((selfViewY * height) / 100));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float cx = event.getX();
                    float cy = event.getY();
                    // Positions are percentages of the video view, clamped so the self view stays inside
                    int newX = (int) (((cx - dragOffsetX) * 100) / width);
                    LogUtils.debug(TAG,"moveX:" + newX);
                    int newY = (int) (((cy - dragOffsetY) * 100) / height);
                    // One limit serves both axes because the self view has the same percentage
                    // size in width and height. For example, with a width of 1000 and an offset of
                    // 50, cx=600 gives 55 and is kept, cx=900 gives 85 and is clamped to 75, and
                    // any negative result becomes 0.
                    int maxThreshold = 100 - selfViewSize;
                    if (newX > 0) {
                        newX = newX < maxThreshold ? newX : maxThreshold;
                    } else newX = 0;
                    selfViewX = newX;

                    if (newY > 0) {
                        newY = newY < maxThreshold ? newY : maxThreshold;
                    } else newY = 0;
                    selfViewY = newY;

                    // The SDK receives the new rectangle on every move event, so the self view
                    // follows the finger as it moves.
                    webRtcSdk.moveSelfView(selfViewX, selfViewY, selfViewSize, selfViewSize);
                }
                break;
            // ACTION_UP does not clear dragging. The next ACTION_DOWN works it out again.
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        LogUtils.debug(TAG,"mInBounds:" + dragging);
        // Returning false leaves the event unconsumed whenever the touch did not start inside the
        // self view.
        return dragging;
    }

    public void switchCamera() {
        LogUtils.debug(TAG,"switchCamera");
        // When no call is active, the request is ignored.
        if (webRtcSdk.isCallActive()) {
            webRtcSdk.switchCamera();
        }
    }

    public static void launch(Context context, VideoParams videoParams) {
        Intent intent = new Intent(context, ConferenceVideoActivity.class);
        // The key has to match the one readVideoParams reads.
        intent.putExtra("video_params", videoParams);
        context.startActivity(intent);
    }

    /**
     * Pixels are turned into percentages with integer division, and the comparisons are strict, so
     * a point exactly on an edge counts as outside. For example, with a width of 1000, x=120 gives
     * dx=12, which is inside a 0 to 25 self view, while x=0 gives dx=0, which is not.
     */
    public boolean isInsideSelfView(int x, int y, int selfViewX, int selfViewY, int selfViewSize) {
        int height = videoView.getHeight();
        int width = videoView.getWidth();

        int dx = x * 100 / width;
        int dy = y * 100 / height;
        int x1 = selfViewX;
        int y1 = selfViewY;
        int x2 = selfViewX + selfViewSize;
        int y2 = selfViewY + selfViewSize;

        if (x1 < dx && x2 > dx && y1 < dy && y2 > dy) {
            return true;
        } else return false;
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens this app's settings page. After an ordinary denial,
        // nothing happens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Open Settings screen.
            Intent intent = new Intent();
            intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * A grant changes no state here, so cameraEnabled and micEnabled stay as they were until the
     * button is tapped again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
