/*
 * A settings menu whose rows open other screens, check for an update or ask to log out. The update
 * check goes through UpdateAppPresenter, which answers in showVersion. A newer version is kept in
 * newVersion and offered in an UpdateDialog; its confirmation arrives in onString and starts
 * UpdateAppService with the download address. The exit dialog's confirmation arrives in onPrepare,
 * which sends a logout request, clears the local login and restarts at the login screen in a fresh
 * task.
 */
package cn.aldera.app.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldera.app.activity.ChangePasswordActivity;
import cn.aldera.app.patient.view.VersionView;
import cn.aldera.app.presenter.contract.DataRefreshView;
import cn.aldera.app.presenter.impl.UpdateAppPresenter;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.AppConfig;
import cn.aldera.base.BaseActivity;
import cn.aldera.callback.StateListener;
import cn.aldera.callback.StringResultListener;
import cn.aldera.common2.log.AppVersionUtil;
import cn.aldera.model.response.UpdateAppResponse;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.service.UpdateAppService;
import cn.aldera.storage.UserSession;
import cn.aldera.view.ExitConfirmDialog;
import cn.aldera.view.UpdateDialog;

import com.example.administrator.ctcareapp.R;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置：账号绑定、修改密码、缓存设置、检查更新、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, VersionView, StateListener,
        StringResultListener {

    /**
     * Held only through the DataRefreshView interface; checkForUpdate is the one call made on it.
     */
    private DataRefreshView updatePresenter;
    /**
     * 服务器上比当前安装版本新的版本，确认更新后交给UpdateAppService下载
     */
    private UpdateAppResponse.ResultBean newVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("设置");

        findViewById(R.id.setting_account).setOnClickListener(this);
        findViewById(R.id.setting_password_change).setOnClickListener(this);
        findViewById(R.id.ll_cache_setting).setOnClickListener(this);
        findViewById(R.id.update_layout).setOnClickListener(this);
        findViewById(R.id.setting_quit).setOnClickListener(this);
        ((TextView) findViewById(R.id.version_tv)).setText("V " + AppVersionUtil.getVersionName());

        // This activity serves as both the context and the VersionView that receives showVersion.
        updatePresenter = new UpdateAppPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_account:
                startActivity(new Intent(this, AccountSettingsActivity.class));
                break;
            case R.id.setting_password_change:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.ll_cache_setting:
                // Passes the activity, so the Activity overload of start is used.
                CacheSettingsActivity.start(this);
                break;
            case R.id.update_layout:
                updatePresenter.checkForUpdate();
                break;
            case R.id.setting_quit:
                ExitConfirmDialog dialog = new ExitConfirmDialog(this, "确定退出当前账号？", "退出登录", "取消");
                // This activity is the dialog's StateListener; confirming leads to onPrepare.
                dialog.setCallback(this);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showVersion(UpdateAppResponse.ResultBean resultBean) {
        // Compares numeric version codes, not names, so a server code equal to or below the
        // installed one counts as current. If the package lookup fails, the installed code is 0
        // and any positive server code is offered.
        if (resultBean.getVersionCode() <= currentVersionCode()) {
            showErrorDialog("当前已是最新版本");
            return;
        }
        // Stored before the dialog shows, so onString can read the download address once the user
        // confirms.
        newVersion = resultBean;
        UpdateDialog dialog = new UpdateDialog(this, R.style.ScheduleExitDialog);
        dialog.setVersion(resultBean.getVersionName());
        // A forceUpdate value of 1 makes the dialog forced; any other value leaves it optional.
        dialog.setForceUpdate(resultBean.getForceUpdate() == 1);
        dialog.setUpdateListener(this);
        dialog.show();
    }

    /**
     * 更新弹窗点了立即更新：后台下载安装包，下载完成后安装
     */
    @Override
    public void onString(String version) {
        // newVersion was set in showVersion before the dialog that triggers this callback was
        // shown.
        String url = newVersion.getUrl();
        Intent intent = new Intent(this, UpdateAppService.class);
        intent.putExtra("version", version);
        // A relative address gets AppConfig.BASE_URL in front; anything starting with http,
        // including https, is kept as is. Example: /apk/app.apk becomes BASE_URL followed by
        // /apk/app.apk.
        intent.putExtra("url", url.startsWith("http") ? url : AppConfig.BASE_URL + url);
        startService(intent);
        Toast.makeText(this, "正在下载新版本", Toast.LENGTH_SHORT).show();
    }

    private int currentVersionCode() {
        try {
            // Flag 0 asks for the basic package info only, which is enough for versionCode.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 确认退出登录：通知服务器注销token（不论结果），清除本地登录信息，回到登录界面
     */
    @Override
    public void onPrepare() {
        // The token is read here, before UserShared.logout is called. The request runs
        // asynchronously and both callbacks ignore the outcome, so the local logout goes ahead
        // without waiting.
        ApiProvider.getDefaultApi().logout(UserSession.getToken2()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        UserShared.logout(this);
        Intent intent = new Intent("LoginAction");
        intent.addCategory("LoginState");
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to screens
        // from the signed-in session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * No action for this StateListener callback.
     */
    @Override
    public void onFinish() {
    }
}
