/*
 * Bottom dialog with three tabs, each backed by its own template map; the chosen map is fed into a
 * TemplateSelectView, and the dialog reports the template the user adds. The view's select events
 * go to DialogSelectListener, which notifies OnTemplateSelectListener and then dismisses. Preview
 * events open a PreviewDialog owned by this dialog. Each show reloads the public map, while the
 * other maps are read when their tab is tapped, so a map set later takes effect on the next tap or
 * show.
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

import java.util.List;
import java.util.Map;

/**
 * 模板选择Dialog
 */

public class TemplateSelectDialog extends Dialog implements View.OnClickListener {


    private static final String TAG = "cn.aldera.widget.templateview.g";
    /**
     * Each map goes from a parent id to its children, with key 0 holding the top level, as
     * TemplateSelectView reads them.
     */
    private Map<Integer, List<TemplateItemBean>> publicTemplates;
    private Map<Integer, List<TemplateItemBean>> customTemplates;
    private Map<Integer, List<TemplateItemBean>> hospitalTemplates;
    private TemplateSelectView selectView;
    private TextView publicTab;
    private TextView customTab;
    private TextView hospitalTab;
    private Context context;
    //显示的颜色
    private int selectedColor;
    //未显示的颜色
    private int unselectedColor;
    //预览的dialog
    PreviewDialog previewDialog;
    //选择的接口监听
    OnTemplateSelectListener selectListener;

    public TemplateSelectDialog(@NonNull Context context) {
        this(context, R.style.template_dialog);
    }

    private TemplateSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setPublicTemplates(Map<Integer, List<TemplateItemBean>> templates) {
        this.publicTemplates = templates;
    }

    public void setCustomTemplates(Map<Integer, List<TemplateItemBean>> templates) {
        this.customTemplates = templates;
    }

    public void setHospitalTemplates(Map<Integer, List<TemplateItemBean>> templates) {
        this.hospitalTemplates = templates;
    }

    public void setOnTemplateSelectListener(OnTemplateSelectListener sl) {
        selectListener = sl;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Each branch highlights the tapped tab, loads its map (which resets the view to the first
        // level) and dims the other two tabs.
        if (id == R.id.tv_public_template) {
//            公共模板
            publicTab.setTextColor(selectedColor);
            selectView.setTemplateData(publicTemplates);
            customTab.setTextColor(unselectedColor);
            hospitalTab.setTextColor(unselectedColor);
        } else if (id == R.id.tv_custom_template) {
//            私人模板
            customTab.setTextColor(selectedColor);
            selectView.setTemplateData(customTemplates);
            publicTab.setTextColor(unselectedColor);
            hospitalTab.setTextColor(unselectedColor);
        } else if (id == R.id.tv_hospital_template) {
//            医院模板
            hospitalTab.setTextColor(selectedColor);
            selectView.setTemplateData(hospitalTemplates);
            publicTab.setTextColor(unselectedColor);
            customTab.setTextColor(unselectedColor);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_template_select);
        selectView = (TemplateSelectView) findViewById(R.id.tsv_test);
        publicTab = (TextView) findViewById(R.id.tv_public_template);
        customTab = (TextView) findViewById(R.id.tv_custom_template);
        hospitalTab = (TextView) findViewById(R.id.tv_hospital_template);
        publicTab.setOnClickListener(this);
        customTab.setOnClickListener(this);
        hospitalTab.setOnClickListener(this);
        previewDialog = new PreviewDialog(context);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int winWidth = context.getResources().getDisplayMetrics().widthPixels;
            LogUtils.debug(TAG, "widthPixels:" + winWidth);
            lp.width = winWidth;
            // Integer division happens first: a 2340-pixel-high screen gives 2340 / 4 * 3 = 1755.
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels / 4 * 3);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
        }
        // Routes the view's events back to this dialog: previews open previewDialog, and
        // selections notify selectListener and dismiss.
        selectView.setOnPreviewListener(new DialogPreviewListener(this));
        selectView.setOnSelectListener(new DialogSelectListener(this));
        // The public tab is the default: its map is loaded and its label colored here.
        selectView.setTemplateData(publicTemplates);
        // Both colors are loaded here, before any tab can be tapped, because onClick applies them.
        selectedColor = context.getResources().getColor(R.color.text_used_color_blue);
        unselectedColor = context.getResources().getColor(R.color.report_edittext_enable_color);
        publicTab.setTextColor(selectedColor);

    }

    @Override
    public void show() {
        // super.show must come first: on the first call it runs onCreate, which assigns the
        // selectView and publicTab used below.
        super.show();
        // When the public map is non-null, every show returns to it at the first level and drops
        // any earlier drill-down.
        selectView.setTemplateData(publicTemplates);
        selectedColor = context.getResources().getColor(R.color.text_used_color_blue);
        unselectedColor = context.getResources().getColor(R.color.report_edittext_enable_color);
        publicTab.setTextColor(selectedColor);
    }

    public interface OnTemplateSelectListener {
        /**
         * Receives the template whose add button was tapped, just before the dialog dismisses.
         */
        void onTemplateSelected(TemplateItemBean selectedTemplate);
    }
}
