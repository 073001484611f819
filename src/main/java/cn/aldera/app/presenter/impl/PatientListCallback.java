/*
 * Decodes a page of SeriesEntity records for PatientListPresenter. Every path through handleEntity
 * ends in onSeriesLoaded, carrying the refresh flag given when the request was made. Only
 * handleMessage reports through view.error instead.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

class PatientListCallback extends EntityCallback<ResponseBody> {
  final PatientListPresenter presenter;
  final Boolean refresh;

  PatientListCallback(PatientListPresenter presenter, Boolean refresh) {
    this.presenter = presenter;
    this.refresh = refresh;
  }

  @Override
  protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
    // empty is the fallback for a null response or a null parse result; entities stays empty when
    // the response is not ok.
    List<SeriesEntity> empty = Collections.emptyList();
    List<SeriesEntity> entities = Collections.emptyList();
    String notice = "";
    if (response == null) {
      presenter.view.onSeriesLoaded(empty, notice, refresh);
      return false;
    }
    if (UserSession.isOkResponse(response)) {
      // Gson needs a full generic Type to build a typed List<SeriesEntity>, and SeriesTypeToken
      // supplies it.
      Type type = new SeriesTypeToken(this).getType();
      String json = response.getData();
      LogUtils.debug("ListMyPatientPresenter", json);
      entities = GsonHolder.gson.fromJson(json, type);
    }
    // The notice text is passed on even when the response is not ok.
    notice = response.getNoticeContent();
    // Gson returns null for null or empty JSON text, so this guard keeps a null list from reaching
    // the view.
    if (entities == null) {
      presenter.view.onSeriesLoaded(empty, notice, refresh);
    } else {
      presenter.view.onSeriesLoaded(entities, notice, refresh);
    }
    return false;
  }

  @Override
  protected boolean handleMessage(String message) {
    presenter.view.error(message);
    return false;
  }
}
