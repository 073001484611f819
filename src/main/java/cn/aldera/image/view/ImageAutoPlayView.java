/*
 * Inflates the auto-play speed panel and ties its vertical seek bar to the shared playback rate in
 * DrawState. Moving the bar writes framesPerSecond and frameIntervalMs and updates the label.
 * refreshSpeedProgress pushes the stored rate back onto the bar.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.gesture.model.DrawState;
import cn.aldera.R;
import cn.aldera.view.InterceptLinearLayout;

public class ImageAutoPlayView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    private InterceptLinearLayout menuLayout;
    private TextView titleView;
    private TextView speedTextView;
    private VerticalSeekBar speedSeekBar;

    public ImageAutoPlayView(Context context) {

        super(context);
        // Inflating with this view as root attaches the layout here, so the findViewById lookups
        // below can resolve.
        LinearLayout.inflate(context, R.layout.image_auto_play_layout, this);
        this.context = context;
        menuLayout = (InterceptLinearLayout) findViewById(R.id.auto_bottom_menu_speed);
        titleView = (TextView) findViewById(R.id.auto_speed_title);
        speedTextView = (TextView) findViewById(R.id.auto_show_speed_tv);
        speedSeekBar = (VerticalSeekBar) findViewById(R.id.auto_speed_seekBar);
        // Progress ranges from zero to DrawState.maxSpeedProgress; onProgressChanged shifts it by one so
        // the rate is never zero.
        speedSeekBar.setMax(DrawState.maxSpeedProgress);
        speedSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * @param clickListener
     */
    public void setOnViewClickListener(View.OnClickListener clickListener) {
        // The listener goes on the whole panel, not on any child view.
        setOnClickListener(clickListener);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        // fromUser is not checked, so progress set by refreshSpeedProgress also writes DrawState.
        // The interval uses integer division: progress 2 gives 3 FPS, and 1000 / 3 = 333 ms.
        DrawState.framesPerSecond = progress + 1;
        DrawState.frameIntervalMs = 1000 / DrawState.framesPerSecond;
        speedTextView.setText(DrawState.framesPerSecond + " FPS");


    }

    public void refreshSpeedProgress() {
        // Progress is the rate minus one, the inverse of onProgressChanged, so a refresh keeps
        // the rate.
        speedSeekBar.setProgress(DrawState.framesPerSecond - 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
