/*
 * Wraps an EditText with an icon and a status arrow, and shows a popup list of saved
 * EditTextHistoryEntity rows under it. XML attributes are read once in the four-argument
 * constructor into fields, then initView applies them to the inflated views and builds the popup
 * list, its layout manager and its adapter. The popup is opened and closed by setScroll, which
 * clicks on the status area toggle. Row taps and delete taps are routed through helper listener
 * classes that receive this view. The rows live in mHistoryList, which setData refills in place.
 */
package cn.aldera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.aldera.R;
import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;
import cn.aldera.util.InputFilters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HistoryEditText extends FrameLayout implements View.OnClickListener, PopupBuilder.PopupCallback {
	final static String TAG = "HistoryEditText";
	@NonNull
	List<EditTextHistoryEntity> mHistoryList = new ArrayList<>();
	private int mEditTextMaxLines;
	int mListMaxLines;
	private Context mContext;
	/**
	 * True means the popup is closed: setScroll(false) opens it and setScroll(true) dismisses it.
	 */
	private boolean mScrollEnabled = true;
	View mRootView;
	EditText mEditText;
	private ImageView mIconView;
	private View mStatusParent;
	private ImageView mStatusIcon;
	private RecyclerView mRecyclerView;
	int mPopupMaxLines;
	OnItemDeleteListener mItemDeleteListener;
	OnItemSelectListener mItemSelectListener;
	// Customized editText support
	@Nullable
	private Drawable mIcon;
	@Nullable
	private Drawable mStatusDrawable;
	@Nullable
	private String mHint;
	@Nullable
	private String mEditTextValue;
	private int mHintColor;
	private int mEditTextColor;
	private View mListPopupContent;
	private HistoryAdapter mHistoryAdapter;
	PopupBuilder mPopup;

	public interface OnItemDeleteListener {
		void onItemDeleted(EditTextHistoryEntity historyEntity, int position);
	}

	public interface OnItemSelectListener {
		void onItemSelected(EditTextHistoryEntity historyEntity, int position);
	}

	public HistoryEditText(@NonNull Context context) {
		this(context, null);
	}

	public Editable getText() {
		return mEditText.getText();
	}

	@Override
	public void onClick(@NonNull View v) {
		int id = v.getId();

		// Clicks whose id is the edit field or the status area flip the popup state; any other id
		// is ignored.
		if (id == R.id.edit || id == R.id.ll_status_parent) {
			setScroll(!mScrollEnabled);
		}
	}

	public void setData(@Nullable List<EditTextHistoryEntity> data) {
		// Null or empty input is ignored, so the current history stays; a non-empty list replaces
		// it completely.
		if (data != null && data.size() > 0) {
			mHistoryList.clear();
			mHistoryList.addAll(data);

			mHistoryAdapter.notifyDataSetChanged();
		}
	}

	public void setListMaxLines(int lines) {
		this.mListMaxLines = lines;
	}

	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		this.mItemDeleteListener = listener;
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.mItemSelectListener = listener;
	}

	public static class HistoryAdapter extends BaseQuickAdapter<EditTextHistoryEntity, BaseViewHolder> {
		interface OnHistoryItemSelectListener {
			void onDeleteClick(EditTextHistoryEntity historyEntity, int position);
		}

		OnHistoryItemSelectListener mDeleteListener;

		public HistoryAdapter(int layoutResId, @Nullable List<EditTextHistoryEntity> data) {
			super(layoutResId, data);
		}

		public void setOnDeleteListener(OnHistoryItemSelectListener listener) {
			this.mDeleteListener = listener;
		}

		@Override
		protected void convert(@NonNull BaseViewHolder helper, @NonNull EditTextHistoryEntity item) {
			// The position is captured when the row is bound and given to the delete listener, so
			// it names the row's place at bind time.
			final int position = helper.getAdapterPosition();
			helper.setText(R.id.tv_accountNumber, item.getAccountNumber());
			helper.getView(R.id.iv_del).setOnClickListener(new HistoryDeleteClickListener(this, position, item));
		}
	}

	public void setScroll(boolean enabled) {
		mScrollEnabled = enabled;

		// Opening rotates the arrow up; the rotation back is left to onDismiss.
		if (!mScrollEnabled) {
			mPopup.show();
			animateArrow(true);
		} else {
			mPopup.dismiss();
		}
	}

	public void setText(CharSequence text) {
		mEditText.setText(text);
	}

	public HistoryEditText(@NonNull Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistoryEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public HistoryEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
			defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;

		// Attributes are read before initView because initView applies these fields; recycle comes
		// only after every value is copied out.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HistoryEditText);

		mStatusDrawable = attributes.getDrawable(R.styleable.HistoryEditText_statusDrawable);

		mHint = attributes.getString(R.styleable.HistoryEditText_hint);

		// Fallback colours used when hintColor or editTextColor is not set in XML.
		int defaultHintColor = Color.parseColor("#B4BCCC");
		int defaultEditTextColor = Color.parseColor("#FFFFFFFF");

		mHintColor = attributes.getColor(R.styleable.HistoryEditText_hintColor, defaultHintColor);
		mEditTextColor = attributes.getColor(R.styleable.HistoryEditText_editTextColor, defaultEditTextColor);

		mEditTextValue = attributes.getString(R.styleable.HistoryEditText_editText);

		mIcon = attributes.getDrawable(R.styleable.HistoryEditText_icon);

		// A max-lines value of 0 means unset: initView skips setMaxLines when it is 0.
		// mListMaxLines can still be changed later through setListMaxLines.
		mEditTextMaxLines = attributes.getInt(R.styleable.HistoryEditText_editTextMaxLines, 0);
		mListMaxLines = attributes.getInt(R.styleable.HistoryEditText_listMaxLines, 0);

		attributes.recycle();

		initView();
	}

	public void addTextWatcher(TextWatcher textWatcher) {
		mEditText.addTextChangedListener(textWatcher);
	}

	private void initView() {
		mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_history_edittext, this, true);
		// Added before the child views are looked up; the listener receives this view and runs on
		// each global layout pass.
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new HeadWidthListener(this));

		mIconView = (ImageView) mRootView.findViewById(R.id.iv_icon);

		mStatusParent = mRootView.findViewById(R.id.ll_status_parent);
		mEditText = (EditText) mRootView.findViewById(R.id.edit);
		mStatusIcon = (ImageView) mRootView.findViewById(R.id.iv_status);

		mStatusParent.setOnClickListener(this);

		if (mIcon != null) {
			mIconView.setImageDrawable(mIcon);
		}

		if (mStatusDrawable != null) {
			mStatusIcon.setImageDrawable(mStatusDrawable);
		}

		if (mHint != null) {
			mEditText.setHint(mHint);
		}

		mEditText.setHintTextColor(mHintColor);
		mEditText.setTextColor(mEditTextColor);

		if (null != mEditTextValue) {
			mEditText.setText(mEditTextValue);
		}

		if (mEditTextMaxLines != 0) {
			mEditText.setMaxLines(mEditTextMaxLines);
		}

		mListPopupContent = View.inflate(mContext, R.layout.layout_edittext_history_list, null);

		mRecyclerView = (RecyclerView) mListPopupContent.findViewById(R.id.rv_list);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
				DividerItemDecoration.VERTICAL);

		// Replaces the decoration's default drawable, which comes from the theme's list divider.
		dividerItemDecoration.setDrawable(mContext.getDrawable(R.drawable.divider_login));

		mRecyclerView.addItemDecoration(dividerItemDecoration);

		// Measure one item to get the row height for the layout manager
		View itemView = View.inflate(mContext, R.layout.item_edittext_history_layout, new LinearLayout(mContext));
		itemView.measure(0, 0);
		int itemHeight = itemView.getMeasuredHeight();

		mRecyclerView.setLayoutManager(new HistoryLayoutManager(this, mContext, itemHeight));

		mHistoryAdapter = new HistoryAdapter(R.layout.item_edittext_history_layout, mHistoryList);

		mRecyclerView.setAdapter(mHistoryAdapter);

		mPopup = new PopupBuilder(mContext, mListPopupContent, mRootView);

		mPopup.setAnimationStyle(0);
		mPopup.setFocusable(false);

		mHistoryAdapter.setOnItemClickListener(new HistoryItemClickListener(this));

		mHistoryAdapter.setOnDeleteListener(new HistoryItemSelectForwarder(this));

		// onDismiss only rotates the arrow back; mScrollEnabled keeps whatever setScroll last
		// stored.
		mPopup.setOnDismissListener(this);
	}

	/**
	 * Each call copies the current filters into an array one slot longer and appends the emoji
	 * filter, so filters already set keep working; two calls append it twice. Example: one
	 * existing filter gives a two-slot array with the new filter at index 1.
	 */
	public void addInputFilter() {
		InputFilter[] oldFilters = mEditText.getFilters();
		InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];

		System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);

		newFilters[newFilters.length - 1] = InputFilters.createEmojiFilter(mContext);

		mEditText.setFilters(newFilters);
	}

	/**
	 * Same append scheme as addInputFilter, with the filter from InputFilters.createSpaceFilter.
	 */
	public void addInputFilterAlt() {
		InputFilter[] oldFilters = mEditText.getFilters();
		InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];

		System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);

		newFilters[newFilters.length - 1] = InputFilters.createSpaceFilter(mContext);

		mEditText.setFilters(newFilters);
	}

	public void setText(@StringRes int textResource) {
		mEditText.setText(textResource);
	}

	/**
	 * Opening turns 0 to 180 and closing turns 180 to 360, both about the icon's centre; fillAfter
	 * keeps the end angle, so the icon stays flipped while the popup is open.
	 */
	private void animateArrow(boolean up) {
		float startDegree;
		float endDegree;

		if (up) {
			startDegree = 0;
			endDegree = 180;
		} else {
			startDegree = 180;
			endDegree = 360;
		}

		Animation animation = new RotateAnimation(startDegree, endDegree, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		animation.setFillAfter(true);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());

		mStatusIcon.startAnimation(animation);
	}

	@Override
	public void onDismiss(PopupBuilder popupBuilder) {
		animateArrow(false);
	}

}
