/*
 * Holds the four DAOs for one unit of work on a database. Each DAO gets its own copy of the config
 * registered by DaoMaster, with an identity scope of the requested type, so sessions built from
 * one master do not share cached entities. Each entity class is linked to its DAO so that
 * session-wide calls can dispatch on the entity type.
 */
package cn.aldera.common2.greendao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig drawDataConfig;
    private final DaoConfig editTextHistoryConfig;
    private final DaoConfig hospitalImageTypeConfig;
    private final DaoConfig qrStudyHistoryEntity2Config;

    private final DrawDataEntityDao drawDataEntityDao;
    private final EditTextHistoryEntityDao editTextHistoryEntityDao;
    private final HospitalImageTypeEntityDao hospitalImageTypeEntityDao;
    private final QrStudyHistoryEntity2Dao qrStudyHistoryEntity2Dao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope; the clone and
        // initIdentityScope must come before the DAO that receives the config is built.
        drawDataConfig = daoConfigMap.get(DrawDataEntityDao.class).clone();
        drawDataConfig.initIdentityScope(type);

        editTextHistoryConfig = daoConfigMap.get(EditTextHistoryEntityDao.class).clone();
        editTextHistoryConfig.initIdentityScope(type);

        hospitalImageTypeConfig = daoConfigMap.get(HospitalImageTypeEntityDao.class).clone();
        hospitalImageTypeConfig.initIdentityScope(type);

        qrStudyHistoryEntity2Config = daoConfigMap.get(QrStudyHistoryEntity2Dao.class).clone();
        qrStudyHistoryEntity2Config.initIdentityScope(type);

        // DAOs are built only after all four configs exist, and each gets this session so it can
        // reach the others.
        drawDataEntityDao = new DrawDataEntityDao(drawDataConfig, this);
        editTextHistoryEntityDao = new EditTextHistoryEntityDao(editTextHistoryConfig, this);
        hospitalImageTypeEntityDao = new HospitalImageTypeEntityDao(hospitalImageTypeConfig, this);
        qrStudyHistoryEntity2Dao = new QrStudyHistoryEntity2Dao(qrStudyHistoryEntity2Config, this);

        // Maps each entity class to its DAO so session-level calls that take only an entity object
        // can find the right DAO.
        registerDao(DrawDataEntity.class, drawDataEntityDao);
        registerDao(EditTextHistoryEntity.class, editTextHistoryEntityDao);
        registerDao(HospitalImageTypeEntity.class, hospitalImageTypeEntityDao);
        registerDao(QrStudyHistoryEntity2.class, qrStudyHistoryEntity2Dao);
    }
    
    /**
     * Empties every identity scope; after this, a load returns new objects read from the database
     * instead of ones the session already holds.
     */
    public void clearCaches() {
        drawDataConfig.clearIdentityScope();
        editTextHistoryConfig.clearIdentityScope();
        hospitalImageTypeConfig.clearIdentityScope();
        qrStudyHistoryEntity2Config.clearIdentityScope();
    }

    public DrawDataEntityDao getDrawDataEntityDao() {
        return drawDataEntityDao;
    }

    public EditTextHistoryEntityDao getEditTextHistoryEntityDao() {
        return editTextHistoryEntityDao;
    }

    public HospitalImageTypeEntityDao getHospitalImageTypeEntityDao() {
        return hospitalImageTypeEntityDao;
    }

    public QrStudyHistoryEntity2Dao getQrStudyHistoryEntity2Dao() {
        return qrStudyHistoryEntity2Dao;
    }

}
