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

import org.greenrobot.eventbus.e_2;
import org.greenrobot.greendao.AbstractDao;

/**
 * Presenter for scanned QR codes: chooses which request to send for a code, and keeps a per-user
 * local history of opened studies.
 */
public class QrCodePresenter2 implements QrCodeDetailView {

    private static final String TAG = QrCodePresenter2.class.getSimpleName();
    ApplicationView view;
    private Context context;

    public QrCodePresenter2(ApplicationView view, Context context){
        this.view=view;
        this.context=context;
    }

    /**
     * Shows this user's stored history, or just hides the loading indicator when there is none.
     */
    @Override
    public void resetQrCode() {
        // A null mobile is stored and queried as "", so signed-out history still matches the same
        // key.
        String user = UserShared.getUserInfo(context).getMobile();
        if (user == null) {
            user = "";
        }

        AbstractDao details = GreenDaoHelper.getInstance().getSession().getQrStudyHistoryEntity2Dao();
        List myQrHistoryEntity2 = details.j().a(QrStudyHistoryEntity2Dao.Properties.Mobile.a(user)).b(QrStudyHistoryEntity2Dao.Properties.Id).a().c();

        LogUtils.debug(TAG, "getHistoryList list.size" + myQrHistoryEntity2.size());

        // The size is already read in the log line above, so a null list fails there before this
        // check.
        if (myQrHistoryEntity2 == null || myQrHistoryEntity2.size() == 0) {
            this.view.hideLoading();
        } else {
            this.view.showHistory(myQrHistoryEntity2);
        }
    }

    /**
     * An stm token wins over everything else; without one, a missing pntStudyUuid needs the QR
     * study-log lookup first, otherwise the detail is fetched directly.
     */
    @Override
    public void updateQrCode(QrCodeEntity qrCode, String token, boolean showLoading) {
        if (qrCode.getStmToken() != null) {
            requestStudyDetail(qrCode, token, showLoading);
        } else if (TextUtils.isEmpty(qrCode.getPntStudyUuid())) {
            requestQrStudy(qrCode, showLoading);
        } else {
            requestStudyDetail(qrCode, token, showLoading);
        }
    }

    @Override
    public void toggleQrCode(QrCodeEntity qrCode, boolean showLoading) {
        LogUtils.debug(TAG, "getPntStudyUuid" + qrCode.getPntStudyUuid());
        // Without a pntStudyUuid the study is resolved from the QR content; with one it is looked
        // up by uuid.
        if (TextUtils.isEmpty(qrCode.getPntStudyUuid())) {
            LogUtils.debug(TAG, "getQrInfoNoPntStudyUuid");
            requestQrInfo(qrCode, showLoading);
        } else {
            LogUtils.debug(TAG, "getQrInfoHasPntStudyUuid");
            requestStudyByUuid(qrCode, showLoading);
        }
    }

    @Override
    public void bindQrCode(QrCodeEntity qrCode, String token, boolean showLoading) {
        // The call is registered with the view after being enqueued so it is tied to that view's
        // lifetime.
        k.b_2<h.N> usg = ApiProvider.getDefaultApi().getStudyByToken
                (qrCode.getHospitalCode(), qrCode.getPntStudyUuid(), qrCode.getStudyUuid(), token);

        usg.a(new StudyTokenCallback(QrCodePresenter2.this, qrCode, showLoading));
        HttpCallManager.addCall(this.view, usg);
    }

    /**
     * Stores the opened study in this user's history, trimming the list and dropping duplicates
     * before the insert.
     */
    private void saveStudyHistory(SeriesEntity peerStudyDetail, QrCodeEntity qrCode) {

        // Same "" fallback as resetQrCode, so saved rows match that query.
        String user = UserShared.getUserInfo(context).getMobile();
        if (user == null) {
            user = "";
        }
        final QrStudyHistoryEntity2 ee = new QrStudyHistoryEntity2(peerStudyDetail, qrCode);
        ee.setMobile(user);


        AbstractDao details = GreenDaoHelper.getInstance().getSession().getQrStudyHistoryEntity2Dao();



        List demo = details.j().a(QrStudyHistoryEntity2Dao.Properties.Mobile.a(user)).a(QrStudyHistoryEntity2Dao.Properties.Id).a().c();
        LogUtils.debug(TAG, "user" + user + "list.size():" + demo.size());
        // past 30 entries the first one of the list is dropped
        if (demo.size() > 30) {
            details.b(new QrStudyHistoryEntity2[]{(QrStudyHistoryEntity2) demo.get(0)});
        }

        // earlier entries of this user with the same study info are replaced
        String idStr = GsonUtils.toJson(ee.getStudyInfo());
        if (idStr != null) {
            List list = details.j().a(QrStudyHistoryEntity2Dao.Properties.StudyInfo.a(idStr), QrStudyHistoryEntity2Dao.Properties.Mobile.a(user)).a().c();
            LogUtils.debug(TAG, "user" + user + "repeatlist.size():" + list.size());
            if (list.size() > 0) {
                details.b(list);
            }
        }

        details.g(ee);


        // The saved entity is posted on the event bus after the insert.
        e_2.a().a(ee);
    }


    private void requestQrInfo(final QrCodeEntity qrCode, final boolean showLoading) {
        LogUtils.debug(TAG, qrCode.toString());
        k.b_2<h.N> usg = ApiProvider.getDefaultApi().
                getQrInfo(qrCode.getHospitalCode(), qrCode.getStudyUuid(), qrCode.getQrType(), qrCode.getQrContent());
        usg.a(new StudyIdCallback(this, qrCode, showLoading));
        HttpCallManager.addCall(this.view, usg);
    }


    private void requestQrStudy(final QrCodeEntity qrCode, final boolean showLoading) {

        LogUtils.debug(TAG, qrCode.toString());

        k.b_2<h.N> requestQrStudyLogCall = ApiProvider.getDefaultApi().getQrStudyLog
                (qrCode.getHospitalCode(), qrCode.getStudyUuid(), qrCode.getQrType(), qrCode.getQrContent());

        requestQrStudyLogCall.a(new StudyTokenLogCallback(this, qrCode, showLoading));
        HttpCallManager.addCall(this.view, requestQrStudyLogCall);
    }

    /**
     * token may be null; the stm route is taken only for qrType "stm" with a non-null stm token,
     * every other case uses the cloud-film request.
     */
    private void requestStudyDetail(final QrCodeEntity qrCode, @Nullable String token, final boolean showLoading) {
        k.b_2<h.N> usg;
        if ("stm".equals(qrCode.getQrType()) && qrCode.getStmToken() != null) {
            usg = ApiProvider.getDefaultApi().getStmStudy(qrCode.getStmToken(), token);
        } else {
            usg = ApiProvider.getDefaultApi().getCloudFilm(qrCode.getHospitalCode(), qrCode.getPntStudyUuid(), qrCode.getStudyUuid(), qrCode.getStudyToken());
        }
        if (usg != null) {
            usg.a(new CloudFilmCallback(QrCodePresenter2.this, qrCode, showLoading));
            HttpCallManager.addCall(this.view, usg);
        }

    }

    final void requestStudyByUuid(final QrCodeEntity qrCode, final boolean showLoading) {
        k.b_2<h.N> usg = ApiProvider.getDefaultApi().getStudyByPntStudyUuid(UserSession.getToken2(),
                qrCode.getPntStudyUuid(), qrCode.getHospitalCode(), qrCode.getStudyUuid());

        if (usg != null) {
            usg.a(new StudyFetchCallback(QrCodePresenter2.this, showLoading, qrCode));
            HttpCallManager.addCall(this.view, usg);
        }

    }

    /**
     * Reports a scan count; the result is ignored and the call is not registered with the view.
     */
    @Override
    public void qrCount(String name) {
        LogUtils.debug(TAG, "qrCount");
        JsonObject qrCount = new JsonObject();
        qrCount.addProperty("hospitalCode", name);
        qrCount.addProperty("source", "app");

        h.K result = h.K.a(h.C.b("application/json"), qrCount.toString());
        k.b_2<h.N> requestQrStudyCall = ApiProvider.getDefaultApi().reportQrCount(result);

        requestQrStudyCall.a(new NoopCallback(this));
    }


}
