/*
 * Builds two RemoteApi proxies once, when the class is first loaded, both on the same base URL and
 * Gson converter but on different OkHttp clients: encrypted for the primary, plain for the
 * secondary. Callers reach them through the static getters, and the default getter returns the
 * secondary.
 */
package cn.aldera.remote.api;

import cn.aldera.base.AppConfig;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.OkHttpClients;
import cn.aldera.okhttp.converter.GsonConverterFactory;

import retrofit2.Retrofit;

public final class ApiProvider {
    private static final RemoteApi secondaryApi;

    private static final RemoteApi primaryApi;

    static {
        Retrofit primaryRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.API_URL)
                .client(OkHttpClients.encryptedClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
                .build();
        primaryApi = primaryRetrofit.create(RemoteApi.class);


        Retrofit secondaryRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.API_URL)
                .client(OkHttpClients.plainClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
                .build();
        secondaryApi = secondaryRetrofit.create(RemoteApi.class);
    }

    /**
     * Delegating here keeps the choice of default instance in one place, so callers of
     * getDefaultApi need no change if it moves.
     */
    public static RemoteApi getDefaultApi() {
        return getSecondaryApi();
    }

    public static RemoteApi getSecondaryApi() {
        return secondaryApi;
    }

}
