/*
 * Maps QrStudyHistoryEntity2 objects to rows of one SQLite table through greenDAO's AbstractDao.
 * Properties fixes each field's column ordinal and name, createTable and dropTable manage the
 * schema, bindValues writes fields into insert or update statements, and the two readEntity
 * methods plus readKey read them back from a cursor at offset plus ordinal. The qrCodeEntity field
 * has no SQLite type, so one QrCodeConverter held by the DAO turns it into TEXT when binding and
 * back into an object when reading. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity so later updates and deletes find its row.
 */
package cn.aldera.common2.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.aldera.common2.converter.QrCodeConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QR_STUDY_HISTORY_ENTITY2".
 */
public class QrStudyHistoryEntity2Dao extends AbstractDao<QrStudyHistoryEntity2, Long> {

    /**
     * The same table name is also written out inside the SQL strings of createTable and dropTable,
     * so a rename has to change all three.
     */
    public static final String TABLENAME = "QR_STUDY_HISTORY_ENTITY2";

    /**
     * The same converter serves bindValues and both readEntity methods, so the text it writes must
     * be text it can parse back.
     */
    private final QrCodeConverter qrCodeConverter = new QrCodeConverter();

    /**
     * Hands config and session to AbstractDao, whose generic insert, load, query and delete
     * operations call the overrides below.
     */
    public QrStudyHistoryEntity2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity QrStudyHistoryEntity2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor column relative to offset in the read methods, and ordinal
         * plus one is the bind index in bindValues. The id property is the primary key and maps to
         * the "_id" column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property user = new Property(1, String.class, "user", false, "USER");
        public final static Property patName = new Property(2, String.class, "patName", false, "PAT_NAME");
        public final static Property modality = new Property(3, String.class, "modality", false, "MODALITY");
        public final static Property hospitalName = new Property(4, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property studyTime = new Property(5, String.class, "studyTime", false, "STUDY_TIME");
        public final static Property studyNo = new Property(6, String.class, "studyNo", false, "STUDY_NO");
        /**
         * rpFlag is a primitive int, so the entity never holds null here and the column is
         * declared NOT NULL.
         */
        public final static Property rpFlag = new Property(7, int.class, "rpFlag", false, "RP_FLAG");
        public final static Property patGender = new Property(8, String.class, "patGender", false, "PAT_GENDER");
        public final static Property patAge = new Property(9, String.class, "patAge", false, "PAT_AGE");
        public final static Property pacsReport = new Property(10, int.class, "pacsReport", false, "PACS_REPORT");
        /**
         * Declared as String rather than QrCodeEntity because the column holds the converter's
         * text, so query conditions on it must compare text values.
         */
        public final static Property qrCodeEntity = new Property(11, String.class, "qrCodeEntity", false, "QR_CODE_ENTITY");
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals and the bind indices; the two int
        // columns are NOT NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"QR_STUDY_HISTORY_ENTITY2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER\" TEXT," + // 1: user
                "\"PAT_NAME\" TEXT," + // 2: patName
                "\"MODALITY\" TEXT," + // 3: modality
                "\"HOSPITAL_NAME\" TEXT," + // 4: hospitalName
                "\"STUDY_TIME\" TEXT," + // 5: studyTime
                "\"STUDY_NO\" TEXT," + // 6: studyNo
                "\"RP_FLAG\" INTEGER NOT NULL ," + // 7: rpFlag
                "\"PAT_GENDER\" TEXT," + // 8: patGender
                "\"PAT_AGE\" TEXT," + // 9: patAge
                "\"PACS_REPORT\" INTEGER NOT NULL ," + // 10: pacsReport
                "\"QR_CODE_ENTITY\" TEXT);"); // 11: qrCodeEntity
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QR_STUDY_HISTORY_ENTITY2\"";
        db.execSQL(sql);
    }

    /**
     * greenDAO's own statement wrapper; the SQLiteStatement overload below repeats the same steps
     * and must be changed together with this one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QrStudyHistoryEntity2 entity) {
        // Statements are reused across entities and null fields are skipped rather than bound, so
        // without clearing, a null field would keep the previous entity's value.
        stmt.clearBindings();

        // A null id stays unbound, so the column gets NULL and AUTOINCREMENT assigns the next row
        // id; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }

        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(3, patName);
        }

        String modality = entity.getModality();
        if (modality != null) {
            stmt.bindString(4, modality);
        }

        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(5, hospitalName);
        }

        String studyTime = entity.getStudyTime();
        if (studyTime != null) {
            stmt.bindString(6, studyTime);
        }

        String studyNo = entity.getStudyNo();
        if (studyNo != null) {
            stmt.bindString(7, studyNo);
        }
        // Bound unconditionally because the primitive cannot be null; an unset value is stored as
        // 0.
        stmt.bindLong(8, entity.getRpFlag());

        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(9, patGender);
        }

        String patAge = entity.getPatAge();
        if (patAge != null) {
            stmt.bindString(10, patAge);
        }
        stmt.bindLong(11, entity.getPacsReport());

        // A null qrCodeEntity leaves the column NULL, and the read methods turn NULL back into
        // null without calling the converter.
        QrCodeEntity qrCodeEntity = entity.getQrCodeEntity();
        if (qrCodeEntity != null) {
            stmt.bindString(12, qrCodeConverter.convertToDatabaseValue(qrCodeEntity));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QrStudyHistoryEntity2 entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }

        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(3, patName);
        }

        String modality = entity.getModality();
        if (modality != null) {
            stmt.bindString(4, modality);
        }

        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(5, hospitalName);
        }

        String studyTime = entity.getStudyTime();
        if (studyTime != null) {
            stmt.bindString(6, studyTime);
        }

        String studyNo = entity.getStudyNo();
        if (studyNo != null) {
            stmt.bindString(7, studyNo);
        }
        stmt.bindLong(8, entity.getRpFlag());

        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(9, patGender);
        }

        String patAge = entity.getPatAge();
        if (patAge != null) {
            stmt.bindString(10, patAge);
        }
        stmt.bindLong(11, entity.getPacsReport());

        QrCodeEntity qrCodeEntity = entity.getQrCodeEntity();
        if (qrCodeEntity != null) {
            stmt.bindString(12, qrCodeConverter.convertToDatabaseValue(qrCodeEntity));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset moves past other columns when this table's columns
        // start later in the row, for example offset 5 reads the id from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public QrStudyHistoryEntity2 readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order to match the generated constructor; each nullable
        // column is tested with isNull first so NULL becomes null rather than a default value.
        QrStudyHistoryEntity2 entity = new QrStudyHistoryEntity2( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modality
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hospitalName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // studyTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // studyNo
                cursor.getInt(offset + 7), // rpFlag
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // patGender
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // patAge
                cursor.getInt(offset + 10), // pacsReport
                cursor.isNull(offset + 11) ? null : qrCodeConverter.convertToEntityProperty(cursor.getString(offset + 11)) // qrCodeEntity
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, QrStudyHistoryEntity2 entity, int offset) {
        // Overwrites every field of an already existing instance from the row, setting a field to
        // null where its column is NULL, so nothing from the old state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModality(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHospitalName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStudyTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStudyNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRpFlag(cursor.getInt(offset + 7));
        entity.setPatGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPatAge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPacsReport(cursor.getInt(offset + 10));
        entity.setQrCodeEntity(cursor.isNull(offset + 11) ? null : qrCodeConverter.convertToEntityProperty(cursor.getString(offset + 11)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(QrStudyHistoryEntity2 entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it makes later hasKey
        // checks true and lets updates and deletes target that row, and the return value becomes
        // the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(QrStudyHistoryEntity2 entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(QrStudyHistoryEntity2 entity) {
        // Unlike getKey this dereferences entity directly, so it must not be null; a new entity
        // whose id was never set reports false.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that existing instances can be refilled in place, which the three-argument
        // readEntity above supports through the setters.
        return true;
    }

}
