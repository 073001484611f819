/*
 * Tool menu for image marking: onClick maps each tool row to a GestureConfig.toolMode value
 * through setToolMode, highlights the row and closes the main popup, then clears the pending shape
 * state of every tool except the one now in toolMode. Closing the main popup reaches onDismiss,
 * which opens the small popup with the tool's name when the mode has a bit in the low 16 bits. Two
 * static flags track the popups, and the DismissListener is called only when both are false. show
 * opens the main popup and removes the small one, and MarkClickListener on the small popup reopens
 * the main one.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gesture.GestureConfig;
import app.geometry.draw.AngleHandler;
import app.geometry.draw.HeartRatioOverlay;
import app.geometry.draw.PolygonEditor;
import cn.aldera.R;
import cn.aldera.callback.DismissListener;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.widget.PopupBuilder;
import cn.aldera.widget.dicom.DcmView2;

/**
 * Tool menu for marking: a main popup listing tools and a small popup naming the active drawing
 * tool once the menu closes. The active mode is stored in GestureConfig.toolMode.
 */
public class MarkToolView implements View.OnClickListener, PopupBuilder.PopupCallback {
    private static final String TAG = "f";
    /**
     * Package-visible so MarkClickListener can show this popup from the small one.
     */
    final PopupBuilder mainPopup;
    final PopupBuilder smallPopup;
    private final View smallPopView;
    private Context context;
    private View anchorView;
    private DcmView2 dcmView;

    private View toolsView;
    private View lengthTool;
    private View angleTool;
    private View rectangleTool;
    private View ellipseTool;
    private View polygonTool;
    private View huTool;
    private View textTool;
    private View cardioTool;
    private View labelTool;

    private final TextView toolNameView;

    private final String lengthName;
    private final String angleName;
    private final String rectangleName;
    private final String ellipseName;
    private final String polygonName;
    private final String huName;
    private final String textName;
    private int selectedBgColor;
    private int transparentColor;
    private DismissListener dismissListener;
    /**
     * Static and package-visible: MarkClickListener sets it, and isPopupShowing reads it for all
     * instances.
     */
    static boolean mainPopupShowing;
    /**
     * Set only in onDismiss when the small popup is opened, and cleared when the small popup
     * itself is dismissed.
     */
    private static boolean smallPopupShowing;
    private int whiteColor;
    private final String cardioName;
    private LinearLayout markLayout;

    public MarkToolView(@NonNull Context context, DcmView2 dcmView2) {
        this.context = context;
        this.dcmView = dcmView2;
        this.selectedBgColor = this.context.getResources().getColor(R.color.tools_item_selected_bg);
        this.transparentColor = this.context.getResources().getColor(R.color.transparent);
        this.whiteColor = this.context.getResources().getColor(R.color.white);
        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        smallPopView = inflater.inflate(R.layout.dialog_mark_small_layout, null);
        // Tapping the small popup reopens the main tool list through MarkClickListener.
        smallPopView.setOnClickListener(new MarkClickListener(this));

        toolsView = inflater.inflate(R.layout.dialog_draw_layout, null);
        markLayout = toolsView.findViewById(R.id.mark_layout);
        toolNameView = this.smallPopView.findViewById(R.id.tv_tool_name);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) markLayout.getLayoutParams();
        // Layout width is three quarters of GestureConfig.screenWidth, for example 800 gives 600.
        params.width = (int) (GestureConfig.screenWidth * 6.0F / 8.0F);
        markLayout.setLayoutParams(params);
        lengthTool = toolsView.findViewById(R.id.ll_tool_length);
        lengthTool.setOnClickListener(this);
        angleTool = toolsView.findViewById(R.id.ll_tool_angle);
        angleTool.setOnClickListener(this);
        ellipseTool = toolsView.findViewById(R.id.ll_tool_ellipse);
        ellipseTool.setOnClickListener(this);
        huTool = toolsView.findViewById(R.id.ll_tool_hu);
        huTool.setOnClickListener(this);
        rectangleTool = toolsView.findViewById(R.id.ll_tool_rectangle);
        rectangleTool.setOnClickListener(this);
        textTool = toolsView.findViewById(R.id.ll_tool_text);
        textTool.setOnClickListener(this);
        cardioTool = toolsView.findViewById(R.id.ll_tool_heart_chest_ratio);
        cardioTool.setOnClickListener(this);
        polygonTool = toolsView.findViewById(R.id.ll_tool_polygon);
        polygonTool.setOnClickListener(this);

        labelTool = toolsView.findViewById(R.id.ll_tool_show_or_hide_label);
        labelTool.setOnClickListener(this);

        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        mainPopup = new PopupBuilder(context, toolsView);
        mainPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mainPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mainPopup.setFocusable(false);
        mainPopup.setBackground(cd);
        // Both popups report to this object's onDismiss, which tells them apart with equals.
        mainPopup.setOnDismissListener(this);
        mainPopup.setOutsideTouchable(true);

        smallPopup = new PopupBuilder(context, smallPopView);
        smallPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        smallPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        smallPopup.setFocusable(false);
        smallPopup.setBackground(cd);
        smallPopup.setOnDismissListener(this);
        smallPopup.setOutsideTouchable(false);

        lengthName = this.context.getResources().getString(R.string.length);
        angleName = this.context.getResources().getString(R.string.angle);
        huName = this.context.getResources().getString(R.string.hu);
        ellipseName = this.context.getResources().getString(R.string.ellipse);
        rectangleName = this.context.getResources().getString(R.string.rectangle);
        polygonName = this.context.getResources().getString(R.string.polygon);
        cardioName = this.context.getResources().getString(R.string.cardio_thoracic_ratio);
        textName = this.context.getResources().getString(R.string.text);
    }

    /**
     * Clears only the eight drawing rows; the label row's background is set from
     * isShowLabelAndShape in show and onClick.
     */
    private void resetToolBackgrounds() {
        lengthTool.setBackgroundColor(transparentColor);
        angleTool.setBackgroundColor(transparentColor);
        ellipseTool.setBackgroundColor(transparentColor);
        huTool.setBackgroundColor(transparentColor);
        rectangleTool.setBackgroundColor(transparentColor);
        textTool.setBackgroundColor(transparentColor);
        cardioTool.setBackgroundColor(transparentColor);
        polygonTool.setBackgroundColor(transparentColor);
    }


    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // The label row is not among the ids highlightTool colours, so clicking it clears every
        // drawing-row highlight.
        highlightTool(id);
        if (id == R.id.ll_tool_length) {
            setToolMode(1);
        } else if (id == R.id.ll_tool_angle) {
            setToolMode(2);
        } else if (id == R.id.ll_tool_rectangle) {
            setToolMode(4);
        } else if (id == R.id.ll_tool_ellipse) {
            setToolMode(16);
        } else if (id == R.id.ll_tool_polygon) {
            setToolMode(128);
        } else if (id == R.id.ll_tool_hu) {
            setToolMode(8);
        } else if (id == R.id.ll_tool_text) {
            setToolMode(64);
        } else if (id == R.id.ll_tool_show_or_hide_label) {
            // Visibility is flipped first, then mode 262144 is set; that value has no bits in the
            // low 16, so setToolMode does not force labels back on.
            dcmView.setShowLabelAndShape(!dcmView.isShowLabelAndShape());
            setToolMode(262144);
            if (dcmView.isShowLabelAndShape()) {
                labelTool.setBackgroundColor(selectedBgColor);
            } else {
                labelTool.setBackgroundColor(transparentColor);
            }
        } else if (id == R.id.ll_tool_heart_chest_ratio) {
            setToolMode(32);
            // The cardio-thoracic overlay is reset and enabled, then the view is redrawn to show
            // it.
            HeartRatioOverlay.reset();
            HeartRatioOverlay.setEnabled(true);
            dcmView.invalidate();
        }

        // The label toggle leaves the menu open; every other row closes it, which leads to
        // onDismiss and the small popup.
        if (id != R.id.ll_tool_show_or_hide_label) {
            mainPopup.dismiss();
        }

        // drop the unfinished state of every tool that is no longer selected
        if (GestureConfig.toolMode != 32) {
            // The overlay is disabled and redrawn only when it is on, so no redraw happens
            // otherwise.
            if (HeartRatioOverlay.isEnabled()) {
                HeartRatioOverlay.setEnabled(false);
                dcmView.invalidate();
            }
        }
        if (GestureConfig.toolMode != 128) {
            PolygonEditor.clearCurrentPolygon();
        }

        // Each check compares against the mode just set: after choosing angle (2), only
        // AngleHandler keeps its state and the polygon, rectangle, oval, line, circle point and
        // note text are cleared.
        if (GestureConfig.toolMode != 2) {
            AngleHandler.reset();
        }

        // The label toggle sets 262144, which matches none of these values, so it also clears
        // every pending shape and the overlay.
        if (GestureConfig.toolMode != 4) {
            GestureConfig.rectangle = null;
        }
        if (GestureConfig.toolMode != 16) {
            GestureConfig.ovalCircle = null;
        }
        if (GestureConfig.toolMode != 1) {
            GestureConfig.straightLine = null;
        }
        if (GestureConfig.toolMode != 8) {
            GestureConfig.circlePoint = null;
        }

        if (GestureConfig.toolMode != 64) {
            GestureConfig.noteText = null;
        }
    }

    /**
     * Static, so it reports whether either popup of any instance is marked as showing.
     */
    public static boolean isPopupShowing() {
        return mainPopupShowing || smallPopupShowing;
    }


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Resets all drawing rows, then highlights the clicked one only if it is a drawing tool.
     */
    private void highlightTool(int toolId) {
        resetToolBackgrounds();
        if (toolId == R.id.ll_tool_length || toolId == R.id.ll_tool_angle
                || toolId == R.id.ll_tool_ellipse || toolId == R.id.ll_tool_hu
                || toolId == R.id.ll_tool_text || toolId == R.id.ll_tool_rectangle
                || toolId == R.id.ll_tool_heart_chest_ratio || toolId == R.id.ll_tool_polygon) {
            toolsView.findViewById(toolId).setBackgroundColor(selectedBgColor);
        }
    }

    public void setToolMode(int toolMode) {
        // drawing tools live in the low 16 bits; choosing one makes labels and shapes visible
        if ((toolMode & 0xffff) != 0) {
            dcmView.setShowLabelAndShape(true);
        }
        // Stored globally; onClick's cleanup and onDismiss both read this value.
        GestureConfig.toolMode = toolMode;
    }

    /**
     * The small popup is checked after the main one is dismissed, because the main popup's
     * dismissal handler can open the small popup.
     */
    public void dismissPopups() {
        if (mainPopup.isShowing()) {
            mainPopup.dismiss();
        }
        if (smallPopup.isShowing()) {
            smallPopup.dismiss();
        }
        resetToolBackgrounds();
    }

    /**
     * Returns null for any mode without a name, for example 262144, and onDismiss then skips the
     * small popup.
     */
    private String toolNameFor(int toolMode) {
        switch (toolMode) {
            case 1:
                return lengthName;
            case 2:
                return angleName;
            case 8:
                return huName;
            case 16:
                return ellipseName;
            case 4:
                return rectangleName;
            case 32:
                return cardioName;
            case 64:
                return textName;
            case 128:
                return polygonName;
            default:
                break;
        }
        return null;
    }


    /**
     * Opens the tool list 52 dp below the top, anchored to the given view, and closes the small
     * popup that names the current tool. A mode of 524288 clears all drawing-row highlights, and
     * the label row always reflects the current label visibility.
     */
    public void show(View markBtnIcon) {
        anchorView = markBtnIcon;
        if (GestureConfig.toolMode == 524288) {
            resetToolBackgrounds();
        }
        if (dcmView.isShowLabelAndShape()) {
            labelTool.setBackgroundColor(selectedBgColor);
        } else {
            labelTool.setBackgroundColor(transparentColor);
        }

        // The flag is set before showing, and an already visible main popup is not shown again.
        if (!mainPopup.isShowing()) {
            mainPopupShowing = true;
            mainPopup.setAnchorView(markBtnIcon);
            mainPopup.showAtLocation(Gravity.TOP, 0, ScreenUtils.dpToPx(context, 52));
        }

        // This dismissal reaches onDismiss, which clears smallPopupShowing; mainPopupShowing is
        // already true, so the DismissListener is not called.
        if (smallPopup.isShowing()) {
            smallPopup.dismiss();
        }
    }

    /**
     * Only the small popup's view is affected; while it is disabled, tapping it does not reopen
     * the main menu.
     */
    public void setEnabled(boolean enabled) {
        this.smallPopView.setEnabled(enabled);
    }


    @Override
    public void onDismiss(PopupBuilder popup) {
        LogUtils.debug(TAG, "onDismiss :" + GestureConfig.toolMode);
        if (popup.equals(mainPopup)) {
            mainPopupShowing = false;
            int toolMode = GestureConfig.toolMode;
            // No bit in the low 16 bits (for example 262144 after the label toggle) means there is
            // no tool to name, so the small popup is closed.
            if ((toolMode & 0xffff) == 0) {
                smallPopup.dismiss();
            } else {
                // keep the chosen drawing tool visible in the small popup
                String toolName = toolNameFor(toolMode);
                LogUtils.debug(TAG, "onDismiss toolName:" + toolName);
                // Needs an anchor from an earlier show and a known name; for example, mode 4 shows
                // the rectangle name.
                if (anchorView != null && !TextUtils.isEmpty(toolName)) {
                    toolNameView.setText(toolName);
                    smallPopupShowing = true;
                    smallPopup.setAnchorView(anchorView);
                    smallPopup.showAtLocation(Gravity.TOP, 0, ScreenUtils.dpToPx(context, 52));
                    LogUtils.debug(TAG, "onDismiss show mSmallPopWinDown:");
                }
            }
        } else {
            smallPopupShowing = false;
        }

        // When the main popup closes into the small one, smallPopupShowing has just been set true,
        // so the listener waits until the small popup is dismissed too.
        if (!smallPopupShowing && !mainPopupShowing && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
