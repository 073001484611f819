/*
 * Wraps the multipart upload endpoints of RemoteApi: each method turns raw image bytes into a
 * request body, adds form parts, and returns an unexecuted Call from the default API instance, so
 * the caller decides whether to run it synchronously or enqueue it. The session token goes as a
 * header for general and ID-card uploads, but as a form part for study uploads.
 */
package cn.aldera.remote.api;

import android.support.annotation.NonNull;

import cn.aldera.storage.UserSession;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class ImageUploader {

    /**
     * 上传文件
     *
     * @param picData 图片数据
     */
    public static Call<ResponseBody> uploadFile(@NonNull byte[] picData) {
        MultipartBody.Part type = MultipartBody.Part.createFormData("type", "1");
        // A null media type leaves the file part without a Content-Type of its own, and the part's
        // file name stays file.jpg whatever the bytes hold.
        RequestBody requestFile = RequestBody.create(null, picData);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "file.jpg", requestFile);
        return ApiProvider.getDefaultApi().uploadFileParts(type, file, UserSession.getToken2());
    }

    /**
     * 上传文件
     *
     * @param type    1 和 2 均以 "2" 上传，3 和 4 原样上传，其余为空
     * @param picData 图片数据
     */
    public static Call<ResponseBody> uploadIdCard(int type, @NonNull byte[] picData) {
        // Example: type 1 or 2 sends "2", 3 sends "3", 4 sends "4"; any other value, such as 0 or
        // 5, sends an empty type field instead of failing.
        String t = "";
        if (type == 1 || type == 2) {
            t = "2";
        } else if (type == 3) {
            t = "3";
        } else if (type == 4) {
            t = "4";
        }
        MultipartBody.Part type2 = MultipartBody.Part.createFormData("type", t);
        RequestBody requestFile = RequestBody.create(null, picData);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "IdCard.jpg", requestFile);
        return ApiProvider.getDefaultApi().uploadFileParts(type2, file, UserSession.getToken2());
    }

    /**
     * 上传检查文件
     *
     * @param picData  图片数据
     * @param filename 自定义文件名，为空时使用当前时间戳
     */
    public static Call<ResponseBody> uploadStudyFile(byte[] picData, String filename,
                                                     String hospitalCode, String studyUuid) {
        // Only null triggers the fallback, giving a name such as the millisecond epoch time in
        // decimal digits; an empty string is passed through as the file name.
        if (filename == null) {
            filename = System.currentTimeMillis() + "";
        }
        // The token is a body part here because uploadPatientAddition takes no header parameter.
        MultipartBody.Part tokenBody = MultipartBody.Part.createFormData("token", UserSession.getToken2());
        MultipartBody.Part hospitalCodeBody = MultipartBody.Part.createFormData("hospitalCode", hospitalCode);
        MultipartBody.Part studyUuidBody = MultipartBody.Part.createFormData("studyUuid", studyUuid);
        MultipartBody.Part versionBody = MultipartBody.Part.createFormData("version", "V3.0");
        RequestBody requestFile = RequestBody.create(null, picData);
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", filename, requestFile);
        return ApiProvider.getDefaultApi().uploadPatientAddition(tokenBody,
                hospitalCodeBody, studyUuidBody, versionBody, fileBody);
    }

}
