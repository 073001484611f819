/*
 * Process-wide holder that opens the greenDAO database lazily and hands out sessions. init must
 * run once, keeping the application context, before getInstance is used, or getInstance throws.
 * Each getSession call reuses the open DaoMaster while the database name stays the same and starts
 * a new DaoSession on it.
 */
package cn.aldera.common2.db;

import android.content.Context;

import cn.aldera.common2.greendao.entity.DaoMaster;
import cn.aldera.common2.greendao.entity.DaoSession;

public class GreenDaoHelper {

    private static GreenDaoHelper instance;
    private DaoMaster daoMaster;
    private String dbName;

    private Context context;

    private GreenDaoHelper(Context context) {
        this.context = context;
    }

    /**
     * 初始化GreenDao
     *
     * @param context context
     */
    public static void init(Context context) {
        // Later init calls are ignored; only the first one creates the instance.
        if (instance == null) {
            instance = new GreenDaoHelper(context.getApplicationContext());
        }
    }

    public static GreenDaoHelper getInstance() {
        if (instance == null) {
            throw new RuntimeException("GreenDaoUtils 未初始化");
        } else {
            return instance;
        }
    }

    private DaoMaster openDaoMaster(Context context, String dbName) {
        if (daoMaster == null || this.dbName == null) {
            this.dbName = dbName;
            daoMaster = new DaoMaster(new DaoMaster.DevOpenHelper(context, dbName, null).getWritableDatabase());
            return daoMaster;
        } else {
            // Switching to a different name closes the current database before opening the new
            // one, so sessions taken from the old DaoMaster must no longer be used.
            if (dbName.equals(this.dbName)) {
                return daoMaster;
            } else {
                this.dbName = dbName;
                daoMaster.getDatabase().close();
                daoMaster = new DaoMaster(new DaoMaster.DevOpenHelper(context, dbName).getWritableDatabase());
                return daoMaster;
            }
        }
    }

    public DaoSession getSession() {
        return openDaoMaster(context, "aldera.db").newSession();
    }


}
