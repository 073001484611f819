/*
 * Holds the app's cache directory paths, all under the application's external cache directory, and
 * offers helpers to create, size, write and delete files there. init must run first, since it sets
 * the Application and every path the other methods read.
 */
package cn.aldera.util;

import android.app.Application;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 内存工具类
 */
public class StorageUtils {

    private static Application application;
    @NonNull
    public static String updateDir;
    public static String pictureDir;
    @NonNull
    public static String pdfDir;
    @NonNull
    public static String imageDir;
    @NonNull
    public static String cacheDir;
    @NonNull
    public static String okHttpCacheDir;
    @NonNull
    public static String downloadDir;
    @NonNull
    public static String crashInfoDir;

    /**
     * 初始化各缓存目录路径
     */
    public static void init(Application application) {
        StorageUtils.application = application;
        // updateDir lacks the trailing slash the other paths have, so callers appending a file
        // name must add one.
        updateDir = application.getExternalCacheDir() + "/comtcare/update";
        pdfDir = application.getExternalCacheDir() + "/comtcare/pdf/";
        imageDir = application.getExternalCacheDir() + "/comtcare/image/";
        cacheDir = StorageUtils.application.getExternalCacheDir() + "/comtcare/cache/";
        okHttpCacheDir = StorageUtils.application.getExternalCacheDir() + "/comtcare/okhttp/cache/";
        downloadDir = StorageUtils.application.getExternalCacheDir() + "/comtcare/download/";
        crashInfoDir = StorageUtils.application.getExternalCacheDir() + "/comtcare/crashInfo/";
        pictureDir = StorageUtils.application.getExternalCacheDir() + "/comtcare/picture/";
    }

    public static void createImageDir() {
        // The directory is created only when external storage reports mounted. createPdfDir below
        // has no such check.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imageFile = new File(imageDir);
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        }
    }

    public static void createPdfDir() {
        File pdfFile = new File(pdfDir);
        if (!pdfFile.exists()) {
            pdfFile.mkdirs();
        }
    }

    public static long getDirSize(String filePath) {
        // Prints each visited path to standard output.
        System.out.println(filePath);
        long size = 0;

        File f = new File(filePath);
        // Sums file lengths recursively. A missing path counts as 0, and directory entries
        // themselves add nothing.
        if (f.exists()) {
            if (f.isFile()) {
                size += f.length();
            } else {
                File[] files = f.listFiles();
                for (File file : files) {
                    size += getDirSize(file.getAbsolutePath());
                }
            }
        }
        return size;
    }

    /**
     * Measures the whole external cache directory, including entries outside the subdirectories
     * set by init. Returns 0 when storage is not mounted or no directory is available.
     */
    public static long getCacheSize() {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File file = application.getExternalCacheDir();
            if (file != null) {
                return getDirSize(file.getPath());
            }
        }
        return 0;
    }

    public static boolean writeBytesToFile(byte[] bytes, File f) {
        // Overwrites any existing file. try-with-resources closes the stream, and any failure,
        // including one while opening, returns false.
        try {
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(bytes);
                fos.flush();
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Children of a directory are always deleted, and the directory itself only when deleteSelf is
     * true. A plain file is deleted whatever deleteSelf says. Errors are printed, not thrown, and
     * null or "" returns at once.
     */
    public static void deleteFiles(String filePath, boolean deleteSelf) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFiles(files[i].getAbsolutePath(), true);
                }
                if (deleteSelf) {
                    file.delete();
                }
            } else {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
