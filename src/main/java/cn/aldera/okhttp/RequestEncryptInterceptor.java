/*
 * Encrypts outgoing requests and decrypts matching responses using values from the current user
 * session. intercept reads VisitInfo once and passes it to both steps, so a request and its reply
 * use the same session: Sk and Si for the request, Qk and Qi for the reply. Only GET queries and
 * non-multipart POST bodies are rewritten; other methods go out unchanged.
 */
package cn.aldera.okhttp;

import android.util.Log;

import cn.aldera.app.user.VisitInfo;
import cn.aldera.storage.UserSession;
import cn.aldera.util.CryptoUtils;
import cn.aldera.util.StringUtils;
import cn.aldera.util.crypto.AesCipher;

import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        Log.d("RequestEncryptInterceptor", "intercept: " + (requestBody == null ? "null" : requestBody.toString()));
        VisitInfo visitInfo = UserSession.getVisitInfo();

        Request.Builder builder = encryptRequest(request, requestBody, visitInfo);
        request = builder.build();
        Response response = chain.proceed(request);

        response = decryptResponse(response, visitInfo);
        return response;
    }

    //对请求进行加密
    private Request.Builder encryptRequest(Request request, RequestBody requestBody, VisitInfo visitInfo) {
        Request.Builder builder = request.newBuilder();
        builder.headers(request.headers());
        // Any exception, such as a missing body or content type, is printed and the builder is
        // returned as it stood, so the request keeps its original URL and body.
        try {
            switch (request.method().toLowerCase(Locale.ROOT)) {
                //get
                case "get":
                    HttpUrl httpUrl = request.url();
                    String query = httpUrl.query();

                    if (!StringUtils.isEmpty(query)) {
                        // Everything before the first ? is kept and the whole query is replaced by
                        // one c parameter: /list?page=2 becomes /list?c=KJ: plus the ciphertext of
                        // page=2. In encryptedClient this includes parameters added earlier by
                        // BasicParamsInterceptor.
                        String[] url = httpUrl.url().toString().split("\\?");
                        query = "c=KJ:" + AesCipher.encrypt(visitInfo.getSk(), visitInfo.getSi(), query);
                        String newUrl = url[0]+"?"+query;
                        System.out.println(AesCipher.decrypt(visitInfo.getSk(), visitInfo.getSi(), query.replace("c=KJ:", "")));
                        builder.url(newUrl);
                    }
                    break;
                //post
                case "post":
                    // True unless the body is exactly multipart/form-data. Multipart bodies are
                    // sent as is; any other body is read whole as UTF-8 and replaced by JSON whose
                    // c field holds KJ: plus the ciphertext.
                    if (false == requestBody.contentType().type().equals(MultipartBody.FORM.type()) ||
                            false == requestBody.contentType().subtype().equals(MultipartBody.FORM.subtype())) {
                        JsonObject jebody = new JsonObject();
                        Buffer sink = new Buffer();
                        requestBody.writeTo(sink);
                        String srcBody = sink.readString(Charset.forName("UTF-8"));
                        jebody.addProperty("c", "KJ:" + AesCipher.encrypt(visitInfo.getSk(), visitInfo.getSi(), srcBody));
                        Log.d("RequestEncryptInterceptor", "getBuild:srcBody==>" + srcBody + "\r\njsonObject==>" + jebody);
                        builder.post(RequestBody.create(MediaType.parse("application/json"), jebody.toString()));
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    private Response decryptResponse(Response response, VisitInfo visitInfo) throws IOException {

        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        // 1、判断返回结果是否加密
        MediaType type = body.contentType();
        // equals compares the full type string, so only a bare multipart/form-data body is
        // decrypted, and charset then always falls back to UTF-8.
        if (type != null && type.equals(MultipartBody.FORM)) {
            BufferedSource source = body.source();
            // The whole body is buffered and read through a clone, so if decryption fails, the
            // original body can still be read downstream.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            try {
                Charset charset = type.charset(Charset.forName("UTF-8"));
                String res = buffer.clone().readString(charset);

                String resData = CryptoUtils.decrypt(visitInfo.getQk(), visitInfo.getQi(), res);
                Response.Builder builder = response.newBuilder();
                builder.body(ResponseBody.create(MediaType.parse("application/json"), resData));
                response = builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

}
