/*
 * Deletes the contents of the app's external cache directory, found through the context that
 * AppContextHolder holds, and does nothing when that directory is null or absent.
 */
package cn.aldera.storage;

import android.content.Context;

import cn.aldera.common2.log.AppContextHolder;
import cn.aldera.util.StorageUtils;

import java.io.File;

/**
 * <p/>
 * 清除缓存
 */
public class CacheCleaner {
    public static void clearExternalCache() {
        Context context = AppContextHolder.getContext();
        File extCacheDir = context.getExternalCacheDir();

        if (extCacheDir != null && extCacheDir.exists()) {
            StorageUtils.deleteFiles(extCacheDir.getPath(), true);
        }
    }
}
