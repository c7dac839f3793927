package com.zalronia.colorful.travel.driver.base;

import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.MBank;
import com.zalronia.colorful.travel.driver.model.account.MBankBindInfo;
import com.zalronia.colorful.travel.driver.model.account.MBankInfo;
import com.zalronia.colorful.travel.driver.model.account.MDriverAccount;
import com.zalronia.colorful.travel.driver.model.account.MProcedureFee;
import com.zalronia.colorful.travel.driver.model.account.MWalletDetail;
import com.zalronia.colorful.travel.driver.model.account.MWithdrawDeposit;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Api 接口: wallet (account, bank card, withdrawal) and messages.
 */
public interface ApiService {

    /**
     * 司机-账户信息
     */
    @GET("/driverspecial/getDriverAccount")
    Observable<ResponseData<MDriverAccount>> getDriverAccount(@Query("token") String token,
                                                              @Query("driverId") String driverId);

    /**
     * 司机-开通银行子账户
     */
    @GET("/driverspecial/bindBank")
    Observable<ResponseData> bindBank(@Query("token") String token,
                                      @Query("driverId") String driverId,
                                      @Query("userType") int userType);

    /**
     * 司机-查询绑定的银行卡信息
     */
    @GET("/driverspecial/getBankBindInfo")
    Observable<ResponseData<MBankBindInfo>> getBankBindInfo(@Query("token") String token,
                                                            @Query("driverId") String driverId,
                                                            @Query("userType") int userType);

    /**
     * 司机-提交银行卡
     */
    @GET("/driverspecial/submitBankCard")
    Observable<ResponseData<MBankInfo>> submitBankCard(@Query("token") String token,
                                                       @Query("driverId") String driverId,
                                                       @Query("password") String password,
                                                       @Query("imageCode") String imageCode,
                                                       @Query("verifyCode") String verifyCode,
                                                       @Query("phone") String phone);

    /**
     * 开户行列表
     */
    @GET("/driverspecial/getBankList")
    Observable<ResponseData<List<MBank>>> getBankList(@Query("token") String token,
                                                      @Query("driverId") String driverId,
                                                      @Query("bankName") String bankName);

    /**
     * 提现记录
     */
    @GET("/driverspecial/getWithdrawRecords")
    Observable<ResponseData<List<MWithdrawDeposit>>> getWithdrawRecords(@Query("token") String token,
                                                                        @Query("driverId") String driverId,
                                                                        @Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);

    /**
     * 钱包明细
     */
    @GET("/driverspecial/getWalletDetails")
    Observable<ResponseData<List<MWalletDetail>>> getWalletDetails(@Query("token") String token,
                                                                   @Query("driverId") String driverId,
                                                                   @Query("startTime") int startTime,
                                                                   @Query("endTime") int endTime,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Query("count") int count);

    /**
     * 提现手续费
     */
    @GET("/driverspecial/getProcedureFee")
    Observable<ResponseData<MProcedureFee>> getProcedureFee(@Query("token") String token,
                                                            @Query("driverId") String driverId,
                                                            @Query("money") BigDecimal money);

    /**
     * 提现
     */
    @GET("/driverspecial/withdraw")
    Observable<ResponseData> withdraw(@Query("token") String token,
                                      @Query("driverId") String driverId,
                                      @Query("money") BigDecimal money);

    /**
     * 意见反馈
     */
    @GET("/messageserver/sendFeedback")
    Observable<ResponseData<String>> sendFeedback(@Query("orderId") String orderId,
                                                  @Query("token") String token,
                                                  @Query("userId") String userId,
                                                  @Query("userPhone") String userPhone,
                                                  @Query("toPhone") String toPhone,
                                                  @Query("content") String content);

    /**
     * 给乘客发消息
     */
    @GET("/messageserver/sendPassengerMessage")
    Observable<ResponseData<String>> sendPassengerMessage(@Query("orderId") String orderId,
                                                          @Query("token") String token,
                                                          @Query("userId") String userId,
                                                          @Query("userPhone") String userPhone,
                                                          @Query("toPhone") String toPhone,
                                                          @Query("content") String content);

    /**
     * 联系乘客的记录 (content: the number dialled)
     */
    @GET("/messageserver/sendCustomerMessage")
    Observable<ResponseData<String>> sendCustomerMessage(@Query("orderId") String orderId,
                                                         @Query("token") String token,
                                                         @Query("userId") String userId,
                                                         @Query("userPhone") String userPhone,
                                                         @Query("toPhone") String toPhone,
                                                         @Query("content") String content);

    /**
     * 通话记录
     */
    @GET("/driverspecial/saveCallRecord")
    Observable<ResponseData<String>> saveCallRecord(@Query("orderId") String orderId,
                                                    @Query("token") String token,
                                                    @Query("userId") String userId,
                                                    @Query("userPhone") String userPhone,
                                                    @Query("toPhone") String toPhone,
                                                    @Query("content") String content);
}
