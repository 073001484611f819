/*
 * Keeps static registries of in-flight calls: Retrofit calls grouped by the ErrorCallback that
 * owns them, and a flat list of OkHttp calls. A call must pass through addCall before cancelCalls
 * on its container can reach it. cancelCalls cancels that group and forgets the container, and
 * nothing here removes entries from globalCalls.
 */
package cn.aldera.okhttp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.aldera.view.ErrorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Call;

/**
 * 取消Http调用的管理器
 */
public class HttpCallManager {
    @NonNull
    public static List<okhttp3.Call> globalCalls = new ArrayList<>();

    /**
     * Lookups rely on the container's equals and hashCode.
     */
    @NonNull
    private static Map<Object, List<Call>> taggedCalls = new HashMap<>();


    /**
     * 保存Call，用于根据Tag取消http请求
     */
    public static void addCall(@Nullable ErrorCallback container, Call callerImpl) {
        // Calls that are already canceled, and calls given a null container, are not stored, so
        // cancelCalls can never reach them.
        if (callerImpl.isCanceled()) return;
        if (container != null) {
            List<Call> calls = taggedCalls.get(container);
            if (calls == null) {
                calls = new ArrayList<>();
                taggedCalls.put(container, calls);//保存Call
            }
            calls.add(callerImpl);
        }
    }

    public static void addGlobalCall(okhttp3.Call call) {
        if (call.isCanceled()) return;
        globalCalls.add(call);
    }

    /**
     * 根据Tag取消http请求
     *
     * @param container {@link #addCall(ErrorCallback, Call)} 保存的Tag
     */
    public static void cancelCalls(@Nullable ErrorCallback container) {
        if (container == null) {
            return;
        }

        List<Call> calls = taggedCalls.get(container);
        if (calls != null) {
            for (Call call : calls) {
                if (call.isCanceled()) continue;
                call.cancel();
            }
            calls.clear();//清除保存的call
        }
        // Dropping the entry means a later addCall for the same container starts a fresh list.
        taggedCalls.remove(container);//移除
    }
}
