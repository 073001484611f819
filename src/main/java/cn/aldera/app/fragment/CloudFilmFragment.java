/*
 * Shows the user's history of scanned image codes, or an empty prompt when there is none, and lets
 * the user scan a new code with the camera after the camera permission is granted. A scanned code,
 * or one picked from the history list, goes to the presenter. The presenter call depends on
 * whether the code's hospital is the user's own, an authorised hospital or an area hospital. The
 * presenter reports back through the view callbacks, which switch between the empty and list
 * layouts, close the loading dialog or open the patient and verification screens. Results from the
 * verification screen are then sent back to the presenter. Views and the dialog are built in
 * onCreateView before the presenter is created in onViewCreated, and an EventBus history event
 * makes the presenter reload the list.
 */
package cn.aldera.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.aldera.adapter.BaseItemAdapter;
import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.app.activity.VerifyCodeActivity;
import cn.aldera.app.adapter.QrHistoryAdapter;
import cn.aldera.app.presenter.impl.QrCodePresenter2;
import cn.aldera.app.patient.view.ApplicationView;
import cn.aldera.app.presenter.contract.QrCodeDetailView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.BaseFragment;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.greendao.entity.QrStudyHistoryEntity2;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.qrcode.QrcodeActivity;
import cn.aldera.widget.CleanCacheProgressDialog;

import com.example.administrator.ctcareapp.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CloudFilmFragment extends BaseFragment implements ApplicationView, View.OnClickListener, EasyPermissions.PermissionCallbacks, BaseItemAdapter.OnItemClickListener {
    private static final String TAG = "CloudFilmFragment";
    private QrCodeDetailView presenter;
    private FrameLayout contentLayout;
    private View normalView;
    private View emptyView;
    private View emptyScanView;
    private RecyclerView historyRecyclerView;
    private View scanView;

    /**
     * Stays null until the first showHistory call, so the adapter starts with no data.
     */
    private List<QrStudyHistoryEntity2> historyList;
    private QrHistoryAdapter historyAdapter;

    /**
     * Not cancelable: it is shown in handleQrCode before each presenter request and is closed only
     * in error, showQrCode or showQrCodeDetail.
     */
    private CleanCacheProgressDialog loadingDialog3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_image, container, false);
        contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);

        emptyView = View.inflate(getContext(), R.layout.layout_cloud_film_empty, null);
        normalView = View.inflate(getContext(), R.layout.layout_cloud_film_normal, null);

        // Both layouts are stacked in the same FrameLayout, so later calls only have to toggle
        // their visibility.
        contentLayout.addView(emptyView);
        contentLayout.addView(normalView);

        adjustStatusBarMargin(view);
        initViews();

        // Built here, before the presenter exists, so every callback that dismisses it finds it
        // already set up.
        loadingDialog3 = new CleanCacheProgressDialog(getContext());
        loadingDialog3.setCancelable(false);
        loadingDialog3.setMessageRes(R.string.loading);

        return view;
    }

    private void initViews() {
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.title_tv);
        emptyTv.setText(getResources().getText(R.string.qr_code_text));

        emptyScanView = emptyView.findViewById(R.id.rl_empty_qr_scan);
        emptyScanView.setOnClickListener(this);

        historyRecyclerView = (RecyclerView) normalView.findViewById(R.id.rv_qr_history);
        scanView = normalView.findViewById(R.id.rl_qr_scan);
        scanView.setOnClickListener(this);

        // historyList is still null at this point; showHistory supplies the real list later
        // through setData.
        historyAdapter = new QrHistoryAdapter(getContext(), historyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only after the views, because the callbacks it drives touch emptyView,
        // normalView and historyAdapter.
        presenter = new QrCodePresenter2(this, getContext());
        presenter.resetQrCode();

        // Registered for the view's lifetime; the matching unregister is in onDestroyView, so
        // events never reach a fragment whose views are gone.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHistory(QrStudyHistoryEntity2 event) {
        presenter.resetQrCode();
    }

    @Override
    public void showHistory(List histories) {
        // A null list leaves the current layout as it is, but an empty non-null list still
        // switches to the list layout, which then shows no rows.
        if (histories == null) {
            return;
        }

        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

        if (normalView.getVisibility() == View.GONE) {
            normalView.setVisibility(View.VISIBLE);
        }

        LogUtils.debug(TAG, "refreshList :" + histories.size());
        // The raw List is stored without a check on its element type; the list's items are read as
        // QrStudyHistoryEntity2 in onItemClick.
        this.historyList = histories;

        historyAdapter.setData(historyList);
        historyAdapter.notifyDataSetChanged();
    }


    @Override
    public void hideLoading() {
        // Used as the "no history" signal: it swaps back to the empty layout and does not touch
        // the loading dialog.
        emptyView.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void error(String msg) {
        super.error(msg);
        // Closing the non-cancelable dialog here keeps a failed request from blocking the screen.
        if (loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
    }

    @Override
    public void showQrCode(SeriesEntity seriesEntity, QrCodeEntity qrCodeEntity) {
        if (loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }

        LogUtils.debug(TAG, "resultBean:" + seriesEntity);
        PatientInfoActivity.launchFromFragment(this, seriesEntity, qrCodeEntity, false, true, false, false);
    }

    @Override
    public void showQrCodeDetail(SeriesEntity seriesEntity, QrCodeEntity qrCodeEntity, int status, boolean isFromHistory) {
        if (loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }

        // Status 6 is verified by SMS, other states by a verify code
        if (status == 6) {
            // The request code chosen here decides the follow-up in onActivityResult: 666 leads to
            // bindQrCode and 667 to updateQrCode.
            VerifyCodeActivity.launchForResult(this, qrCodeEntity, status, getResources().getString(R.string.verify_title_sms), isFromHistory, 666);
        } else {
            VerifyCodeActivity.launchForResult(this, qrCodeEntity, status, getResources().getString(R.string.verify_title_verify_code), isFromHistory, 667);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(TAG, "requestCode:" + requestCode);
        // Only this pair of request and result codes counts as a fresh scan; data is read without
        // a null check, unlike the other two branches.
        if (requestCode == 990 && resultCode == 990) {
            QrCodeEntity qrCodeEntity = (QrCodeEntity) data.getSerializableExtra("QrCodeEntity");
            handleQrCode(qrCodeEntity, false);
        } else if (requestCode == 666) {
            if (data == null) {
                return;
            }
            QrCodeEntity qrCodeEntity = (QrCodeEntity) data.getSerializableExtra("QrCodeEntity");
            String verifyCode = data.getStringExtra("VERIFY_CODE");
            // A missing entity or an empty code, for example when the verification screen returns
            // no data, drops the result silently.
            if (qrCodeEntity == null || TextUtils.isEmpty(verifyCode)) {
                return;
            }
            presenter.bindQrCode(qrCodeEntity, verifyCode, false);
        } else if (requestCode == 667) {
            if (data == null) {
                return;
            }
            QrCodeEntity qrCodeEntity = (QrCodeEntity) data.getSerializableExtra("QrCodeEntity");
            String verifyCode = data.getStringExtra("VERIFY_CODE");
            if (qrCodeEntity == null || TextUtils.isEmpty(verifyCode)) {
                return;
            }
            presenter.updateQrCode(qrCodeEntity, verifyCode, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_empty_qr_scan || id == R.id.rl_qr_scan) {
            // Scanning starts only when showQrCodeDetailCheck returns true; otherwise the tap is
            // ignored.
            if (!showQrCodeDetailCheck()) {
                return;
            }
            startScan();
        }
    }

    /**
     * With the camera permission already granted, the scanner opens at once. Otherwise the request
     * uses code 3, and a later grant reaches onPermissionsGranted through the forwarding in
     * onRequestPermissionsResult, which then opens the scanner.
     */
    private void startScan() {
        // Try Scan
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            QrcodeActivity.launchForResult(this);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "扫描二维码需要开启相机权限", 3, QrcodeActivity.PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.debug(TAG, "onPermissionsGranted");
        // The request code is not checked, so any grant reported to this fragment opens the
        // scanner.
        QrcodeActivity.launchForResult(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(getActivity());
            builder.setTitle("必需权限");
            builder.setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置界面以修改应用权限");
            builder.build().show();
        }
    }

    /**
     * Routes a code either from a fresh scan or from the history list; only a fresh scan triggers
     * reportScanCount.
     */
    private void handleQrCode(QrCodeEntity qrCodeEntity, boolean isFromHistory) {
        LogUtils.debug(TAG, "qrCodeEntity:" + qrCodeEntity);
        LogUtils.debug(TAG, "fromHistory:" + isFromHistory);
        // The scan is counted only for a non-empty code on a fresh scan. An empty code "" is not
        // null, so it skips the count but still goes through the membership check below.
        String hospitalCode = qrCodeEntity.getHospitalCode();

        if (!TextUtils.isEmpty(hospitalCode)) {
            if (!isFromHistory) {
                presenter.reportScanCount(hospitalCode);
            }
        }

        if (hospitalCode != null) {
            UserInfoBean userInfo = UserShared.getUserInfo(getContext());
            // Checks run in order: own hospital (case-insensitive), then authorised hospitals,
            // then area hospitals, and the first match ends the search. A match leads to
            // toggleQrCode, and no match leads to updateQrCode without a verify code.
            boolean belongToHospitalOrAreaHospital = hospitalCode
                .equalsIgnoreCase(userInfo.getOwnHospitalCode());
            if (!belongToHospitalOrAreaHospital) {
                belongToHospitalOrAreaHospital = UserShared.includedInAuthHospitals(hospitalCode,
                    userInfo);
            }
            if (!belongToHospitalOrAreaHospital) {
                belongToHospitalOrAreaHospital = UserShared.includedInAreaHospitals(hospitalCode,
                    userInfo);
            }
            // Shown before either request so the screen stays blocked until a presenter callback
            // closes it.
            loadingDialog3.show();
            if (belongToHospitalOrAreaHospital) {
                presenter.toggleQrCode(qrCodeEntity, isFromHistory);
            } else {
                presenter.updateQrCode(qrCodeEntity, null, isFromHistory);
            }
        } else {
            // With neither a hospital code nor getStm, nothing is sent and no dialog appears.
            if (qrCodeEntity.getStm() != null) {
                loadingDialog3.show();
                presenter.updateQrCode(qrCodeEntity, null, isFromHistory);
            }
        }
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position,
                            RecyclerView.ViewHolder holder) {
        List data = adapter.getData();
        // The size check skips clicks whose position is no longer inside the adapter's current
        // data.
        if (data != null && data.size() > position) {
            QrStudyHistoryEntity2 historyEntity = (QrStudyHistoryEntity2) data.get(position);
            LogUtils.debug(TAG, "historyEntity:" + historyEntity);
            QrCodeEntity qrCodeEntity = historyEntity.getQrCodeEntity();
            if (qrCodeEntity != null) {
                handleQrCode(qrCodeEntity, true);
            } else {
                // A history row with no stored code is reported through error, which also closes
                // the loading dialog if it is showing.
                error("数据不存在");
            }
        }
    }
}
