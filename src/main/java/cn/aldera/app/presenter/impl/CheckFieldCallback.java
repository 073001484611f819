/*
 * Handles the hospital configuration response. The comma-separated checkField names fields
 * declared in SeriesEntity, whose String values are read by reflection from the series this
 * callback was built with. Names and values are joined into two parallel pipe-separated strings
 * and passed, with the series' hospital code, to the presenter's getEmpiValue. An exception, such
 * as an unknown field name, is logged and ends handling without that call.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.HospitalConfigBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 按医院配置的检查字段，取出序列中对应的字段名与字段值
 */
class CheckFieldCallback extends EntityCallback<ResponseBody> {
    final PatientInfoPresenter owner;
    final SeriesEntity series;

    CheckFieldCallback(PatientInfoPresenter presenter, SeriesEntity entity) {
        owner = presenter;
        series = entity;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isRefresh) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            try {
                HospitalConfigBean bean = GsonUtils.fromJson(data, HospitalConfigBean.class);
                if (bean != null) {
                    String checkField = bean.getCheckField();
                    // Split on commas without trimming, so "a, b" yields " b" with a leading
                    // space, which getDeclaredField does not find; a null checkField throws here.
                    String[] split = checkField.split(",");
                    List<String> fieldsList = new ArrayList<>();
                    List<String> valuesList = new ArrayList<>();
                    for (String field : split) {
                        // getDeclaredField sees only fields declared in SeriesEntity itself, not
                        // inherited ones, and an unknown name throws, abandoning all fields, not
                        // just that one.
                        Field f = SeriesEntity.class.getDeclaredField(field);
                        f.setAccessible(true);
                        Object o = f.get(series);
                        // Access is turned back off after the value is read.
                        f.setAccessible(false);
                        // Only String values are kept; null values and other types drop their name
                        // too, so the two lists stay index-aligned.
                        if (o instanceof String) {
                            fieldsList.add(field);
                            valuesList.add((String) o);
                        }

                    }

                    // Nothing is sent when no configured field held a String.
                    if (fieldsList.size() >= 1) {
                        //拼装字段名和字段值，以 | 分隔
                        StringBuilder fieldBuilder = new StringBuilder();
                        StringBuilder valueBuilder = new StringBuilder();

                        for (int i = 0, size = fieldsList.size(); i < size; i++) {
                            String field = fieldsList.get(i);
                            String value = valuesList.get(i);
                            // Empty names or values are left out of both strings together, keeping
                            // names and values paired.
                            if (field == null || field.isEmpty()) continue;
                            if (value == null || value.isEmpty()) continue;
                            fieldBuilder.append(field);
                            valueBuilder.append(value);
                            // A pipe follows each entry except the one at the last index, e.g.
                            // fields a and b with values x and y give "a|b" and "x|y".
                            if (i != size - 1) {
                                fieldBuilder.append("|");
                                valueBuilder.append("|");
                            }
                        }

                        String field = fieldBuilder.toString();
                        String value = valueBuilder.toString();
                        // getEmpiValue receives the joined names, the joined values and the
                        // series' hospital code, in that order.
                        owner.getEmpiValue(field, value, series.getHospitalCode());
                    }
                }


            } catch (Exception e) {
                // Reflection failures and a null checkField land here and are only logged at debug
                // level.
                LogUtils.debug(PatientInfoPresenter.TAG, "error :" + e.toString());
            }
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String errMessage) {
        // Request errors are only logged; the presenter and view are not told.
        LogUtils.debug(PatientInfoPresenter.TAG, "error :" + errMessage);
        return false;
    }
}
