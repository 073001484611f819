/*
 * Singleton registry of open activities that can finish them in bulk. Callers add and remove
 * activities themselves, the list holds strong references until removal, and the finish methods
 * act only on what is registered.
 */
package cn.aldera.common2.log;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager2 {

    private List<Activity> activities = new ArrayList<>();

    private ActivityManager2() {
    }

    private static ActivityManager2 instance;

    public static ActivityManager2 getInstance() {
        if (instance == null) {
            synchronized (ActivityManager2.class) {
                if (instance == null) {
                    instance = new ActivityManager2();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有Activity并且结束进程
     */
    public void finishAllAndKillProcess() {
        // Every registered activity is asked to finish, then the process is killed by its own pid.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * 结束除登录界面外的所有Activity
     */
    public void finishAllExceptLogin() {
        for (Activity activity : activities) {
            // The login screen is recognised only by a title exactly equal to "登录"; any other
            // title is finished.
            if (activity != null && !activity.getTitle().equals("登录")) {
                activity.finish();
            }
        }
    }

}
