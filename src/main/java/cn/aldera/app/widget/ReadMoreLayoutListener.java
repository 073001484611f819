/*
 * Waits for the first layout of a ReadMoreTextView, records its width and reapplies any text set
 * before that, since updateText does nothing while the width is 0. It unregisters itself first, so
 * it runs only once per registration.
 */
package cn.aldera.app.widget;

import android.view.ViewTreeObserver;

import cn.aldera.common2.log.LogUtils;

class ReadMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ReadMoreTextView textView;
    ReadMoreLayoutListener(ReadMoreTextView textView)
    {
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout()
    {
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        textView.viewWidth = textView.getWidth();
        LogUtils.debug(ReadMoreTextView.TAG, "onGlobalLayout width " + textView.viewWidth);
        if (null != textView.fullText)
            textView.setFullText(textView.fullText);
    }
}
