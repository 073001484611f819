/*
 * Lays children left to right and starts a new row when the next child, margins included, would
 * pass the width inside the padding. onMeasure and onLayout each run this wrapping: onMeasure
 * sizes the group from the widest row and the summed row heights, and onLayout rebuilds rows and
 * rowHeights on each pass, then places the children. All children need MarginLayoutParams, which
 * generateLayoutParams supplies for XML children.
 */
package cn.aldera.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.CheckpositionBean;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private List<CheckpositionBean> checkPositions;

    /**
     * Cleared and refilled by every onLayout, together with rowHeights; index i of both lists
     * describes the same row.
     */
    private List<List<View>> rows = new ArrayList<>();//每一行对应的条目集合
    private List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams lets XML margins apply and makes the casts in onMeasure and onLayout
        // succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public String getAllCheckPosition() {
        List<CheckpositionBean> res = new ArrayList<>();
        String checkPositionStr = "";
        if (checkPositions != null) {
            if (checkPositions.size() > 0) {
                res.addAll(checkPositions);
                res.remove(res.size() - 1);
            }
            for (int i = 0; i < res.size(); i++) {
                if (i != res.size() - 1) {
                    checkPositionStr += (res.get(i).getPositionName() + ",");
                } else {
                    checkPositionStr += res.get(i).getPositionName();
                }
            }
        }
        return checkPositionStr;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        rows.clear();
        rowHeights.clear();
        //遍历所有的孩子，将宽高与容器本身的进行比较，如果超过了宽度，则当前这一行的属性已经全部存在，然后创建一行数据容器
        int width = getWidth();//容器本身的宽度

        // onLayout wraps against getWidth() while onMeasure wraps against the spec size, so both
        // produce the same rows only when those widths match.
        List<View> lineViews = new ArrayList<>();//每一行的所有的view
        int lineHeight = 0;//每行最高的view
        int lineWidth = 0;//这一行占的宽

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Example for the wrap test below: width 320 with 10 px side padding leaves 300;
            // children 120, 120 and 100 wide without margins fill 120 then 240, and 240 + 100 =
            // 340 > 300 moves the third to row two. A first child wider than 300 also takes that
            // branch with an empty row, storing that row with height 0 before it.
            MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
            //view已经测量过，所以可以直接获取高宽
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            //如果超过容器的总宽，不能再往一行内添加view，所以需要往新的一行里面放
            if (cWidth + lineWidth + cParams.leftMargin + cParams.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                //记录上一行的最高值
                rowHeights.add(lineHeight);
                //记录上一行的views
                rows.add(lineViews);
                //新的一行
                //目前的line变成了上一行了，参数也需要跟着轮换一下
                lineHeight = cParams.topMargin + cHeight + cParams.bottomMargin;
                lineViews = new ArrayList<>();
                lineWidth = 0;
            }
            //加入到lineViews中
            lineWidth += cWidth + cParams.leftMargin + cParams.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + cParams.topMargin + cParams.bottomMargin);
            lineViews.add(child);
        }//for end

        //上面只是记录了一些数据，并没有进行布局
        rowHeights.add(lineHeight);
        // The last row is never closed in the loop, so it is added here; with no children this
        // stores one empty row of height 0.
        rows.add(lineViews);
        //从左上角开始布局,需要考虑Padding值
        int curL = this.getPaddingLeft();
        int curT = this.getPaddingTop();
        int lSize = rows.size();
        for (int i = 0; i < lSize; i++) {
            //每一行
            List<View> cLineViews = rows.get(i);
            int cViewSize = cLineViews.size();
            lineHeight = rowHeights.get(i);
            for (int j = 0; j < cViewSize; j++) {
                View view = cLineViews.get(j);
                // GONE children are skipped only when placing; they still counted toward row
                // breaks and row heights above.
                if (view.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                int l = curL + lp.leftMargin;
                int t = curT + lp.topMargin;
                int r = l + view.getMeasuredWidth();
                int b = t + view.getMeasuredHeight();
                view.layout(l, t, r, b);
                curL += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each row starts below the previous one by that row's height, which includes its
            // tallest child's vertical margins.
            curL = this.getPaddingLeft();//回到最左边
            //计算开始点的高度
            curT += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;//记录所有的宽
        int height = 0;//记录所有的高
        int lineWidth = 0;//假设只有一行，记录这一行的宽
        int lineHeight = 0;//假设只有一行，记忆这一行的高

        int cCount = getChildCount();

        //计算当前行已经超过父布局的宽高
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            //该方法会对子布局measure一次
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            // Same wrap rule as onLayout but against the spec size; closing a row folds its width
            // into the running maximum and its height into the total.
            int cWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int cHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            //每一行的最大宽加上子布局的宽度后，大于系统给出的当前布局的宽度
            if (lineWidth + cWidth > sizeWidth - this.getPaddingLeft() - this.getPaddingRight()) {
                //如果大于系统分配的布局宽度，则需要重新计算布局的宽度
                width = Math.max(width, lineWidth);
                lineWidth = cWidth;
                //每一行的高度之和
                height += lineHeight;
                //重新赋值
                lineHeight = cHeight;
            } else {
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
            // The last child closes the final row; with no children the loop never runs and both
            // stay 0.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }//for end
        LogUtils.debug("TAG", "sizeWidth = " + sizeWidth);
        LogUtils.debug("TAG", "sizeHeight = " + sizeHeight);

        //设置宽度
        if (modeWidth != MeasureSpec.EXACTLY) {
            // Any mode but EXACTLY, AT_MOST included, reports content plus padding: rows 240 and
            // 100 wide with 10 px side padding give 260.
            width += this.getPaddingLeft();
            width += this.getPaddingRight();
            sizeWidth = width;
        }

        if (modeHeight != MeasureSpec.EXACTLY) {
            height += this.getPaddingTop();
            height += this.getPaddingBottom();
            sizeHeight = height;
        }

        setMeasuredDimension(sizeWidth, sizeHeight);
    }
}
