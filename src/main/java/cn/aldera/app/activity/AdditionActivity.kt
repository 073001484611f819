/*
 * Shows the attachment images of a series passed in the launch intent, in a three-column grid, and
 * when editing is allowed, lets the user add images from the gallery or camera. The presenter
 * fetches, uploads and saves these images, and reports back through showAdditions,
 * onAdditionSaved, setLoading and showError. Two lists hold the items. savedList holds what the
 * server has confirmed, and workingList is what the adapter shows and edits. cancelEditing copies
 * savedList into workingList, and setLoading(true) copies the other way. onCreate must run
 * initBackButton before setupList, because the empty listener and setBackButton read the lateinit
 * btBack.
 */
package cn.aldera.app.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import cn.aldera.app.adapter.AdditionAdapter
import cn.aldera.app.adapter.AdditionInfoItem
import cn.aldera.app.presenter.contract.AdditionContract
import cn.aldera.app.presenter.contract.AdditionView
import cn.aldera.app.presenter.impl.AdditionPresenter
import cn.aldera.app.view.FullScreenImageDialog
import cn.aldera.app.view.ItemSpacingDecoration
import cn.aldera.base.BaseActivity
import cn.aldera.callback.StateListener
import cn.aldera.common2.log.LogUtils
import cn.aldera.common2.log.ScreenUtils
import cn.aldera.common2.model.SeriesEntity
import cn.aldera.model.entity.AdditionInfoBean
import cn.aldera.qrcode.util.PermissionHelper
import cn.aldera.util.StorageUtils
import cn.aldera.view.TitledConfirmDialog

import com.example.administrator.ctcareapp.R
import com.tencent.mm.opensdk.utils.Log

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

import kotlinx.android.synthetic.main.activity_addition.*

import pub.devrel.easypermissions.EasyPermissions

class AdditionActivity : BaseActivity(), AdditionView, EasyPermissions.PermissionCallbacks,
        com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    /**
     * Both launchers put the same two extra keys that the lazy seriesEntity and canEdit read back,
     * so the keys must stay in step.
     */
    companion object {
        @JvmStatic
        fun start(activity: Activity, seriesBean: SeriesEntity, canEdit: Boolean) {
            val i = Intent(activity, AdditionActivity::class.java).apply {
                putExtra("studyEntity", seriesBean)
                putExtra("can_edit", canEdit)
            }
            activity.startActivity(i)
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment, seriesBean: SeriesEntity, canEdit: Boolean) {
            // If the fragment has no activity, nothing is started.
            fragment.activity?.also {
                val i = Intent(it, AdditionActivity::class.java).apply {
                    putExtra("studyEntity", seriesBean)
                    putExtra("can_edit", canEdit)
                }
                it.startActivity(i)
            }
        }
    }


    internal var presenter: AdditionContract? = null
    internal lateinit var additionListAdapter: AdditionAdapter
    private lateinit var btBack: Button
    internal var rightButton: Button? = null
    /**
     * While true, the back button leaves edit mode instead of closing the screen; cancelEditing,
     * setLoading and the empty listener reset it.
     */
    internal var editing = false
    /**
     * Set when an upload starts and cleared in onAdditionSaved; while it is set, the back button
     * is ignored.
     */
    internal var dirty = false
    /**
     * Set once showAdditions has run; showError's retry uses it to choose between saving again and
     * fetching again.
     */
    internal var loaded = false
    private var errorDialog2: TitledConfirmDialog? = null
    /**
     * FileProvider uri of the photo the camera is writing; it is consumed and cleared in
     * onActivityResult.
     */
    private var cameraUri: Uri? = null
    internal val TAG = AdditionActivity::class.java.simpleName

    private val workingList = ArrayList<AdditionInfoItem>()
    private val savedList = ArrayList<AdditionInfoItem>()
    /**
     * Inflated once and used as the adapter's header tile for adding images; ensureAddViewAttached
     * checks its parent so it is never added twice.
     */
    internal val addView: View by lazy { LayoutInflater.from(this).inflate(R.layout.layout_addition_add, null, false) }
    /**
     * The cast throws if the activity is started without the extra.
     */
    internal val seriesEntity: SeriesEntity by lazy { intent.getSerializableExtra("studyEntity") as SeriesEntity }
    internal val canEdit: Boolean by lazy { intent.getBooleanExtra("can_edit", false) }

    private val doneText: String by lazy { getString(R.string.str_done) }
    internal val titleText: String by lazy { getString(R.string.str_save) }
    private val backText: String by lazy { getString(R.string.str_cancel) }
    private val retryText: String by lazy { getString(R.string.str_file_error) }
    private val confirmText: String by lazy { getString(R.string.str_reload) }
    private val cancelText: String by lazy { getString(R.string.str_back) }

    private val backIcon: Drawable by lazy { resources.getDrawable(R.mipmap.back) }

    /**
     * Drops local changes by refilling workingList with the same item objects held in savedList,
     * then leaves edit mode.
     */
    internal fun cancelEditing() {
        setBackButton(true)
        rightButton?.setText(doneText)
        editing = false
        ensureAddViewAttached()
        additionListAdapter.setDeleteVisible(false)
        workingList.clear()
        for (s in savedList) {
            workingList.add(s)
        }
        additionListAdapter.notifyAndCheckEmpty()
    }

    private fun bindHeader() {
        presenter = AdditionPresenter().apply { attachView(this@AdditionActivity) }
        // The list is fetched only when both hospitalCode and studyUuid are non-null; otherwise no
        // loading dialog is shown and the list stays empty.
        seriesEntity.hospitalCode?.let { hos ->
            seriesEntity.studyUuid?.let { studyUid ->
                presenter?.fetchAdditionInfo(hos, studyUid)
                showLoading2()
            }
        }
        tvPatName.text=seriesEntity.patName
        tvStudyNo.text=seriesEntity.studyNo
        tvPatNo.text=seriesEntity.patNo
        tvStudyPart.text=seriesEntity.examBodyPart
    }

    private fun setupList() {
        additionListAdapter = AdditionAdapter(R.layout.item_addition_layout, workingList)
        additionListAdapter.bindToRecyclerView(rvImageList)
        rvImageList.addItemDecoration(ItemSpacingDecoration(0, ScreenUtils.dpToPx(10f), 0, 0))
        rvImageList.layoutManager = GridLayoutManager(this, 3)

        additionListAdapter.setOnItemClickListener(this)
        // An empty list disables back, forces edit mode off and hides the right button; a
        // non-empty editable list gets the add tile back.
        additionListAdapter.setEmptyListener{ empty->
            btBack.isEnabled = !empty
            if (empty) {
                editing = false
                additionListAdapter.setDeleteVisible(false)
                doneText.let { it -> rightButton?.text = it }
            }
            rightButton?.visibility = if (empty) View.GONE else View.VISIBLE
            if (!empty && canEdit) {
                ensureAddViewAttached()
            }
        }

        // Only editable screens wire the add tile and the right button; otherwise rightButton
        // stays null and every rightButton?. call does nothing.
        if (canEdit) {
            addView.setOnClickListener {
                showPhotoSourceDialog()
            }
            rightButton = findViewById(R.id.right_btn)
            rightButton?.let{
                it.text=doneText
                it.visibility=View.VISIBLE
                it.setOnClickListener(EditToggleListener(it, this))
            }
        }

        additionListAdapter.notifyAndCheckEmpty()
        loadingDialog.setCanceledOnTouchOutside(false)
        // Cancelling the loading dialog, for example with the back key, releases the presenter and
        // closes the screen, since touching outside it cannot dismiss it.
        loadingDialog.setOnCancelListener {
            presenter?.release()
            finish()
        }
    }


    internal fun reload() {
        showLoading2()
        // Sends the whole current workingList to be saved; showError's retry calls this once the
        // list has loaded.
        presenter?.saveAdditions(seriesEntity.hospitalCode,
                seriesEntity.studyUuid, workingList)
    }

    internal fun showPhotoSourceDialog() {
        // show dialog
        val builder = AlertDialog.Builder(this)
        // Item 0 picks from the gallery with request 9162; item 1 opens the camera, first asking
        // for permission if needed, and the grant continues in onPermissionsGranted.
        builder.setItems(R.array.select_album) { dialog, which ->
            when (which) {
                0 -> { //open gallery
                    val i = Intent(Intent.ACTION_PICK).apply {
                        type = "image/*"
                    }
                    startActivityForResult(i, 9162)

                }
                1 -> { //open camera
                    if (PermissionHelper.hasCameraPermission(this)) {
                        openCamera()
                    } else {
                        PermissionHelper.acquireCamera(this)
                    }
                }
            }
        }
        builder.create().show()
    }

    internal fun openCamera() {
        val path =  StorageUtils.pictureDir
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The file name is the current time in milliseconds plus .png, joined directly onto
        // pictureDir, so that path must end with a separator.
        val pictureFile = File("$path${System.currentTimeMillis()}.png")
        // The authority must match a FileProvider declared for this app, or getUriForFile throws.
        cameraUri = FileProvider.getUriForFile(this, "cn.aldera.fileprovicer", pictureFile)

        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        }
        startActivityForResult(i, 101)
    }

    fun ensureAddViewAttached() {
        if (addView.parent == null) {
            additionListAdapter.addHeaderView(addView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            // Gallery results are used only with RESULT_OK; data is force-unwrapped there.
            uploadImage(data!!.data)
        } else if (requestCode == 101) {
            // For the camera request, any result code leads to uploadImage with the stored uri;
            // cameraUri is then cleared so a later result cannot reuse it.
            if (cameraUri != null) {
                uploadImage(cameraUri as Uri)
            }
            cameraUri = null
            Log.d("---333---", "--------4444---------")
        }
    }

    override fun initBackButton() {
        btBack = findViewById(R.id.back_btn)
        btBack.visibility=View.VISIBLE
        setBackButton(true)
        // The back button is ignored while an upload is pending, leaves edit mode while editing,
        // and otherwise closes the screen.
        btBack.setOnClickListener {
            if (dirty) {
                return@setOnClickListener
            }
            if (editing) {
                cancelEditing()
            } else {
                finish()
            }
        }
    }

    internal fun setBackButton(back: Boolean) {
        // true shows only the back icon with no text; false shows the cancel text with no icon.
        if (back) {
            LogUtils.debug(TAG,"setBackButton: "+backIcon)
            btBack.setCompoundDrawablesRelativeWithIntrinsicBounds(backIcon, null, null, null)
            btBack.setText(null)
        } else {
            LogUtils.debug(TAG,"setBackButton:text "+backText)
            btBack.setText(backText)
            btBack.setCompoundDrawables(null, null, null, null)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addition)
        adjustStatusBarMargin()
        initBackButton()
        initTitle()
        setupList()
        // bindHeader runs last because it creates the presenter and starts the fetch, whose
        // callbacks use the adapter built in setupList.
        bindHeader()
    }

    override fun onDestroy() {
        presenter?.release()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Some permissions have been granted
        when (requestCode) {
            PermissionHelper.CAMERA_REQUEST_CODE -> {
                openCamera()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Some permissions have been denied
        PermissionHelper.onPermissionsDenied(this@AdditionActivity, perms)
    }

    override fun showError(msg: String?) {
        dismissLoadingDialog()
        LogUtils.debug(TAG,"errorAndReload: ")
        // The dialog is built once and reused; later errors only replace its message, and it is
        // shown again only if it is not already showing.
        if (errorDialog2 == null) {
            errorDialog2 = TitledConfirmDialog(this@AdditionActivity, null,
                     msg, confirmText, cancelText)
            errorDialog2?.setCanceledOnTouchOutside(false)
            errorDialog2?.setOnCancelListener {
                finish()
            }
            errorDialog2?.setCallback(object : StateListener {
                // The cancel button and the back key both close the screen.
                override fun onFinish() {
                    finish()
                }

                override fun onPrepare() {
                    if (loaded) {
                        reload()
                    } else {
                        // Re-fetching force-unwraps hospitalCode and studyUuid, so this throws if
                        // either is null.
                        presenter?.fetchAdditionInfo(seriesEntity.hospitalCode!!,
                                seriesEntity.studyUuid!!)
                        showLoading2()
                    }
                }
            })
        } else {
            errorDialog2?.setContent(msg)
        }
        if (errorDialog2?.isShowing != true) {
            errorDialog2?.show()
        }
    }


    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions outside workingList are ignored.
        if (position>=0&&position<workingList.size){
            clickHandler.showImage(workingList[position])
        }
    }

    private val clickHandler: FullScreenImageDialog by lazy { FullScreenImageDialog(this) }


    override fun setLoading(loading: Boolean) {
        dismissLoadingDialog()
        // A true flag is taken as a finished save: workingList becomes the new savedList and edit
        // mode ends. The loading dialog is dismissed either way.
        if (loading) {
            setBackButton(true)
            rightButton?.text = doneText
            editing = false
            ensureAddViewAttached()
            savedList.clear()
            savedList.addAll(workingList)
            additionListAdapter.setDeleteVisible(false)
            additionListAdapter.notifyAndCheckEmpty()
        }
    }

    override fun onAdditionSaved(additionInfo: AdditionInfoItem, succeed: Boolean) {
        // dirty is cleared whether or not the save worked, so the back button works again. A
        // failed item is removed from workingList by reference.
        dirty = false
        additionInfo.isSelected = false
        if (succeed) {

            savedList.add(additionInfo)
        } else {
            workingList.remove(additionInfo)
        }
        additionListAdapter.notifyAndCheckEmpty()
    }

    override fun showAdditions(list: List<AdditionInfoBean>) {
        LogUtils.debug(TAG,"showAddition: ")
        loaded = true
        if (canEdit) ensureAddViewAttached()
        // Both lists are cleared first, so a repeated call replaces the list rather than adding to
        // it.
        workingList.clear()
        savedList.clear()
        // savedList and workingList share the same AdditionInfoItem objects, so remove in
        // onAdditionSaved matches by the same reference.
        list.map {
            AdditionInfoItem(it)
        }.forEach {
            savedList.add(it)
            workingList.add(it)
        }
        additionListAdapter.notifyAndCheckEmpty()
        dismissLoadingDialog()
    }

    private fun uploadImage(uri: Uri?) {
        if (uri != null) {

            try {
                // The whole image is read into memory. A null stream ends the method through the
                // byteArray check.
                val bis: InputStream? = contentResolver.openInputStream(uri)
                val byteArray = bis?.readBytes()
                val path = getPathFromUri(this, uri)
                val arr=path?.split("/")
                // The name is the last path segment: "/sdcard/DCIM/a.jpg" gives "a.jpg". If no
                // path is found, the name is null.
                val name = if (arr != null && arr.isNotEmpty()) arr[arr.size - 1] else null
                if (byteArray == null) {
                    return
                }
                dirty = true
                // The right button stays hidden until the adapter's empty check shows it again.
                rightButton?.visibility=View.GONE
                val addition = AdditionInfoItem(null)
                addition.isSelected = true
                addition.setImageUri(uri)
                workingList.add(addition)
                additionListAdapter.notifyAndCheckEmpty()
                // The presenter gets a new list built from savedList, so later changes to
                // savedList do not change what was passed.
                presenter?.uploadAddition(addition, seriesEntity.hospitalCode,
                        seriesEntity.studyUuid, byteArray, name,ArrayList(savedList))

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    private fun getPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        var path: String? = null
        val scheme = uri.scheme
        // With no scheme or a file scheme, the uri's own path is used. A content uri is looked up
        // in its DATA column, using the first row only. Any other scheme, a missing row or a
        // missing column gives null.
        if (scheme == null) {
            path = uri.path
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            path = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context.contentResolver.query(uri, arrayOf<String>(MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        path = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return path
    }
}
