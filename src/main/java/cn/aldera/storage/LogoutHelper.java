/*
 * Wipes a user's local data. clearAllUserData runs every step in turn: the internal cache
 * directory, the external cache directory when storage is mounted, all database tables, the
 * PersonCentered preference file and the stored user.
 */
package cn.aldera.storage;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import cn.aldera.app.user.UserShared;
import cn.aldera.common2.db.GreenDaoHelper;
import cn.aldera.common2.greendao.entity.DaoMaster;
import cn.aldera.common2.log.FileUtils;

import org.greenrobot.greendao.database.Database;

import java.io.File;

public class LogoutHelper {
    /**
     * 清除用户业务数据
     */
    public static void clearDatabase() {
        GreenDaoHelper daoHelper = GreenDaoHelper.getInstance();
        Database database = daoHelper.getSession().getDatabase();
        // Dropping and then recreating every greenDAO table keeps the schema and removes all rows;
        // the true flags let each step tolerate tables that are already gone or already present.
        DaoMaster.dropAllTables(database, true);
        DaoMaster.createAllTables(database, true);
    }

    public static void clearPersonCenterData() {
        PrefsUtil.clearFile("PersonCentered");
    }

    /**
     * 清除应用私有目录下的缓存数据
     */
    public static void clearInternalCache(Context context) {
        File dir = context.getCacheDir();
        FileUtils.deleteDirectory(dir);
    }

    /**
     * 清除应用对外目录下的缓存数据
     */
    public static void clearExternalCache(@NonNull Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalCacheDir();
            FileUtils.deleteDirectory(dir);
        }
    }

    /**
     * 清除所有用户数据
     */
    public static void clearAllUserData(@NonNull Context context) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearDatabase();
        clearPersonCenterData();
        UserShared.clearUser(context);
    }


}
