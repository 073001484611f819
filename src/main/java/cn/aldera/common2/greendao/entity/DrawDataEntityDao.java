/*
 * Maps DrawDataEntity to the DRAW_DATA_ENTITY table. createTable and dropTable handle the schema.
 * Writing, bindValues puts the entity's non-null fields into statement parameters 1 to 5. Reading,
 * readEntity takes columns offset to offset+4 from a cursor. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity. The key is the nullable Long id, stored in the _id
 * column.
 */
package cn.aldera.common2.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRAW_DATA_ENTITY".
*/
public class DrawDataEntityDao extends AbstractDao<DrawDataEntity, Long> {

    public static final String TABLENAME = "DRAW_DATA_ENTITY";

    /**
     * Properties of entity DrawDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions used as cursor offsets in readEntity; statement
         * bind indexes are ordinal plus one because SQLite parameters start at 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property imageUuid = new Property(1, String.class, "imageUuid", false, "IMAGE_UUID");
        public final static Property studyUuid = new Property(2, String.class, "studyUuid", false, "STUDY_UUID");
        public final static Property seriesUuId = new Property(3, String.class, "seriesUuId", false, "SERIES_UU_ID");
        public final static Property data = new Property(4, byte[].class, "data", false, "DATA");
    }

    public DrawDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the row id, so inserting it as NULL gets a fresh value,
        // and AUTOINCREMENT keeps ids of deleted rows from being reused; IMAGE_UUID is UNIQUE, so
        // a second row with the same non-null imageUuid violates the constraint, while several
        // NULLs are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAW_DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMAGE_UUID\" TEXT UNIQUE ," + // 1: imageUuid
                "\"STUDY_UUID\" TEXT," + // 2: studyUuid
                "\"SERIES_UU_ID\" TEXT," + // 3: seriesUuId
                "\"DATA\" BLOB);"); // 4: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAW_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrawDataEntity entity) {
        // Clearing first matters because null fields are skipped below; without it a value bound
        // for a previous entity would be written in place of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so an insert stores NULL in _id and SQLite assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imageUuid = entity.getImageUuid();
        if (imageUuid != null) {
            stmt.bindString(2, imageUuid);
        }
 
        String studyUuid = entity.getStudyUuid();
        if (studyUuid != null) {
            stmt.bindString(3, studyUuid);
        }
 
        String seriesUuId = entity.getSeriesUuId();
        if (seriesUuId != null) {
            stmt.bindString(4, seriesUuId);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(5, data);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on a raw Android statement; both must
     * change together or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrawDataEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imageUuid = entity.getImageUuid();
        if (imageUuid != null) {
            stmt.bindString(2, imageUuid);
        }
 
        String studyUuid = entity.getStudyUuid();
        if (studyUuid != null) {
            stmt.bindString(3, studyUuid);
        }
 
        String seriesUuId = entity.getSeriesUuId();
        if (seriesUuId != null) {
            stmt.bindString(4, seriesUuId);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(5, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor; with offset 3,
        // the id comes from column 3 and data from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DrawDataEntity readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as a Java null, so a row with no imageUuid gives an
        // entity whose imageUuid is null.
        DrawDataEntity entity = new DrawDataEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // studyUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seriesUuId
            cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DrawDataEntity entity, int offset) {
        // Overwrites every field of an existing object, including id, from the same column layout
        // as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudyUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeriesUuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DrawDataEntity entity, long rowId) {
        // rowId is the value SQLite gave _id, so after an insert that got row 42 the entity's id
        // becomes 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DrawDataEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrawDataEntity entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the entity has not been
        // inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
