/*
 * Maps the server's code and subCode strings to an int with getErrorCode, then reacts to that int
 * in handleErrorMessage. For 5 it starts DialogActivity, for 600, 601, 603 and 606 it starts
 * PermissionService, and every other value is only logged. parseException separately turns a
 * request failure's Throwable into display text. resolveStatus and handleStatus simply forward to
 * getErrorCode and handleErrorCode.
 */
package cn.aldera.okhttp.error;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import cn.aldera.common2.log.AppContextHolder;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.service.PermissionService;
import cn.aldera.view.DialogActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 接口返回码的统一处理。
 * <p>
 * getErrorCode把返回的code/subCode归为：0 成功（code "200"）；1 业务失败，带子码（code "0" 且
 * subCode不为空，由回调自己按子码处理）；5 登录失效；600、601、603、606 账号权限变更；
 * 其余为 -1（只提示message）。
 * 5 交给DialogActivity（点确定重新登录），600/601/603/606 交给PermissionService（600/601
 * 退出登录，603/606 只提示），二者都从extra "CODE"、"MESSAGE"读取。
 */
public class ApiErrorHelper {
    private static final String TAG = "ApiErrorHelper";

    public static final int SUCCESS = 0;
    public static final int SUB_CODE_ERROR = 1;
    public static final int OTHER_ERROR = -1;
    public static final int LOGIN_EXPIRED = 5;

    private static final String DEFAULT_ERROR = "连接服务器超时，请重新加载";

    public static int getErrorCode(String code, String subCode) {
        // An exact string match: " 200" misses it, then fails parseInt, and ends as OTHER_ERROR.
        if ("200".equals(code)) {
            return SUCCESS;
        }
        if ("0".equals(code)) {
            // ("0", "1002") gives SUB_CODE_ERROR, while ("0", null) or ("0", "") gives
            // OTHER_ERROR.
            return TextUtils.isEmpty(subCode) ? OTHER_ERROR : SUB_CODE_ERROR;
        }
        int value;
        try {
            // A null code also throws NumberFormatException here, so it maps to OTHER_ERROR.
            value = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return OTHER_ERROR;
        }
        switch (value) {
            case LOGIN_EXPIRED:
            case 600:
            case 601:
            case 603:
            case 606:
                // The numeric code itself is returned. A server code "1" falls to default, so
                // SUB_CODE_ERROR comes only from the "0" branch.
                return value;
            default:
                return OTHER_ERROR;
        }
    }

    /**
     * 同getErrorCode
     */
    public static int resolveStatus(String code, String subCode) {
        return getErrorCode(code, subCode);
    }

    /**
     * 按错误码弹出提示，使用该错误码的默认提示语
     */
    public static void handleErrorCode(int errorCode) {
        // Passing null makes every case use its own default message.
        handleErrorMessage(errorCode, null);
    }

    /**
     * 同handleErrorCode
     */
    public static void handleStatus(int status) {
        handleErrorCode(status);
    }

    /**
     * 按错误码弹出提示；message为空时用默认提示语。其余错误码不做处理
     */
    public static void handleErrorMessage(int errorCode, String message) {
        Context context = AppContextHolder.getContext();
        LogUtils.debug(TAG, "handleErrorMessage " + errorCode + " " + message);
        Intent intent;
        switch (errorCode) {
            case LOGIN_EXPIRED:
                intent = new Intent(context, DialogActivity.class);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CODE", errorCode);
                // TextUtils.isEmpty treats null and "" alike, so both get the default text.
                intent.putExtra("MESSAGE", TextUtils.isEmpty(message) ? "登录已失效" : message);
                context.startActivity(intent);
                break;
            case 600:
            case 601:
                intent = new Intent(context, PermissionService.class);
                intent.putExtra("CODE", errorCode);
                intent.putExtra("MESSAGE", TextUtils.isEmpty(message) ? "账号权限已变更，请重新登录" : message);
                context.startService(intent);
                break;
            case 603:
            case 606:
                intent = new Intent(context, PermissionService.class);
                intent.putExtra("CODE", errorCode);
                intent.putExtra("MESSAGE", TextUtils.isEmpty(message) ? "账号权限已变更" : message);
                context.startService(intent);
                break;
            // SUCCESS, SUB_CODE_ERROR, OTHER_ERROR and any unknown value reach here and show
            // nothing; only the debug log records them.
            default:
                break;
        }
    }

    /**
     * 把请求失败的异常转为给用户看的提示
     */
    public static ApiError parseException(Throwable t) {
        String message;
        if (t instanceof SocketTimeoutException) {
            message = DEFAULT_ERROR;
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (t instanceof JsonParseException) {
            message = "数据解析错误";
        } else {
            // Any other failure, e.g. an SSL error, gets the same text as a timeout.
            message = DEFAULT_ERROR;
        }
        // A new ApiError is returned for every input, so callers never receive null.
        return new ApiError(message);
    }

    /**
     * 请求失败的提示语
     */
    public static class ApiError {
        private final String displayMessage;

        ApiError(String displayMessage) {
            this.displayMessage = displayMessage;
        }

        public String getDisplayMessage() {
            return displayMessage;
        }
    }
}
