/*
 * Defines schema version 9 for the four tables and builds or drops them through each DAO's static
 * createTable and dropTable. The DaoMaster constructors register the four DAO classes, which fills
 * the config map that every new DaoSession clones. OpenHelper ties an Android database file to the
 * same version and creates all tables when the file is new. DevOpenHelper handles any version rise
 * by dropping every table and creating them again.
 */
package cn.aldera.common2.greendao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to the base master and to every OpenHelper; when this number is higher than the one
     * stored in an existing database file, onUpgrade runs, and for DevOpenHelper that wipes all
     * four tables.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one by one; with ifNotExists false a CREATE TABLE on a table that
        // already exists fails, so a failure partway leaves the earlier tables in place.
        DrawDataEntityDao.createTable(db, ifNotExists);
        EditTextHistoryEntityDao.createTable(db, ifNotExists);
        HospitalImageTypeEntityDao.createTable(db, ifNotExists);
        QrStudyHistoryEntity2Dao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DrawDataEntityDao.dropTable(db, ifExists);
        EditTextHistoryEntityDao.dropTable(db, ifExists);
        HospitalImageTypeEntityDao.dropTable(db, ifExists);
        QrStudyHistoryEntity2Dao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database so both constructors register the DAOs against the same
        // Database abstraction.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call puts a DaoConfig for that DAO into daoConfigMap; DaoSession looks these up by
        // class and clones them, so a DAO missing here would have no config for the session to
        // clone.
        registerDaoClass(DrawDataEntityDao.class);
        registerDaoClass(EditTextHistoryEntityDao.class);
        registerDaoClass(HospitalImageTypeEntityDao.class);
        registerDaoClass(QrStudyHistoryEntity2Dao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one entity object per loaded key for the life of the session, until
        // clearCaches empties it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means a table that already exists makes creation fail instead of being
            // silently kept.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even when an older file lacks one of the tables;
            // every row in all four tables is lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
