/*
 * Declares the server endpoints as a Retrofit service interface; ApiProvider turns it into live
 * instances, and calling a method only builds an unexecuted Call. Every method returns
 * Call<ResponseBody> and every @Body takes a RequestBody, so requests and replies pass through as
 * raw bytes without the Gson converter, and callers build JSON and parse replies themselves.
 * Relative paths resolve against the configured base URL, while @Url methods take the address as
 * an argument. The token goes by header in most methods but by query, form field or multipart part
 * in some, so each parameter's annotation decides where it lands. Null header, query, field and
 * part values are left out of the request, whereas a null path value makes Retrofit throw.
 */
package cn.aldera.remote.api;

import android.support.annotation.Nullable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 远程请求数据的方法
 */
public interface RemoteApi {

    /**
     * 扫码登录确认
     */
    @FormUrlEncoded
    @POST("user/loginQRCode/confirm")
    Call<ResponseBody> confirmQrCodeLogin(@Field("qrcode") String qrcode,
                                          @Field("status") int status,
                                          @Header("token") String token);


    /**
     * 扫码登录通知
     */
    @FormUrlEncoded
    @POST("user/loginQRCode/notify")
    Call<ResponseBody> notifyQrCodeLogin(@Field("qrcode") String qrcode,
                                         @Field("status") int status);

    /**
     * 查询所有的登录角色
     */
    @GET("user/role/list")
    Call<ResponseBody> listUserRoles(@Query("type") String classification,
                                     @Query("token") String token);

    /**
     * 获取验证图片
     */
    @GET("user/getVerifyImg")
    Call<ResponseBody> getVerifyImage();

    /**
     * 用户注册
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("user/register")
    Call<ResponseBody> register(@Body RequestBody registerBody);

    /**
     * 发送验证码
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("user/sendVerifyCode")
    Call<ResponseBody> sendVerifyCode(@Body RequestBody verifyCodeBody,
                                      @Header("token") String token);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("user/wechat/bind")
    Call<ResponseBody> bindWechat(@Field("mobile") String mobile,
                                  @Field("accessToken") String accessToken,
                                  @Field("openId") String openId,
                                  @Field("vcode") String vcode);

    /**
     * 获取微信绑定状态
     */
    @FormUrlEncoded
    @POST("user/wechat/checkBindStatus")
    Call<ResponseBody> bindWechatStatus(@Field("code") String code);

    /**
     * 微信解除绑定
     */
    @FormUrlEncoded
    @POST("user/wechat/unbind")
    Call<ResponseBody> unbindWechat(@Field("token") String token);

    /**
     * 用户token校验和检查
     */
    @Headers("Content-Type: application/json")
    @POST("user/auth")
    Call<ResponseBody> authenticateUser(@Body RequestBody authBody,
                                        @Header("token") String token);

    // ***************************报告评阅************************************//

    /**
     * 报告评阅
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("pacs/report/operate/{action}")
    Call<ResponseBody> performReportOperation(@Path("action") String clazz,
                                              @Header("token") String token,
                                              @Body RequestBody reportOperationParam);

    /**
     * 申请退回
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("pacs/report/operate/return")
    Call<ResponseBody> returnReportOperation(@Body RequestBody createReportReturnParam,
                                             @Header("token") String token);

    /**
     * 获取检查的报告列表
     */
    @GET("pacs/report/list/{seriesUuid}")
    Call<ResponseBody> listReportSeries(@Path("seriesUuid") String seriesUuid,
                                        @Header("token") String token,
                                        @Query("hospitalCode") String hospitalCode,
                                        @Query("rptSourceStatus") int rptSourceStatus);
    /**
     * 保存报告
     *
     * @param token 用户凭证
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("pacs/report/operate/save")
    Call<ResponseBody> saveReportOperation(@Header("token") String token,
                                           @Body RequestBody writeBackPacsReqBody);

    /**
     * 获取申请
     */
    @GET("pacs/report/requisition")
    Call<ResponseBody> getPacsRequisition(@Header("token") String token,
                                          @Query("studyId") String studyId,
                                          @Query("studyUuid") String studyUuid,
                                          @Query("hospitalCode") String hospitalCode);

    /**
     * 报告解锁/锁定
     *
     * @param status 锁定状态
     * @return 响应值
     */
    @POST("pacs/report/status/unlocked/{status}")
    Call<ResponseBody> unlockReportStatus(@Path("status") int status,
                                          @Header("token") String token,
                                          @Body RequestBody eq);

    /**
     * 获取PACS检查列表
     */
    @GET("pacs/study/list")
    Call<ResponseBody> listPacsStudies(@Header("token") String token,
                                       @Query("page") int page,
                                       @Query("size") int size,
                                       @Query("beginDate") String beginDate,
                                       @Query("endDate") String endDate,
                                       @Query("hospitalCode") String hospitalCode,
                                       @Query("patName") String patName,
                                       @Query("patNo") String patNo,
                                       @Query("studyNo") String studyNo,
                                       @Query("modality") String modality,
                                       @Query("clinicId") String clinicId,
                                       @Query("clinicSource") String clinicSource,
                                       @Query("status") String status,
                                       @Query("attributesList") String attributesList,
                                       @Query("visitsStatus") String visitsStatus,
                                       @Query("up") String up);

    /**
     * 保存编辑后的报告
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("diagnose/report/editSave")
    Call<ResponseBody> saveReportEdit(
            @Header("token") String token,
            @Body RequestBody edit);

    /**
     * 编辑申请操作
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("diagnose/report/action/{action}")
    Call<ResponseBody> performDiagnoseReportAction(@Path("action") String changeType,
                                                   @Body RequestBody editBody,
                                                   @Header("token") String token);
    /**
     * 申请解锁
     */
    @Headers("Content-Type: application/json")
    @POST("diagnose/report/unlock")
    Call<ResponseBody> unlockReport(@Body RequestBody editBody,
                                    @Header("token") String token);

    // ***************************远程阅片************************************//

    /**
     * 查看检查列表
     *
     * @param patName   病人姓名
     * @param patNo     病人病历号（patient ID）
     * @param studyNo   检查号（accession no.)
     * @param clinicId  门诊号
     * @param token     用户凭证
     */
    @GET("study/list")
    Call<ResponseBody> listStudies(@Query("hospitalCode") String hospitalCodes,
                                   @Query("patNo") String patNo,
                                   @Query("studyNo") String studyNo,
                                   @Query("patName") String patName,
                                   @Query("clinicId") String clinicId,
                                   @Query("clinicSource") String clinicSource,
                                   @Query("modality") String modality,
                                   @Header("token") String token,
                                   @Query("beginDate") String beginDate,
                                   @Query("endDate") String endDate,
                                   @Query("page") int page,
                                   @Query("size") int size,
                                   @Query("patSection") String patSection,
                                   @Query("authDepartments") String authDepartments,
                                   @Query("authWards") String authWards,
                                   @Query("aldeRaStatus") int aldeRaStatus,
                                   @Query("status") int auditStatus,
                                   @Query("aiResultType") String aiResultType);

    /**
     * 按查询键获取检查列表
     */
    @GET("study/listByQueryKey")
    Call<ResponseBody> listStudiesByQueryKey(@Header("token") String token,
                                             @Query("queryKey") String queryKey,
                                             @Query("queryValue") String queryValue,
                                             @Query("hospitalCode") String hospitalCode,
                                             @Query("version") String version);

    /**
     * 恢复检查
     */
    @FormUrlEncoded
    @POST("study/restores")
    Call<ResponseBody> restoreStudies(@Field("jsonArray") String jsonArray,
                                      @Header("token") String token);

    /**
     * 申请远程诊断
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("diagnose/apply/{studyUuid}")
    Call<ResponseBody> applyDiagnoseStudy(@Path("studyUuid") String studyUuid,
                                          @Body RequestBody applyBody,
                                          @Header("token") String token);

    /**
     * 接收远方远程诊断申请
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("diagnose/study/receive/{studyUuid}")
    Call<ResponseBody> receiveDiagnoseStudy(@Path("studyUuid") String studyUuid,
                                            @Body RequestBody applyBody,
                                            @Header("token") String token);

    /**
     * 获取远程诊断检查
     */
    @GET("diagnose/study/{studyUuid}")
    Call<ResponseBody> getDiagnoseStudy(@Path("studyUuid") String studyUuid,
                                        @Query("studyId") String studyId,
                                        @Header("token") String token);

    /**
     * 当前用户申请给哪些医院
     */
    @GET("diagnose/hospital/receivers")
    Call<ResponseBody> listHospitalReceivers(@Query("sender") String sender,
                                             @Header("token") String token);


    /**
     * 当前用户已发送的远程会诊申请列表
     */
    @GET("diagnose/study/sender")
    Call<ResponseBody> listSentStudies(@Query("beginDate") String beginDate,
                                       @Query("endDate") String endDate,
                                       @Query("hospitalCode") String hospitalCode,
                                       @Query("patName") String patName,
                                       @Query("patNo") String patNo,
                                       @Query("studyNo") String studyNo,
                                       @Query("modality") String modality,
                                       @Query("clinicId") String clinicId,
                                       @Query("clinicSource") String clinicSource,
                                       @Query("page") int page,
                                       @Query("size") int size,
                                       @Query("status") String status,
                                       @Header("token") String token);

    /**
     * 当前用户作为被申请方申请列表（申请给我的）
     */
    @GET("diagnose/study/receiver")
    Call<ResponseBody> listReceivedStudies(@Query("beginDate") String beginDate,
                                           @Query("endDate") String endDate,
                                           @Query("receiver") String receiver,
                                           @Query("hospitalCodes") String hospitalCodes,
                                           @Query("patName") String patName,
                                           @Query("patNo") String patNo,
                                           @Query("studyNo") String studyNo,
                                           @Query("modality") String modality,
                                           @Query("clinicId") String clinicId,
                                           @Query("clinicSource") String clinicSource,
                                           @Query("size") int size,
                                           @Query("status") String status,
                                           @Query("up") String up,
                                           @Header("token") String token);

    /**
     * 分配远程诊断检查
     */
    @Headers("Content-Type: application/json")
    @POST("diagnose/study/issue/{studyUuid}")
    Call<ResponseBody> issueStudyDiagnosis(@Path("studyUuid") String studyUuid,
                                           @Body RequestBody issueBody,
                                           @Header("token") String token);

    // 报告诊断 ***********************************************************************

    /**
     * 保存远程诊断报告
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("diagnose/report/save")
    Call<ResponseBody> saveDiagnoseReport(@Header("token") String token,
                                          @Body RequestBody diagnoseBody);

    /**
     * 获取远程诊断报告详细信息
     */
    @GET("diagnose/report/detail/{seriesUuid}")
    Call<ResponseBody> getReportDetail(@Path("seriesUuid") String seriesUuid,
                                       @Query("hospitalCode") String hospitalCode,
                                       @Header("token") String token);

    /**
     * Takes no token parameter because this is the call that obtains one. The JSON body is sent as
     * given, and the static Content-Type header replaces whatever media type loginBody was created
     * with; the reply comes back as raw bytes for the caller to parse.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("auth/login")
    Call<ResponseBody> login(@Body RequestBody loginBody);

    /**
     * A POST with no body parameter, so Retrofit sends an empty request body, since OkHttp needs a
     * body for POST. A null token drops the header entirely rather than sending an empty value.
     */
    @POST("auth/logout")
    Call<ResponseBody> logout(@Header("token") String token);

    /**
     * 更新用户信息
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("user/update")
    Call<ResponseBody> updateUser(@Body RequestBody userBody,
                                  @Header("token") String token);

    /**
     * 查询用户信息(我)
     */
    @GET("user/info")
    Call<ResponseBody> getUserInfo(@Header("token") String token);

    /**
     * 头像
     */
    @GET("user/picture")
    Call<ResponseBody> getUserPicture(@Query("key") String fileName,
                                      @Header("token") String token);

    /**
     * 设备状态
     */
    @GET("user/device/status")
    Call<ResponseBody> getDeviceStatus(@Header("token") String token);

    /**
     * 职称列表
     *
     * @param type 职称类别，"1" 或 "0"（由科室类型换算）
     */
    @GET("user/title/list")
    Call<ResponseBody> getOffices(@Query("type") String type,
                                  @Header("token") String token);

    /**
     * 按编码查询文件，返回文件路径
     */
    @GET("file/url")
    Call<ResponseBody> queryByCode(@Query("code") String code,
                                   @Header("token") String token);

    /**
     * 找回密码
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("user/foundPwd")
    Call<ResponseBody> recoverPassword(@Body RequestBody foundPwdBody);

    /**
     * 修改密码
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("user/changePwd")
    Call<ResponseBody> changePassword(@Header("token") String token,
                                      @Body RequestBody pwdBody);

    // 获取医院信息 ================================================================================

    /**
     * 地区码获取客户列表
     */
    @GET("hospital/list")
    Call<ResponseBody> listHospitals(@Query("areaId") String areaId,
                                     @Query("type") String systemId,
                                     @Header("token") String token);

    /**
     * 查询客户信息
     */
    @GET("hospital/list")
    Call<ResponseBody> listHospitalsForCode(@Query("hospitalCode") String hospitalCode,
                                            @Query("token") String token);

    /**
     * 获取医院配置
     */
    @GET("hospital/config")
    Call<ResponseBody> getHospitalConfig(@Query("hospitalCode") String hospitalCode);

    /**
     * Same path and query as getHospitalConfig; the only difference is the token header. Passing a
     * null token drops that header, and the two methods then send identical requests.
     */
    @GET("hospital/config")
    Call<ResponseBody> getHospitalConfigWithToken(@Query("hospitalCode") String hospitalCode,
                                                  @Header("token") String token);

    /**
     * The int module argument is sent as the type query parameter. Being a primitive it is never
     * null, so it always appears in the URL; for example module 2 yields type=2 after the
     * hospitalCode value.
     */
    @GET("hospital/check/list")
    Call<ResponseBody> listHospitalCheckItems(@Query("hospitalCode") String hospitalCode,
                                              @Query("type") int module,
                                              @Header("token") String token);
    /**
     * Takes exactly the same parameters as listHospitalCheckItems and differs only in the trailing
     * v2 path segment, so a caller can switch between the two without changing any argument.
     */
    @GET("hospital/check/list/v2")
    Call<ResponseBody> listHospitalCheckItemsV2(@Query("hospitalCode") String hospitalCode,
                                                @Query("type") int module,
                                                @Header("token") String token);

    /**
     * 地区数据
     */
    @GET("area/list")
    Call<ResponseBody> listAreas(@Query("parentId") String parentId,
                                 @Query("type") String type,
                                 @Header("token") String token);

    /**
     * 获取客户授权列表
     */
    @GET("hospital/authSenders")
    Call<ResponseBody> listAuthSenders(@Header("token") String token);

    /**
     * 医院科室列表
     */
    @GET("hospital/department/list")
    Call<ResponseBody> getApartments(@Query("hospitalCode") String hospitalCode,
                                     @Header("token") String token);

    /**
     * 获取版本发布信息
     */
    @GET("version/list")
    Call<ResponseBody> listVersions(@Query("type") String platform);

    /**
     * (分享)转发影像数据
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("image/share")
    Call<ResponseBody> shareImage(@Body RequestBody imageShareBody,
                                  @Header("token") String token);

    // 患者档案 ===================================================================================

    /**
     * 患者登录
     *
     * @param verifyCode 验证码
     */
    @FormUrlEncoded
    @POST("patient/login")
    Call<ResponseBody> patientLogin(@Field("hospitalCode") String hospitalCode,
                                    @Field("pntStudyUuid") String pntStudyUuid,
                                    @Field("studyDate") String studyDate,
                                    @Field("verifyCode") String verifyCode);

    /**
     * 填写病人信息
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("patient/fill")
    Call<ResponseBody> fillPatientInfo(@Body RequestBody patientBody,
                                       @Header("token") String token);
    /**
     * Carries no token in any form. queryKey and queryValue are sent as two plain query parameters
     * and this interface attaches no meaning to them; a null in any of the four arguments drops
     * that parameter from the URL.
     */
    @GET("patient/getStudyId")
    Call<ResponseBody> getPatientStudyId(@Query("hospitalCode") String hospitalCode,
                                         @Query("studyDate") String studyDate,
                                         @Query("queryKey") String queryKey,
                                         @Query("queryValue") String queryValue);
    /**
     * One of several methods on patient/showQrCode, each sending a different parameter set to the
     * same path. This one, like getPatientQrCode and getPatientQrCodeByStm, sends no token, and it
     * picks the study by queryKey and queryValue plus date instead of by pntStudyUuid.
     */
    @GET("patient/showQrCode")
    Call<ResponseBody> getPatientQrCodeByQuery(@Query("hospitalCode") String hospitalCode,
                                               @Query("studyDate") String studyDate,
                                               @Query("queryKey") String queryKey,
                                               @Query("queryValue") String queryValue);

    /**
     * 患者信息更新
     */
    @FormUrlEncoded
    @POST("patient/info")
    Call<ResponseBody> updatePatientInfo(@Field("pntStudyUuid") String studyId,
                                         @Field("patMobile") String mobile,
                                         @Field("patIdCard") String idCard,
                                         @Field("hospitalCode") String hospitalCode,
                                         @Field("fee") String feeCard,
                                         @Field("studyDate") String studyDate,
                                         @Header("token") String token);

    /**
     * 更新患者信息
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("patient/update")
    Call<ResponseBody> updatePatient(@Header("token") String token,
                                     @Body RequestBody updateBody);

    /**
     * The study identifier goes under the query name studyUuid here, while getPatientPrivacy,
     * updatePatientInfo and the showQrCode methods use pntStudyUuid. When passing the same value
     * between these methods the wire name changes, so the name on each parameter's annotation is
     * what the server receives.
     */
    @GET("patient/detail")
    Call<ResponseBody> getPatientDetail(@Query("hospitalCode") String hospitalCode,
                                        @Query("studyUuid") String studyUuid,
                                        @Query("studyDate") String studyDate,
                                        @Header("token") String token);

    /**
     * needPatientInfo is a boxed Boolean, so null leaves it out of the query entirely, while true
     * or false is sent as the text true or false. The Java parameter studyId is sent under the
     * name pntStudyUuid.
     */
    @GET("patient/privacy")
    Call<ResponseBody> getPatientPrivacy(@Query("pntStudyUuid") String studyId,
                                         @Query("studyDate") String studyDate,
                                         @Query("needPatientInfo") Boolean needPatientInfo,
                                         @Query("hospitalCode") String hospitalCode,
                                         @Header("token") String token);

    /**
     * 获取患者二维码信息
     */
    @GET("patient/showQrCode")
    Call<ResponseBody> getPatientQrCode(@Query("hospitalCode") String hospitalCode,
                                        @Query("pntStudyUuid") String studyUuid,
                                        @Query("studyDate") String studyDate,
                                        @Query("reportSource") String reportSource);

    /**
     * Same path as getPatientQrCode but authenticated by a token header and without reportSource.
     * Its argument order differs from the other showQrCode variants; the query names still come
     * from the annotations, and the URL lists them in this method's parameter order.
     */
    @GET("patient/showQrCode")
    Call<ResponseBody> getPatientQrCodeByDate(@Header("token") String token,
                                              @Query("pntStudyUuid") String studyUuid,
                                              @Query("hospitalCode") String hospitalCode,
                                              @Query("studyDate") String studyDate);
    /**
     * 获取患者二维码信息
     */
    @GET("patient/showQrCode")
    Call<ResponseBody> getPatientQrCodeByStm(@Query("stm") String stm,
                                             @Nullable @Query("qrEncCode") String qrEncCode);

    /**
     * 计费和权限相关
     */
    @Headers("Content-Type: application/json")
    @POST("patient/feeCheck/{flag}")
    Call<ResponseBody> checkPatientFee(@Body RequestBody studyIds,
                                       @Path("flag") int user,
                                       @Header("token") String token);

    /**
     * 二维码扫描计数
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("patient/qrCount")
    Call<ResponseBody> countQrPatients(@Body RequestBody studyIds);

    // 收藏相关 ===================================================================================

    /**
     * 添加分类
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("favor/classify/add")
    Call<ResponseBody> addFavorClassify(@Body RequestBody hospitalCode,
                                        @Header("token") String token);

    /**
     * 查询收藏分类列表
     */
    @GET("favor/classify/list")
    Call<ResponseBody> listFavorClassifies(@Query("hospitalCode") String hospitalCode,
                                           @Header("token") String token);

    /**
     * 根据收藏分类Id查询列表
     */
    @GET("favor/listByUser")
    Call<ResponseBody> listFavorByUser(@Query("hospitalCode") String hospitalCode,
                                       @Query("classifyId") String classifyId,
                                       @Header("token") String token,
                                       @Query("page") int page,
                                       @Query("size") int size,
                                       @Query("version") String version);

    /**
     * 更新收藏
     */
    @Headers("Content-Type: application/json")
    @POST("favor/update")
    Call<ResponseBody> updateFavor(@Body RequestBody updateBody,
                                   @Header("token") String token);

    /**
     * 确认通知
     */
    @POST("user/notify/confirm")
    Call<ResponseBody> confirmNotify(@Header("token") String token);

    //************************查看影像相关**************************************//

    /**
     * 获取影像图像的属性
     *
     * @param studyUuid    studyUuid
     * @param hospitalCode 医院code
     * @param token        用户凭证
     */
    @GET("pacs/study/{uuid}")
    Call<ResponseBody> getPacsStudy(@Path("uuid") String studyUuid,
                                    @Header("token") String token,
                                    @Query("hospitalCode") String hospitalCode,
                                    @Query("studyId") String studyId);

    /**
     * 按地址下载
     */
    @GET
    Call<ResponseBody> downloadUrl(@Url String url);

    @GET
    Call<ResponseBody> downloadImageByUrl(@Url String imageUrl,
                                          @Query("hospitalCode") String hospitalCode,
                                          @Query("studyUuid") String studyUuid,
                                          @Query("seriesId") String seriesId,
                                          @Header("token") String token);

    /**
     * Authenticates by an stm query value instead of a token. downloadRawByStm and
     * downloadSeriesFile declare the same query names in the same order, so all three build
     * identical requests from identical arguments.
     */
    @GET
    Call<ResponseBody> downloadRawSeries(@Url String imageUrl,
                                         @Query("hospitalCode") String hospitalCode,
                                         @Query("requestType") String requestType,
                                         @Query("studyUuid") String studyUuid,
                                         @Query("seriesUuid") String seriesUuid,
                                         @Query("rawKey") String rawKey,
                                         @Query("seriesId") String seriesId,
                                         @Query("stm") String stm);

    /**
     * Differs from downloadSeriesData only in where the token goes: here it is a token query
     * parameter and so becomes part of the URL, whereas downloadSeriesData sends it as a header.
     */
    @GET
    Call<ResponseBody> downloadRawSeriesByToken(@Url String imageUrl,
                                                @Query("hospitalCode") String hospitalCode,
                                                @Query("requestType") String requestType,
                                                @Query("studyUuid") String studyUuid,
                                                @Query("seriesUuid") String seriesUuid,
                                                @Query("rawKey") String rawKey,
                                                @Query("seriesId") String seriesId,
                                                @Query("token") String token);

    /**
     * Same request shape as downloadRawSeries. requestType and rawKey are passed straight through
     * as query text, and Retrofit URL-encodes each value, so callers supply them unencoded; any
     * null among them is omitted.
     */
    @GET
    Call<ResponseBody> downloadRawByStm(@Url String imageUrl,
                                        @Query("hospitalCode") String hospitalCode,
                                        @Query("requestType") String requestType,
                                        @Query("studyUuid") String studyUuid,
                                        @Query("seriesUuid") String seriesUuid,
                                        @Query("rawKey") String rawKey,
                                        @Query("seriesId") String seriesId,
                                        @Query("stm") String stm);

    /**
     * Token-header variant of the series download. downloadSeriesDetail declares the same query
     * names and header, so the two produce the same request for the same arguments.
     */
    @GET
    Call<ResponseBody> downloadSeriesData(@Url String imageUrl,
                                          @Query("hospitalCode") String hospitalCode,
                                          @Query("requestType") String requestType,
                                          @Query("studyUuid") String studyUuid,
                                          @Query("seriesUuid") String seriesUuid,
                                          @Query("rawKey") String rawKey,
                                          @Query("seriesId") String seriesId,
                                          @Header("token") String token);

    /**
     * The Java parameter studySeriesUuid is sent under the query name seriesUuid, so on the wire
     * this matches the other series downloads even though the argument name differs.
     */
    @GET
    Call<ResponseBody> downloadSeriesFile(@Url String downloadUrl,
                                          @Query("hospitalCode") String hospitalCode,
                                          @Query("requestType") String requestType,
                                          @Query("studyUuid") String studyUuid,
                                          @Query("seriesUuid") String studySeriesUuid,
                                          @Query("rawKey") String rawKey,
                                          @Query("seriesId") String seriesId,
                                          @Query("stm") String stm);

    /**
     * As in downloadSeriesFile, studySeriesUuid maps to the seriesUuid query. downloadUrl may
     * already include query text; the annotated values are appended after it, and the token is
     * sent as a header rather than in the URL.
     */
    @GET
    Call<ResponseBody> downloadSeriesDetail(@Url String downloadUrl,
                                            @Query("hospitalCode") String hospitalCode,
                                            @Query("requestType") String requestType,
                                            @Query("studyUuid") String studyUuid,
                                            @Query("seriesUuid") String studySeriesUuid,
                                            @Query("rawKey") String rawKey,
                                            @Query("seriesId") String seriesId,
                                            @Header("token") String token);

    /**
     * The lightest series download: only seriesId is added to the given address, so any other
     * value the server needs has to be in imageUrl already when the caller passes it.
     */
    @GET
    Call<ResponseBody> downloadSeriesWithToken(@Url String imageUrl,
                                               @Query("seriesId") String seriesId,
                                               @Header("token") String token);

    /**
     * Stm-authenticated variant that also sends studyUuid. Query values are appended in parameter
     * order, giving studyUuid, then seriesId, then stm after whatever imageUrl already holds.
     */
    @GET
    Call<ResponseBody> downloadSeriesByStudy(@Url String imageUrl,
                                             @Query("studyUuid") String studyUuid,
                                             @Query("seriesId") String seriesId,
                                             @Query("stm") String stm);

    /**
     * Compared with downloadSeriesByStudy it omits studyUuid. The stm value is URL-encoded by
     * Retrofit as a query value, so callers pass it in plain form; a null stm drops the parameter
     * rather than failing.
     */
    @GET
    Call<ResponseBody> downloadSeriesStm(@Url String seriesUrl,
                                         @Query("seriesId") String seriesId,
                                         @Query("stm") String stm);

    /**
     * Despite its name, annotationUrl is just the request address. hospitalCode and studyId are
     * appended as query values, the token goes in a header, and the reply is handed back as raw
     * bytes without parsing.
     */
    @GET
    Call<ResponseBody> downloadStudyData(@Url String annotationUrl,
                                         @Query("hospitalCode") String hospitalCode,
                                         @Query("studyId") String studyId,
                                         @Header("token") String token);

    /**
     * seriesUuid fills the path segment and is URL-encoded there, so a slash in it is escaped
     * rather than adding a segment; a null seriesUuid makes Retrofit throw while building the
     * request, whereas null form fields are simply omitted from the body.
     */
    @FormUrlEncoded
    @POST("series/update/{seriesUuid}")
    Call<ResponseBody> updateSeriesInfo(@Path("seriesUuid") String seriesUuid,
                                        @Field("hospitalCode") String hospitalCode,
                                        @Field("seriesId") String seriesId,
                                        @Field("studyUuid") String studyUuid,
                                        @Field("imageUuid") String imageUuid,
                                        @Header("token") String token);

    /**
     * 获取图像pr
     */
    @GET("series/imagePR/{seriesUuid}")
    Call<ResponseBody> getSeriesImagePr(@Path("seriesUuid") String seriesUuid,
                                        @Query("hospitalCode") String hospitalCode,
                                        @Query("seriesId") String seriesId,
                                        @Header("token") String token);

    @FormUrlEncoded
    @POST("series/saveImagePR")
    Call<ResponseBody> saveImagePr(@Field("hospitalCode") String hospitalCode,
                                   @Field("seriesId") String seriesId,
                                   @Field("seriesUuid") String seriesUuid,
                                   @Field("prName") String prName,
                                   @Field("prJson") String prJson,
                                   @Header("token") String token);

    /**
     * Four identifying query values plus the token header; each null value is left out of the URL,
     * so a caller can send only the identifiers it holds and the server receives just those.
     */
    @GET("rpt/fuv/visits")
    Call<ResponseBody> listFollowUpVisits(@Query("hospitalCode") String hospitalCode,
                                          @Query("studyId") String studyId,
                                          @Query("studyUuid") String studyUuid,
                                          @Query("reportSeriesUuid") String reportSeriesUuid,
                                          @Header("token") String token);

    /**
     * The visit id is sent twice from two separate arguments: visitId fills the path segment,
     * visitsId the query parameter of the same name. Nothing here ties them together, so the
     * caller passes both; a null visitId throws while building the request, a null visitsId only
     * drops the query.
     */
    @DELETE("rpt/fuv/visits/{visitsId}")
    Call<ResponseBody> deleteFollowUpVisit(@Path("visitsId") String visitId,
                                           @Query("hospitalCode") String hospitalCode,
                                           @Query("studyId") String studyId,
                                           @Query("studyUuid") String studyUuid,
                                           @Query("visitsId") String visitsId,
                                           @Header("token") String token);

    /**
     * typeCode fills the templateType path segment, so each template kind is a different URL; for
     * example a typeCode of abc gives template/abc/list relative to the base URL.
     */
    @GET("template/{templateType}/list")
    Call<ResponseBody> listTemplates(@Path("templateType") String typeCode,
                                     @Query("hospitalCode") String hospitalCode,
                                     @Header("token") String token);

    /**
     * Two path segments: typeCode fills templateType and rootCode fills pid. Both are required,
     * since a null for either path value makes Retrofit throw instead of building the URL.
     */
    @GET("template/{templateType}/parent/{pid}")
    Call<ResponseBody> listTemplateChildren(@Path("templateType") String typeCode,
                                            @Path("pid") String rootCode,
                                            @Query("hospitalCode") String hospitalCode,
                                            @Header("token") String token);

    /**
     * 上传文件
     */
    @Multipart
    @POST("file/upload")
    Call<ResponseBody> uploadFileParts(@Part MultipartBody.Part type,
                                       @Part MultipartBody.Part file,
                                       @Header("token") String token);

    /**
     * Multipart upload whose token is a body part, not a header; ImageUploader.uploadStudyFile
     * builds all five parts. Parts are written in parameter order, so the file part follows token,
     * hospitalCode, studyUuid and version, and a null part is skipped.
     */
    @Multipart
    @POST("patient/addition/upload")
    Call<ResponseBody> uploadPatientAddition(@Part MultipartBody.Part token,
                                             @Part MultipartBody.Part hospitalCode,
                                             @Part MultipartBody.Part studyUuid,
                                             @Part MultipartBody.Part version,
                                             @Part MultipartBody.Part file);

    /**
     * Queries patient/addition/info by the same hospitalCode and studyUuid names that
     * uploadPatientAddition sends as parts, but here as query values with the token in a header.
     */
    @GET("patient/addition/info")
    Call<ResponseBody> getPatientAdditionInfo(@Query("hospitalCode") String hospitalCode,
                                              @Query("studyUuid") String studyUuid,
                                              @Header("token") String token);

    /**
     * The Content-Type header declared here replaces the media type additionBody was created with,
     * so a body built with another media type, or none, still goes out labelled application/json.
     */
    @Headers("Content-Type: application/json")
    @POST("patient/addition/save")
    Call<ResponseBody> addPatientAddition(@Body RequestBody additionBody,
                                          @Header("token") String token);
}
