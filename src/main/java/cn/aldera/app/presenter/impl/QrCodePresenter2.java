/*
 * Drives the QR-code study flow for an ApplicationView. It picks which lookup a scanned
 * QrCodeEntity needs and sends each request with a callback that carries the QR code and loading
 * flag, registering most calls with HttpCallManager. It also keeps a per-user history of scanned
 * studies in a GreenDao table, keyed by the UserShared mobile, with null stored as the empty
 * string.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.aldera.app.patient.view.ApplicationView;
import cn.aldera.app.presenter.contract.QrCodeDetailView;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.db.GreenDaoHelper;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.greendao.entity.QrStudyHistoryEntity2;
import cn.aldera.common2.greendao.entity.QrStudyHistoryEntity2Dao;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class QrCodePresenter2 implements QrCodeDetailView {

    private static final String TAG = QrCodePresenter2.class.getSimpleName();
    ApplicationView view;
    /**
     * Used only to read the current user from UserShared.
     */
    private Context context;

    public QrCodePresenter2(ApplicationView view, Context context){
        this.view=view;
        this.context=context;
    }

    /**
     * Reads the user's history newest first, by descending id; an empty result only hides the
     * loading indicator, otherwise the list goes to the view.
     */
    @Override
    public void resetQrCode() {
        String user = UserShared.getUserInfo(context).getMobile();
        if (user == null) {
            user = "";
        }

        AbstractDao historyDao = GreenDaoHelper.getInstance().getSession().getQrStudyHistoryEntity2Dao();
        List myQrHistoryEntity2 = historyDao.queryBuilder().where(QrStudyHistoryEntity2Dao.Properties.user.eq(user)).orderDesc(QrStudyHistoryEntity2Dao.Properties.id).build().list();

        LogUtils.debug(TAG, "getHistoryList list.size" + myQrHistoryEntity2.size());

        if (myQrHistoryEntity2 == null || myQrHistoryEntity2.size() == 0) {
            this.view.hideLoading();
        } else {
            this.view.showHistory(myQrHistoryEntity2);
        }
    }

    /**
     * An stm token wins over everything else; without one, a missing pntStudyUuid needs the QR
     * study-log lookup first, a verify code is checked by the patient login, otherwise the detail
     * is fetched directly.
     */
    @Override
    public void updateQrCode(QrCodeEntity qrCode, String token, boolean showLoading) {
        if (qrCode.getStm() != null) {
            // An stm value takes the stm endpoint only if the type key is also "stm"; otherwise
            // requestStudyDetail queries by hospital code and study uuid.
            requestStudyDetail(qrCode, token, showLoading);
        } else if (TextUtils.isEmpty(qrCode.getPntStudyUuid())) {
            requestQrStudy(qrCode, showLoading);
        } else if (token != null) {
            bindQrCode(qrCode, token, showLoading);
        } else {
            requestStudyDetail(qrCode, token, showLoading);
        }
    }

    /**
     * Without a pntStudyUuid the study id is first looked up from the QR's type key and value;
     * with one, the study is fetched by uuid using the session token.
     */
    @Override
    public void toggleQrCode(QrCodeEntity qrCode, boolean showLoading) {
        LogUtils.debug(TAG, "getPntStudyUuid" + qrCode.getPntStudyUuid());
        if (TextUtils.isEmpty(qrCode.getPntStudyUuid())) {
            LogUtils.debug(TAG, "getQrInfoNoPntStudyUuid");
            requestQrInfo(qrCode, showLoading);
        } else {
            LogUtils.debug(TAG, "getQrInfoHasPntStudyUuid");
            requestStudyByUuid(qrCode, showLoading);
        }
    }

    /**
     * Logs the patient in with the QR's hospital code, study uuid and date plus the given token;
     * StudyTokenCallback gets the reply along with the QR code and loading flag.
     */
    @Override
    public void bindQrCode(QrCodeEntity qrCode, String token, boolean showLoading) {
        Call<ResponseBody> usg = ApiProvider.getDefaultApi().patientLogin
                (qrCode.getHospitalCode(), qrCode.getPntStudyUuid(), qrCode.getStudyDate(), token);

        usg.enqueue(new StudyTokenCallback(QrCodePresenter2.this, qrCode, showLoading));
        HttpCallManager.addCall(this.view, usg);
    }

    /**
     * Adds one history row for the current user in a fixed order: trim, delete rows with the same
     * serialized QR code, insert, then post. Posting last means subscribers see the entry only
     * after it is stored.
     */
    void saveStudyHistory(SeriesEntity peerStudyDetail, QrCodeEntity qrCode) {

        String user = UserShared.getUserInfo(context).getMobile();
        if (user == null) {
            user = "";
        }
        final QrStudyHistoryEntity2 historyEntry = new QrStudyHistoryEntity2(peerStudyDetail, qrCode);
        historyEntry.setUser(user);


        AbstractDao historyDao = GreenDaoHelper.getInstance().getSession().getQrStudyHistoryEntity2Dao();



        List userHistory = historyDao.queryBuilder().where(QrStudyHistoryEntity2Dao.Properties.user.eq(user)).orderAsc(QrStudyHistoryEntity2Dao.Properties.id).build().list();
        LogUtils.debug(TAG, "user" + user + "list.size():" + userHistory.size());
        // past 30 entries the first one of the list is dropped
        if (userHistory.size() > 30) {
            // Index 0 is the oldest because of the ascending id order. Since one row goes per
            // call, 31 rows drop to 30 and the insert brings back 31, while 30 rows are not
            // trimmed.
            historyDao.deleteInTx(new QrStudyHistoryEntity2[]{(QrStudyHistoryEntity2) userHistory.get(0)});
        }

        // earlier entries of this user with the same study info are replaced
        String idStr = GsonUtils.toJson(historyEntry.getQrCodeEntity());
        if (idStr != null) {
            List list = historyDao.queryBuilder().where(QrStudyHistoryEntity2Dao.Properties.qrCodeEntity.eq(idStr), QrStudyHistoryEntity2Dao.Properties.user.eq(user)).build().list();
            LogUtils.debug(TAG, "user" + user + "repeatlist.size():" + list.size());
            if (list.size() > 0) {
                historyDao.deleteInTx(list);
            }
        }

        historyDao.insert(historyEntry);


        EventBus.getDefault().post(historyEntry);
    }


    /**
     * Asks for the study id by hospital code, study date and the QR's type key and value;
     * StudyIdCallback handles the reply.
     */
    private void requestQrInfo(final QrCodeEntity qrCode, final boolean showLoading) {
        LogUtils.debug(TAG, qrCode.toString());
        Call<ResponseBody> usg = ApiProvider.getDefaultApi().
                getPatientStudyId(qrCode.getHospitalCode(), qrCode.getStudyDate(), qrCode.getTypeKey(), qrCode.getTypeValue());
        usg.enqueue(new StudyIdCallback(this, qrCode, showLoading));
        HttpCallManager.addCall(this.view, usg);
    }


    /**
     * Queries the QR study record with the same four fields as requestQrInfo, for QR codes lacking
     * a pntStudyUuid; StudyTokenLogCallback handles the reply.
     */
    private void requestQrStudy(final QrCodeEntity qrCode, final boolean showLoading) {

        LogUtils.debug(TAG, qrCode.toString());

        Call<ResponseBody> requestQrStudyLogCall = ApiProvider.getDefaultApi().getPatientQrCodeByQuery
                (qrCode.getHospitalCode(), qrCode.getStudyDate(), qrCode.getTypeKey(), qrCode.getTypeValue());

        requestQrStudyLogCall.enqueue(new StudyTokenLogCallback(this, qrCode, showLoading));
        HttpCallManager.addCall(this.view, requestQrStudyLogCall);
    }

    /**
     * Only the stm endpoint sends the token; the other query uses hospital code, study uuid, date
     * and extra info. Either reply goes to CloudFilmCallback.
     */
    private void requestStudyDetail(final QrCodeEntity qrCode, @Nullable String token, final boolean showLoading) {
        Call<ResponseBody> usg;
        if ("stm".equals(qrCode.getTypeKey()) && qrCode.getStm() != null) {
            usg = ApiProvider.getDefaultApi().getPatientQrCodeByStm(qrCode.getStm(), token);
        } else {
            usg = ApiProvider.getDefaultApi().getPatientQrCode(qrCode.getHospitalCode(), qrCode.getPntStudyUuid(), qrCode.getStudyDate(), qrCode.getExtraInfo());
        }
        if (usg != null) {
            usg.enqueue(new CloudFilmCallback(QrCodePresenter2.this, qrCode, showLoading));
            HttpCallManager.addCall(this.view, usg);
        }

    }

    final void requestStudyByUuid(final QrCodeEntity qrCode, final boolean showLoading) {
        // Uses the session token from UserSession rather than a caller-supplied one;
        // StudyFetchCallback takes the reply.
        Call<ResponseBody> usg = ApiProvider.getDefaultApi().getPatientQrCodeByDate(UserSession.getToken2(),
                qrCode.getPntStudyUuid(), qrCode.getHospitalCode(), qrCode.getStudyDate());

        if (usg != null) {
            usg.enqueue(new StudyFetchCallback(QrCodePresenter2.this, showLoading, qrCode));
            HttpCallManager.addCall(this.view, usg);
        }

    }

    @Override
    public void reportScanCount(String hospitalCode) {
        // Posts a JSON record of the hospital code and the source "app"; the reply goes to
        // NoopCallback, and this call is not registered with HttpCallManager.
        LogUtils.debug(TAG, "qrCount");
        JsonObject qrCount = new JsonObject();
        qrCount.addProperty("hospitalCode", hospitalCode);
        qrCount.addProperty("source", "app");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), qrCount.toString());
        Call<ResponseBody> requestQrStudyCall = ApiProvider.getDefaultApi().countQrPatients(body);

        requestQrStudyCall.enqueue(new NoopCallback(this));
    }


}
