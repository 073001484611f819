/*
 * Deletes single files, or a directory tree from the bottom up, and reports whether the target
 * itself is gone.
 */
package cn.aldera.common2.log;

import java.io.File;

/**
 * 文件删除工具
 */
public class FileUtils {

    /**
     * 删除单个文件，文件不存在时返回false
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * 删除单个文件，文件不存在时返回false
     */
    public static boolean deleteFile(File file) {
        // A path that names a directory, or nothing at all, returns false without deleting.
        return file != null && file.isFile() && file.delete();
    }

    /**
     * 删除目录及其下所有文件，目录为null时不做处理
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        // listFiles returns null when dir is not a directory or cannot be read. The method then
        // just tries to delete dir itself.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subdirectories are emptied before they are deleted, since only empty
                    // directories can be removed.
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        // The result reflects only dir. Files inside that failed to delete show up as false here,
        // because a non-empty directory will not delete.
        return dir.delete();
    }
}
