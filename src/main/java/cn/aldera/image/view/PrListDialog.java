/*
 * Popup listing PR items in a RecyclerView through a PrResultAdapter built on the items list.
 * updateList refills that list and shows either an empty view (not a DICOM series) or a header
 * with a save button (DICOM series). It sizes the list height in rows as tall as the header and
 * shows the popup on its first call. The static shown flag gates save clicks and is cleared by
 * hide and onDismiss. PrListItemClickListener handles item taps, and DividerItemDecoration draws
 * the dividers between rows.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.aldera.R;
import cn.aldera.adapter.PrResultAdapter;
import cn.aldera.callback.DismissListener;
import cn.aldera.model.entity.PrResultBean;
import cn.aldera.widget.PopupBuilder;

import java.util.ArrayList;
import java.util.List;

public class PrListDialog implements View.OnClickListener, PopupBuilder.PopupCallback {

    private final View dialogView;
    private final PopupBuilder popup;
    private Context context;
    private DismissListener dismissListener;
    private PrSaveListener saveListener;
    /**
     * Static, so it is shared by every instance of the dialog.
     */
    private static boolean shown = false;
    private final RecyclerView listView;
    /**
     * Package-visible so PrListItemClickListener can forward the tapped item.
     */
    PrItemClickListener itemClickListener;
    private PrResultAdapter adapter;
    /**
     * updateList clears and refills this same list object, which was passed to the adapter.
     */
    private List<PrResultBean.SeriesListBean.PrListBean> items = new ArrayList<>();
    private View emptyView;
    /**
     * Measured header height, used as the row height for sizing the list.
     */
    private int headerHeight;
    private final View headerView;

    public PrListDialog(Context context, View parentView) {
        this.context = context;
        this.dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prlist_layout, null);
        popup = new PopupBuilder(context, dialogView, parentView);
        popup.setOnDismissListener(this);
        popup.setBackgroundColor(Color.TRANSPARENT);

        listView = dialogView.findViewById(R.id.rv_pr_list);
        listView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        // A divider drawable from resources replaces the theme default when one is found.
        Drawable drawable = context.getDrawable(R.drawable.divider_pr_list_item);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        listView.addItemDecoration(dividerItemDecoration);
        int layoutId = R.layout.item_pr_list_layout;
        adapter = new PrResultAdapter(layoutId, items);
        adapter.bindToRecyclerView(listView);

        // Inflated once and reused; it is added to the adapter only for a DICOM series.
        this.headerView = LayoutInflater.from(context).inflate(R.layout.header_pr_list_layout, null);
        View saveBtn = headerView.findViewById(R.id.tv_pr_save);
        saveBtn.setOnClickListener(this);
        adapter.setOnItemClickListener(new PrListItemClickListener(this));
    }

    public static boolean isShown() {
        return shown;
    }

    @Override
    public void onClick(View v) {
        // Save taps are ignored while the dialog is not marked as shown.
        if (!shown) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_pr_save) {
            if (saveListener != null) {
                saveListener.onSave();
            }
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setSaveListener(PrSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setItemClickListener(PrItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateList(List<PrResultBean.SeriesListBean.PrListBean> list, boolean isDicomSeries) {
        // A null list leaves the items empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        PrResultAdapter adapter = this.adapter;
        if (!isDicomSeries) {
            // The empty view is inflated once; later calls attach it again and take the header
            // out.
            if (emptyView == null) {
                emptyView = LayoutInflater.from(context).inflate(R.layout.item_pr_list_empty_layout, null);
            }
            adapter.setEmptyView(emptyView);
            adapter.removeAllHeaderView();
        } else {
            // Removes the children of any existing empty view so no empty message shows above the
            // DICOM list.
            View emptyView = adapter.getEmptyView();
            if (emptyView instanceof ViewGroup) {
                ((ViewGroup) emptyView).removeAllViews();
            }
            adapter.removeAllHeaderView();
            adapter.addHeaderView(headerView);
        }
        if (shown) {
            adapter.notifyDataSetChanged();
        }
        // Header count after the change above, for example one header for a DICOM series.
        int headerCount = adapter.getHeaderLayoutCount();
        headerHeight = headerView.getMeasuredHeight();
        // A header that has not been laid out yet measures 0; measure(0, 0) passes unspecified
        // specs to get its natural height.
        if (headerHeight == 0) {
            headerView.measure(0, 0);
            headerHeight = headerView.getMeasuredHeight();
        }
        // the list is sized in rows as tall as the header, scrolling beyond four items
        int visibleItemCount = 4;
        // If the height is still 0, the list keeps its previous height.
        if (headerHeight != 0) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            int size = items.size();
            if (size > visibleItemCount) {
                // For example, 6 items, a 40 px header and one header give 40 * (1 + 4) = 200 px
                // with scrolling on.
                layoutParams.height = headerHeight * (headerCount + visibleItemCount);
                listView.setVerticalScrollBarEnabled(true);
            } else {
                if (!isDicomSeries && size == 0) {
                    // The empty view takes one row, so an empty non-DICOM list with no header
                    // counted gets 40 * 1 = 40 px.
                    size = 1;
                }
                layoutParams.height = headerHeight * (headerCount + size);
                listView.setVerticalScrollBarEnabled(false);
            }
            listView.setLayoutParams(layoutParams);
        }
        adapter.notifyDataSetChanged();

        // The popup is shown only on the first update; later calls refresh it in place.
        if (!isShown()) {
            shown = true;
            popup.show();
        }
    }

    /**
     * Paints a divider after each visible child except the last, and reserves the divider's size
     * as offset below (or to the right of) every item.
     */
    static class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private Drawable divider;
        private int orientation;
        private final Rect bounds = new Rect();

        public DividerItemDecoration(Context context, int orientation) {
            // The theme's listDivider is the default and may be null, in which case nothing is
            // drawn and offsets are zero.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
            setOrientation(orientation);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager() == null || divider == null) {
                return;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        private void drawVertical(Canvas canvas, RecyclerView parent) {
            canvas.save();
            final int left;
            final int right;

            // With clipToPadding on, dividers span the padded width and are clipped to the padded
            // area.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            // Stopping at childCount - 1 leaves no divider after the last visible child.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Translation is added so the divider follows an animating item; for example,
                // bottom 300 with a 2 px divider paints 298 to 300.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            canvas.restore();
        }

        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            canvas.save();
            final int top;
            final int bottom;

            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            canvas.restore();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (divider == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The reserved space equals the divider height, which matches the strip
                // drawVertical paints.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }

        public void setOrientation(int orientation) {
            if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
                throw new IllegalArgumentException(
                        "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
            }
            this.orientation = orientation;
        }

        public void setDrawable(Drawable drawable) {
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            divider = drawable;
        }
    }

    /**
     * Clears the flag before dismissing; onDismiss clears it again and notifies the listener.
     */
    public void hide() {
        shown = false;
        popup.dismiss();
    }

    @Override
    public void onDismiss(PopupBuilder popup) {
        // Also resets the flag when the popup is closed by something other than hide.
        shown = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface PrSaveListener {
        void onSave();
    }

    public interface PrItemClickListener {
        void onItemClick(PrResultBean.SeriesListBean.PrListBean item);
    }
}
