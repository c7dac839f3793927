/*
 * Declares the driver app's HTTP calls as a Retrofit interface. Each method maps to one server
 * path, and its annotated arguments become query-string values or multipart parts. The token and
 * user or driver id are passed by the caller on each call, not injected here. Each call returns an
 * RxJava Observable of ResponseData, which Retrofit runs when subscribed. Some methods declare a
 * typed payload, while others use raw ResponseData and leave reading the payload to the caller.
 * Every path starts with "/", so it resolves against the host root of the Retrofit base URL,
 * except fetchUrlWithPwd, whose @Url argument supplies the whole address.
 */
package com.zalronia.colorful.travel.driver.base;

import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.BlacklistBean;
import com.zalronia.colorful.travel.driver.model.DefaultCalculatePath;
import com.zalronia.colorful.travel.driver.model.EmptyObjectResult;
import com.zalronia.colorful.travel.driver.model.HeatMapPoint;
import com.zalronia.colorful.travel.driver.model.MBank;
import com.zalronia.colorful.travel.driver.model.MBankInfo;
import com.zalronia.colorful.travel.driver.model.MHonorRoll;
import com.zalronia.colorful.travel.driver.model.MRating;
import com.zalronia.colorful.travel.driver.model.MSystemMessage;
import com.zalronia.colorful.travel.driver.model.MTransactionDetail;
import com.zalronia.colorful.travel.driver.model.MUsefulExpressions;
import com.zalronia.colorful.travel.driver.model.MWorkTimeHistory;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderLocationInfo;
import com.zalronia.colorful.travel.driver.model.OrderModePref;
import com.zalronia.colorful.travel.driver.model.OrderPriceDetail;
import com.zalronia.colorful.travel.driver.model.OrderPrivacyPhoneNo;
import com.zalronia.colorful.travel.driver.model.OrderRecordAudioFile;
import com.zalronia.colorful.travel.driver.model.QrCodeContent;
import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;
import com.zalronia.colorful.travel.driver.model.WorkTime;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Api 接口
 */

public interface DriverApi {
    /**
     * 司机-司机评分列表
     *
     * @param token
     * @param driverId
     * @return
     */
    @GET("/driverspecial/getDriverEvaluateScore")//司机-司机评分列表
    Observable<ResponseData<List<MRating>>> getDriverEvaluateScore(
            @Query("token") String token,
            @Query("driverId") String driverId);

    /**
     * 司机-获取本月英雄榜
     *
     * @param token
     * @param driverId
     * @return
     */
    @GET("/driverspecial/getTheMonthRankingList")//司机-获取本月英雄榜
    Observable<ResponseData<MHonorRoll>> getTheMonthRankingList(
            @Query("token") String token,
            @Query("driverId") String driverId);

    /**
     * 司机-网络信号
     *
     * @param token
     * @param userId
     * @return
     */
    @GET("/driverspecial/checkNetWork")//司机-网络信号
    Observable<ResponseData<String>> checkNetWork(
            @Query("token") String token,
            @Query("userId") String userId);

    /**
     * 司机-检查司机是否在其他的设备登陆
     *
     * @param token
     * @param driverPhone
     * @return
     */
    @GET("/driverspecial/checkDriverState")//司机-检查司机是否在其他的设备登陆
    Observable<ResponseData<String>> checkDriverState(
            @Query("token") String token,
            @Query("driverPhone") String driverPhone);

    /**
     * 司机-查询自己的银行卡
     *
     * @param token
     * @param driverId
     * @return
     */
    @GET("/driverspecial/getSelfBank")//司机-查询自己的银行卡。
    Observable<ResponseData<MBankInfo>> getSelfBank(
            @Query("token") String token,
            @Query("driverId") String driverId);

    /**
     * 司机-查询司机的余额信息
     *
     * @param token
     * @param driverId
     * @return
     */
    @GET("/driverspecial/getDriverRemainMoney")//司机-查询司机的余额信息
    Observable<ResponseData<String>> getDriverRemainMoney(
            @Query("token") String token,
            @Query("driverId") String driverId);

    /**
     * 司机-司机常用语
     *
     * @param token
     * @param userId
     * @return
     */
    @POST("/driverspecial/getDriverCommonTag")//司机-司机常用语
    Observable<ResponseData<List<MUsefulExpressions>>> getDriverCommonTag(
            @Query("token") String token,
            @Query("userId") String userId);

    /**
     * 司机-司机二维码
     *
     * @param token
     * @param userId
     * @return
     */
    @GET("/driverspecial/getDriverTwoCode")//司机-司机二维码
    Observable<ResponseData<QrCodeContent>> getDriverTwoCode(
            @Query("token") String token,
            @Query("userId") String userId);

    /**
     * 司机- 获得司机接单偏好
     *
     * @param token
     * @param driverId
     * @return
     */
    @GET("/driverspecial/getDriverOrderPredilection")// 司机-获得司机接单偏好
    Observable<ResponseData<OrderModePref>> getDriverOrderPredilection(
            @Query("token") String token,
            @Query("driverId") String driverId);

    //设置URL动态
    @GET
    Observable<ResponseData<String>> fetchUrlWithPwd(@Url String url, @Query("pwd") String pwd);

    /**
     * 司机-获取提现密码验证码
     *
     * @return
     */
    @GET("/driverspecial/getDriverDrawCashPwdCode")
    Observable<ResponseData<EmptyObjectResult>> getDriverDrawCashPwdCode(@Query("driverId") String userId,
                                                                @Query("token") String token);

    /**
     * 司机-查询司机是否设置提现密码
     */
    @GET("/driverspecial/checkDriverDrawCashPwdSeted")//司机-查询司机是否设置过提现密码
    Observable<ResponseData<WithdrawDepositPasswordState>> checkDrawCashPwdSeted(
            @Query("driverId") String driverId,
            @Query("token") String token);

    /**
     * 司机-查询司机列表订单
     *
     * @param token
     * @param driverId
     * @param orderState
     * @param pageSize
     * @param pageNum
     * @return
     */
    @GET("/driverspecial/getDriverOrderList") // 司机-查询司机列表订单
    Observable<ResponseData<List<OrderDetail>>> getDriverOrderList(
            @Query("token") String token,
            @Query("driverId") String driverId,
            @Query("orderState") int orderState,
            @Query("pageSize") int pageSize,
            @Query("pageNum") int pageNum);

    /**
     * 上传司机端信息
     *
     * @param token
     * @param userId
     * @param userType
     * @param deviceSystemModel
     * @param deviceVersion
     * @param deviceBrand
     * @param deviceMac
     * @param deviceIMEI
     * @param deviceIMSI
     * @param deviceType
     * @param requestType
     * @param orderId
     * @return
     */
    @GET("/messageserver/uploadDeviceInfo")//	上传司机端信息
    Observable<ResponseData<JSONObject>> uploadDeviceInfo(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("userType") int userType,
            @Query("deviceSystemModel") String deviceSystemModel,
            @Query("deviceVersion") String deviceVersion,
            @Query("deviceBrand") String deviceBrand,
            @Query("deviceMac") String deviceMac,
            @Query("deviceIMEI") String deviceIMEI,
            @Query("deviceIMSI") String deviceIMSI,
            @Query("deviceType") int deviceType,
            @Query("requestType") int requestType,
            @Query("orderId") String orderId);

    /**
     * 提交将导航路径传响应服务器
     *
     * @param token
     * @param driverId
     * @param pathInfo
     * @return
     */
    @POST("/driverspecial/setOrderPlanLocations")
    Observable<ResponseData<String>> setOrderPlanLocations(
            @Query("token") String token,
            @Query("userId") String driverId,
            @Body DefaultCalculatePath pathInfo);

    /**
     * 修改订单目的地
     *
     * @param userId
     * @param token
     * @param orderId
     * @param type
     * @return
     */
    @GET("/driverspecial/setChangeOrderEndAddress")
    Observable<ResponseData> setChangeOrderEndAddress(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("orderId") String orderId,
            @Query("type") int type);

    /**
     * 司机解锁分配新单界面
     *
     * @param token
     * @param driverId
     * @param orderId
     * @param timeOut
     * @param pushType
     * @return
     */

    @GET("/specialdrivertcp/unLockOneCar")//	取消分配接口
    Observable<ResponseData<String>> unLockOneCar(
            @Query("token") String token,
            @Query("driverId") String driverId,
            @Query("orderId") String orderId,
            @Query("timeOut") int timeOut,
            @Query("pushType") int pushType

    );

    /**
     * 司机-修改司机端登录密码
     *
     * @param token
     * @param driverPhone
     * @param newPassword
     * @param oldPassword
     * @param verifyCode
     * @return
     */
    @GET("/driverspecial/modifiDriverPassword")//司机-修改司机端登录密码
    Observable<ResponseData> modifiDriverPassword(@Query("token") String token,
                                         @Query("driverPhone") String driverPhone,
                                         @Query("newPassword") String newPassword,
                                         @Query("oldPassword") String oldPassword,
                                         @Query("verifyCode") String verifyCode);

    /**
     * 加入黑名单
     */
    @GET("/specialpassenger/addUserToBlackList")
    Observable<ResponseData<String>> addUserToBlackList(
            @Query("userType") String userType,
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("userPhone") String userPhone,
            @Query("blackUserId") String blackUserId,
            @Query("blackUserPhone") String blackUserPhone,
            @Query("orderId") String orderId,
            @Query("reason") String reason);

    /**
     * 上传文件
     *
     * @param userId
     * @param token
     * @param mdfive
     * @param file
     * @return
     */
    @Multipart
    @POST("/fileserver/uploadFile")
    Observable<ResponseData<OrderRecordAudioFile>> uploadFile(
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("mdfive") String mdfive,
            @Part MultipartBody.Part file);

    @GET("/driverspecial/drawCash")//司机-提现
    Observable<ResponseData> drawCash(@Query("token") String token,
                             @Query("driverId") String driverId,
                             @Query("money") BigDecimal money,
                             @Query("pwd") String pwd);

    /**
     * 司机-上传司机头像
     *
     * @param token
     * @param driverPhone
     * @param file
     * @return
     */
    @Multipart
    @POST("/driverspecial/uploadDriverHeaderImage")
    Observable<ResponseData<String>> uploadDriverHeaderImage(
            @Query("token") String token,
            @Query("driverPhone") String driverPhone,
            @Part MultipartBody.Part file);

    /**
     * 司机-人脸识别登录
     *
     * @param driverPhone
     * @param image
     * @return
     */
    @Multipart
    @POST("/driverspecial/loginByFace")
    Observable<ResponseData> loginByFace(
            @Query("driverPhone") String driverPhone,
            @Part MultipartBody.Part image);

    /**
     * 司机查询系统消息
     *
     * @param token
     * @param driverId
     * @param maxMessageId
     * @param pageSize
     * @return
     */
    @GET("/messageserver/getDriverSysMessageList") // 司机查询系统消息
    Observable<ResponseData<List<MSystemMessage>>> getDriverSysMessageList(
            @Query("token") String token,
            @Query("driverId") String driverId,
            @Query("maxMessageId") int maxMessageId,
            @Query("pageSize") int pageSize);

    /**
     * 获得用户黑名单
     *
     * @param userType
     * @param userId
     * @param token
     * @param pageSize
     * @param pageNum
     * @return
     */
    @GET("/specialpassenger/getUserBlackList")
    Observable<ResponseData<List<BlacklistBean>>> getUserBlackList(
            @Query("userType") String userType,
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("pageSize") int pageSize,
            @Query("pageNum") int pageNum);

    /**
     * 司机评价乘客
     *
     * @param token           安全终端唯一标识
     * @param driverId        司机id
     * @param orderId         订单id
     * @param pEvaluateScore  评价得分
     * @param pEvaluateDetail 评价标签
     * @return
     */
    @GET("/driverspecial/setDriverOrderEvaluate")
    Observable<ResponseData<String>> setDriverOrderEvaluate(@Query("token") String token,
                                                   @Query("driverId") String driverId,
                                                   @Query("orderId") String orderId,
                                                   @Query("pEvaluateScore") int pEvaluateScore,
                                                   @Query("pEvaluateDetail") String pEvaluateDetail);

    /**
     * 司机-绑定银行卡
     *
     * @param token
     * @param driverId
     * @param bankCardNum
     * @param bankId
     * @param bankOwnerName
     * @return
     */
    @GET("/driverspecial/setBankCard")//司机-绑定银行卡
    Observable<ResponseData<String>> setBankCard(
            @Query("token") String token,
            @Query("driverId") String driverId,
            @Query("bankCardNum") String bankCardNum,
            @Query("bankId") String bankId,
            @Query("bankOwnerName") String bankOwnerName);

    /**
     * 查询每日在线时长记录
     *
     * @param token
     * @param driverId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/driverspecial/getOnLineDayTime")
    Observable<ResponseData<List<MWorkTimeHistory>>> getOnLineDayTime(@Query("token") String token,
                                                             @Query("userId") String driverId,
                                                             @Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize);

    /**
     * 司机忘记密码
     *
     * @param token
     * @param driverPhone
     * @param newPassword
     * @param verifyCode
     * @return
     */
    @GET("/driverspecial/forgetDriverPassword")//司机忘记密码
    Observable<ResponseData> forgetDriverPassword(@Query("token") String token,
                                         @Query("driverPhone") String driverPhone,
                                         @Query("newPassword") String newPassword,
                                         @Query("verifyCode") String verifyCode);

    /**
     * 获得司机账单。
     *
     * @param token
     * @param driverId
     * @param weekNum
     * @param type
     * @param maxId
     * @param pageSize
     * @return
     */
    @GET("/driverspecial/getDriverWalletDetail")
    Observable<ResponseData<List<MTransactionDetail>>> getDriverWalletDetail(@Query("token") String token,
                                                                    @Query("driverId") String driverId,
                                                                    @Query("weekNum") String weekNum,
                                                                    @Query("type") String type,
                                                                    @Query("maxId") String maxId,
                                                                    @Query("pageSize") String pageSize);

    /**
     * 是否第一次登录
     */
    @GET("/driverspecial/isFirstTimesLogin")
    Observable<ResponseData> checkFirstTimeLogin(@Query("driverPhone") String driverPhone);

    /**
     * 获取银行列表信息
     */
    @GET("/driverspecial/getBankList")
    Observable<ResponseData<List<MBank>>> getBankList(@Query("token") String token);

    /**
     * 获取验证码
     */
    @GET("/driverspecial/getVerifyCode")
    Observable<ResponseData> getVerifyCode(@Query("driverPhone") String driverPhone);

    /**
     * 获取热力图数据
     *
     * @param token
     * @param userId
     * @param addressId
     * @param type
     * @return
     */
    @GET("/driverspecial/getSubmitOrderLatlng")
    Observable<ResponseData<List<HeatMapPoint>>> getSubmitOrderLatlng(@Query("token") String token,
                                                             @Query("userId") String userId,
                                                             @Query("addressId") int addressId,
                                                             @Query("type") int type);

    /**
     * 司机修改手机号码
     *
     * @param token
     * @param driverId
     * @param newPhone
     * @param verify
     * @return
     */
    @GET("/driverspecial/modifiDriverPhone")
    Observable<ResponseData> modifiDriverPhone(@Query("token") String token,
                                      @Query("driverId") String driverId,
                                      @Query("newPhone") String newPhone,
                                      @Query("verifyCode") String verify);

    /**
     * 检查版本号
     *
     * @param token
     * @param clientSystem
     * @param clientType
     * @return
     */
    @GET("/messageserver/checkVersion")
    Observable<ResponseData> checkVersion(@Query("token") String token,
                                 @Query("clientSystem") int clientSystem,
                                 @Query("clientType") int clientType);

    /**
     * 设置司机版本号
     *
     * @param driverId
     * @param version
     * @param clientSystem
     * @return
     */
    @GET("/driverspecial/setDriverVersion")
    Observable<ResponseData> setDriverVersion(@Query("driverId") String driverId,
                                     @Query("version") String version,
                                     @Query("clientSystem") int clientSystem);

    /**
     * 司机发送短信给乘客
     *
     * @param token
     * @param userId
     * @param orderId
     * @param message
     * @return
     */
    @GET("/driverspecial/SendMessToPassenger")
    Observable<ResponseData> sendMessToPassenger(@Query("token") String token,
                                        @Query("userId") String userId,
                                        @Query("orderId") String orderId,
                                        @Query("message") String message);

    /**
     * 设置司机接单偏好
     *
     * @param token
     * @param driverId
     * @param orderPre
     * @return
     */
    @GET("/driverspecial/setDriverOrderPredilection")
    Observable<ResponseData> setDriverOrderPredilection(@Query("token") String token,
                                               @Query("driverId") String driverId,
                                               @Query("orderPre") int orderPre);

    /**
     * 司机设置新的密码
     *
     * @param driverPhone
     * @param password
     * @return
     */
    @GET("/driverspecial/setNewPassword")
    Observable<ResponseData<String>> setNewPassword(@Query("driverPhone") String driverPhone,
                                           @Query("password") String password,
                                           @Query("verifyCode") String verifyCode);

    /**
     * 司机提交语音资料到订单
     *
     * @param token
     * @param userId
     * @param fileId
     * @param orderId
     * @return
     */
    @GET("/driverspecial/setOrderVoiceFile")
    Observable<ResponseData<String>> setOrderVoiceFile(@Query("token") String token,
                                              @Query("userId") String userId,
                                              @Query("fileId") String fileId,
                                              @Query("orderId") String orderId);

    /**
     * 司机自动登录
     *
     * @param token
     * @param driverPhone
     * @param driverId
     * @return
     */
    @GET("/driverspecial/selfMotionDriverLogin")
    Observable<ResponseData<String>> selfMotionDriverLogin(@Query("token") String token,
                                                  @Query("driverPhone") String driverPhone,
                                                  @Query("driverId") String driverId);

    /**
     * 设置提现密码
     *
     * @param driverId
     * @return
     */
    @GET("/driverspecial/setDriverDrawCashPwd")
    Observable<ResponseData<EmptyObjectResult>> setDriverDrawCashPwd(@Query("driverId") String driverId,
                                                            @Query("token") String token,
                                                            @Query("pwd") String pwd,
                                                            @Query("verifyCode") String verifyCode);

    /**
     * 司机查询订单详情
     *
     * @param token
     * @param driverId
     * @param orderId
     * @return
     */
    @GET("/driverspecial/getDriverOrderDetails")
    Observable<ResponseData<OrderDetail>> getDriverOrderDetails(@Query("token") String token,
                                                       @Query("driverId") String driverId,
                                                       @Query("orderId") String orderId);

    /**
     * 修改提现密码
     *
     * @param driverId
     * @param token
     * @param oldPwd
     * @param newPwd
     * @return
     */
    @GET("/driverspecial/updateDriverDrawCashPwd")
    Observable<ResponseData<EmptyObjectResult>> updateDriverDrawCashPwd(@Query("driverId") String driverId,
                                                               @Query("token") String token,
                                                               @Query("oldPwd") String oldPwd,
                                                               @Query("newPwd") String newPwd);

    /**
     * 获取订单的隐私号码
     *
     * @param token
     * @param userId
     * @return
     */
    @GET("/specialpassenger/getOrderPrivacyPhone")
    Observable<ResponseData<OrderPrivacyPhoneNo>> getOrderPrivacyPhone(@Query("token") String token,
                                                              @Query("userId") String userId,
                                                              @Query("orderId") String orderId);

    /**
     * 司机请求乘客支付
     *
     * @param token
     * @param userId
     * @return
     */
    @GET("/driverspecial/setDriverRequestPay")
    Observable<ResponseData> setDriverRequestPay(@Query("token") String token,
                                        @Query("userId") String userId,
                                        @Query("orderId") String orderId);

    /**
     * 获取订单地址内容
     *
     * @param token
     * @return
     */
    @GET("/driverspecial/getSpecialDriverOrderLocation")
    Observable<ResponseData<List<OrderLocationInfo>>> getSpecialDriverOrderLocation(@Query("token") String token,
                                                                           @Query("userId") String userId,
                                                                           @Query("orderId") String orderId);

    /**
     * 获取订单用车花费详情
     *
     * @param token
     * @param userId
     * @param orderId
     * @return
     */
    @GET("/driverspecial/getDriverOrderPriceDetail")
    Observable<ResponseData<OrderPriceDetail>> getDriverOrderPriceDetail(@Query("token") String token,
                                                                @Query("userId") String userId,
                                                                @Query("orderId") String orderId);

    /**
     * 解除黑名单
     *
     * @param userId
     * @param token
     * @param blackUserId
     * @return
     */
    @GET("/specialpassenger/removeUserOutOfBlackList")
    Observable<ResponseData<String>> removeUserOutOfBlackList(@Query("userId") String userId,
                                                     @Query("token") String token,
                                                     @Query("blackUserId") String blackUserId);

    /**
     * Takes no token or other query parameter, so it can be called before any login call has
     * produced a token. The payload is untyped, so the caller must read the key out of
     * ResponseData.
     */
    @GET("/driverspecial/getServerPublicKey")
    Observable<ResponseData> getServerPublicKey();

    /**
     * Password login needs no token and sends the phone and password as GET query parameters. The
     * result is raw ResponseData, so the caller extracts whatever login data the server returns.
     * driverLoginByCode below is the variant that takes a verification code instead of a password.
     */
    @GET("/driverspecial/driverLogin")
    Observable<ResponseData> driverLogin(@Query("driverPhone") String driverPhone,
                                @Query("password") String password);

    /**
     * 司机验证码登录
     *
     * @param driverPhone
     * @param verifyCode
     * @return
     */
    @GET("/driverspecial/driverLoginByCode")
    Observable<ResponseData> driverLoginByCode(@Query("driverPhone") String driverPhone,
                                      @Query("verifyCode") String verifyCode);

    /**
     * 司机获取个人信息
     *
     * @param token
     * @param driverPhone
     * @return
     */
    @GET("/driverspecial/getDriverInfo")
    Observable<ResponseData> getDriverInfo(@Query("token") String token,
                                  @Query("driverPhone") String driverPhone);

    /**
     * 查询司机待支付订单
     */
    @GET("/driverspecial/getDriverOrderNoPay")
    Observable<ResponseData<List<OrderDetail>>> getDriverOrderNoPay(@Query("token") String token, @Query("driverId") String driverId);

    /**
     * 获取一天的订单统计信息。
     */
    @GET("/driverspecial/getSelfOneDayStatistical")
    Observable<ResponseData<WorkTime>> getSelfOneDayStatistical(@Query("token") String token,
                                                       @Query("driverId") String driverId);
}
