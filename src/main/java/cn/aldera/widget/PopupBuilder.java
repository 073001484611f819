/*
 * Wraps a PopupWindow that is built at construction. The content fills the width and wraps its
 * height, with a white background, an animation style, outside touches enabled and resizing for
 * the soft keyboard. Setters return this for chaining and write straight to the window, except
 * dimBackground and the dismiss callback, which only go into fields. Both show methods dereference
 * anchorView, so it must be set by the three-argument constructor or by setAnchorView first. On
 * version N they call showAtLocation and dim the host activity; on other versions they drop down
 * from the anchor without dimming.
 */
package cn.aldera.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.aldera.R;

public class PopupBuilder {

	/**
	 * Stays null after the two-argument constructor.
	 */
	private View anchorView;
	private View contentView;
	private PopupWindow popupWindow;
	private Context context;
	/**
	 * Read only by dimWindow; with false, dimming is skipped even on version N.
	 */
	private boolean dimBackground = true;
	PopupCallback dismissCallback;
	public interface PopupCallback {
		public void onDismiss(PopupBuilder popupBuilder);
	}

	public PopupBuilder(Context context, View contentView, View anchorView) {
		this.contentView = contentView;
		this.anchorView = anchorView;
		this.context = context;
		initPopup();
	}

	public PopupBuilder(Context context, View contentView) {
		this.contentView = contentView;
		this.context = context;
		initPopup();
	}

	public PopupBuilder setAnchorView(View view) {
		this.anchorView = view;
		return this;
	}

	private void initPopup() {
        // The last argument makes the window focusable from the start; setFocusable can change
        // this later.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(Color.WHITE);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.popmenu_animation);
        popupWindow.setOutsideTouchable(true);

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The dismiss listener is registered once here; setOnDismissListener only stores the
		// callback and does not replace this listener.
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	public PopupBuilder setHeight(int height) {
		popupWindow.setHeight(height);
		return this;

	}

	public PopupBuilder setWidth(int width) {
		popupWindow.setWidth(width);
		return this;
	}

	public PopupBuilder setAnimationStyle(int animationStyle) {
		popupWindow.setAnimationStyle(animationStyle);
		return this;
	}

	public PopupBuilder setDimBackground(boolean dimBackground) {
		this.dimBackground = dimBackground;
		return this;
	}

	public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
		this.popupWindow.setOutsideTouchable(outsideTouchable);
		return this;
	}

	public PopupBuilder setFocusable(boolean focusable) {
		this.popupWindow.setFocusable(focusable);
		return this;
	}

	public boolean isShowing() {
		return this.popupWindow.isShowing();
	}

	public void show() {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);
			// The popup's top-left corner goes to the anchor's bottom-left on screen. For example,
			// an anchor at (40, 300) with height 120 puts the popup at (40, 420).
			this.popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, location[0],
					location[1] + anchorView.getHeight());
			dimWindow(true);
		} else {
			this.popupWindow.showAsDropDown(anchorView);
		}
	}

	public PopupBuilder setBackground(Drawable background) {
		this.popupWindow.setBackgroundDrawable(background);
		return this;
	}

	public PopupBuilder setBackgroundColor(int color) {
		ColorDrawable dw = new ColorDrawable(color);
		this.popupWindow.setBackgroundDrawable(dw);
		return this;
	}

	final void dimWindow(boolean isDim) {
		// The window is changed only when the context is an Activity and dimming is on. The alpha
		// is 0.7 when dimming and 1 when restoring.
		if ((context instanceof Activity) && dimBackground) {
			Activity activity = (Activity) context;
			Window window = activity.getWindow();
			WindowManager.LayoutParams windowManager = window.getAttributes();
			if (isDim) {
				windowManager.alpha = 0.7f;
			} else {
				windowManager.alpha = 1f;
			}
			// FLAG_DIM_BEHIND is added on both paths; only the alpha tells dim from restore.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			activity.getWindow().setAttributes(windowManager);
		}
	}

	public void showAtLocation(int gravity, int x, int y) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);
			this.popupWindow.showAtLocation(anchorView, gravity, x, y);
			dimWindow(true);
		} else {
			int h = anchorView.getHeight();
			// showAsDropDown measures its offset from the anchor's bottom, so subtracting the
			// height makes y count from the anchor's top. For example, y 0 with height 120 gives
			// -120, which puts the popup level with the anchor's top.
			this.popupWindow.showAsDropDown(anchorView, x, y - h, gravity);
		}
	}

	public void dismiss() {
		// Does nothing when the popup is not showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public PopupBuilder setOnDismissListener(PopupCallback callback) {
		this.dismissCallback = callback;
		return this;
	}

}
