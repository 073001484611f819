/*
 * Adapts a Retrofit Callback so that each reply is read as a ResponseEntity and routed to subclass
 * hooks. onResponse parses a successful body with GsonUtils, gets an error code from
 * ApiErrorHelper using the code and sub code, and calls handleEntity or handleMessage. onFailure
 * maps cancellation and exceptions onto isCanceled and handleMessage. Each path stores the hook's
 * boolean in handled, and the finally blocks call onFinish only when that value is false, so a
 * hook that returns true suppresses onFinish.
 */
package cn.aldera.okhttp.callback;

import android.support.annotation.NonNull;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.error.ApiErrorHelper;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 带返回值异步回调函数基类 使用ResponseEntity
 */
public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "a";

    @Override
    public void onResponse(Call<T> call, @NonNull Response<T> response) {
        // handled starts true so an early return skips onFinish unless a handler returned false.
        boolean handled = true;
        try {
            // A non-2xx reply is not parsed, and only handleMessage's result decides whether
            // onFinish runs.
            if (!response.isSuccessful()) {
                handled = handleMessage("连接服务器超时，请重新加载");
                logError("", "连接服务器超时，请重新加载");
                return;
            }
            T t = response.body();
            // A null body only logs; handled stays true, so onFinish is not called.
            if (t == null) {
                logError("", "连接服务器超时，请重新加载");
                return;
            }
            // T must be a ResponseBody here, or the cast throws ClassCastException before any hook
            // runs; handled is still true then, so onFinish is skipped.
            ResponseEntity body = parseEntity((ResponseBody) t);
            // A failed parse is treated like a null body: it is logged and handled stays true.
            if (body == null) {
                logError("", "连接服务器超时，请重新加载");
                return;
            }
            int errorCode = ApiErrorHelper.getErrorCode(body.getCode(), body.getSubCode());
            LogUtils.debug(TAG, "call  ========" + errorCode);
            // 按ApiErrorHelper返回的错误码分发处理
            switch (errorCode) {
                case ApiErrorHelper.OTHER_ERROR:
                    handled = handleMessage(body.getMessage());
                    String msg = body.getMessage();
                    LogUtils.debug(TAG, "call  ==22222======" + errorCode + msg);
                    // handleMessage gets the server message first, and then reportError passes the
                    // sub code and message on to logError.
                    reportError(body.getCode(), body.getSubCode(), msg);
                    break;
                case ApiErrorHelper.SUCCESS:
                    handled = handleEntity(body, false);
                    break;
                // There is no break, so after ApiErrorHelper acts on the expired login, control
                // falls into the next case and handleEntity also receives the body with hasError
                // true.
                case ApiErrorHelper.LOGIN_EXPIRED:
                    ApiErrorHelper.handleErrorCode(errorCode);
                case ApiErrorHelper.SUB_CODE_ERROR:
                    handled = handleEntity(body, true);
                    break;
                default:
                    // Any code not listed above is given to ApiErrorHelper with the server message
                    // before the body goes to handleEntity as an error.
                    ApiErrorHelper.handleErrorMessage(errorCode, body.getMessage());
                    handled = handleEntity(body, true);
                    break;
            }

        } finally {
            if (!handled) {
                onFinish();
            }
        }
    }



    /**
     * 将响应体解析为ResponseEntity，失败时返回null
     */
    private ResponseEntity parseEntity(ResponseBody responseBody) {
        //将ResponseBody转换成String
        try {
            String json = responseBody.string();

            LogUtils.debug(TAG, "formateJsonObject" + json);
            return GsonUtils.fromJson(json, ResponseEntity.class);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "formateJsonObject code" + e.toString() + " " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
        boolean handled = true;
        try {
            if (call.isCanceled()) {
                // Cancellation reaches neither hook, and because the default isCanceled returns
                // false, onFinish still runs.
                handled = isCanceled();
                return;
            } else {
                // A Throwable without a message gets the fixed timeout text instead of
                // ApiErrorHelper's display message.
                if (t.getMessage() == null) {
                    handled = handleMessage("连接服务器超时，请重新加载");
                    logError("", "连接服务器超时，请重新加载");
                    return;
                }
                handled = handleMessage(ApiErrorHelper.parseException(t).getDisplayMessage());
                logError("", ApiErrorHelper.parseException(t).getDisplayMessage());
            }
        } finally {
            if (!handled) {
                onFinish();
            }
        }
    }

    /**
     * 处理内容回调函数
     *
     * @param body     解析后的响应实体
     * @param hasError 是否按错误处理
     * @return 为false时调用onFinish
     */
    protected abstract boolean handleEntity(ResponseEntity body, Boolean hasError);

    /**
     * 处理消息回调函数
     *
     * @param msg 注意，该函数已经废弃
     * @return 为false时调用onFinish
     */
    @Deprecated
    protected abstract boolean handleMessage(String msg);

    /**
     * 异常回调
     *
     * @param code    错误码
     * @param subCode 错误子码
     * @param msg     主要错误提示
     */
    public void reportError(String code, String subCode, String msg) {
        // The code argument is not passed on, and logError is empty unless a subclass overrides
        // it.
        logError(subCode, msg);
    }

    /**
     * 异常记录回调，默认不做处理
     *
     * @param subCode 错误子码
     * @param msg     主要错误提示
     */
    public void logError(String subCode, String msg) {

    }

    public void onFinish() {
    }

    /**
     * 本地取消事件，如果消息已经被手工取消，则调用该函数，通常该函数只需要实现为空，不做任何处理
     */
    public boolean isCanceled() {
        // Returning false makes onFailure call onFinish for a cancelled call, while returning true
        // suppresses it.
        return false;
    }
}
