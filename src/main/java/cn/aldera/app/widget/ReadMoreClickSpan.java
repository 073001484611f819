/*
 * Click span for the more/less label of ReadMoreTextView. Each tap swaps the view between its
 * expanded and collapsed text, using the view's selected state to know which one is showing.
 */
package cn.aldera.app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.aldera.common2.log.LogUtils;

class ReadMoreClickSpan extends ClickableSpan
{
    final ReadMoreTextView textView;
    boolean expanded;
    ReadMoreClickSpan(ReadMoreTextView textView)
    {
        super();
        this.textView = textView;
    }

    @Override
    public void onClick(View widget)
    {
        LogUtils.debug(ReadMoreTextView.TAG, "onClick");
        // Selected means the collapsed text is showing, because updateText selects the view when
        // it collapses. A selected view therefore switches to the expanded text and clears its
        // selection.
        expanded = widget.isSelected();
        if (expanded)
        {
            textView.setText(textView.expandedText);
            textView.setSelected(false);
        }
        else
        {
            textView.setText(textView.collapsedText);
            textView.setSelected(true);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // expanded holds the result of the last click and picks which of the view's two label
        // colors is drawn; underline is off either way.
        if (expanded)
        {
            ds.setColor(textView.expandedColor);
            ds.setUnderlineText(false);
        }
        else
        {
            ds.setColor(textView.collapsedColor);
            ds.setUnderlineText(false); //set to false to remove underline
        }
    }
}
