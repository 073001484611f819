/*
 * Process-wide handler for uncaught exceptions. init must run with the Application to store it and
 * install this singleton in place of the previous default handler. On a crash it first writes a
 * text file named by the crash time, holding device details and the stack trace, then passes the
 * exception on to the previous handler, or, when there was none, schedules a relaunch of the
 * splash activity and kills the process.
 */
package cn.aldera.app.crash;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.aldera.common2.log.ActivityManager2;
import cn.aldera.common2.log.AppVersionUtil;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.util.StorageUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UncaughtException处理类

    @NonNull
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Created eagerly, so getInstance never returns null, but application stays null until init
     * runs.
     */
    private static CrashHandler instance = new CrashHandler();

    private Application application;

    /**
     * Schedules the splash activity to start through AlarmManager, then calls
     * finishAllAndKillProcess so the alarm starts a fresh process.
     */
    private void restartApp() {
        final Intent intent = new Intent();
        intent.setClassName(application, "cn.aldera.app.activity.SplashActivity");
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same
        // target; FLAG_IMMUTABLE is required on Android 12 and later.
        final PendingIntent restartIntent = PendingIntent.getActivity(
                application, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // RTC fires in wall-clock time about 100 ms after scheduling and does not wake a sleeping
        // device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);

        ActivityManager2.getInstance().finishAllAndKillProcess();
    }

    @Override
    public void uncaughtException(final Thread thread, @NonNull final Throwable ex) {
        // 保存问题到日志
        saveCrashLog(ex);
        // The crash log is written before either branch; restartApp runs only when no previous
        // default handler existed.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            restartApp();
        }
    }

    /**
     * Call once, with a non-null app, before crashes are to be caught; a second call would store
     * this handler as its own previous handler and make uncaughtException call itself.
     */
    public void init(Application app) {
        application = app;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
    }

    /**
     * 将崩溃信息记录到文件
     */
    private void saveCrashLog(@NonNull Throwable ex) {
        // A failed mkdirs is not checked here; the FileWriter below then throws and the catch logs
        // it.
        final File folder = new File(StorageUtils.crashInfoDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Files are named by the second of the crash, so two crashes in the same second map to one
        // name and FileWriter overwrites the earlier file.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time2String = format.format(new Date(currentTimeMillis));
        File file = new File(StorageUtils.crashInfoDir + "/" + time2String + ".txt");
        try {
            // Report layout: the time, device info lines, a blank line, then the stack trace.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time2String);
            writeDeviceInfo(pw);
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            // A failure while writing is only printed and logged, so the exception is still passed
            // on or the app still restarts.
            e.printStackTrace();
            LogUtils.error("CrashHandler", "记录Crash信息失败");
        }
    }

    /**
     * 记录手机相关信息
     *
     */
    private void writeDeviceInfo(PrintWriter pw) {
        // One "Label:value" line per item; the OS line joins release and SDK level with an
        // underscore, e.g. 13_33.
        pw.print("App Version:"); //App 版本
        pw.println(AppVersionUtil.getVersionName());
        pw.print("OS Version:");    //版本号
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        pw.print("Vendor:");    //制造商
        pw.println(Build.MANUFACTURER);
        pw.print("Brand:");      //品牌
        pw.println(Build.BRAND);
        pw.print("Model:");      //型号
        pw.println(Build.MODEL);
        pw.print("CPU:");        //CPU 架构
        pw.println(Build.CPU_ABI);
    }
}
