/*
 * Downloads the update APK on a background thread into the update directory, and reports progress
 * through the owning UpdateAppService's notification and an event bus post. It reads url and
 * version from the service and writes apkFile, progress and downloading back into it, so the
 * service must set those fields and show its notification before start. Once the archive's package
 * name matches this app, it hands the file to the service's installApk. Any exception shows the
 * failure notification and clears downloading, so a later start can retry.
 */
package cn.aldera.service;

import android.content.pm.PackageInfo;

import cn.aldera.util.EventBusUtils;
import cn.aldera.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadThread extends Thread {

    final UpdateAppService service;

    ApkDownloadThread(UpdateAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(service.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();//从服务器获取文件数据
            long fileSize = conn.getContentLength();//根据响应获取文件大小
            if (is != null) {
                File dir = new File(StorageUtils.updateDir + "/");
                if (!dir.exists() && !dir.isDirectory()) {
                    dir.mkdirs();
                }
                service.apkFile = new File(StorageUtils.updateDir + "//sampleapp" + service.version + ".apk");
                // The version string becomes part of the file name, so the resolved path must stay
                // directly inside the update directory; otherwise the download is abandoned.
                if (!service.apkFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid version");
                }
                if (service.apkFile.exists()) {
                    service.apkFile.delete();
                } else {
                    service.apkFile.createNewFile();
                }
                BufferedInputStream bis = new BufferedInputStream(is);//转换缓冲流
                FileOutputStream fos = new FileOutputStream(service.apkFile);//输出流
                BufferedOutputStream bos = new BufferedOutputStream(fos);//缓冲输出流
                double readsize = 0;
                byte[] bytes = new byte[16 * 1024];
                int cacheSize;
                while ((cacheSize = bis.read(bytes)) != -1) {//读取数据
                    bos.write(bytes, 0, cacheSize);
                    readsize += cacheSize;
                    // Percent of the Content-Length read so far; for example, 16384 of 327680
                    // bytes gives 5.
                    final int progress = (int) (readsize / fileSize * 100);
                    // Updates go out only in steps of at least 5 points, which limits notification
                    // and event traffic.
                    if (progress - service.progress >= 5) {
                        service.progress = progress;
                        EventBusUtils.postIntEvent(service.progress);
                        service.notification.updateProgress(service.progress);
                    }
                }
                bos.flush();
                bos.close();
                fos.flush();
                fos.close();
                is.close();
                bis.close();
                conn.disconnect();
                PackageInfo info = service.getPackageManager().getPackageArchiveInfo(service.apkFile.getPath(), 0);
                // A file that can't be parsed as an APK, or that names a different package, is
                // deleted and treated as a failure.
                if (info == null || !service.getPackageName().equals(info.packageName)) {
                    service.apkFile.delete();
                    throw new IOException("Invalid package");
                }
                service.notification.showComplete();
                service.installApk(service.apkFile, service);
                service.notification.cancel();
            }
        } catch (Exception e) {
            service.notification.showFailure();
            service.downloading = false;
        }
    }

}
