package cn.aldera.app.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import cn.aldera.app.adapter.AdditionInfoItem
import cn.aldera.base.AppConfig
import com.example.administrator.ctcareapp.R
import com.github.chrisbanes.photoview.PhotoView
import d.a.a.i_2

/**
 * Full-screen dialog showing one addition image; open it with showImage, never show().
 */
class FullScreenImageDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_full_screen_image)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.back_btn).apply {
            visibility = View.VISIBLE
            setOnClickListener(ViewDismissListener(this@FullScreenImageDialog))
        }
    }

    override fun show() {
        // Plain show() is blocked so the dialog is always opened with an image to load.
        throw RuntimeException("use show(AdditionInfoBean)")
    }

    fun showImage(item: AdditionInfoItem?) {
        super.show()
        val url = item?.info?.url
        // A remote url takes priority and is loaded with AppConfig.TOKEN prepended; otherwise the
        // local imageUri is used, which may be null.
        if (url != null) {
            i_2.b(context).a(AppConfig.TOKEN + url).a(findViewById<PhotoView>(cn.aldera.app.R.id.pvLargeImage))
        } else {
            i_2.b(context).a(item?.imageUri).a(findViewById<PhotoView>(cn.aldera.app.R.id.pvLargeImage))
        }
    }
}
