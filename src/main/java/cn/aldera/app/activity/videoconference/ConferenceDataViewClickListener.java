/*
 * Shows or hides the video screen's overlay controls each time a page of the data view pager is
 * tapped. It reads the activity's package-private controlsVisible flag and layouts, slides the top
 * bar and both bottom bars out if the controls are showing or in if not, and then flips the flag
 * so the next tap does the reverse.
 */
package cn.aldera.app.activity.videoconference;

import android.view.View;

import cn.aldera.app.adapter.ConfereenceDataViewAdapter;
import cn.aldera.app.animation.SlideAnimations;

class ConferenceDataViewClickListener implements ConfereenceDataViewAdapter.PageClickListener {

    final ConferenceVideoActivity videoActivity;

    ConferenceDataViewClickListener(ConferenceVideoActivity activity) {
        this.videoActivity = activity;
    }


    @Override
    public void onPageClick(View v) {
        if (this.videoActivity.controlsVisible) {
            SlideAnimations.slideOutTop(this.videoActivity.topLayout);
            SlideAnimations.slideOutBottom(this.videoActivity.bottomRightLayout);
            SlideAnimations.slideOutBottom(this.videoActivity.bottomRightSecondLayout);
        } else {
            SlideAnimations.slideInTop(this.videoActivity.topLayout);
            SlideAnimations.slideInBottom(this.videoActivity.bottomRightLayout);
            SlideAnimations.slideInBottom(this.videoActivity.bottomRightSecondLayout);
        }
        // The flag flips after the animations start, so it always describes the state the bars are
        // heading to. It begins true in the activity, so the first tap hides them.
        this.videoActivity.controlsVisible = !this.videoActivity.controlsVisible;
    }
}
