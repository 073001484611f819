/*
 * Presenter that joins video-conference rooms through the WebRTC SDK object held by AppController
 * and keeps a history of room numbers in a GreenDao table. registerSdkEvents makes this object the
 * SDK's event listener, connect then joins a room, and when the SDK reports the conference
 * connected the view opens it and the room number is stored with the current time. Conference
 * failures become messages for the view; most other SDK events are only logged, and the two
 * incoming-call events do nothing. loadHistory and deleteHistory read and remove stored entries
 * for the view.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.util.Log;

import cn.aldera.app.AppController;
import cn.aldera.app.patient.view.EditHistoryView;
import cn.aldera.app.presenter.contract.InputHistoryView;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.db.GreenDaoHelper;
import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;
import cn.aldera.common2.greendao.entity.EditTextHistoryEntityDao;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.ErrorMessages;

import com.pelmenix.webrtcsdk.CCIWebRTCSdk;
import com.pelmenix.webrtcsdk.EnumUtils;
import com.pelmenix.webrtcsdk.OnCCIWebRTCEvent;
import com.pelmenix.webrtcsdk.Participant;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class WebRtcCallPresenter implements InputHistoryView, OnCCIWebRTCEvent {
    private static final String TAG = "B";
    /**
     * Fetched once from AppController when the presenter is built, so later changes to that field
     * are not seen here.
     */
    private final CCIWebRTCSdk sdk;
    private Context context;
    private EditHistoryView view;
    /**
     * Room from the latest connect call; saveInputHistory stores it when the conference connects,
     * and it is null if connect never ran.
     */
    private String roomNumber;


    public WebRtcCallPresenter(Context context, EditHistoryView view) {
        this.context = context;
        this.view = view;
        sdk = AppController.getInstance().rtcSdk;
    }

    private void saveInputHistory() {
        // The entity carries only the room number and the time in milliseconds, which loadHistory
        // sorts on.
        EditTextHistoryEntity entity = new EditTextHistoryEntity();
        entity.setAccountNumber(roomNumber);
        long timeInMillis = System.currentTimeMillis();
        entity.setAddDate(timeInMillis);
        insertHistory(entity);
    }


    /**
     * Drops any existing session before connecting, so only one room is live; roomNumber is
     * recorded on success.
     */
    @Override
    public void connect(String roomNumber, String password) {
        if (sdk.isLoggedIn()) {
            sdk.disconnect();
        }
        this.roomNumber = roomNumber;
        // roomNumber is set before the SDK is called, whatever state comes back; the room is
        // suffixed with a fixed domain, the stored user name is passed along, and the returned
        // state is only logged.
        int state = sdk.connect(roomNumber + "@onecc.me", password, UserShared.getUserName(context));
        LogUtils.debug(TAG, "connect:" + state);
    }

    /**
     * Registers this object for SDK events; it must run before connect or onConferenceConnected
     * would not reach this presenter.
     */
    @Override
    public void registerSdkEvents() {
        sdk.setEvent(this);
    }

    @Override
    public void onCallDisconnected(UUID uuid, String reason) {
        LogUtils.debug(TAG, "onCallDisconnected");
    }

    /**
     * The view opens the conference screen first, then the room number is saved with the current
     * time.
     */
    @Override
    public void onConferenceConnected() {
        view.openConference();
        saveInputHistory();
    }

    @Override
    public void onConferenceDisconnected(String reason) {
        LogUtils.debug(TAG, "onConferenceDisconnected " + reason);
    }

    @Override
    public void onConferenceFailure(int errorCode) {
        // The SDK's numeric code is turned into text by ErrorMessages before it reaches the view.
        String errMessage = ErrorMessages.errorMessage(errorCode);
        view.error(errMessage);
    }

    @Override
    public void onConferenceLayoutUpdated(EnumUtils.LAYOUT_MODE layout_mode) {
        LogUtils.debug(TAG, "onConferenceLayoutUpdated");
    }

    @Override
    public void onConferenceMediaConnected() {
        LogUtils.debug(TAG, "onConferenceMediaConnected");
    }

    @Override
    public void onConferenceSwitchMediaStatus(boolean b, boolean b1) {
        LogUtils.debug(TAG, "onConferenceSwitchMediaStatus");
    }

    @Override
    public void onConferenceUpdate(boolean b, boolean b1) {
        LogUtils.debug(TAG, "onConferenceLayoutUpdated");
    }

    @Override
    public void onConnectionReset() {
        LogUtils.debug(TAG, "onConnectionReset");
    }

    @Override
    public void onDataVideoBegin(String s) {
        LogUtils.debug(TAG, "onDataVideoBegin");
    }

    @Override
    public void onDataVideoEnd() {
        LogUtils.debug(TAG, "onDataVideoEnd");
    }

    /**
     * Incoming calls and their cancellation are ignored by this presenter.
     */
    @Override
    public void onIncomingCall(String s, String s1, String s2, String s3, String s4) {

    }

    @Override
    public void onIncomingCallCancelled(JSONObject jsonObject) {

    }

    @Override
    public void onMessageRecieved(String s, String s1, String s2) {
        LogUtils.debug(TAG, "onMessageRecieved");
    }

    @Override
    public void onParticipantAdded(Participant participant) {
        LogUtils.debug(TAG, "onParticipantAdded");
    }

    @Override
    public void onParticipantChanged(Participant participant) {
        LogUtils.debug(TAG, "onParticipantChanged");
    }

    @Override
    public void onParticipantRemoved(Participant participant) {
        LogUtils.debug(TAG, "onParticipantRemoved");
    }

    @Override
    public void onParticipantSyncEnd(Participant[] participants) {
        LogUtils.debug(TAG, "onParticipantSyncEnd");
    }

    @Override
    public void onPostPresentationFailure() {
        LogUtils.debug(TAG, "onPostPresentationFailure");
    }

    @Override
    public void onPostPresentationSuccess() {
        LogUtils.debug(TAG, "onPostPresentationSuccess");
    }

    @Override
    public void onRegistered() {
        LogUtils.debug(TAG, "onRegistered");
    }

    @Override
    public void onRegisterfailure() {
        LogUtils.debug(TAG, "onRegisterfailure");
    }

    @Override
    public void onStageUpdate(Participant[] participants) {
        LogUtils.debug(TAG, "onStageUpdate");
    }

    /**
     * Logs the entity, then writes it with GreenDao's insertOrReplace, which overwrites a row with
     * the same key instead of failing.
     */
    public void insertHistory(EditTextHistoryEntity entity) {
        Log.d(TAG, "entity:" + entity);
        GreenDaoHelper.getInstance().getSession().getEditTextHistoryEntityDao().insertOrReplace(entity);
    }

    @Override
    public void loadHistory() {
        EditTextHistoryEntityDao entityDao = GreenDaoHelper.getInstance().getSession().getEditTextHistoryEntityDao();
        // History ordered by AddDate, newest first.
        List<EditTextHistoryEntity> ls_rem = entityDao.queryBuilder().orderDesc(EditTextHistoryEntityDao.Properties.addDate).list();
        // The whole table is read at once with no limit and passed to showHistory.
        view.showHistory(ls_rem);
    }

    @Override
    public void deleteHistory(EditTextHistoryEntity entity) {
        // Removes the row matching the entity's key; the view is not refreshed here, so a new
        // loadHistory call is needed to show the change.
        EditTextHistoryEntityDao entityDao = GreenDaoHelper.getInstance().getSession().getEditTextHistoryEntityDao();
        entityDao.delete(entity);
    }
}
