/*
 * Shows one orientation letter on each side of an image, reading a four-character string in left,
 * top, right, bottom order. showOrientation first blanks all four labels. It then turns the string
 * to match the view's rotation and swaps opposite sides according to the vertical and horizontal
 * flip flags in DrawState, before writing the labels. Input it cannot place leaves the labels
 * blank.
 */
package cn.aldera.storage;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.TextView;

import app.gesture.model.DrawState;
import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;

/**
 *方向显示控制
 */
public class OrientationOverlay
{
  private static final String TAG = "h";

    public static void showOrientation(@NonNull Activity activity, String orientation, float rotateResult) {
        clearOrientationLabels(activity);

        LogUtils.debug(TAG, "showOrient rotate result" + rotateResult);
        // Null, fewer than four characters or "0000" leave the labels blank.
        if (orientation == null || orientation.length() < 4 || "0000".equals(orientation)) {
            return;
        }

        // Only the exact values 0, ±90, ±180 and ±270 are handled, so 360 or 89.9 also blank the
        // labels. Each branch rotates the string: starting from abcd, 90 gives dabc, 180 gives
        // cdab and 270 gives bcda.
        if (rotateResult == 0) {
        } else if (rotateResult == 90 || rotateResult == -270) {
            orientation = orientation.substring(3, 4) + orientation.substring(0, 3);
        } else if (rotateResult == 180 || rotateResult == -180) {
            orientation = orientation.substring(2, 4) + orientation.substring(0, 2);
        } else if (rotateResult == 270 || rotateResult == -90) {
            orientation = orientation.substring(1, 4) + orientation.substring(0, 1);
        } else {
            // An angle that is not a multiple of 90 leaves the labels blank, as cleared above.
            return;
        }

        // Vertical flip swaps top and bottom (abcd becomes adcb), and horizontal flip swaps left
        // and right (abcd becomes cbad). The two touch different positions, so their order does
        // not change the result.
        if (DrawState.verticalFlip) {
            StringBuilder topStringBuilder = new StringBuilder(orientation);
            char temp = orientation.charAt(1);

            topStringBuilder.setCharAt(1, orientation.charAt(3));
            topStringBuilder.setCharAt(3, temp);

            orientation = topStringBuilder.toString();
        }

        if (DrawState.horizontalFlip) {
            StringBuilder topStringBuilder = new StringBuilder(orientation);
            char temp = orientation.charAt(0);

            topStringBuilder.setCharAt(0, orientation.charAt(2));
            topStringBuilder.setCharAt(2, temp);

            orientation = topStringBuilder.toString();
        }

        LogUtils.debug(TAG, "showOrient rotate result" + orientation);

        setOrientationLabels(activity, orientation);
    }

    /**
     * 更新方向图标
     */
    public static void setOrientationLabels(@NonNull Activity activity, String orientation) {
        // Expects a non-null string; characters past the fourth are ignored.
        if (orientation.length() < 4) {
            return;
        }

        String leftVal = orientation.substring(0, 1);
        String topVal = orientation.substring(1, 2);
        String rightVal = orientation.substring(2, 3);
        String bottomVal = orientation.substring(3, 4);

        TextView leftTv = (TextView) activity.findViewById(R.id.left_tv);
        TextView topTv = (TextView) activity.findViewById(R.id.top_tv);
        TextView rightTv = (TextView) activity.findViewById(R.id.right_tv);
        TextView bottomTv = (TextView) activity.findViewById(R.id.bottom_tv);

        leftTv.setText(leftVal);
        topTv.setText(topVal);
        rightTv.setText(rightVal);
        bottomTv.setText(bottomVal);
    }

    /**
     * 重置方向图标
     */
    private static void clearOrientationLabels(Activity activity) {
        TextView topTv = (TextView) activity.findViewById(R.id.top_tv);
        TextView bottomTv = (TextView) activity.findViewById(R.id.bottom_tv);
        TextView leftTv = (TextView) activity.findViewById(R.id.left_tv);
        TextView rightTv = (TextView) activity.findViewById(R.id.right_tv);

        topTv.setText("");
        bottomTv.setText("");
        leftTv.setText("");
        rightTv.setText("");
    }
}
