/*
 * Toast helpers: two one-shot calls through the application context, a throttled call that reuses
 * one Toast, and a builder that sets up a toast with an optional view, gravity and window
 * animation. The throttled call keeps its state in static fields, so all callers share one toast
 * and one timing record. For durations other than the platform constants, the builder's show2
 * relies on a Timer and ToastDismissTask.
 */
package cn.aldera.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.Timer;

public class ToastUtils {
    /**
     * Every showThrottled call shares these fields: the last display's time, text and Toast decide
     * whether a new call shows anything.
     */
    private static long lastShownTime;
    private static Toast currentToast;
    private static String lastText;
    private static long now;

    /** 短时间显示Toast提示 */
    public static void showShort(Context context, @NonNull String str) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /** 在屏幕中央短时间显示Toast提示 */
    public static void showCentered(Context context, @NonNull String str) {
        if (context != null) {
            Toast toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showThrottled(Context context, String text, int duration) {
        if (text == null) {
            return;
        }

        now = System.currentTimeMillis();

        if (currentToast == null) {
            lastText = text;
            // The toast is created once from the application context; later calls reuse it and
            // ignore their own context.
            currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
            currentToast.show();
            lastShownTime = now;
        } else {
            // This is the quiet window. The same short text at 0 and 3000 ms shows once, and a
            // third call at 4500 ms shows it again because 4500 > 4000; long text waits 7000 ms.
            long duration0 = (duration == Toast.LENGTH_SHORT ? 4000L : 7000L);
            boolean sameText = text.equals(lastText);
            if (sameText) {
                if (now - lastShownTime > duration0) {
                    currentToast.show();
                    lastShownTime = now;
                }
            } else {
                // New text replaces the shared toast's content and duration, shows at once, and
                // restarts the quiet window.
                lastText = text;
                currentToast.setText(text);
                currentToast.setDuration(duration);
                currentToast.show();
                lastShownTime = now;
            }
        }
    }

    /**
     * Collects settings through chained setters and builds the Toast inside show2. The toast and
     * showing fields are package-private so that ToastDismissTask can reach them.
     */
    public static class ToastBuilder {
        Toast toast;
        boolean showing = false;
        private int duration;
        private View customView;
        private Timer timer;
        private Context context;
        private int animations;
        private View toastView;
        private String message;
        private int gravity;
        private int xOffset;
        private int yOffset;


        public ToastBuilder(Context context) {
            this.context = context;

        }

        @NonNull
        public ToastBuilder setGravity( int gravity) {
            this.gravity = gravity;
            return this;
        }

        @NonNull
        public ToastBuilder setView(View view) {
            customView = view;
            return this;
        }

        @NonNull
        public ToastBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        @Nullable
        private Object readField(Object target, @NonNull String fieldName) {
            Object result = null;

            try {
                Field field = target.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                result = field.get(target);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        public void show2() {
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toastView = toast.getView();

                if (message == null && customView == null) {
                    throw new NullPointerException("Messages and customer view cannot be all null");
                }

                if (message != null) {
                    TextView msgTextView = (TextView) toastView.findViewById(android.R.id.message);
                    msgTextView.setText(message);
                }

                // The window animation is set by reaching into the toast's internal mTN object and
                // its mParams; if either read gives null, the toast keeps its default animation.
                if (animations != 0) {
                    Object mTN = readField(toast, "mTN");

                    if (mTN != null) {
                        Object mParams = readField(mTN, "mParams");

                        if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                            ((WindowManager.LayoutParams) mParams).windowAnimations = animations;
                        }
                    }
                }

                if (customView != null)
                    toast.setView(customView);

                if (gravity != 0)
                    toast.setGravity(gravity, xOffset, yOffset);

                // Zero and LENGTH_LONG are platform durations and go straight to the toast; any
                // other value is taken as milliseconds.
                if (duration == 0 || duration == Toast.LENGTH_LONG) {
                    toast.setDuration(duration);
                    if (!showing) {
                        toast.show();
                        showing = true;
                    }
                } else {
                    // Custom duration in milliseconds: cancel the toast with a timer
                    if (!showing) {
                        // An earlier timer is cancelled first, so only one dismissal is scheduled.
                        if (timer != null) {
                            timer.cancel();
                        }

                        timer = new Timer();

                        toast.show();
                        showing = true;
                        // After the given number of milliseconds, ToastDismissTask cancels the
                        // toast on the timer's thread.
                        timer.schedule(new ToastDismissTask(this), duration);
                    }
                }
            }
        }
    }
}
