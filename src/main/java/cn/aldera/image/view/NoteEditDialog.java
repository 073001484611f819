/*
 * Dialog for editing the text of a selected note. It prefills from GestureConfig.noteText and
 * limits input to 30 characters with an emoji filter. On confirm it copies non-empty text into
 * GestureConfig.noteText and into the note at GestureConfig.selectedShapeIndex under
 * ShapeStore.currentKey, then redraws the DcmView2. Empty text or cancel leaves both notes
 * unchanged.
 */
package cn.aldera.image.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.gesture.GestureConfig;
import app.gesture.model.ShapeStore;
import cn.aldera.R;
import cn.aldera.util.InputFilters;
import cn.aldera.view.NoEmojiEditText;
import cn.aldera.widget.dicom.DcmView2;
import cn.dravelin.gusture.entity.NoteText;

public class NoteEditDialog extends Dialog implements View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private Activity activity;
    private DcmView2 dcmView;
    private NoEmojiEditText noteEditText;
    public NoteEditDialog(@NonNull Activity activity, DcmView2 dcmView) {
        super(activity);
        setContentView(R.layout.dialog_edit_layot);
        // Must run before initViews, which needs activity to build the emoji filter.
        storeReferences(activity, dcmView);
        initViews();
        bindListeners();

    }


    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initViews() {
        noteEditText = (NoEmojiEditText) findViewById(R.id.note_edite);

        // The length filter comes first, so input over 30 characters is cut before the emoji
        // filter sees it.
        noteEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), InputFilters.createEmojiFilter(activity)});
        if (GestureConfig.noteText!=null){
            noteEditText.setText(GestureConfig.noteText.getNote());
            // Places the cursor after the prefilled text.
            noteEditText.setSelection(GestureConfig.noteText.getNote().length());
        }
        confirmButton = (Button) findViewById(R.id.confirm_bt);
        cancelButton = (Button) findViewById(R.id.cancel_bt);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.confirm_bt) {
                if(GestureConfig.noteText != null && !TextUtils.isEmpty(noteEditText.getText().toString())){
                    GestureConfig.noteText.setNote(noteEditText.getText().toString());
                }
                if(!TextUtils.isEmpty(ShapeStore.currentKey)){ // 如果获取到当前图片的key
                    // Needs a list stored for currentKey in ShapeStore.noteTexts and an element at
                    // selectedShapeIndex inside it.
                    NoteText noteText = ShapeStore.noteTexts.get(ShapeStore.currentKey).get(GestureConfig.selectedShapeIndex);
                    if(!TextUtils.isEmpty(noteEditText.getText().toString())){
                        noteText.setNote(noteEditText.getText().toString());
                    }
                }
                // Invalidated after the writes so the next draw shows the updated note text.
                dcmView.invalidate();
                dismiss();
        } else if (id == R.id.cancel_bt) {
                dismiss();
        }
    }

    private void storeReferences(Activity activity, DcmView2 dcmView) {
        this.activity = activity;
        this.dcmView = dcmView;
    }
}
