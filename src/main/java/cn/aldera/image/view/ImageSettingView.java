/*
 * Shows a column of preference switches centered across the width: two equal-weight spacers flank
 * a 300 dp vertical container. Each switch uses its tag as the key in the "app_setting" preference
 * file and reads its initial state from there when it is created. Check changes go first to an
 * optional outside listener and then, for the location switch, are saved back under the same key.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.aldera.R;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.storage.PrefsUtil;

public class ImageSettingView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {


    /**
     * Generated id of the location switch; onCheckedChanged saves only the changes that come from
     * the view with this id.
     */
    public int switchId;

    private Context context;

    private CompoundButton.OnCheckedChangeListener checkedListener;

    @NonNull
    private final LinearLayout switchContainer;

    public ImageSettingView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);

        // Both spacers share these params: width 0 with weight 1 splits the leftover width evenly
        // between them, which centers the container.
        LayoutParams linearLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        linearLayout.weight = 1;
        View view = new View(context);
        View view1 = new View(context);

        view.setLayoutParams(linearLayout);
        view1.setLayoutParams(linearLayout);

        switchContainer = new LinearLayout(context);
        switchContainer.setOrientation(VERTICAL);
        switchContainer.setBackgroundResource(R.drawable.corners_gery_bg);

        LayoutParams switchContainerLp = new LayoutParams(ScreenUtils.dpToPx(this.context, 300), LayoutParams.WRAP_CONTENT);
         switchContainerLp.gravity = Gravity.CENTER;
        switchContainer.setLayoutParams(switchContainerLp);

        addView(view);
        addView(switchContainer);
        addView(view1);

        initSwitch();
    }


    /**
     * 初始化switch
     */
    private void initSwitch() {
        //定位
        Switch switchImageLocation = createSwitchWithRes(R.string.start_location_image, "app_setting_image_location", true);
        switchId=switchImageLocation.getId();
        switchContainer.addView(switchImageLocation);
    }

    @Override
    public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(buttonView, isChecked);
        }
        // The tag read here is the key createSwitch stored, so the value lands where createSwitch
        // reads it on the next build.
        if(buttonView.getId()==switchId){
            PrefsUtil.putValueInFile("app_setting", (String) buttonView.getTag(), isChecked);
        }
    }


    /**
     * Only one outside listener is kept, and it is called before the value is saved.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    @NonNull
    private Switch createSwitchWithRes(@StringRes int textResId, String tag, boolean defaultValue) {
        return createSwitch(context.getResources().getString(textResId), tag, defaultValue);
    }

    /**
     * 创建switch
     */
    @NonNull
    private Switch createSwitch(String text, String tag, boolean defaultValue) {
        Switch switchView = new Switch(context);
        // A generated id does not clash with resource ids, which lets onCheckedChanged tell this
        // switch apart.
        switchView.setId(View.generateViewId());
        boolean checked = PrefsUtil.getValueFrom("app_setting", tag, defaultValue);
        switchView.setChecked(checked);
        switchView.setText(text);
        switchView.setTextColor(Color.WHITE);
        switchView.setTextSize(17);
        switchView.setPadding(
                ScreenUtils.dpToPx(context, 15),
                ScreenUtils.dpToPx(context, 7.5f),
                ScreenUtils.dpToPx(context, 15),
                ScreenUtils.dpToPx(context, 7.5f));
        switchView.setTag(tag);
        switchView.setTrackResource(R.drawable.selector_switch_custom_track);
        switchView.setThumbResource(R.drawable.selector_switch_custom_thumb);
        // Set after setChecked, so loading the stored state does not fire onCheckedChanged and
        // write it straight back.
        switchView.setOnCheckedChangeListener(this);
        return switchView;
    }
}
