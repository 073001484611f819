/*
 * Drill-down picker over a map from parent id to child items, with key 0 holding the top level.
 * The first list shows the top level, and a second, reused list shows levels two to four. Clicking
 * an item with children fetches them by its id, writes its name into that level's title and moves
 * one level down, recorded in level. Tapping the first title returns to the top list, and tapping
 * the second title reshows the level-two list last fetched.
 */
package cn.aldera.widget.templateview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.model.entity.TemplateItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板选择控件
 */

public class TemplateSelectView extends FrameLayout implements View.OnClickListener {

    /**
     * Package-private so the item click listeners can look up children. setTemplateData replaces
     * it only when given a non-null map.
     */
    @Nullable
    Map<Integer, List<TemplateItemBean>> templateMap = new HashMap<>();
    TemplateItemBean selectedFirst;
    TemplateItemBean selectedSecond;
    TemplateItemBean selectedThird;
    /**
     * Current depth: 0 before any data, 1 on the top list, and 2 to 4 in the reused second list.
     * SubLevelItemClickListener drills further only at 2 and 3.
     */
    int level = 0;
    @Nullable
    private List<TemplateItemBean> levelOneItems;
    /**
     * levelTwoItems to levelFourItems hold the lists last fetched for each depth, and the second
     * adapter shows whichever depth is current.
     */
    @Nullable
    List<TemplateItemBean> levelTwoItems;
    @Nullable
    List<TemplateItemBean> levelThreeItems;
    @Nullable
    List<TemplateItemBean> levelFourItems;
    TextView firstLevelTitle;
    TextView secondLevelTitle;
    TextView thirdLevelTitle;
    private View firstLevelSeparator;
    private View secondLevelSeparator;
    private FrameLayout contentLayout;
    @Nullable
    private Drawable underlineDrawable;
    private ListView firstLevelList;
    private ListView secondLevelList;
    @Nullable
    private TemplateAdapter firstLevelAdapter;
    @Nullable
    private TemplateAdapter secondLevelAdapter;
    PreviewListener previewListener;
    SelectListener selectListener;
    private Context context;

    public TemplateSelectView(@NonNull Context context) {
        this(context, null);
    }

    public TemplateSelectView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateSelectView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Nullable
    public Map<Integer, List<TemplateItemBean>> getTemplateData() {
        return templateMap;
    }

    public void setOnPreviewListener(PreviewListener pl) {
        previewListener = pl;
    }

    public void setOnSelectListener(SelectListener sl) {
        selectListener = sl;
    }

    @Override
    public void onClick(@NonNull View v) {

        int id = v.getId();

        if (id == R.id.tv_first_level_title) {
//            第一层按钮
            showFirstLevel();
        } else if (id == R.id.tv_second_level_title) {
//             第二层按钮
            showSecondLevel();
        }
    }

    /**
     * Shows the level-two list from levelTwoItems, so that list must be fetched first. The second
     * title gets the underline and the prompt text, and the third title is hidden.
     */
    final void showSecondLevel() {
//        layout变化
        secondLevelList.setVisibility(VISIBLE);
        secondLevelTitle.setVisibility(VISIBLE);
        thirdLevelTitle.setVisibility(GONE);
//        点击状态
        secondLevelTitle.setBackground(underlineDrawable);
        firstLevelTitle.setBackground(null);
//        文字
        thirdLevelTitle.setText("请选择");
        secondLevelTitle.setText("请选择");
//        分隔线是否显示
        firstLevelSeparator.setVisibility(VISIBLE);
        secondLevelSeparator.setVisibility(GONE);
//        列表显示隐藏
        firstLevelList.setVisibility(GONE);
        secondLevelList.setVisibility(VISIBLE);
        // The same adapter serves levels two to four, so its list is swapped and then refreshed;
        // without notifyDataSetChanged the ListView would keep showing the old rows.
        secondLevelAdapter.setItems(levelTwoItems);
        secondLevelAdapter.notifyDataSetChanged();
//        当前层级
        level = 2;
    }

    /**
     * Moves the underline from the second title to the newly shown third title. The second title
     * keeps the chosen name that SubLevelItemClickListener wrote.
     */
    final void showThirdLevel() {
//        第二层按钮状态
        secondLevelTitle.setBackground(underlineDrawable);
        thirdLevelTitle.setText("请选择");
//        第三层状态
        thirdLevelTitle.setVisibility(VISIBLE);
        thirdLevelTitle.setBackground(underlineDrawable);
        secondLevelTitle.setBackground(null);
//        第三层文字
        thirdLevelTitle.setText("请选择");
//        分隔线显示
        firstLevelSeparator.setVisibility(VISIBLE);
        secondLevelSeparator.setVisibility(VISIBLE);
//        列表状态
        firstLevelList.setVisibility(GONE);
        secondLevelList.setVisibility(VISIBLE);
        secondLevelAdapter.setItems(levelThreeItems);
        secondLevelAdapter.notifyDataSetChanged();
//        当前层级
        level = 3;
    }

    private void initViews() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_template_view, null);
        addView(contentView);

        firstLevelTitle = (TextView) contentView.findViewById(R.id.tv_first_level_title);
        secondLevelTitle = (TextView) contentView.findViewById(R.id.tv_second_level_title);
        thirdLevelTitle = (TextView) contentView.findViewById(R.id.tv_third_level_title);

        firstLevelSeparator = contentView.findViewById(R.id.view_first_level_separator);
        secondLevelSeparator = contentView.findViewById(R.id.view_second_level_separator);
        contentLayout = (FrameLayout) contentView.findViewById(R.id.fl_content);

        underlineDrawable = context.getDrawable(R.drawable.bg_bt_underline);

        firstLevelTitle.setOnClickListener(this);
        secondLevelTitle.setOnClickListener(this);
        thirdLevelTitle.setOnClickListener(this);

        // Both lists are created in code and stacked in the same FrameLayout, and their visibility
        // decides which one is seen.
        firstLevelList = new ListView(context);
        secondLevelList = new ListView(context);

        // levelOneItems and levelTwoItems are still null here, so both adapters start empty until
        // setTemplateData and a click fill them.
        firstLevelAdapter = new TemplateAdapter(context, levelOneItems);
        firstLevelList.setAdapter(firstLevelAdapter);

        secondLevelAdapter = new TemplateAdapter(context, levelTwoItems);
        // Only this adapter gets forwarders, so add and preview taps reach the view's listeners
        // only from levels two to four.
        secondLevelAdapter.setOnPreviewListener(new AdapterPreviewForwarder(this));
        secondLevelAdapter.setOnAddListener(new AdapterSelectForwarder(this));
        secondLevelList.setAdapter(secondLevelAdapter);

        contentLayout.addView(firstLevelList);
        contentLayout.addView(secondLevelList);

        firstLevelList.setOnItemClickListener(new FirstLevelItemClickListener(this));
        secondLevelList.setOnItemClickListener(new SubLevelItemClickListener(this));
    }

    /**
     * Resets to the top: the titles show the prompt, the deeper titles and both separators hide,
     * and only the first list stays visible. levelTwoItems and the deeper lists are left as they
     * were.
     */
    private void showFirstLevel() {

//        第一层列表显示
        firstLevelList.setVisibility(VISIBLE);
        secondLevelTitle.setBackground(underlineDrawable);
        firstLevelTitle.setText("请选择");
//        第二层按钮是否显示
        secondLevelTitle.setVisibility(GONE);
//        第二层按钮原样
        secondLevelTitle.setBackground(underlineDrawable);
//        第二层按钮文字
        secondLevelTitle.setText("请选择");
//        第三层按钮原样
        thirdLevelTitle.setVisibility(GONE);
        thirdLevelTitle.setBackground(underlineDrawable);
        thirdLevelTitle.setText("请选择");
//        分隔条是否显示
        firstLevelSeparator.setVisibility(GONE);
        secondLevelSeparator.setVisibility(GONE);
//        第二层列表是否显示
        secondLevelList.setVisibility(GONE);
//        层级标示
        level = 1;
    }

    /**
     * Changes only the list contents and the level; the titles keep the level-three layout, with
     * the third title underlined.
     */
    final void showFourthLevel() {
        secondLevelAdapter.setItems(levelFourItems);
        secondLevelAdapter.notifyDataSetChanged();
        level = 4;
    }

    /**
     * A null map only empties the first list and keeps templateMap, level and the second list.
     * Otherwise the map is adopted, the view returns to the top, key 0 fills the first list, and
     * the second list is cleared.
     */
    public void setTemplateData(@Nullable Map<Integer, List<TemplateItemBean>> templateData) {
//        总体数据
        if (templateData == null) {
            firstLevelAdapter.setItems(null);
            firstLevelAdapter.notifyDataSetChanged();
            return;
        }
        this.templateMap = templateData;
        //        默认
        showFirstLevel();
//        第一次显示层级数据
        levelOneItems = templateData.get(0);
        firstLevelAdapter.setItems(levelOneItems);
//        加载数据
        firstLevelAdapter.notifyDataSetChanged();
        secondLevelAdapter.setItems(null);
        secondLevelAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the item whose preview button was tapped, relayed by the second list's forwarder.
     */
    public interface PreviewListener {
        public void onPreview(TemplateItemBean item);
    }

    /**
     * Receives the item whose add button was tapped, relayed by the second list's forwarder.
     */
    public interface SelectListener {
        public void onSelect(TemplateItemBean sitem);
    }
}
