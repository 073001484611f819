/*
 * Runs a QR-code login confirmation screen. An incoming intent carries the code, which the
 * presenter checks while a non-cancelable loading dialog shows. The login button binds the code.
 * Cancelling, or any other finish while a code is still held, sends a query call for it. The
 * presenter reports back through the view callbacks, which dismiss loading, show errors or close
 * the screen. qrLoginInfo is the shared state, and clearing it before finish keeps the finish
 * override from sending that query again.
 */
package cn.aldera.app.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import cn.aldera.app.presenter.contract.AreaSelectView
import cn.aldera.app.presenter.impl.QrCodePresenter
import cn.aldera.base.BaseActivity
import cn.aldera.callback.StateListener
import cn.aldera.common2.log.LogUtils
import cn.aldera.view.TitledConfirmDialog
import cn.aldera.widget.CleanCacheProgressDialog
import cn.aldera.widget.SubmitProgressButton
import com.example.administrator.ctcareapp.R

class QRLoginActivity : BaseActivity() ,AreaSelectView,StateListener{
    private val TAG = QRLoginActivity::class.java.simpleName
    /**
     * Built lazily on first use and then reused for every check, bind and query call.
     */
    private  val presenter by lazy { QrCodePresenter(this) }
    /**
     * Shared by both loading paths. Each helper checks isShowing, so the dialog is never shown
     * twice or dismissed while hidden.
     */
    private val loadingDialog by lazy { CleanCacheProgressDialog(this) }
    /**
     * The error dialog reports back to this activity as a StateListener, and its onPrepare closes
     * the screen.
     */
    private val errorDialog by lazy {
        TitledConfirmDialog(this).apply {
            setCallback(this@QRLoginActivity)
        }
    }
    /**
     * The code currently being handled. Null means none is pending, and finish sends a query only
     * while it is non-null.
     */
    var qrLoginInfo:String?=null

    private fun dismissLoading(){
        if (loadingDialog.isShowing){
            loadingDialog.dismiss()
        }
    }
    /**
     * cancelable is false during the initial check and true during bind. A call made while the
     * dialog is already visible is ignored, so the first call's cancel setting stays in effect.
     */
    private fun showLoading(cancelable:Boolean){
        if (!loadingDialog.isShowing){
            loadingDialog.showWithCancel(cancelable)
        }
    }
    /**
     * This view callback ends the flow. It clears the code first so the finish override sends no
     * query, then closes the loading dialog and the screen.
     */
    override fun showLoading() {
        qrLoginInfo = null
        dismissLoading()
        finish()
    }
    override fun hideLoading() {
        dismissLoading()
    }

    /**
     * The message is updated even when the dialog is already open, so a later error replaces the
     * shown text; loading is dismissed either way.
     */
    override fun error(friendlyError: String?) {
        errorDialog.setContent(friendlyError)
        if (!errorDialog.isShowing) errorDialog.show()
        dismissLoading()
    }

    /**
     * Any exit while a code is still held sends a query for it before closing. Paths that have
     * already sent one clear the field first.
     */
    override fun finish() {
        qrLoginInfo?.let { presenter.queryQrCode(it) }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_login)
        adjustStatusBarMargin()
        showTitle("扫码登录")
        initBackButton()
        handleIntent(intent)
        findViewById<SubmitProgressButton>(R.id.spbLogin).apply {
            setOnClickListener {
                // Uses the private overload with a cancelable dialog, unlike the non-cancelable
                // one shown during the initial check.
                this@QRLoginActivity.showLoading(true)
                qrLoginInfo?.let { presenter.bindQrCode(it) }
            }
        }
        findViewById<Button>(R.id.btCancel).apply {
            setOnClickListener {
                // Queries first and then clears the code, so the finish override does not send the
                // same query a second time.
                qrLoginInfo?.let { presenter.queryQrCode(it) }
                qrLoginInfo = null
                finish()
            }
        }
    }

    /**
     * Closes whichever dialogs are still showing when the activity is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (errorDialog.isShowing) errorDialog.dismiss()
        dismissLoading()
    }

    /**
     * A new intent arriving at this instance restarts handling with its code.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // A new intent replaces any earlier code; if the extra is missing the field stays null and
        // no check is started, so no loading is shown.
        qrLoginInfo = null
        qrLoginInfo = intent?.getStringExtra("QrLoginInfo")
        LogUtils.debug(TAG, "handleIntent :"+"qrLoginInfo: "+qrLoginInfo)
        qrLoginInfo?.let {
            // Non-cancelable, so the user cannot dismiss it while the code is being checked.
            showLoading(false)
            presenter.checkQrCode(it)
        }
    }

    /**
     * Error dialog callback that closes the screen, which also sends a query if a code is still
     * held.
     */
    override fun onPrepare() {
        finish()
    }

    override fun onFinish() {

    }
}
