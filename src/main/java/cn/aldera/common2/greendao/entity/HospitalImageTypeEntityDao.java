/*
 * Maps HospitalImageTypeEntity to HOSPITAL_IMAGE_TYPE_ENTITY. The table has no primary key column
 * and the key type is Void, so every key method reports no key, and the only per-row rule is
 * SQLite's UNIQUE on HOSPITAL_CODE. Writing, bindValues passes each list through its converter and
 * binds the string to a TEXT column. Reading, readEntity sends each non-NULL string back through
 * the same converter. The three converters are per-DAO instances that both directions share.
 */
package cn.aldera.common2.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.aldera.common2.converter.CheckTypeListConverter;
import cn.aldera.common2.converter.StringListConverter;
import cn.aldera.common2.model.CheckBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOSPITAL_IMAGE_TYPE_ENTITY".
*/
public class HospitalImageTypeEntityDao extends AbstractDao<HospitalImageTypeEntity, Void> {

    public static final String TABLENAME = "HOSPITAL_IMAGE_TYPE_ENTITY";

    /**
     * Properties of entity HospitalImageTypeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every column is declared as String because lists are stored as converted text; ordinals
         * 0 to 3 are cursor offsets and bind indexes are one higher.
         */
        public final static Property hospitalCode = new Property(0, String.class, "hospitalCode", false, "HOSPITAL_CODE");
        public final static Property typeListBean = new Property(1, String.class, "typeListBean", false, "TYPE_LIST_BEAN");
        public final static Property deptList = new Property(2, String.class, "deptList", false, "DEPT_LIST");
        public final static Property authWards = new Property(3, String.class, "authWards", false, "AUTH_WARDS");
    }

    /**
     * deptList and authWards use separate instances of the same converter type; changing a
     * converter's text format affects rows already stored, since reads go through the same
     * converter.
     */
    private final CheckTypeListConverter typeListBeanConverter = new CheckTypeListConverter();
    private final StringListConverter deptListConverter = new StringListConverter();
    private final StringListConverter authWardsConverter = new StringListConverter();

    public HospitalImageTypeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no _id column, and HOSPITAL_CODE is only UNIQUE: a duplicate non-null code
        // violates the constraint, while several NULL codes are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"HOSPITAL_IMAGE_TYPE_ENTITY\" (" +
                "\"HOSPITAL_CODE\" TEXT UNIQUE ," + // 0: hospitalCode
                "\"TYPE_LIST_BEAN\" TEXT," + // 1: typeListBean
                "\"DEPT_LIST\" TEXT," + // 2: deptList
                "\"AUTH_WARDS\" TEXT);"); // 3: authWards
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOSPITAL_IMAGE_TYPE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HospitalImageTypeEntity entity) {
        // Clearing first keeps a null field from inheriting the value bound for a previous entity.
        stmt.clearBindings();
 
        String hospitalCode = entity.getHospitalCode();
        if (hospitalCode != null) {
            stmt.bindString(1, hospitalCode);
        }
 
        List<CheckBean.TypeListBean> typeListBean = entity.getTypeListBean();
        // A null list is left unbound and stored as NULL; the converter is only called for
        // non-null lists.
        if (typeListBean != null) {
            stmt.bindString(2, typeListBeanConverter.convertToDatabaseValue(typeListBean));
        }
 
        List<String> deptList = entity.getDeptList();
        if (deptList != null) {
            stmt.bindString(3, deptListConverter.convertToDatabaseValue(deptList));
        }
 
        List<String> authWards = entity.getAuthWards();
        if (authWards != null) {
            stmt.bindString(4, authWardsConverter.convertToDatabaseValue(authWards));
        }
    }

    /**
     * Same conversions as the DatabaseStatement overload on a raw Android statement; both must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HospitalImageTypeEntity entity) {
        stmt.clearBindings();
 
        String hospitalCode = entity.getHospitalCode();
        if (hospitalCode != null) {
            stmt.bindString(1, hospitalCode);
        }
 
        List<CheckBean.TypeListBean> typeListBean = entity.getTypeListBean();
        if (typeListBean != null) {
            stmt.bindString(2, typeListBeanConverter.convertToDatabaseValue(typeListBean));
        }
 
        List<String> deptList = entity.getDeptList();
        if (deptList != null) {
            stmt.bindString(3, deptListConverter.convertToDatabaseValue(deptList));
        }
 
        List<String> authWards = entity.getAuthWards();
        if (authWards != null) {
            stmt.bindString(4, authWardsConverter.convertToDatabaseValue(authWards));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the key read for any cursor row is null.
        return null;
    }    

    @Override
    public HospitalImageTypeEntity readEntity(Cursor cursor, int offset) {
        // NULL columns skip the converter and become null, so a null list written by bindValues
        // comes back as null rather than as whatever the converter would make of a missing string.
        HospitalImageTypeEntity entity = new HospitalImageTypeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // hospitalCode
            cursor.isNull(offset + 1) ? null : typeListBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)), // typeListBean
            cursor.isNull(offset + 2) ? null : deptListConverter.convertToEntityProperty(cursor.getString(offset + 2)), // deptList
            cursor.isNull(offset + 3) ? null : authWardsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // authWards
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HospitalImageTypeEntity entity, int offset) {
        // Refills all four fields in place with the same offsets and converters as the
        // constructor-based readEntity.
        entity.setHospitalCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTypeListBean(cursor.isNull(offset + 1) ? null : typeListBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setDeptList(cursor.isNull(offset + 2) ? null : deptListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setAuthWards(cursor.isNull(offset + 3) ? null : authWardsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /**
     * The rowId SQLite returns is dropped because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(HospitalImageTypeEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(HospitalImageTypeEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(HospitalImageTypeEntity entity) {
        // Always false, so the DAO never treats an entity of this type as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
