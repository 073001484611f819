/*
 * Handles the hospital config response for ConfigPresenter. An OK response's data is read as a
 * JSON object, and the presenter's isHostConfig flag picks which single sink receives either the
 * imageGrpcHostApp string or the criticalWords array.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.ResponseBody;

// Parses critical-words JSON from the config API; 'isHostConfig' picks the imageHost view vs word list.
class ConfigCallback extends EntityCallback<ResponseBody> {
    final ConfigPresenter presenter;

    ConfigCallback(ConfigPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Empty override, so errors passed to logError are dropped here.
     */
    @Override
    public void logError(String tag, String message) {
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        if (UserSession.isOkResponse(responseEntity)) {
            String data = responseEntity.getData();
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (this.presenter.isHostConfig) {
                    // The host string is handed to the sink through its onError method.
                    this.presenter.hostView.onError(jsonObject.getString("imageGrpcHostApp"));
                } else {
                    JSONArray jsonArray = jsonObject.getJSONArray("criticalWords");
                    List list = new ArrayList();
                    // Copies each element exactly as JSONArray.get returns it, so the list holds
                    // whatever JSON value types the array contains.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.get(i));
                    }
                    this.presenter.wordsView.onStrings(list);
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        return false;
    }
}
