/*
 * Wires the image screen's tool buttons to the activity and drives the DcmView2 together with the
 * shared static state in GestureConfig, DrawState, ShapeStore and ShapeCache. The constructor
 * looks up the buttons by id, routes their clicks to the activity and leaves every button except
 * the setting button disabled. Navigation methods move DrawState.imageIndex and mirror it on the
 * photo seek bar after dropping temporary shape edits. Rotation methods keep DrawState.rotation in
 * step with the view, and the play methods flip GestureConfig.playing and swap the play and stop
 * views. The bind methods install the listeners that create notes, show the delete icon and open
 * the edit dialog.
 */
package cn.aldera.image;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.gesture.GestureConfig;
import app.gesture.model.DrawState;
import app.gesture.model.ShapeCache;
import app.gesture.model.ShapeStore;
import cn.aldera.R;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.image.overlay.FramePlayer;
import cn.aldera.image.view.EditNoteText;
import cn.aldera.image.view.MarkToolView;
import cn.aldera.image.view.NoteEditDialog;
import cn.aldera.image.view.PresetPopupWindow;
import cn.aldera.util.ToastUtils;
import cn.aldera.widget.dicom.DcmView2;

public class ImageToolbar {
    // Views and state references used by the toolbar
    EditNoteText noteEditor;
    /**
     * Activity whose views are looked up and which receives the button clicks; it is also the
     * context for toasts, note editors and the edit dialog.
     */
    ImageActivity activity;
    /**
     * Reads the global GestureConfig.playing flag. onStartPlay sets it, while onStopPlay and
     * resetState clear it, so the value is shared by every toolbar instance.
     */
    public static boolean isPlaying() {
        return GestureConfig.playing;
    }
    /*
     * Clear focus on note editor
     */
    public void clearNoteFocus() {
        if (this.noteEditor != null) {
            this.noteEditor.clearFocus();
        }
    }
    private final ImageView flipButton;
    /**
     * Set by EditDialogListener each time the view asks for an edit dialog; every request replaces
     * the previous reference with a new dialog.
     */
    NoteEditDialog editDialog;
    private ImageView windowButton;
    private ImageView markButton;
    private ImageView presetButton;
    private ImageView rotateButton;
    private ImageView autoPlayButton;
    private ImageView resetButton;
    private ImageView originalSizeButton;
    private ImageView settingButton;
    private ImageView magnifierButton;
    private final ImageView prButton;
    private final ImageView koButton;
    /**
     * Shown when a mark is selected and hidden on reset or delete; its click listener is installed
     * in showDeleteIconAt.
     */
    private final View deleteIcon;
    /**
     * Container that NoteCreateListener adds note editors to and NoteCommitListener removes them
     * from.
     */
    RelativeLayout toolLayout;
    private View playView;
    private View stopView;
    private View speedMenu;
    private ImageView imageListButton;
    /**
     * Image view that all drawing, rotation and window calls go to; only resetMatrix checks it for
     * null.
     */
    DcmView2 dcmView;
    /**
     * Every lookup assumes the activity has already set a layout holding these ids. Otherwise
     * findViewById returns null and the first setOnClickListener throws.
     */
    public ImageToolbar(ImageActivity imageActivity, DcmView2 dcmView2) {
        this.dcmView = dcmView2;
        this.activity = imageActivity;
        this.flipButton = (ImageView) this.activity.findViewById(R.id.bt_flip_over);
        this.flipButton.setOnClickListener(this.activity);
        this.flipButton.setEnabled(false);
        this.windowButton = (ImageView) this.activity.findViewById(R.id.window_btn);
        this.windowButton.setOnClickListener(this.activity);
        this.windowButton.setEnabled(false);
        this.markButton = (ImageView) this.activity.findViewById(R.id.mark_btn);
        this.markButton.setOnClickListener(this.activity);
        this.markButton.setEnabled(false);
        this.presetButton = (ImageView) this.activity.findViewById(R.id.preset_btn);
        this.presetButton.setOnClickListener(this.activity);
        this.presetButton.setEnabled(false);
        this.rotateButton = (ImageView) this.activity.findViewById(R.id.rotate_btn);
        this.rotateButton.setOnClickListener(this.activity);
        this.rotateButton.setEnabled(false);
        this.autoPlayButton = (ImageView) this.activity.findViewById(R.id.bt_auto_play);
        this.autoPlayButton.setOnClickListener(this.activity);
        this.autoPlayButton.setEnabled(false);
        this.resetButton = (ImageView) this.activity.findViewById(R.id.reset_btn);
        this.resetButton.setOnClickListener(this.activity);
        this.resetButton.setEnabled(false);
        this.originalSizeButton = (ImageView) this.activity.findViewById(R.id.bt_original_size);
        this.originalSizeButton.setOnClickListener(this.activity);
        this.originalSizeButton.setEnabled(false);
        this.settingButton = (ImageView) this.activity.findViewById(R.id.bt_setting);
        // The setting button is the only one left enabled from the start.
        this.settingButton.setOnClickListener(this.activity);
        this.magnifierButton = (ImageView) this.activity.findViewById(R.id.bt_magnifier);
        this.magnifierButton.setOnClickListener(this.activity);
        this.magnifierButton.setEnabled(false);
        this.prButton = (ImageView) this.activity.findViewById(R.id.bt_pr);
        this.prButton.setOnClickListener(this.activity);
        this.prButton.setEnabled(false);
        this.koButton = (ImageView) this.activity.findViewById(R.id.bt_ko);
        this.koButton.setOnClickListener(this.activity);
        this.koButton.setEnabled(false);
        // The delete icon gets no listener here; showDeleteIconAt installs one when a mark is
        // selected.
        this.deleteIcon = this.activity.findViewById(R.id.icon_delete);
        this.toolLayout = (RelativeLayout) this.activity.findViewById(R.id.rl_tool_layout);
        this.playView = this.activity.findViewById(R.id.show_image_play);
        this.stopView = this.activity.findViewById(R.id.show_image_stop);
        this.speedMenu = this.activity.findViewById(R.id.bottom_menu_speed);
        // The image list button is disabled here, and this class gives it no click listener.
        this.imageListButton = (ImageView) this.activity.findViewById(R.id.iv_open_image_list_drawer);
        this.imageListButton.setEnabled(false);
    }
    /**
     * Reverses bindActivity by clearing the scale-ratio and single-scroll listeners, while the
     * activity is set as the decode listener.
     */
    public void unbindListeners() {
        this.dcmView.setOnDecodeListener(activity);
        this.dcmView.setOnScaleRatioChangeListener(null);
        this.dcmView.setOnSingleScrollListener(null);
    }
    /**
     * Restores defaults for playback, flips, image index, frame timing, rotation and invert in the
     * shared static state. toolMode goes back to 262144, the same value resetView and resetFlags
     * restore and updateFlipButton checks.
     */
    public void resetState() {
        this.dcmView.setInvert(false);
        GestureConfig.toolMode = 262144;
        GestureConfig.playing = false;
        DrawState.horizontalFlip = false;
        DrawState.verticalFlip = false;
        DrawState.imageIndex = 0;
        DrawState.lastImageIndex = 0;
        DrawState.framesPerSecond = 0;
        DrawState.frameIntervalMs = 1000.0f;
        DrawState.rotation = 0.0f;
        DrawState.enabled = true;
    }
    public void rotateCounterClockwise() {
        // DrawState.rotation holds the rotation angle in steps of 90, from -270 to 270; one more step
        // from either end wraps it to 0.
        if (DrawState.rotation == -270.0f) {
            DrawState.rotation = 0.0f;
        } else {
            DrawState.rotation -= 90.0f;
        }
        // The view is turned by a relative -90 while DrawState.rotation tracks the absolute angle,
        // so both must change together or they drift apart.
        this.dcmView.setRotationAroundCenterBy(-90.0f);
        this.dcmView.invalidate();
    }
    public void nextImage() {
        // lastImageIndex is the upper bound; resetEditState runs
        // before the index changes.
        if (DrawState.imageIndex < DrawState.lastImageIndex) {
            resetEditState();
            DrawState.imageIndex += 1;
            // The photo seek bar is looked up on each call and moved to the new index, so it shows
            // the same position as DrawState.
            SeekBar seekBar = (SeekBar) activity.findViewById(R.id.photo_seekBar);
            seekBar.setProgress(DrawState.imageIndex);
        } else {
            // At the last index only a throttled toast is shown and nothing else changes.
            ToastUtils.showThrottled(activity, "已经是最后一张", Toast.LENGTH_SHORT);
        }
    }
    /**
     * Returns the view to its initial look by resetting rotation, preset choice, window, active
     * mark, flips, tool mode, the note editor text and the current shapes in ShapeStore and
     * ShapeCache.
     */
    public void resetView() {
        // setRotationTo is only called when there is a rotation to undo.
        if (DrawState.rotation != 0.0f) {
            DrawState.rotation = 0.0f;
            this.dcmView.setRotationTo(DrawState.rotation);
        }
        PresetPopupWindow.selectedIndex = -2;
        this.dcmView.applyWindow(0.0, 0.0, false, true);
        DrawState.activeIndex = -1;
        DrawState.horizontalFlip = false;
        DrawState.verticalFlip = false;
        GestureConfig.toolMode = 262144;
        clearNoteText();
        ShapeStore.clearCurrent();
        ShapeCache.clearCurrent();
    }
    /**
     * Mirror of nextImage with 0 as the lower bound. At index 0 only a throttled toast appears;
     * otherwise temporary edits are reset and the index drops by one, so 3 becomes 2 and the seek
     * bar moves to 2.
     */
    public void previousImage() {
        if (DrawState.imageIndex > 0) {
            resetEditState();
            DrawState.imageIndex -= 1;
            SeekBar seekBar = (SeekBar) activity.findViewById(R.id.photo_seekBar);
            seekBar.setProgress(DrawState.imageIndex);
        } else {
            ToastUtils.showThrottled(activity, "已经是第一张", Toast.LENGTH_SHORT);
        }
    }
    /**
     * Puts the grey background back on the ten tool buttons listed; the auto-play, reset and image
     * list buttons are not touched.
     */
    public void resetButtonBackgrounds() {
        this.flipButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.windowButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.markButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.presetButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.rotateButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.settingButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.originalSizeButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.magnifierButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.prButton.setBackgroundResource(R.drawable.corners_gery_bg);
        this.koButton.setBackgroundResource(R.drawable.corners_gery_bg);
    }
    /**
     * Leaves drawing mode and restores the tool mode value 262144; onStartPlay calls it so that no
     * drawing stays active while frames play.
     */
    public void resetFlags() {
        GestureConfig.drawing = false;
        GestureConfig.toolMode = 262144;
    }
    /**
     * Drops temporary shapes and ShapeStore's edit state. The navigation methods call it before
     * changing the index, so unfinished edits do not carry over to another image.
     */
    public void resetEditState() {
        ShapeStore.resetTempShapes();
        ShapeStore.resetEditState();
    }
    /**
     * Highlights the flip button whenever toolMode holds 262144 and greys it otherwise.
     * highlightButton and refreshButtons call this after greying all buttons.
     */
    public void updateFlipButton() {
        if (GestureConfig.toolMode == 262144) {
            this.flipButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else {
            this.flipButton.setBackgroundResource(R.drawable.corners_gery_bg);
        }
    }
    /**
     * Counterpart of rotateCounterClockwise: 270 wraps to 0 and any other angle gains 90, so -90
     * becomes 0 and 180 becomes 270. The view is then turned by a relative 90.
     */
    public void rotateClockwise() {
        if (DrawState.rotation == 270.0f) {
            DrawState.rotation = 0.0f;
        } else {
            DrawState.rotation += 90.0f;
        }
        this.dcmView.setRotationAroundCenterBy(90.0f);
        this.dcmView.invalidate();
    }
    /**
     * Greys every listed button and then reapplies the flip highlight, so no other button stays
     * highlighted.
     */
    public void refreshButtons() {
        resetButtonBackgrounds();
        updateFlipButton();
    }
    public void showDeleteIcon() {
        this.deleteIcon.setVisibility(View.VISIBLE);
    }
    /**
     * Installs a new EditDialogListener, which builds and shows a fresh NoteEditDialog over this
     * view each time the view asks for one.
     */
    public void bindEditDialog() {
        this.dcmView.setOnShowEditDialogListener(new EditDialogListener(this));
    }
    /**
     * NoteCreateListener opens a note editor for a selection made in tool mode 64.
     * DrawCleanListener clears note focus and shows or hides the delete icon.
     */
    public void bindDrawListeners() {
        this.dcmView.setOnDrawBeginListener(new NoteCreateListener(this));
        this.dcmView.setOnDrawCleanListener(new DrawCleanListener(this));
    }
    public ImageView getAutoPlayButton() {
        return this.autoPlayButton;
    }
    public ImageView getSettingButton() {
        return this.settingButton;
    }
    public void hideDeleteIcon() {
        this.deleteIcon.setVisibility(View.GONE);
    }
    /**
     * Shows the icon and installs a fresh DeleteClickListener, which undoes the last shape, hides
     * the icon and posts an empty string event.
     */
    final void showDeleteIconAt(int selectionIndex) {
        showDeleteIcon();
        this.deleteIcon.setOnClickListener(new DeleteClickListener(this));
    }
    /**
     * Steps 90 degrees at a time toward targetRotation through the rotate methods, so the view
     * turns along with the state. The loop runs only while the difference is a multiple of 90;
     * otherwise it returns at once without rotating. From 0 to 180 it turns clockwise to 90, then
     * to 180, and returns when the difference is 0. From 90 to -90 it turns counterclockwise
     * twice.
     */
    public void rotateTo(int targetRotation) {
        while ((targetRotation - DrawState.rotation) % 90.0f == 0.0f) {
            if (targetRotation - DrawState.rotation > 0.0f) {
                rotateClockwise();
            }
            if (targetRotation - DrawState.rotation < 0.0f) {
                rotateCounterClockwise();
            }
            if (targetRotation - DrawState.rotation == 0.0f) {
                return;
            }
        }
    }
    /**
     * Undoes onStartPlay: it pauses the player, swaps back to the play view, hides the speed menu
     * and re-enables the tool buttons.
     */
    public void onStopPlay(@NonNull FramePlayer framePlayer) {
        // playing is the flag read by isPlaying(), so it is cleared when playback stops.
        GestureConfig.playing = false;
        framePlayer.pause();
        this.stopView.setVisibility(View.GONE);
        this.playView.setVisibility(View.VISIBLE);
        this.speedMenu.setVisibility(View.INVISIBLE);
        this.setButtonsEnabled(true);
    }
    /**
     * Sets the playing flag and leaves drawing mode before scheduling the first frame message. It
     * then shows the stop view, hides the speed menu and disables the tool buttons for the length
     * of playback.
     */
    public void onStartPlay(@NonNull FramePlayer player) {
        GestureConfig.playing = true;
        this.resetFlags();
        player.scheduleFrame(FramePlayer.playMessage);
        this.playView.setVisibility(View.GONE);
        this.stopView.setVisibility(View.VISIBLE);
        this.speedMenu.setVisibility(View.INVISIBLE);
        this.setButtonsEnabled(false);
    }
    /**
     * Makes the activity the listener for scale-ratio changes and single scrolls; unbindListeners
     * clears both.
     */
    public void bindActivity(ImageActivity imageActivity) {
        this.dcmView.setOnScaleRatioChangeListener(imageActivity);
        this.dcmView.setOnSingleScrollListener(imageActivity);
    }
    /**
     * Empties and unfocuses the current note editor if one exists; the editor itself stays in the
     * layout.
     */
    public void clearNoteText() {
        if (this.noteEditor != null) {
            this.noteEditor.setText("");
            this.noteEditor.clearFocus();
        }
    }
    /**
     * Loads the presets for the image's modality into the popup and sets a WindowLevelListener,
     * which caches the chosen width and center under the image UUID and applies them.
     * imageInfoBean must not be null, because its modality is read at once.
     */
    public void showWindowLevel(@NonNull PresetPopupWindow presetPopupWindow, ImageInfoBean imageInfoBean) {
        presetPopupWindow.updatePresets(imageInfoBean.getModality());
        presetPopupWindow.setPresetCallback(new cn.aldera.image.WindowLevelListener(this, imageInfoBean));
    }
    /**
     * Greys all buttons, reapplies the flip highlight, then highlights only the button whose id
     * matches. The mark button is highlighted only while the mark tool popup is showing, and an
     * unknown id leaves just the flip state.
     */
    public void highlightButton(int buttonId) {
        this.resetButtonBackgrounds();
        this.updateFlipButton();
        if (buttonId == R.id.window_btn) { // window/level button
            this.windowButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.mark_btn && MarkToolView.isPopupShowing()) { // mark button + popup visible
            this.markButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.preset_btn) { // preset button
            this.presetButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.rotate_btn) { // rotate button
            this.rotateButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.bt_setting) { // settings button
            this.settingButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.bt_original_size) { // 1:1 original size
            this.originalSizeButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.bt_magnifier) { // magnifier
            this.magnifierButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.bt_magnifier) { // flip button
            this.flipButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.bt_pr) { // PR button
            this.prButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        } else if (buttonId == R.id.bt_ko) { // KO button
            this.koButton.setBackgroundResource(R.drawable.corners_half_blue_bg);
        }
    }
    /*
     * Passes the reset-matrix flag to the view and clears the note focus.
     */
    public void resetMatrix(Boolean reset) {
        if(this.dcmView != null) {
            this.dcmView.setResetMatrix(reset);
        }
        // Note focus is cleared even when there is no view.
        clearNoteFocus();
    }
    public void goToImage(int imageIndex) {
        // Accepts indexes from 0 up to lastImageIndex minus 1, so lastImageIndex itself counts as out
        // of range here.
        if (imageIndex >= 0 && imageIndex < DrawState.lastImageIndex) {
            resetEditState();
            DrawState.imageIndex = imageIndex;
            SeekBar seekBar = (SeekBar) activity.findViewById(R.id.photo_seekBar);
            seekBar.setProgress(DrawState.imageIndex);
        } else {
            // Any out-of-range index, negative ones included, only shows the last-image toast.
            ToastUtils.showThrottled(activity, "已经是最后一张", Toast.LENGTH_SHORT);
        }
    }
    /*
     * Enable/disable tool buttons
     */
    public void setButtonsEnabled(boolean enabled) {
        // onStartPlay passes false and onStopPlay passes true. autoPlayButton is not set here, so
        // its enabled state is left as it was.
        this.flipButton.setEnabled(enabled);
        this.windowButton.setEnabled(enabled);
        this.markButton.setEnabled(enabled);
        this.presetButton.setEnabled(enabled);
        this.rotateButton.setEnabled(enabled);
        this.resetButton.setEnabled(enabled);
        this.originalSizeButton.setEnabled(enabled);
        this.settingButton.setEnabled(enabled);
        this.magnifierButton.setEnabled(enabled);
        this.prButton.setEnabled(enabled);
        this.koButton.setEnabled(enabled);
        this.prButton.setEnabled(enabled);
        this.imageListButton.setEnabled(enabled);
    }
}
