package cn.aldera.common2.log;

import android.app.Application;

/**
 * Holds the application for helpers that have no other way to reach a context.
 */
public class AppContextHolder {

    /**
     * Null until init runs; callers of getContext, such as AppVersionUtil, need init first.
     */
    private static Application application;

    public static void init(Application application) {
        AppContextHolder.application = application;
    }

    public static Application getContext() {
        return application;
    }
}
