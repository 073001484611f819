/*
 * Sets up process-wide helpers once, in onCreate, before any screen starts. It keeps the running
 * Application in a static field so other code can reach it and the conference connection it holds.
 * A main-looper Handler lets code on any thread post work to the UI thread.
 */
package cn.aldera.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.aldera.app.crash.CrashHandler;
import cn.aldera.app.user.ApiAuthority;
import cn.aldera.common2.db.GreenDaoHelper;
import cn.aldera.common2.log.AppContextHolder;
import cn.aldera.image.ImageLoader;
import cn.aldera.storage.PrefsUtil;
import cn.aldera.storage.UserSession;
import cn.aldera.util.StorageUtils;

import com.pelmenix.webrtcsdk.CCIWebRTCSdk;

/**
 * The application: sets up the process-wide helpers before any screen starts.
 */
public class AppController extends Application {

    private static AppController instance;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The video conference connection, shared by the conference login and video screens.
     */
    public CCIWebRTCSdk rtcSdk;

    public static AppController getInstance() {
        return instance;
    }

    public static void runOnMainThread(Runnable runnable) {
        // Posting queues the runnable on the main looper even when the caller is already on the
        // main thread, so it runs later, not inline.
        mainHandler.post(runnable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        AppContextHolder.init(this);
        CrashHandler.getInstance().init(this);
        PrefsUtil.setApplication(this);
        UserSession.setApplication(this);
        StorageUtils.init(this);
        GreenDaoHelper.init(this);
        ImageLoader.initGlide(this);
        ApiAuthority.initFromLocal();
        rtcSdk = new CCIWebRTCSdk();
    }
}
