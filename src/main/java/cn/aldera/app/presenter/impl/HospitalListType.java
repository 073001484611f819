/*
 * Gson type token for List<HospitalResponse.ResultBean>, used by HospitalListCallback2 to parse
 * hospital lists; owner is only stored.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.response.HospitalResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HospitalListType extends TypeToken<List<HospitalResponse.ResultBean>> {

        final HospitalListCallback2 owner;

        HospitalListType(HospitalListCallback2 owner) {
            this.owner = owner;
        }
    }
