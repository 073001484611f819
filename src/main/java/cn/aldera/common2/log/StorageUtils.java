/*
 * Reports usable bytes on primary external storage, or -1 when its state is anything other than
 * MEDIA_MOUNTED, including read-only mounts.
 */
package cn.aldera.common2.log;

import android.os.Environment;

public class StorageUtils {

    /**
     * @return 返回SDCARD剩余存储空间
     */
    public static long getAvailableExternalStorageSize() {
        String storageDirectory = Environment.getExternalStorageState();
        // 如果SDCARD已加载
        if (storageDirectory.equals(Environment.MEDIA_MOUNTED)) {

            return Environment.getExternalStorageDirectory().getUsableSpace();

        } else {
            return -1;
        }
    }
}
