/*
 * Background service that shows a server-sent message in a system alert dialog and picks what
 * confirming it does from a numeric code in the start intent. Codes 600 and 601 attach a logout
 * action, 603 and 606 attach one that does nothing, and any other code leaves the dialog without a
 * callback.
 */
package cn.aldera.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import cn.aldera.R;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.app.patient.view.UserInfoView;
import cn.aldera.app.presenter.contract.UserView;
import cn.aldera.app.presenter.impl.UserInfoPresenter;
import cn.aldera.view.ContentDialog;

public class PermissionService extends Service implements UserInfoView {
	/**
	 * Static, so each start command replaces the dialog referenced before.
	 */
	private static ContentDialog dialog;
	private UserView permissionChecker;
	private static final String TAG = PermissionService.class.getSimpleName();

	Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		permissionChecker = new UserInfoPresenter(this,context);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
		context = this;
		if (intent != null) {
			int code = intent.getIntExtra("CODE", 0);
			String mesage = intent.getStringExtra("MESSAGE");
			dialog = new ContentDialog(context, R.style.ScheduleExitDialog);
			// The system alert window type lets the dialog appear from a service, which has no
			// activity window to attach to.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.setContent(mesage);
			dialog.show();
			LogUtils.debug(TAG,"PermissionService code"+code);
			switch (code){
				case 600:
				case 601:
					dialog.setCallback(new PermissionLogoutCallback(this));
					break;
				case 603:
				case 606:
					dialog.setCallback(new PermissionNoopCallback(this));
					break;
			}
		}
		// Sticky, so the system restarts the service after killing it, with a null intent that is
		// skipped above.
		return Service.START_STICKY;
	}

	@Override
	public void showUserInfo(UserInfoBean userInfoBean) {

	}

	@Override
	public void error(String errorMessage) {

	}
}
