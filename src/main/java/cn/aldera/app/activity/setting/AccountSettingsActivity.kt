/*
 * Shows whether the stored user has a WeChat account bound, and lets them unbind it. A tap on the
 * settings row opens a confirm dialog, but only when wechatBind is 1. The dialog is given this
 * activity as its callback, and onPrepare shows a loading indicator and starts the unbind request
 * through WechatUnbindPresenter. After an OK response, dismissDialog clears the flag in
 * UserShared, saves it, and redraws the label, so the stored user info and the label stay in step.
 */
package cn.aldera.app.activity.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.aldera.app.presenter.contract.DialogView
import cn.aldera.app.presenter.contract.Releasable
import cn.aldera.app.presenter.impl.WechatUnbindPresenter
import cn.aldera.app.user.UserShared
import cn.aldera.base.BaseActivity
import cn.aldera.callback.StateListener
import cn.aldera.view.TitledConfirmDialog
import com.example.administrator.ctcareapp.R
import kotlinx.android.synthetic.main.activity_account_settings.*

class AccountSettingsActivity : BaseActivity(), View.OnClickListener,StateListener,DialogView {

    private val unbindDialog: TitledConfirmDialog by lazy {
        TitledConfirmDialog(this, "确认解除绑定", "是否解除绑定，解除绑定后，您将不能使用微信快速登录示例健康APP", "继续解绑", "取消").apply { setCallback(this@AccountSettingsActivity) }
    }

    // Typed as Releasable, so release() is the only call available here; for this presenter it
    // sends the unbind request rather than freeing anything.
    private val presenter: Releasable by lazy { WechatUnbindPresenter(this) }

    override fun onPrepare() {
        showLoading2()
        requestUnbind()
    }

    override fun onFinish() {
    }

    // Reached through WechatUnbindCallback only after an OK response. It sets the local flag to 0
    // instead of reading it back from the server, and shows the success text through
    // showErrorDialog.
    override fun dismissDialog(){
        dismissLoadingDialog()
        val userInfo = UserShared.getUserInfo(this)
        userInfo.wechatBind = 0
        UserShared.saveUserInfo(this, userInfo)
        updateWechatBindState(userInfo.wechatBind)
        showErrorDialog("解除绑定成功")
    }

    fun requestUnbind() {
        presenter.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)
        adjustStatusBarMargin()
        showTitle("账号绑定设置")
        initBackButton()
        initViews()
    }

    /**
     * 初始化控件
     */
    private fun initViews() {

        llAccountSettings.setOnClickListener(this)

        val userInfo = UserShared.getUserInfo(this)
        updateWechatBindState(userInfo.wechatBind)
    }

    /**
     * 更新微信绑定信息
     */
    private fun updateWechatBindState(bindState: Int) {
        // Any value other than 1, including 0 or an unexpected code, is shown as not bound.
        if (bindState == 1) {
            tvWXBind.text = "已绑定"
            tvWXBind.setTextColor(Color.RED)
        } else {
            tvWXBind.text = "未绑定"
            tvWXBind.setTextColor(Color.BLACK)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llAccountSettings -> {
                val userInfo = UserShared.getUserInfo(this)
                // The tap does nothing when the account is not bound, and the isShowing check
                // keeps show from being called again while the dialog is open.
                if (userInfo.wechatBind ==1){
                    if (!unbindDialog.isShowing)
                        unbindDialog.show()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the stored user info again when the activity is reused with a new intent, so the
        // label matches whatever was saved since it was created.
        val userInfo = UserShared.getUserInfo(this)
        updateWechatBindState(userInfo.wechatBind)
    }
}
