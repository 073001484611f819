/*
 * Fetches the image-type lookup for one hospital on behalf of SearchPresenterImpl. An OK response
 * with data is parsed into a CheckBean, and the bean's type list, department list and authorised
 * wards are cached in the DAO under the hospital code. The parts of the bean that the mode asks
 * for are then shown. Errors passed to logError appear on the search view. A non-OK response or
 * null data shows nothing.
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

class CheckCallback2 extends EntityCallback<ResponseBody> {

    final SearchPresenterImpl presenter;
    final HospitalImageTypeEntityDao dao;
    final String hospitalCode;
    final int mode;

    CheckCallback2(SearchPresenterImpl presenter, HospitalImageTypeEntityDao dao, String hospitalCode, int mode) {
        this.presenter = presenter;
        this.dao = dao;
        this.hospitalCode = hospitalCode;
        this.mode = mode;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            String s = entity.getData();
            if (s != null) {
                CheckBean checkBean = GsonUtils.fromJson(s, CheckBean.class);
                // A null bean skips both the cache write and the view update.
                if (checkBean != null) {
                    //存入数据库
                    HospitalImageTypeEntity imageTypes = new HospitalImageTypeEntity(hospitalCode, checkBean.getTypeList(), checkBean.getDeptList(), checkBean.getAuthWards());
                    // The record is stored (or replaced) before the view is updated.
                    dao.insertOrReplace(imageTypes);

                    // Mode 0 shows only the type list. Any other value, for example 1, shows the
                    // department list as codes and the authorised wards as names.
                    if (mode == 0) {
                        presenter.searchView.showTypes(checkBean.getTypeList());
                    } else {
                        presenter.searchView.showCodes(checkBean.getDeptList());
                        presenter.searchView.showNames(checkBean.getAuthWards());
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }

    @Override
    public void logError(final String code, final String errorMessage) {
        presenter.searchView.error(errorMessage);
    }
}
