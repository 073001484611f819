/*
 * Shows an AI screening result full-screen as a dialog, picking one of three result layouts from
 * the type of the first entry in the series' AI list and filling it from that entry's JSON
 * conclusion. setData must run before the view is built, since onCreateView reads the series at
 * once. When enabled, a progress overlay sits on top of the result. onStart runs a 0-to-100
 * animator whose listeners drive the arc bar and a spinning background, then remove the overlay.
 * Nodule results are also written into the shared AIOvalCircleStore keyed by image id, and tapping
 * a nodule posts its zero-based position on EventBus before dismissing.
 */
package cn.aldera.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.gesture.model.AIOvalCircleStore;
import cn.aldera.R;
import cn.aldera.adapter.PulmonaryNoduleAdapter;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AIDataBean;
import cn.aldera.model.entity.BoneAgeConclusionBean;
import cn.aldera.model.entity.EyeGroundConclusionBean;
import cn.aldera.model.entity.PulmonaryNoduleConclusionBean;
import cn.aldera.utils.event.PositionEvent;
import cn.aldera.widget.ArcProgressBar;
import cn.dravelin.gusture.entity.AIOvalCircle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 功    能:ai诊断结果对话框
 */
public class AIResultDialogFragment extends DialogFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "AIResultDialogFragment";
    private FrameLayout contentContainer;
    private SeriesEntity.ImageSeriesBean imageSeries;
    /**
     * Result kind from the first AI entry: 0 eye ground, 1 bone age, 2 pulmonary nodule. Any other
     * value leaves the content container empty and fills nothing.
     */
    private int aiType;
    private View eyeGroundView;
    private View boneAgeView;
    private View pulmonaryNoduleView;
    private RecyclerView recyclerView;

    /**
     * Progress overlay views and animators are package-visible because the listener classes in
     * this package read and change them.
     */
    View progressView;
    ArcProgressBar progressBar;
    RotateAnimation rotateAnimation;
    ValueAnimator progressAnimator;
    ImageView progressBg;
    /**
     * Index taken from setData. It is handed to the nodule adapter and sent back in the
     * SelectionState posted when back is pressed.
     */
    int mIndex;
    FrameLayout rootContainer;

    //进度显示
    boolean showProgress = true;
    /**
     * Both flags must be true to show the overlay. showAiProgress comes from setData, while
     * showProgress is cleared when the animation ends, so a later onStart on the same instance
     * does not replay it.
     */
    private boolean showAiProgress = true;

    public AIResultDialogFragment() {
    }

    /**
     * Makes the root view focusable and focused so it receives key events. It is called from
     * onResume, so focus is requested again each time the dialog resumes.
     */
    private void setupKeyListener() {
        // 监听返回键
        View v = getView();
        if (v != null) {
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.setOnKeyListener(new BackKeyListener(this));
        }
    }

    /**
     * Builds the two animations: a 2.5 second integer count from 0 to 100 that feeds the arc bar,
     * and a spin of the background image. It must run before onStart, which starts
     * progressAnimator.
     */
    private void initAnimations() {
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.addListener(new ProgressAnimatorListener(this));
        progressAnimator.setDuration(2500);
        // 旋转动画
        rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        // Turns from 360 to 0 degrees about the image centre, so the spin runs counter-clockwise,
        // one turn every 80 seconds at a linear rate, restarting until cancelled.
        rotateAnimation.setDuration(80000);

        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen light theme with no title bar makes the dialog cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ai_result, container, false);
        rootContainer = view.findViewById(R.id.fl_parent);
        contentContainer = view.findViewById(R.id.fl_ai_result);
        // Reads the series set by setData; a null series or an empty AI list throws here.
        aiType = imageSeries.getAiList().get(0).getType();
        // All three result layouts are inflated every time, though only the one matching aiType is
        // attached.
        eyeGroundView = View.inflate(getContext(), R.layout.item_ai_result_eye_ground, null);
        boneAgeView = View.inflate(getContext(), R.layout.item_ai_result_bone_age, null);
        pulmonaryNoduleView = View.inflate(getContext(), R.layout.layout_ai_result_pulmonary_nodule, null);
        progressView = View.inflate(getContext(), R.layout.layout_ai_result_progress, null);
        progressBar = progressView.findViewById(R.id.ai_progress);
        progressBg = progressView.findViewById(R.id.iv_progress_bg);
        contentContainer.removeAllViews();
        if (aiType == 0) {
            contentContainer.addView(eyeGroundView);// 眼底筛查结果
        } else if (aiType == 1) {
            contentContainer.addView(boneAgeView);// 骨龄筛查结果
        } else if (aiType == 2) {
            contentContainer.addView(pulmonaryNoduleView);// 肺结节筛查结果
        }
        //判断是否显示进度条
        if (showAiProgress && showProgress) {
            // The overlay goes into the root container above the result content and is removed by
            // ProgressAnimatorListener when the count ends.
            rootContainer.addView(progressView);// 初始进度条
        }

        // Tapping the eye-ground or bone-age result, or the close button, only dismisses the
        // dialog.
        eyeGroundView.setOnClickListener(new EyeGroundClickListener(this));
        boneAgeView.setOnClickListener(new BoneAgeClickListener(this));
        Button btClose = view.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new CloseClickListener(this));
        initAnimations();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupKeyListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the same two-flag check that added the overlay in onCreateView. onStart follows
        // onCreateView, so the animator already exists here.
        if (showAiProgress && showProgress) {
            progressAnimator.start();//开始进度条加载动画
        }
    }

    /**
     * Parses the conclusion JSON into whichever view onCreateView attached, branching on the same
     * aiType.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Gson gson = new Gson();
        if (aiType == 0) {
            // 眼底筛查结果
            EyeGroundConclusionBean eyeGroundConclusionBean =
                    gson.fromJson(imageSeries.getAiList()
                            .get(0).getConclusion(), EyeGroundConclusionBean.class);
            EyeGroundConclusionBean.DataBean dataBean = eyeGroundConclusionBean.getData();
            List<EyeGroundConclusionBean.DataBean.FieldsBean> fieldsBeans = dataBean.getFields();
            StringBuilder suggestions = new StringBuilder();
            for (EyeGroundConclusionBean.DataBean.FieldsBean fieldsBean : fieldsBeans) {
                // Each field entry names a DataBean field that is read by reflection. Its value,
                // or empty text if null, is wrapped in the entry's prefix and suffix, one line per
                // entry. For example, prefix "L: ", value 2 and suffix " level" give "L: 2
                // level\n".
                try {
                    suggestions.append(fieldsBean.getPrefixText());
                    Field field = EyeGroundConclusionBean.DataBean.class.getDeclaredField(fieldsBean.getName());
                    field.setAccessible(true);
                    Object value = field.get(dataBean);
                    suggestions.append(value != null ? value.toString() : "")
                            .append(fieldsBean.getSuffixText())
                            .append("\n");
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                    // If a named field is missing or unreadable, all text built so far is dropped,
                    // and later entries start again from empty.
                    suggestions.delete(0, suggestions.length());
                }
            }
            TextView textView = eyeGroundView.findViewById(R.id.tv_report_advice);
            textView.setText(suggestions.toString());
        } else if (aiType == 1) {
            // 骨龄筛查结果
            BoneAgeConclusionBean BoneAgeConclusionBean = gson.fromJson(
                    imageSeries.getAiList()
                            .get(0)
                            .getConclusion(),
                    BoneAgeConclusionBean.class);
            // Bone age shows the two description strings as they are; a null conclusion or data
            // object throws.
            BoneAgeConclusionBean.DataBean dataBean = BoneAgeConclusionBean.getData();
            String ageDesc = dataBean.getAge_desc();//年龄结果
            String diagnoseDesc = dataBean.getDiagnose_desc();
            TextView textView = (TextView) boneAgeView.findViewById(R.id.tv_bone_age);
            textView.setText(ageDesc);
            TextView tv_check_finding = (TextView) boneAgeView.findViewById(R.id.tv_check_finding);
            tv_check_finding.setText(diagnoseDesc);

        } else if (aiType == 2) {
            // Clears circles left from an earlier series before this one's are added.
            AIOvalCircleStore.clearAll();//AI圆心信息清除
            // 肺结节筛查结果
            recyclerView = pulmonaryNoduleView.findViewById(R.id.rv_ai_result);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            List<PulmonaryNoduleConclusionBean.DataBean.ListBean> mListBeans = new ArrayList<>();
            // Every AI entry is parsed, not only the first. Entries whose JSON or data is null are
            // skipped, and the nodules of the rest are pooled into one list.
            for (SeriesEntity.ImageSeriesBean.AiListBean imageSeriesAiListBean : imageSeries.getAiList()) {
                PulmonaryNoduleConclusionBean pulmonaryNoduleConclusionBean =
                        gson.fromJson(imageSeriesAiListBean.getConclusion(), PulmonaryNoduleConclusionBean.class);
                if (pulmonaryNoduleConclusionBean == null || pulmonaryNoduleConclusionBean.getData() == null) {
                    continue;
                }
                PulmonaryNoduleConclusionBean.DataBean dataBean = pulmonaryNoduleConclusionBean.getData();
                List<PulmonaryNoduleConclusionBean.DataBean.ListBean> listBeans = dataBean.getList();
                if (listBeans != null) {
                    mListBeans.addAll(listBeans);
                }
                if (listBeans != null && listBeans.size() > 0) {
                    for (PulmonaryNoduleConclusionBean.DataBean.ListBean bean : mListBeans) {
                        // Circles are grouped per image id in the shared store, and a list is
                        // created the first time an id is seen.
                        ArrayList<AIOvalCircle> aiOvalCircleArrayList = AIOvalCircleStore.ovalCircles.get(bean.getImageUuid());
                        if (aiOvalCircleArrayList == null) {
                            aiOvalCircleArrayList = new ArrayList<>();
                            AIOvalCircleStore.ovalCircles.put(bean.getImageUuid(), aiOvalCircleArrayList);
                        }

                        int x = 0, y = 0;
                        float radius = 0;
                        try {
                            // The coordinate is "x,y" in integers: "120,85" gives x 120 and y 85,
                            // and the radius is parsed from its own string. Any other number of
                            // parts leaves all three at 0, and a parse failure or null string
                            // resets them to 0, but a circle is still added.
                            String[] coordinatesStr = bean.getCoordinate().split(",");
                            if (coordinatesStr.length == 2) {
                                x = Integer.parseInt(coordinatesStr[0]);
                                y = Integer.parseInt(coordinatesStr[1]);
                                radius = Float.parseFloat(bean.getRadius());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.debug(TAG, e.toString());
                            x = 0;
                            y = 0;
                            radius = 0;
                        }
                        aiOvalCircleArrayList.add(new AIOvalCircle(bean.getScore(), x, y, radius, true));
                    }
                }

                // The adapter shows the pooled list and receives mIndex. With no nodules, it shows
                // the row layout reused as an empty view carrying a no-nodule message.
                BaseQuickAdapter<PulmonaryNoduleConclusionBean.DataBean.ListBean, BaseViewHolder> adapter =
                        new PulmonaryNoduleAdapter(R.layout.item_ai_result_pulmonary_nodule, mListBeans, mIndex);
                View notFound = View.inflate(getContext(), R.layout.item_ai_result_pulmonary_nodule, null);
                TextView textView = (TextView) notFound.findViewById(R.id.tv_ai_result);
                textView.setText("该序列未检测到结节");
                adapter.setEmptyView(notFound);

                recyclerView.setAdapter(adapter);
                // Row taps go to onItemClick.
                adapter.setOnItemClickListener(this);
            }
        }
    }

    /**
     * Must be called before the dialog is shown. It copies the series, the index and the progress
     * switch from the bean.
     */
    public void setData(AIDataBean aiData) {
        imageSeries = aiData.imageSeriesBean;
        mIndex = aiData.index;
        showAiProgress = aiData.isShowAiProgress;
    }

    //结节列表RecyclerView item 点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Instance numbers are one-based strings, so "12" posts PositionEvent(11). A non-numeric
        // value posts nothing, but the dialog is still dismissed.
        PulmonaryNoduleConclusionBean.DataBean.ListBean listBean =
                ((PulmonaryNoduleAdapter) adapter).getItem(position);
        try {
            int instanceNumber = Integer.parseInt(listBean.getInstanceNumber());
            EventBus.getDefault().post(new PositionEvent(instanceNumber - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }
}
