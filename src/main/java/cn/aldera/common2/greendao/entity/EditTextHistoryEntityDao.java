/*
 * Maps EditTextHistoryEntity to EDIT_TEXT_HISTORY_ENTITY. createTable and dropTable handle the
 * schema. bindValues turns an entity into parameters 1 to 3, and readEntity rebuilds one from
 * cursor columns offset to offset+2. updateKeyAfterInsert copies the new row id into the entity,
 * which is keyed by its nullable Long id. The account number is kept unique by the table, and the
 * date column never holds NULL.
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
 * DAO for table "EDIT_TEXT_HISTORY_ENTITY".
*/
public class EditTextHistoryEntityDao extends AbstractDao<EditTextHistoryEntity, Long> {

    public static final String TABLENAME = "EDIT_TEXT_HISTORY_ENTITY";

    /**
     * Properties of entity EditTextHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are cursor offsets; bind indexes are one higher because SQLite parameters start
         * at 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accountNumber = new Property(1, String.class, "accountNumber", false, "ACCOUNT_NUMBER");
        public final static Property addDate = new Property(2, long.class, "addDate", false, "ADD_DATE");
    }

    public EditTextHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT_NUMBER is UNIQUE, so storing a second row with the same non-null number violates
        // the constraint; ADD_DATE is NOT NULL, which bindValues always meets because addDate is a
        // primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"EDIT_TEXT_HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_NUMBER\" TEXT UNIQUE ," + // 1: accountNumber
                "\"ADD_DATE\" INTEGER NOT NULL );"); // 2: addDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDIT_TEXT_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EditTextHistoryEntity entity) {
        // Clearing first stops a null id or accountNumber from keeping the value bound for a
        // previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(2, accountNumber);
        }
        // Bound with no null check because a primitive long has no null case; an unset date goes
        // in as 0.
        stmt.bindLong(3, entity.getAddDate());
    }

    /**
     * Mirrors the DatabaseStatement overload on a raw Android statement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EditTextHistoryEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(2, accountNumber);
        }
        stmt.bindLong(3, entity.getAddDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2 the id is read from column 2 and addDate from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EditTextHistoryEntity readEntity(Cursor cursor, int offset) {
        // addDate is read without an isNull check because the column is NOT NULL.
        EditTextHistoryEntity entity = new EditTextHistoryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountNumber
            cursor.getLong(offset + 2) // addDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EditTextHistoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddDate(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EditTextHistoryEntity entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so later updates can find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EditTextHistoryEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EditTextHistoryEntity entity) {
        // Expects a non-null entity, unlike getKey; a null id means the row was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
