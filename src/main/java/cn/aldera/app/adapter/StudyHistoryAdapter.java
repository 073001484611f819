/*
 * Draws a study history timeline in which neighbouring studies on the same day are grouped. For
 * each row, convert parses the study time to a day, compares it with the days of the previous and
 * next rows in getData(), and picks a background piece (single, top, center or bottom) so that a
 * run of same-day rows looks like one card. The date header shows only on the first row of each
 * run, and the anchor and margin of the timeline line change to match. Grouping works only across
 * direct neighbours, so same-day studies separated by another day form separate cards.
 */
package cn.aldera.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.aldera.common2.log.DateUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.model.entity.StudyHistoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.ctcareapp.R;

import java.util.Date;
import java.util.List;

public class StudyHistoryAdapter extends BaseQuickAdapter<StudyHistoryBean, BaseViewHolder> {
    public StudyHistoryAdapter(int layoutResId, @Nullable List<StudyHistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyHistoryBean item) {
        List<StudyHistoryBean> data = getData();
        // A null result, such as from an unparsable time, never equals a neighbour's day, so that
        // row is drawn as a standalone card.
        Date currentDate = DateUtils.parseDate(item.getStudyTime(), "yyyy-MM-dd");

        View lineView = helper.getView(R.id.v_line);
        View llDataParent = helper.getView(R.id.ll_data_parent);
        //设置text属性
        RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        helper.setText(R.id.tv_date_time, DateUtils.formatDate(currentDate, "yyyy-MM-dd"));
        helper.setText(R.id.tv_hospital_name, item.getHospitalName());
        String modality = item.getModality();
        if (!TextUtils.isEmpty(modality)) {
            helper.setText(R.id.tv_modality, modality + "检查");
        } else {
            helper.setText(R.id.tv_modality, "");
        }
        View rlTitle = helper.getView(R.id.rl_title);
        // Neighbours are looked up in getData() using this position, one index above and one
        // below.
        int currentPosition = helper.getAdapterPosition();
        if (currentPosition == 0) {
            rlTitle.setVisibility(View.VISIBLE);
            // The first row always shows the header, and its line starts 15dp down, aligned to the
            // top of the header.
            rlLp.setMargins(rlLp.getMarginStart(), ScreenUtils.dpToPx(lineView.getContext(), 15f), 0, 0);
            rlLp.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
            rlLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_end_line);

            // With fewer than two items this branch sets no background. Example: if rows 0 and 1
            // share a day, row 0 gets the top piece; otherwise it gets the single-card piece.
            if (data.size() >= 2) {
                StudyHistoryBean nextItem = data.get(1);
                Date nextDate = DateUtils.parseDate(nextItem.getStudyTime(), "yyyy-MM-dd");
                if (currentDate != null && currentDate.equals(nextDate)) {
                    llDataParent.setBackgroundResource(R.mipmap.bg_item_study_history_top);
                } else {
                    llDataParent.setBackgroundResource(R.mipmap.bg_item_study_history);
                }
            }
        } else {
            StudyHistoryBean upItem = data.get(currentPosition - 1);
            StudyHistoryBean nextItem = null;
            // A next item exists only when this row is not the last; for example, with 3 items row
            // 2 has none and compareNext stays false.
            if (data.size() - 1 > currentPosition) {
                nextItem = data.get(currentPosition + 1);
            }

            Date upDate = DateUtils.parseDate(upItem.getStudyTime(), "yyyy-MM-dd");
            Date nextDate = null;
            boolean compareUp = false;
            boolean compareNext = false;
            if (nextItem != null) {
                nextDate = DateUtils.parseDate(nextItem.getStudyTime(), "yyyy-MM-dd");
            }

            // Date.equals returns false for a null argument, so a missing neighbour date counts as
            // a different day.
            if (currentDate != null) {
                compareUp = currentDate.equals(upDate);
                compareNext = currentDate.equals(nextDate);
            }

            // Example: days A, A, A give the top, center and bottom pieces; days A, B give two
            // single pieces.
            if (compareUp && compareNext) {
                llDataParent.setBackgroundResource(R.mipmap.bg_item_study_history_center);
            } else if (compareUp) {
                llDataParent.setBackgroundResource(R.mipmap.bg_item_study_history_bottom);
            } else if (compareNext) {
                llDataParent.setBackgroundResource(R.mipmap.bg_item_study_history_top);
            } else {
                llDataParent.setBackgroundResource(R.mipmap.bg_item_study_history);
            }
            // A row that continues the previous day hides its header and starts its line at the
            // row's start line, so the line runs on from the row above.
            if (compareUp) {
                rlTitle.setVisibility(View.GONE);
                rlLp.addRule(RelativeLayout.ALIGN_TOP, R.id.item_start_line);
            } else {
                rlTitle.setVisibility(View.VISIBLE);
                rlLp.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_title);
            }

            // The top margin is reset because a recycled view may still carry row 0's 15dp margin.
            // addRule replaces any earlier anchor for the same verb.
            rlLp.setMargins(rlLp.getMarginStart(), 0, 0, 0);
            rlLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_end_line);
        }
        // Setting the params back makes the view lay out again with the changed rules and margins.
        lineView.setLayoutParams(rlLp);
    }
}
