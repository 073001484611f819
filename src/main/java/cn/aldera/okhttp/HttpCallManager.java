package cn.aldera.okhttp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.aldera.view.ErrorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消Http调用的管理器
 */
public class HttpCallManager {
    @NonNull
    public static List<h.f_2> globalCalls = new ArrayList<>();

    @NonNull
    private static Map<Object, List<k.b_2>> taggedCalls = new HashMap<>();


    /**
     * 保存Call，用于根据Tag取消http请求
     */
    public static void addCall(@Nullable ErrorCallback container, k.b_2 callerImpl) {
        if (callerImpl.k()) return;
        if (container != null) {
            List<k.b_2> calls = taggedCalls.get(container);
            if (calls == null) {
                calls = new ArrayList<>();
                taggedCalls.put(container, calls);//保存Call
            }
            calls.add(callerImpl);
        }
    }

    public static void addGlobalCall(h.f_2 call) {
        if (call.k()) return;
        globalCalls.add(call);
    }

    /**
     * 根据Tag取消http请求
     *
     * @param container {@link #addCall(ErrorCallback, k.b_2)} 保存的Tag
     */
    public static void cancelCalls(@Nullable ErrorCallback container) {
        if (container == null) {
            return;
        }

        List<k.b_2> calls = taggedCalls.get(container);
        if (calls != null) {
            for (k.b_2 call : calls) {
                if (call.k()) continue;
                call.cancel();
            }
            calls.clear();//清除保存的call
        }
        taggedCalls.remove(container);//移除
    }
}
