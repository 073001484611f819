/*
 * Routes Retrofit replies, parsed as ResponseEntity, to subclass hooks. onResponse parses the body
 * even after a non-2xx status, then uses ApiErrorHelper's code. Login-expired, sub-code and
 * success results go to handleEntity, OTHER_ERROR is split between handleEntity and handleMessage,
 * and any other code forces onFinish. onFailure handles cancellation and exceptions through
 * isCanceled and handleMessage. In both callbacks a finally block calls onFinish only when the
 * last hook result stored in handled is false.
 */
package cn.aldera.okhttp.callback;

import android.support.annotation.NonNull;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.ErrorMessages;
import cn.aldera.okhttp.error.ApiErrorHelper;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 针对ResponseEntity作为子类使用的方法控制
 */
public abstract class SafeEntityCallback<T> implements Callback<T> {
    /**
     * hasError is true for login-expired and sub-code results, and for OTHER_ERROR replies with
     * code "0" and a non-empty sub code; returning false triggers onFinish.
     */
    protected abstract boolean handleEntity(ResponseEntity body, Boolean hasError);
    private static final String TAG = "b";
    /**
     * 处理消息回调函数
     *
     * @param msg 注意，该函数已经废弃
     * @return 为false时调用onFinish
     */
    @Deprecated
    protected abstract boolean handleMessage(String msg);

    @Override
    public void onResponse(Call<T> call, @NonNull Response<T> response) {
        // handled starts true so a return with no handler result skips onFinish.
        boolean handled = true;
        try {
            // There is no return here, so a non-2xx body is still parsed and dispatched, and a
            // later handler result overwrites handled.
            if (!response.isSuccessful()) {
                handled = handleMessage("连接服务器超时，请重新加载");
                logError("", "连接服务器超时，请重新加载");
            }
            T t = response.body();
            if (t == null) {
                logError("", "连接服务器超时，请重新加载");
                return;
            }
            ResponseEntity body = parseEntity((ResponseBody) t);
            if (body == null) {
                logError("", "连接服务器超时，请重新加载");
                return;
            }

            int errorCode = ApiErrorHelper.getErrorCode(body.getCode(), body.getSubCode());

            // 按ApiErrorHelper返回的错误码分发处理
            switch (errorCode) {
                // This case falls through after ApiErrorHelper acts on the expired login, so
                // handleEntity also receives the body as an error.
                case ApiErrorHelper.LOGIN_EXPIRED:
                    ApiErrorHelper.handleErrorCode(errorCode);
                case ApiErrorHelper.SUB_CODE_ERROR:
                    handled = handleEntity(body, true);
                    break;
                case ApiErrorHelper.SUCCESS:
                    handled = handleEntity(body, false);
                    break;
                case ApiErrorHelper.OTHER_ERROR:

                    // For example, code "0" with a non-empty sub code goes to handleEntity with
                    // hasError true and returns, and the finally block still checks that result;
                    // only the other OTHER_ERROR replies reach handleMessage.
                    if (body.getCode().equals("0") && body.getSubCode() != null && !body.getSubCode().isEmpty()) {
                        handled = handleEntity(body, true);
                        return;
                    }
                    handled = handleMessage(body.getMessage());
                    String msg = body.getMessage();
                    /**
                     * 优先使用子码错误
                     */
                    if (!"202000".equals(body.getSubCode())) {
                        // For every sub code except the one compared above, the logged text
                        // becomes ErrorMessages' lookup for that sub code, while handleMessage has
                        // already received the server message.
                        msg = ErrorMessages.getErrorMessage(body.getSubCode());
                    }

                    // On this path logError receives the main code as its first argument.
                    logError(body.getCode(), msg);
                    break;
                default:
                    ApiErrorHelper.handleErrorCode(errorCode);
                    // 其余错误码总会调用onFinish
                    handled = false;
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
                // Because the default isCanceled returns false, a cancelled call still gets
                // onFinish.
                handled = isCanceled();
                return;
            } else {
                if (t.getMessage() == null) {
                    handled = handleMessage("连接服务器超时，请重新加载");
                    logError("", "连接服务器超时，请重新加载");
                    return;
                }
                // The display message from ApiErrorHelper.parseException goes to handleMessage,
                // and a second parse supplies the text for logError.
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
     * This method is empty by default; subclasses override it to record the errors passed in from
     * both callbacks.
     */
    public void logError(String subCode, String msg) {

    }

    public void onFinish() {
    }

    /**
     * 本地取消事件，如果消息已经被手工取消，则调用该函数，通常该函数只需要实现为空，不做任何处理
     */
    public boolean isCanceled() {
        return false;
    }

}
