/*
 * RecyclerView adapter that lays out a list of SeriesEntity records as a header row, one row per
 * entry and, once there are at least 20 entries, a load-more footer; an empty list instead gives a
 * single empty page chosen by emptyMode. getItemViewType maps positions to types 0 to 4,
 * onCreateViewHolder builds the matching BaseViewHolder subclass, and each holder fills itself in
 * bind. The loading flag is shared by canLoadMore and the footer, and favourite clicks reach
 * favorListener through FavorClickListener, after which a payload rebind can refresh just the
 * icon.
 */
package cn.aldera.app.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldera.app.activity.PatientInfoActivity;
import cn.aldera.app.listener.ActionListener;
import cn.aldera.app.view.FlowLayout;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.common2.model.SeriesEntity;

import com.example.administrator.ctcareapp.R;

import java.util.List;

public class SeriesListAdapter2 extends RecyclerView.Adapter<SeriesListAdapter2.BaseViewHolder> {

    private static final String LOG_TAG = "n";
    /**
     * Used to inflate rows, to launch PatientInfoActivity and to size the header in
     * HeadViewHolder.
     */
    final Activity activity;

    /**
     * While true, canLoadMore returns false and a bound footer shows its loading text.
     */
    private boolean loading = false;

    private final LayoutInflater inflater;
    private final List<SeriesEntity> seriesList;
    /**
     * Only its presence and size are read, by HeadViewHolder, to size the header.
     */
    private List<String> headerTags;
    private ActionListener attentionListener;

    /**
     * 0 selects the general empty page and 1 the empty-attention page when the list is empty.
     */
    private int emptyMode = 0;

    public SeriesListAdapter2(Activity activity, List<SeriesEntity> seriesList, List<String> headerTags, int emptyMode) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.seriesList = seriesList;
        this.headerTags = headerTags;
        this.emptyMode = emptyMode;
    }

    /**
     * Counts the header plus entries, plus the footer at 20 or more: 5 entries give 6 items, 25
     * give 27 (header 0, entries 1 to 25, footer 26), and none gives the single empty-page item.
     */
    @Override
    public int getItemCount() {
        if (seriesList.size() == 0){
            return 1;
        }
        return seriesList.size()>=20?seriesList.size()+1+1:seriesList.size()+1;
    }

    /**
     * Empty-list checks run first so position 0 of an empty list is not taken as the header, and
     * the footer check precedes the header check. With an empty list and an emptyMode other than 0
     * or 1, the item falls through to type 0, whose bind returns at once.
     */
    @Override
    public int getItemViewType(int position) {
        if ((seriesList == null | seriesList.size() == 0) &&emptyMode == 0 ){
            return 3; //添加空页面
        }
        if ((seriesList == null | seriesList.size() == 0) &&emptyMode == 1 ){
            return 4; //添加关注内容空页面
        }
        if (seriesList.size()>=20 && position == getItemCount()-1){
            return 1; //加载更多的layout
        }
        if (seriesList.size()>0 && position == 0){
            return 2; //头layout
        }
        return 0; //默认的listvie
    }

    /**
     * Uses the same 20-entry threshold as the footer: 19 entries, or any load in progress, gives
     * false.
     */
    public boolean canLoadMore() {
        return seriesList.size() >= 20 && !loading;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        BaseViewHolder vh;
        // 1 is the footer, 2 the header, 3 the general empty page and 4 the empty-attention page;
        // any other type becomes an entry row.
        switch (viewType) {
            case 1:
                vh = new LoadMoreViewHolder(inflater.inflate(R.layout.layout_item_load_more, parent, false));
                break;
            case 2:
                vh = new HeadViewHolder(inflater.inflate(R.layout.recycler_view_head_layout, parent, false));
                break;
            case 3:
                vh = new EmptyViewHolder(inflater.inflate(R.layout.layout_empty_view, parent, false));
                break;
            case 4:{
                vh = new EmptyAttentionViewHolder(inflater.inflate(R.layout.layout_empty_view_a, parent, false));

            }break;
            default:
                vh = new ItemViewHolder(inflater.inflate(R.layout.layout_item_patient, parent, false));
                break;

        }
        return vh;
    }

    public void setFavorListener(FavorChangeListener favorListener) {
        this.favorListener = favorListener;
    }

    public void setAttentionListener(ActionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()){ // payloads是空的, 走全量绑定
            onBindViewHolder(holder, position);
        }
         else {// payloads有内容,仅仅刷新关注操作界面
            // The icon is found on the row view by id; entry rows, inflated from
            // layout_item_patient, hold it.
            ImageView mAttentionView = holder.itemView.findViewById(R.id.iv_patient_item_is_attention);
            // position 0 is the header, so list entries start at position 1
            if (seriesList.get(position - 1).getFavor() == 1) {
                mAttentionView.setImageResource(R.mipmap.check_list_collect);
            } else {
                mAttentionView.setImageResource(R.mipmap.check_list_uncollect);
            }
        }
    }

    /**
     * A full bind leaves all work to the holder's own bind, passing the adapter position
     * unchanged.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    /**
     * The footer reads this flag only when bound, so its new text appears after the footer is
     * rebound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Entry row; series holds the entry bound last, which both the row click and the favourite
     * click read.
     */
    class ItemViewHolder extends BaseViewHolder {

        protected TextView nameView;

        protected TextView timeView;
        protected TextView checkTypeView;
        protected TextView checkNoView;
        protected TextView sexAgeTypeView;
        protected TextView hospitalView;
        protected ImageView reportIconView;
        protected ImageView attentionView;
        protected LinearLayout buttonLayout;
        protected LinearLayout buttonMiddleLayout;

        SeriesEntity series;

        protected ItemViewHolder(@NonNull View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_patient_item_name);
            timeView = v.findViewById(R.id.tv_patient_item_time);
            checkTypeView = v.findViewById(R.id.tv_patient_check_type);
            checkNoView = v.findViewById(R.id.tv_patient_check_no);
            sexAgeTypeView = v.findViewById(R.id.tv_patient_item_sex_age_type);
            hospitalView = v.findViewById(R.id.tv_patient_item_hospital);
            reportIconView = v.findViewById(R.id.iv_patient_item_is_report);
            attentionView = v.findViewById(R.id.iv_patient_item_is_attention);
            buttonLayout = v.findViewById(R.id.main_item_btn_item);
            buttonMiddleLayout = v.findViewById(R.id.main_item_btn_item_middle);
            // Set once at creation; the listener reads series at click time, so it follows every
            // later bind without being reattached.
            attentionView.setOnClickListener(new FavorClickListener(this, SeriesListAdapter2.this));
        }

        /**
         * Opens PatientInfoActivity for the series bound last, and does nothing if the holder has
         * not been bound yet.
         */
        protected void openPatientInfo(int position){
            if(series==null){
                return ;
            }
            Log.d(LOG_TAG,"----88880000000000888888--------"+series.getFavorClassifyIds() +series.getPatName() +  String.valueOf(series.getFavor()));
            PatientInfoActivity.launch(activity, series, null, false, true, true, true);
        }

        /**
         * position counts the header, so the entry index is position - 1: position 1 shows the
         * first entry.
         */
        protected void bind(int position) {
            if (seriesList.size() == 0){
                return;
            }
            itemView.setOnClickListener(new ItemClickListener(this, position));

            series = seriesList.get(position-1);

            nameView.setText(series.getPatName());
            if (series.getModality() != null && !TextUtils.isEmpty(series.getModality())) {
                checkTypeView.setVisibility(View.VISIBLE);
                checkTypeView.setText(series.getModality());
            } else {
                checkTypeView.setVisibility(View.GONE);
            }
            timeView.setText("检查时间:  " + series.getStudyTime());
            hospitalView.setText("检查医院:  " + series.getHospitalName());
            checkNoView.setText("检查编号:  " + series.getStudyNo());
            String genderStr = DictCodes.getGenderCode(series.getPatGender());
            String ageStr = series.getPatAge();
            if (ageStr != null && ageStr.trim().length() > 0) {
                sexAgeTypeView.setText(genderStr + " / " + ageStr);
            } else {
                sexAgeTypeView.setText(genderStr);
            }

            // favor 0 shows the uncollected icon and any other value the collected one.
            if(series.getFavor() == 0){
                attentionView.setImageResource(R.mipmap.check_list_uncollect);
            }else{
                attentionView.setImageResource(R.mipmap.check_list_collect);
            }

            int isRp = series.getRpFlag();

            int isPacsRp = series.getPacsReport();

            // Either flag equal to 1 shows the report icon; otherwise INVISIBLE keeps its space in
            // the row.
            if (isRp == 1 || isPacsRp == 1) {
                LogUtils.debug(LOG_TAG, "isReport");
                reportIconView.setVisibility(View.VISIBLE);
            } else {
                LogUtils.debug(LOG_TAG, "not isReport");
                reportIconView.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Package-private so FavorClickListener can read it; while null, favourite clicks do nothing.
     */
    FavorChangeListener favorListener;

    /**
     * favor is true when the series had favor 0, and position counts the header, so the entry
     * index is position - 1.
     */
    public interface FavorChangeListener {
        void onFavorClick(boolean favor, SeriesEntity series, int position);
    }

    class LoadMoreViewHolder extends BaseViewHolder {
        protected TextView loadMoreView;

        protected LoadMoreViewHolder(@NonNull View v) {
            super(v);
            loadMoreView = v.findViewById(R.id.load_more_test);
        }

        @Override
        protected void bind(int position) {
            LogUtils.debug(LOG_TAG, "LoadMoreViewHolder");
            // While loading, the footer shows its loading text; otherwise its text is replaced and
            // the footer is removed with GONE.
            if (loading) {
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.setText("正在加载...");
            } else {
                loadMoreView.setText("加载完成!");
                loadMoreView.setVisibility(View.GONE);
            }

        }

    }

    class HeadViewHolder extends BaseViewHolder {
        protected FlowLayout headFlowLayout;

        protected HeadViewHolder(@NonNull View v) {
            super(v);
            headFlowLayout = v.findViewById(R.id.head_flow_layout);
        }

        @Override
        protected void bind(int position) {
            // Without a tag list, or with no entries, the header is hidden and its height is left
            // alone.
            if (headerTags == null || seriesList == null || seriesList.size() == 0) {
                headFlowLayout.setVisibility(View.GONE);
                return;
            }
            ViewGroup.LayoutParams l = headFlowLayout.getLayoutParams();
            // Only position 0 changes the height: ScreenUtils.dpToPx for 30 when there is at least
            // one tag, 1 px when there is none. Assigning the edited params back with
            // setLayoutParams makes the view lay out again at the new height.
            if (position == 0) {
                if (headerTags.size() > 0) {
                    l.height = ScreenUtils.dpToPx(activity, 30.0F);
                    headFlowLayout.setVisibility(View.VISIBLE);
                } else if (headerTags.size() == 0) {
                    l.height = 1;
                    headFlowLayout.setVisibility(View.GONE);
                }
            }
            headFlowLayout.setLayoutParams(l);
        }
    }

    class EmptyAttentionViewHolder extends BaseViewHolder {
        protected RelativeLayout emptyLayout;
        protected ImageView emptyImageView;
        protected TextView emptyContentView;
        protected Button attentionButton;

        /**
         * The root view is cast to RelativeLayout, so layout_empty_view_a must have one as its
         * root; the button posts through AttentionClickListener.
         */
        protected EmptyAttentionViewHolder(@NonNull View v) {
            super(v);
            emptyLayout = (RelativeLayout) v;
            emptyImageView = v.findViewById(R.id.empty_img);
            emptyContentView = v.findViewById(R.id.empty_content_text);
            attentionButton = v.findViewById(R.id.attention_btn);
            attentionButton.setOnClickListener(new AttentionClickListener(this, SeriesListAdapter2.this));
        }

        @Override
        protected void bind(int position) {

        }
    }

    class EmptyViewHolder extends BaseViewHolder {
        protected RelativeLayout emptyLayout;
        protected ImageView emptyImageView;
        protected TextView emptyContentView;
        protected Button researchButton;

        protected EmptyViewHolder(@NonNull View v) {
            super(v);
            emptyLayout = (RelativeLayout) v;
            emptyImageView = v.findViewById(R.id.empty_img);
            emptyContentView = v.findViewById(R.id.empty_content_text);
            researchButton = v.findViewById(R.id.research_btn);
            // The button is wired only when the inflated layout contains it.
            if (researchButton != null) {
                researchButton.setOnClickListener(new ToSearchClickListener(this, SeriesListAdapter2.this));
            }
        }

        @Override
        protected void bind(int position) {

        }
    }
    /**
     * Common parent of every row type; onBindViewHolder calls bind with the adapter position, and
     * each subclass decides what that position means.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder{
        protected BaseViewHolder(@NonNull View v) {
            super(v);
        }
        protected abstract void bind(int position);
    }

}
