/*
 * Shows a header with a title and arrow that, when tapped, opens a popup list of DropBean entries
 * and lets the user pick one. The choice is kept in two places: mSelectedIndex and the bean's own
 * choiced flag, which DropAdapter reads to colour the row and show the check icon. Opening and
 * closing go through setChecked and the PopupBuilder, and dismissal comes back through onDismiss,
 * which clears the checked state and rotates the arrow back. Picks made by setData or a row tap
 * are reported to the OnDropItemSelectListener.
 */
package cn.aldera.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.model.entity.DropBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DropdownButton extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener,
		PopupBuilder.PopupCallback, View.OnClickListener {
	@NonNull
	private List<DropBean> mItems = new ArrayList<>();
	private Context mContext;
	private DropAdapter mAdapter;
	/**
	 * Index into mItems of the row whose bean is marked choiced; onItemClick uses it to clear the
	 * old mark.
	 */
	private int mSelectedIndex;
	private View mRootView;
	private TextView mTitleView;
	private boolean mChecked;
	private RecyclerView mRecyclerView;
	private View mContentView;
	private ImageView mArrowView;
	private PopupBuilder mPopup;
	private OnDropItemSelectListener mListener;
	private int mNormalColor, mSelectedColor;

	public interface OnDropItemSelectListener {
		void onItemSelected(DropBean item);
	}

	public DropdownButton(Context context) {
		this(context, null);
	}

	@Override
	public void onClick(View v) {
		setChecked(!mChecked);
	}

	/**
	 * Only opening rotates the arrow here; the closing rotation is done in onDismiss.
	 */
	public void setChecked(boolean checked) {
		this.mChecked = checked;

		if (mChecked) {
			mPopup.show();
			animateArrow(true);
		} else {
			mPopup.dismiss();
		}
	}

	/**
	 * Null or empty input is ignored, leaving the previous items and selection in place.
	 */
	public void setData(@Nullable List<DropBean> items) {
		if (items != null && !items.isEmpty()) {
			mItems.clear();
			mItems.addAll(items);

			// If several beans arrive marked choiced, each match overwrites the title and index,
			// so the last one wins; if none is, the first becomes selected. Example: flags [false,
			// true, true] give index 2.
			boolean choiced = false;
			for (int i = 0; i < mItems.size(); i++) {
				DropBean item = mItems.get(i);
				if (item.isChoiced()) {
					mTitleView.setText(item.getHospitalName());
					mSelectedIndex = i;

					choiced = true;
				}
			}

			if (!choiced) {
				mItems.get(0).setChoiced(true);
				mTitleView.setText(mItems.get(0).getHospitalName());
				mSelectedIndex = 0;
			}

			// The listener hears about the selection on every non-empty setData call, even when it
			// matches the previous one.
			if (mListener != null) {
				mListener.onItemSelected(mItems.get(mSelectedIndex));
			}

			// mItems is the list instance handed to DropAdapter, so refilling it in place and
			// notifying is enough to redraw.
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setOnDropItemSelectListener(OnDropItemSelectListener listener) {
		this.mListener = listener;
	}

	public class DropAdapter extends BaseQuickAdapter<DropBean, BaseViewHolder> {

		public DropAdapter(int layoutResId, @Nullable List<DropBean> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(@NonNull BaseViewHolder helper, @NonNull DropBean item) {
			TextView nameVew = (TextView) helper.getView(R.id.tv_name);
			View selectedIcon = helper.getView(R.id.iv_check);

			nameVew.setText(item.getHospitalName());

			if (item.isChoiced()) {
				nameVew.setTextColor(mSelectedColor);
				selectedIcon.setVisibility(VISIBLE);
			} else {
				nameVew.setTextColor(mNormalColor);
				selectedIcon.setVisibility(INVISIBLE);
			}
		}
	}

	public DropdownButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mContext = context;

		initViews();
	}

	private void initViews() {
		// With attachToRoot true the call returns this layout itself, so a tap anywhere on the
		// header toggles the popup.
		mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_view, this, true);
		mRootView.setOnClickListener(this);

		mTitleView = (TextView) mRootView.findViewById(R.id.tv_hospital_name);
		mArrowView = (ImageView) mRootView.findViewById(R.id.iv_status);

		// Inflated without a parent because it becomes the popup's content rather than a child of
		// this layout.
		mContentView = View.inflate(mContext, R.layout.drop_content_layout, null);
		mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv_list);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		mAdapter = new DropAdapter(R.layout.drop_item_layout, mItems);

		mAdapter.bindToRecyclerView(mRecyclerView);
		mAdapter.setOnItemClickListener(this);

		mPopup = new PopupBuilder(mContext, mContentView, mRootView);
		mPopup.setOnDismissListener(this);

		mNormalColor = this.getResources().getColor(R.color.setting_grey_text);
		mSelectedColor = this.getResources().getColor(R.color.text_used_color_blue);
	}

	@Override
	public void onItemClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
		// Tapping the row that is already selected only closes the popup, with no listener call.
		if (mSelectedIndex == position) {
			mPopup.dismiss();
			return;
		}

		mItems.get(mSelectedIndex).setChoiced(false);

		DropBean selectedItem = mItems.get(position);
		selectedItem.setChoiced(true);

		// Both rows are refreshed before mSelectedIndex moves, so the second call still names the
		// previously selected row; swapping these steps would refresh the new row twice and leave
		// the old check icon showing.
		adapter.notifyItemChanged(position);
		adapter.notifyItemChanged(mSelectedIndex);

		mSelectedIndex = position;

		mTitleView.setText(selectedItem.getHospitalName());

		if (mListener != null) {
			mListener.onItemSelected(selectedItem);
		}

		mPopup.dismiss();
	}

	private void animateArrow(boolean up) {
		float startDegree;
		float endDegree;

		if (up) {
			startDegree = 0;
			endDegree = -180;
		} else {
			startDegree = 180;
			endDegree = 360;
		}

		// Pivot at the view's centre, and fillAfter keeps the end angle. Opening turns 0 to -180,
		// and closing turns 180 to 360, starting from the flipped pose and ending upright.
		Animation animation = new RotateAnimation(startDegree, endDegree, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		animation.setFillAfter(true);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());

		mArrowView.startAnimation(animation);
	}

	@Override
	public void onDismiss(PopupBuilder popupBuilder) {
		setChecked(false);
		animateArrow(false);
	}

}
