/*
 * Shows one addition image full screen in a zoomable PhotoView; outside taps are ignored, so only
 * the back button closes it.
 */
package cn.aldera.app.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import cn.aldera.app.adapter.AdditionInfoItem
import cn.aldera.base.AppConfig
import com.example.administrator.ctcareapp.R
import uk.co.senab.photoview.PhotoView
import com.bumptech.glide.Glide

class FullScreenImageDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_full_screen_image)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.back_btn).apply {
            visibility = View.VISIBLE
            // The back button dismisses this dialog through ViewDismissListener.
            setOnClickListener(ViewDismissListener(this@FullScreenImageDialog))
        }
    }

    /**
     * Plain show always throws; showImage is the way to open the dialog.
     */
    override fun show() {
        throw RuntimeException("use show(AdditionInfoBean)")
    }

    fun showImage(item: AdditionInfoItem?) {
        // Showing first runs onCreate on the first call, which sets the layout before the
        // PhotoView is looked up.
        super.show()
        val url = item?.info?.url
        // A remote url takes priority and is loaded with AppConfig.FILE_URL prepended; otherwise the
        // local imageUri is used, which may be null.
        if (url != null) {
            Glide.with(context).load(AppConfig.FILE_URL + url).into(findViewById<PhotoView>(R.id.pvLargeImage))
        } else {
            Glide.with(context).load(item?.imageUri).into(findViewById<PhotoView>(R.id.pvLargeImage))
        }
    }
}
