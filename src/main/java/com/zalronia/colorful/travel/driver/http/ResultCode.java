/*
 * Server result codes: JsonConverterFactory checks ERROR_CHECK and ResponseData checks RESULT_SUC.
 * The values match HttpException's constants except RESULT_ACCEPTED, which exists only here.
 */
package com.zalronia.colorful.travel.driver.http;

public interface ResultCode {
    int RESULT_SUC = 200;
    int RESULT_ACCEPTED= 202;
    int RESULT_NO_MORE = 311;
    int ERROR_CHECK = 444;
    int ERROR_CHECK_CLIENT = 445;
    int ERROR_SERVER = 500;
    int ERROR_PARAMETER = 411;
    int ERROR_PARAMETER_INVALID = 400;
    // 凭证错误
    int ERROR_TOKEN_ERROR = 401;
    // 服务器拒绝请求
    int ERROR_SERVER_REFUSE = 403;
}
