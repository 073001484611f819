/*
 * Downloads one DICOM image of a series into local storage as a queued task and reports the
 * outcome through a listener. run treats an existing .dcm file as already done. Otherwise
 * downloadDicom may first fetch a JPEG preview, then fetches the DICOM bytes over HTTP or a gRPC
 * file service into a .temp file, and uncompressDcm turns that file into the final .dcm. If the
 * first attempt fails and the task is not cancelled, timeoutRetry asks the server for fresh URLs
 * and runs downloadDicom once more. Outcomes go both to the TaskResult from getResult and to an
 * ExecutorListener that wraps the caller's listener.
 */
package cn.aldera.image.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.aldera.base.AppConfig;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.FileUtils;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.dcmlib.DcmNative;
import cn.aldera.grpc.web.server.rpc.FileServiceGrpc;
import cn.aldera.grpc.web.server.rpc.FileServiceProto;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.DownloadUrlResponse;
import cn.aldera.okhttp.ErrorMessages;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.error.ApiErrorHelper;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import cn.aldera.util.StorageUtils;
import cn.aldera.util.StringUtils;

import com.google.protobuf.ByteString;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.StatusRuntimeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class DownloadTask extends DownloadManager.QueuedTask {


    private static final String TAG = "h";
    private String hospitalCode;
    private String studyUuid;
    private String seriesId;
    private String seriesUuid;
    private String imageUuid;
    private String rawKey;
    private String patientName;
    private String dicomUrl;
    private String jpegUrl;
    private String examDate;
    /**
     * When non-null, this switches both file URLs from series/image to patient/image paths. It
     * also supplies the token that timeoutRetry picks.
     */
    private QrCodeEntity qrCode;
    /**
     * Defaults to false. Set it through setJpegRequired before run so that downloadDicom fetches
     * and delivers the JPEG before the DICOM file.
     */
    private boolean jpegRequired;
    /**
     * Expected in the form host:port. Any other shape leaves ip empty, so downloadDicom falls back
     * to plain HTTP.
     */
    private String grpcServer;
    /**
     * Holds the ExecutorListener built in the constructor rather than the caller's listener, so
     * every callback passes through the chosen executor.
     */
    private DownloadListener listener;

    public DownloadTask(String dicomUrl, String jpegUrl, String patientName, String examDate,
                        QrCodeEntity qrCode, String rawKey, String hospitalCode,
                        String studyUuid, String imageUuid, String seriesUuid,
                        String seriesId, String grpcServer, DownloadListener listener,
                        boolean mainThread) {
        this.qrCode = qrCode;
        this.dicomUrl = dicomUrl;
        this.jpegUrl = jpegUrl;

        this.rawKey = rawKey;
        this.hospitalCode = hospitalCode;
        this.studyUuid = studyUuid;
        this.imageUuid = imageUuid;
        this.seriesUuid = seriesUuid;
        this.seriesId = seriesId;
        this.patientName = patientName;
        this.examDate = examDate;
        this.grpcServer = grpcServer;
        Executor executor;
        // A true mainThread picks ExecutorProvider's main executor for callbacks; otherwise its
        // direct executor is used.
        if (mainThread) {
            executor = ExecutorProvider.getMainExecutor();
        } else {
            executor = ExecutorProvider.getDirectExecutor();
        }
        this.listener = new ExecutorListener(executor, listener);

    }

    // 下载文件
    private boolean downloadFile2(@NonNull String fileUrl, final String dcmFileFullPath) throws IOException {
        // Only delegates to downloadHttpFile; the HTTP branch of downloadDicom goes through here.
        return downloadHttpFile(fileUrl, dcmFileFullPath);
    }

    /**
     * Streams the response body into dcmFileFullPath and returns true only when the bytes written
     * equal the declared Content-Length. A non-2xx status, a missing body, a length that is zero
     * or unknown, cancellation, or an Exception while writing all give false. An IOException from
     * execute propagates to the caller.
     */
    private boolean downloadHttpFile(@NonNull String fileUrl, final String dcmFileFullPath) throws IOException {
        long total = 0L;
        Request.Builder builder = new Request.Builder();
        // Identity encoding stops OkHttp from transparently unzipping the body, so contentLength
        // stays the raw byte count that the final comparison needs.
        builder.header("Accept-Encoding", "identity");
        builder.url(fileUrl);
        Request request = builder.build();
        Log.d(TAG, "downloadFile: "+fileUrl);
        OkHttpClient client = DownloadManager.getInstance().getHttpClient();
        okhttp3.Call dcmCall = client.newCall(request);
        Response dcmResponse = dcmCall.execute();
        if (!dcmResponse.isSuccessful()) {
            return false;
        } else {
            ResponseBody dcmResponseBody = dcmResponse.body();
            if (dcmResponseBody != null) {
                long contentLength = dcmResponseBody.contentLength();
                // A length of -1 (unknown) or 0 skips writing entirely and falls through to return
                // false.
                if (contentLength > 0L) {
                    try {
                        InputStream inputStream = dcmResponseBody.byteStream();
                        Throwable inputFailure = null;
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(dcmFileFullPath);
                            Throwable outputFailure = null;

                            try {
                                byte bytes[] = new byte[2048];

                                int len;
                                // Cancellation is checked after each 2048-byte read. Stopping
                                // early leaves total below contentLength, so the result is false
                                // and the partial file stays at the temp path.
                                while ((len = inputStream.read(bytes)) != -1 && !isCancelled()) {
                                    total += len;
                                    fileOutputStream.write(bytes, 0, len);
                                }

                                fileOutputStream.flush();
                                return dcmResponseBody.contentLength() == total;
                            } catch (Throwable t) {
                                outputFailure = t;
                                throw t;
                            } finally {
                                // This close handling matches try-with-resources: if the body
                                // already failed, a failure on close is attached as suppressed
                                // instead of replacing the original error.
                                if (outputFailure != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (Throwable closeFailure) {
                                        outputFailure.addSuppressed(closeFailure);
                                    }
                                } else {
                                    fileOutputStream.close();
                                }

                            }
                        } catch (Throwable t) {
                            inputFailure = t;
                            throw t;
                        } finally {
                            if (inputStream != null) {
                                if (inputFailure != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Throwable closeFailure) {
                                        inputFailure.addSuppressed(closeFailure);
                                    }
                                } else {
                                    inputStream.close();
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Only Exceptions are swallowed here, turning a broken stream or file
                        // write into a false result.
                        e.printStackTrace();
                        LogUtils.debug(TAG,"error "+e.toString());
                    }
                }
            }
            return false;
        }
    }

    // 下载
    private boolean downloadDicom() {
        // Returns true when the final .dcm file already exists or was produced now. IOException
        // and InterruptedException from either transport are logged and yield false.
        boolean success = false;
        // Example: dicomUrl a/H01/x/123.dcm with hospitalCode H01 splits to a/H01/x/123, then to
        // a/ and /x/123. The last piece gives fileKey H01/x/123.dcm for the gRPC request.
        String[] urlPaths = dicomUrl.split(".dcm");
        String firString = urlPaths[0];
        String[] arrays = firString.split(hospitalCode);
        String last = arrays[arrays.length - 1];

        String fileKey = hospitalCode + last + ".dcm";

        String ip = "";
        int port = 0;

        // 文件服务RPC地址解析
        if (!StringUtils.isEmpty(grpcServer)) {
            // Example: host:9000 gives ip host and port 9000. A value without exactly one colon
            // leaves ip empty.
            String[] server = grpcServer.split(":");
            if (server.length == 2) {
                ip = server[0];
                port = Integer.valueOf(server[1]);
            }
        }

        // 如果本地图像已存在，直接标记为下载成功
        String fileUrl = AppConfig.FILE_URL + dicomUrl;
        String jpgFileUrl = AppConfig.FILE_URL + jpegUrl;
        File file = new File(StorageUtils.imageDir + seriesUuid + File.separator + rawKey + ".dcm");
        // Repeats run's check so that the retry path from timeoutRetry also skips an image that is
        // already saved.
        if (file.exists()) {
            return true;
        }

        // Both the DICOM and the JPEG URL are rewritten, so QR-code access uses the patient path
        // for each request.
        if (qrCode != null) {
            fileUrl = fileUrl.replace("series/image", "patient/image");
            jpgFileUrl = jpgFileUrl.replace("series/image", "patient/image");
        }
        try {
            // A failed JPEG request yields null, which is still passed to the listener. An
            // IOException here jumps to the catch below and skips the DICOM download.
            if (jpegRequired) {
                // 下载JPEG数据
                byte[] jpegBytes = downloadJpegBytes(jpgFileUrl);
                notifyJpegData(jpegBytes);
            }
            // Checked after the JPEG step so that a task cancelled in the meantime does not start
            // the DICOM transfer.
            if (isCancelled()) {
                return false;
            }

            String fileDestPath = StorageUtils.imageDir + seriesUuid;
            File fileDest =
                    new File(fileDestPath);
            // mkdir creates only the series folder, so StorageUtils.imageDir must already exist.
            if (!fileDest.exists()) {
                fileDest.mkdir();
            }
            // Both transports write to rawKey.temp, which is the exact path uncompressDcm reads,
            // so these two paths must stay in step.
            String dcmTempFilePath = fileDestPath
                    + File.separator + rawKey + ".temp";
            // 下载Dicom数据
            if (StringUtils.isEmpty(ip)) {
                // An empty ip, from a missing or malformed grpcServer, means HTTP with the full
                // URL. Otherwise the gRPC file service is asked for fileKey.
                success = downloadFile2(fileUrl, dcmTempFilePath);
            } else {
                // 通过文件服务RPC下载
                success = downloadViaGrpc(fileKey, ip, port, dcmTempFilePath);
            }
            LogUtils.debug(TAG,"downloadDcm:"+success);
            // Only a complete temp file is handed on for conversion into the .dcm file that later
            // existence checks treat as done.
            if (success) {
                // 解压缩Dicom
                success = uncompressDcm(rawKey);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            LogUtils.debug(TAG,"download eror :"+e.toString()+rawKey);
        }
        return success;
    }


    /**
     * Fetches fresh download URLs for this image, stores them in dicomUrl and jpegUrl, and retries
     * downloadDicom once. It reports every outcome itself through the listener or onFailure,
     * because run does nothing further after calling it.
     */
    private void timeoutRetry() {
        String path = "image/instance/" + imageUuid;
        Call<ResponseBody> responseCall;
        // Token choice: a non-empty stm on qrCode uses downloadSeriesFile. Otherwise a non-empty
        // pntToken on qrCode uses downloadSeriesDetail with that token. In all other cases
        // downloadSeriesDetail is called with the session token.
        if (qrCode != null && !TextUtils.isEmpty(qrCode.getStm())) {
            responseCall = ApiProvider.getDefaultApi().downloadSeriesFile(path, hospitalCode,
                    "1,2", studyUuid, seriesUuid,
                    rawKey, seriesId, qrCode.getStm());

        } else if (qrCode != null && !TextUtils.isEmpty(qrCode.getPntToken())){
            responseCall = ApiProvider.getDefaultApi().downloadSeriesDetail(path, hospitalCode,
                    "1,2", studyUuid, seriesUuid,
                    rawKey, seriesId, qrCode.getPntToken());
        }  else {
            responseCall =
                    ApiProvider.getDefaultApi().downloadSeriesDetail(path, hospitalCode, "1,2", studyUuid,
                            seriesUuid, rawKey, seriesId, UserSession.getToken2());
        }
        try {
            retrofit2.Response<ResponseBody> imageListResponse;
            imageListResponse = responseCall.execute();
            if (imageListResponse.isSuccessful()) {
                ResponseBody imageListResponseBody = imageListResponse.body();
                if (imageListResponseBody != null) {
                    // A body that cannot be read parses to null and gets the same timeout message
                    // as a transport failure.
                    ResponseEntity responseEntity = parseResponse(imageListResponseBody);
                    if (responseEntity == null) {
                        LogUtils.debug(TAG,"failed : timeoutRetry responseEntity == null ");
                        onFailure("", "连接服务器超时，请重新加载");
                        return;
                    }
                    int status = ApiErrorHelper.resolveStatus(responseEntity.getCode(),
                            responseEntity.getSubCode());
                    // SUB_CODE_ERROR is treated like SUCCESS: in both cases the download URLs are
                    // read from data.
                    if (status == ApiErrorHelper.SUB_CODE_ERROR
                            || status == ApiErrorHelper.SUCCESS) {
                        String data = responseEntity.getData();
                        DownloadUrlResponse.DownloadUrl downloadUrl =
                                GsonHolder.gson.fromJson(data, DownloadUrlResponse.DownloadUrl.class);
                        // If data does not parse into a DownloadUrl, the else branch reports the
                        // response's own code and message instead.
                        if (downloadUrl != null) {
                            this.dicomUrl = downloadUrl.getDicom();
                            this.jpegUrl = downloadUrl.getJpeg();
                            if (downloadDicom() || isCancelled()) {
                                if (listener != null) {
                                    LogUtils.debug(TAG, "downloadSuccess " + rawKey);
                                    listener.onSuccess(seriesUuid, imageUuid, rawKey);
                                    TaskResult result = getResult();
                                    if (result != null) {
                                        LogUtils.debug(TAG, "taskResult.setSuccess(true);");
                                        result.setSuccess(true);
                                    }
                                }
                            } else {
                                // 下载失败
                                LogUtils.debug(TAG, "failed : timeoutRetry download failed ");
                                onFailure("", "连接服务器超时，请重新加载");
                            }
                        } else {
                            String error = responseEntity.getCode();
                            String message = responseEntity.getMessage();
                            String subCode = responseEntity.getSubCode();
                            String errorMsg;
                            // Subcode 202000 shows the server's message unchanged; any other
                            // subcode is mapped through ErrorMessages.
                            if ("202000".equals(subCode)) {
                                errorMsg = message;
                            } else {
                                errorMsg = ErrorMessages.getErrorMessage(subCode);
                            }
                            onFailure(error, errorMsg);
                        }
                    } else {
                        // Only OTHER_ERROR is passed to ApiErrorHelper.handleStatus before the
                        // failure is reported.
                        if (status == ApiErrorHelper.OTHER_ERROR) {
                            ApiErrorHelper.handleStatus(status);
                        }

                        String error = responseEntity.getCode();
                        String message = responseEntity.getMessage();
                        String subCode = responseEntity.getSubCode();
                        String errorMsg;
                        if ("202000".equals(subCode)) {
                            errorMsg = message;
                        } else {
                            errorMsg = ErrorMessages.getErrorMessage(subCode);
                        }
                        onFailure(error, errorMsg);
                    }
                } else {
                    LogUtils.debug(TAG,"failed : timeoutRetry body  null  ");
                    onFailure("", "连接服务器超时，请重新加载");
                }
            } else {
                LogUtils.debug(TAG,"failed : timeoutRetry execute  failed  ");
                onFailure("", "连接服务器超时，请重新加载");
            }
        } catch (IOException e) {
            // An IOException from execute gets the same timeout message as an unsuccessful
            // response.
            e.printStackTrace();
            LogUtils.debug(TAG,"failed : timeoutRetry execute  exception  ");
            onFailure("", "连接服务器超时，请重新加载");
        }
    }


    /**
     * Must be called before run, because downloadDicom reads the flag when it starts.
     */
    public void setJpegRequired(boolean jpegRequired) {
        this.jpegRequired = jpegRequired;
    }

    /**
     * The key is rawKey, the same name used for the .temp, .uncompress and .dcm files of this
     * image.
     */
    @Override
    public String getKey() {
        return rawKey;
    }

    /**
     * Order matters. The existence check avoids all network work, the first attempt uses the URLs
     * given to the constructor, and the cancelled flag is set last so that it is recorded
     * whichever branch ran.
     */
    @Override
    public void run() {

        // 如果本地图像已存在，直接标记为下载成功
        File file = new File(
                StorageUtils.imageDir + seriesUuid + File.separator + rawKey + ".dcm");
        if (file.exists()) {
            LogUtils.debug(TAG, " already downloaded " + getKey());
            if (listener != null) {
                TaskResult result = getResult();
                if (result != null) {
                    result.setSuccess(true);
                }
                listener.onSuccess(seriesUuid, imageUuid, rawKey);
            }
            return;
        }

        // 第一次尝试下载
        boolean isSuccess = downloadDicom();
        // A failure while the task is cancelled skips the retry and reports nothing to the
        // listener; only the cancelled flag below records it.
        if (!isSuccess && !isCancelled()) {
            // 重新获取下载地址后再次下载
            LogUtils.debug(TAG, "timeoutRetry " + rawKey);
            timeoutRetry();
        } else if (isSuccess) {
            LogUtils.debug(TAG, "download success " + rawKey);

            TaskResult result = getResult();
            if (result != null) {
                LogUtils.debug(TAG, "taskResult.setSuccess(true);");
                result.setSuccess(true);
            } else {
                LogUtils.debug(TAG, "taskResult null "+rawKey);
            }
            if (listener != null) {
                listener.onSuccess(seriesUuid, imageUuid, rawKey);
            }
        }

        if (isCancelled()) {
            // 任务已被取消，则标记为取消
            TaskResult result = getResult();
            if (result != null) {
                LogUtils.debug(TAG, "taskResult.setCancel(true);");
                result.setCancelled(true);
            }
        }
    }

    // 下载JPEG数据
    private
    @Nullable
    byte[] downloadJpegBytes(@NonNull String requestUrl) throws IOException {
        // Loads the whole body into memory. It returns null for a non-2xx status or a missing
        // body, and lets IOExceptions from execute or from reading propagate.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("Accept-Encoding", "identity");
        requestBuilder.url(requestUrl);
        Request downloadRequest = requestBuilder.build();
        OkHttpClient client = DownloadManager.getInstance().getHttpClient();
        okhttp3.Call downloadCall = client.newCall(downloadRequest);
        Response downloadResponse = downloadCall.execute();


        if (downloadResponse.isSuccessful()) {
            ResponseBody responseBody = downloadResponse.body();
            if (responseBody != null) {
                return responseBody.bytes();
            }
        }
        return null;
    }

    /**
     * The result is marked failed even when the task is cancelled, but the listener hears of the
     * failure only while the task is not cancelled.
     */
    public void onFailure(String errorCode, String errorMessage) {
        LogUtils.debug(TAG, "failed  " + dicomUrl);
        TaskResult result = getResult();
        if (result != null) {
            LogUtils.debug(TAG, "taskResult.setSuccess(false);");
            result.setSuccess(false);
        }

        if (listener != null && !isCancelled()) {
            listener.onFailure(errorCode, errorMessage);
        }
    }

    /**
     * data may be null when the JPEG request failed or had no body.
     */
    public void notifyJpegData(byte[] data) {
        if (listener != null) {
            listener.onJpegReceived(data);
        }
    }

    /**
     * Opens a new plaintext channel on each call and fetches the whole file in one blocking
     * request. A gRPC error status is logged and leaves data null.
     */
    private boolean downloadViaGrpc(String fileKey, String ip, int port,
                                    String dcmTempFilePath) throws IOException, InterruptedException {
        boolean success = false;
        ByteString data = null;
        ManagedChannel mManagedChannel = ManagedChannelBuilder.forAddress(ip,
                port).usePlaintext().build();
        FileServiceGrpc.FileServiceBlockingStub mFileServiceBlockingStub =
                FileServiceGrpc.newBlockingStub(mManagedChannel);
        FileServiceProto.FileDownloadRequest fileDownloadRequest =
                FileServiceProto.FileDownloadRequest.newBuilder()
                        .setFileKey(fileKey)
                        .setHospitalCode(hospitalCode)
                        .setRequestType("application/dcm")
                        .build();
        try {
            data = mFileServiceBlockingStub.downloadFile(fileDownloadRequest).getData();
        } catch (StatusRuntimeException e) {
            LogUtils.debug(TAG,"error "+e.toString());
        }
        LogUtils.debug("---GRPC----", "-----6666666666-----GRPC------build------");
        // 关闭管道
        mManagedChannel.shutdown().awaitTermination(100, TimeUnit.MILLISECONDS);
        // Reached only after the channel shutdown above, which waits at most 100 ms and can throw
        // InterruptedException up to downloadDicom. Null or empty data gives false without writing
        // a file.
        if (data != null && data.size() > 0) {
            byte[] dcmByteArray = data.toByteArray();
            try (FileOutputStream fileOutputStream = new FileOutputStream(dcmTempFilePath)) {
                fileOutputStream.write(dcmByteArray, 0, dcmByteArray.length);
                fileOutputStream.flush();
                success = true;
                LogUtils.debug(TAG,"-----------------GRPC-----Finsh----------");
            } catch (Exception e) {
                success = false;
                e.printStackTrace();
                LogUtils.debug(TAG,"error "+e.toString());
            }
        }
        return success;
    }

    /**
     * Reads rawKey.temp, writes an uncompressed copy to rawKey.uncompress through DcmNative, then
     * renames that copy to rawKey.dcm. The .dcm file appears only when every step succeeds, and
     * that file is what run and downloadDicom test for.
     */
    public boolean uncompressDcm(String rawKey) {
        String dcmFileFullPath =
                StorageUtils.imageDir + seriesUuid + File.separator + rawKey + ".dcm";
        String dcmUncompressPath =
                StorageUtils.imageDir + seriesUuid + File.separator + rawKey + ".uncompress";
        String dcmSavePath =
                StorageUtils.imageDir + seriesUuid + File.separator + rawKey + ".temp";
        LogUtils.debug(TAG, "unCompress"+" : thread name " + Thread.currentThread().getName() + " unCompress to file name : " + dcmUncompressPath);
        // A cancelled task deletes its temp file here and skips the conversion.
        if (isCancelled()) {
            File file = new File(dcmSavePath);
            file.delete();
            return false;
        }
        DcmNative dcmNative = DownloadManager.getInstance().getDcmNative();
        // Without a DcmNative, the temp file is left in place and false is returned.
        if (dcmNative != null) {
            LogUtils.debug(TAG,"dcmSavePath :"+dcmSavePath);
            LogUtils.debug(TAG,"dcmUncompressPath:"+dcmUncompressPath);
            boolean uncompress =
                    dcmNative.saveUncompressedCopy(dcmSavePath, dcmUncompressPath);
            LogUtils.debug(TAG,"uncompress:"+uncompress);
            if (uncompress) {
                File file = new File(dcmUncompressPath);
                File dcmFile = new File(dcmFileFullPath);
                // The temp file is removed whether or not the rename works. A failed rename also
                // deletes any .dcm file at the destination, so no .dcm remains for the existence
                // checks to count as finished.
                boolean success = file.renameTo(dcmFile);
                FileUtils.deleteFile(dcmSavePath);
                // rename fail
                if (!success) {
                    // delete dest
                    FileUtils.deleteFile(dcmFile);
                }
                return success;
            } else {
                // A failed conversion deletes both work files.
                FileUtils.deleteFile(dcmUncompressPath);
                FileUtils.deleteFile(dcmSavePath);
                return false;
            }
        } else {
            LogUtils.debug(TAG,"dcmNative ==null");
        }
        return false;
    }

    /**
     * body.string() reads and consumes the body, so this can run only once per response. A read
     * failure returns null, which timeoutRetry reports as a timeout.
     */
    private ResponseEntity parseResponse(ResponseBody body) {
        try {
            String bodyJson = body.string();
            LogUtils.debug(TAG,"formateJsonObject" + bodyJson);
            return GsonUtils.fromJson(bodyJson, ResponseEntity.class);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG,"formateJsonObject code" + e.toString() + " " + e.getMessage());
            return null;
        }
    }


}
