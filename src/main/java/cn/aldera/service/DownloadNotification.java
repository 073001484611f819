/*
 * Drives one download progress notification: show builds the builder, and the update, completion
 * and failure methods then change its text or bar and repost it. Every post uses id 1100, so each
 * call replaces the same notification and cancel removes it. show has to run before the others,
 * because builder and the notification manager are only set in createBuilder.
 */
package cn.aldera.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.aldera.R;

public class DownloadNotification {
    //通知渠道id
    private static final String TAG = "a";
    /**
     * Static, so it is shared by all instances once any of them has built a builder.
     */
    private  static NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private PendingIntent pendingIntent;
    Context context;
    public DownloadNotification(Context context) {
        this.context = context;
    }

    //更新进度
    public void updateProgress(int progress) {
        // Determinate bar with a maximum of 100, so progress is a percentage.
        builder.setProgress(100,progress,false);
        notificationManager.notify(1100,builder.build());
    }
    //创建通知构造者
    public NotificationCompat.Builder createBuilder() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        //判断系统版本是否为Android 8.0或更高，如果是需要创建NotificationChannel通知渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel channel = new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription( "download app");
            // Low importance lets the notification appear without making a sound on each progress
            // update.
            notificationManager.createNotificationChannel(channel);
        }
        //创建Builder构造者
        if (builder == null) {
            // Kept across calls, so later updates change the same content instead of starting
            // over.
            builder = new NotificationCompat.Builder(context, TAG);
        }
        //配置builder
        builder.setContentTitle("正在更新")
                .setContentText("正在下载中...")
                .setSmallIcon(R.mipmap.progress_logo);
        //如果通知设置点击意图,需要显示点击意图
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    //隐藏
    public void cancel(){
        notificationManager.cancel(1100);
    }

    //显示下载完成
    public void showComplete(){
        builder.setContentText("下载完成");
        // A zero maximum with indeterminate set swaps the percentage bar for a moving one.
        builder.setProgress(0, 0, true);
        notificationManager.notify(1100,builder.build());

    }
    //初始化通知
    public void show(){
        createBuilder();
    }
    //显示下载失败
    public void showFailure(){
        builder.setContentText("下载失败");
        notificationManager.notify(1100,builder.build());
    }
}
