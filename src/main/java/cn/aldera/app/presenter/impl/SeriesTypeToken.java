package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.SeriesEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<SeriesEntity> for Gson; outer is only a back-reference.
 */
class SeriesTypeToken extends TypeToken<List<SeriesEntity>> {
    final PatientListCallback outer;

    SeriesTypeToken(PatientListCallback patientListCallback) {
        this.outer = patientListCallback;
    }
}
