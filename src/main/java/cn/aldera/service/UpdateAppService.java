/*
 * Starts an APK update download and later installs the result. Its package-private fields are
 * shared with ApkDownloadThread, which reads url and version and writes apkFile, progress and
 * downloading from its own thread. While downloading is set, further start commands do nothing
 * until the thread fails or reaches installApk.
 */
package cn.aldera.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import cn.aldera.base.AppConfig;

import java.io.File;

/**
 * 下载
 */
public class UpdateAppService extends Service {
    DownloadNotification notification;
    @Nullable
    File apkFile = null;
    int progress = 0;
    String version ="";
    String url = AppConfig.BASE_URL + "/apk/sampleapp.apk";
    boolean downloading =false;


    @Override
    public void onCreate() {
        super.onCreate();
        notification = new DownloadNotification(this);
        downloading =false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, carries no url or version, so nothing starts.
        if (downloading || intent == null){
            return super.onStartCommand(intent, flags, startId);
        }
        notification.show();
        version = intent.getStringExtra("version");
        url = intent.getStringExtra("url");
        // Must follow show, because updateProgress uses the builder that show creates.
        notification.updateProgress(progress);
        startDownload();
        downloading = true;
        return super.onStartCommand(intent, START_STICKY, startId);
    }
    private void startDownload(){
        new ApkDownloadThread(this).start();
    }
    final void  installApk(@NonNull File file, @NonNull Context context){
        // Cleared first so a later start command can download again.
        downloading =false;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //适配android N（7.0）
            uri = FileProvider.getUriForFile(context, "cn.aldera.fileprovicer", file);
            //限制应用只读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
