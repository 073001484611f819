/*
 * Bottom-anchored dialog that displays one template item's name, description, finding and
 * conclusion. It is sized to the full screen width and three quarters of the screen height, and is
 * closed by tapping its close label.
 */
package cn.aldera.widget.templateview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.TemplateItemBean;

/**
 * 模板预览的Dialog
 */

public class PreviewDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "cn.aldera.widget.templateview.d";
    private TextView titleView;
    private TextView descriptionView;
    private TextView findingView;
    private TextView conclusionView;
    private TextView closeView;
    private Context context;

    public PreviewDialog(@NonNull Context context) {
        this(context, R.style.template_dialog);
    }

    private PreviewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showItem(@NonNull TemplateItemBean item) {
        // This must come first: on the first call it runs onCreate, which assigns the text views
        // filled below.
        show();
        titleView.setText(item.getName());
        descriptionView.setText(item.getDescription());
        findingView.setText(item.getFinding());
        conclusionView.setText(item.getConclusion());
        LogUtils.debug(TAG, "itemBean:" + item);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Only the close label has this dialog as its click listener, set in onCreate.
        if (v.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_template_preview);
        titleView = (TextView) findViewById(R.id.tv_title);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        findingView = (TextView) findViewById(R.id.tv_finding);
        conclusionView = (TextView) findViewById(R.id.tv_conclusion);
        closeView = (TextView) findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);


        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int winWidth = context.getResources().getDisplayMetrics().widthPixels;
            lp.width = (int) (winWidth);
            // Integer division happens before the multiply: a 1920-pixel-high screen gives 1920 /
            // 4 * 3 = 1440.
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels / 4 * 3);
            // Clearing the decor padding lets the content reach the screen edges at the full width
            // set above.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
