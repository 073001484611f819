/*
 * Handles the visit-stats reply. When the response code is 200, it parses the data field into a
 * VisitInfo with GsonUtils and saves it through UserSession; any other reply is ignored, and both
 * handlers return false.
 */
package cn.aldera.storage;

import android.support.annotation.NonNull;

import cn.aldera.app.user.VisitInfo;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;

import okhttp3.ResponseBody;

final class VisitStatsCallback extends EntityCallback<ResponseBody> {
    @Override
    protected boolean handleMessage(String message) {
        return false;
    }

    @Override
    protected boolean handleEntity(@NonNull ResponseEntity entity, Boolean hasError) {
        if (UserSession.isOkResponse(entity)) {
            VisitInfo info = GsonUtils.fromJson(entity.getData(), VisitInfo.class);
            UserSession.saveVisitInfo(info);
        }
        return false;
    }
}
