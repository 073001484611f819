/*
 * Stores fetched check-type data for several hospitals. An OK reply is parsed into a map from
 * hospital code to CheckBean. Each entry becomes a HospitalImageTypeEntity, which is put into the
 * caller's shared map and also written to the database. SearchPresenterImpl hands this callback a
 * synchronously executed response and then reads the same map, so the map is filled before that
 * method goes on.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.greendao.entity.HospitalImageTypeEntity;
import cn.aldera.common2.greendao.entity.HospitalImageTypeEntityDao;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.model.CheckBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

class CheckTypeCallback extends EntityCallback<ResponseBody> {
    final SearchPresenterImpl owner;
    /**
     * Raw map supplied by the caller; entries added here are visible to the caller once handling
     * returns.
     */
    final Map typeMap;
    final HospitalImageTypeEntityDao dao;

    CheckTypeCallback(SearchPresenterImpl owner, Map typeMap, HospitalImageTypeEntityDao dao) {
        this.owner = owner;
        this.typeMap = typeMap;
        this.dao = dao;
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        if (UserSession.isOkResponse(response)) {
            String json = response.getData();
            if (json != null) {
                Type type = new CheckMapTypeToken(this).getType();
                Map<String, CheckBean> checkBeansByHospital = GsonUtils.fromJson(json, type);
                if (checkBeansByHospital != null) {
                    Set<String> codeKeySet = checkBeansByHospital.keySet();
                    for (String key : codeKeySet) {
                        CheckBean checkBean = checkBeansByHospital.get(key);

                        typeMap.put(key,
                                new HospitalImageTypeEntity(key, checkBean.getTypeList(),
                                        checkBean.getDeptList(), checkBean.getAuthWards()));

                        // A separate entity instance goes to the database. insertOrReplace
                        // replaces any stored row that has the same primary key.
                        dao.insertOrReplace(new HospitalImageTypeEntity(key, checkBean.getTypeList(),
                                checkBean.getDeptList(), checkBean.getAuthWards()));
                    }
                }
            }
        }

        // A non-OK reply, null data or a null parsed map leaves both the map and the database
        // unchanged.
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }

}
