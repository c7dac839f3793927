/*
 * Collects shared integer codes and one string tag as interface constants. Each code is named
 * after its own value. CODE_206_ALT and CODE_207_ALT repeat the values of CODE_206 and CODE_207,
 * so a switch cannot use both names of a pair as case labels. SEGMENT_TAG_6 ends with ']', so text
 * ending with it is sent unsigned by TcpClient.sendMessage.
 */
package com.zalronia.colorful.travel.driver.tcp;

/**
 * TCP状态码
 */

public interface StatusCodes {

    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_10001 = 10001;

    int CODE_1000 = 1000;
    int CODE_1001 = 1001;
    int CODE_1002 = 1002;
    int CODE_1003 = 1003;
    int CODE_1004 = 1004;
    int CODE_1005 = 1005;
    int CODE_1006 = 1006;
    int CODE_315 = 315;
    int CODE_316 = 316;
    int CODE_317 = 317;
    int CODE_1007 = 1007;
    int CODE_1008 = 1008;
    int CODE_1009 = 1009;
    int CODE_202 = 202;
    int CODE_205 = 205;
    int CODE_206 = 206;
    int CODE_207 = 207;
    int CODE_208 = 208;
    int CODE_209 = 209;
    int CODE_444 = 444;
    int CODE_200 = 200;
    int CODE_201 = 201;
    int CODE_203 = 203;
    int CODE_204 = 204;
    int CODE_206_ALT = 206;
    int CODE_207_ALT = 207;
    int CODE_210 = 210;
    int CODE_211 = 211;
    int CODE_212 = 212;
    int CODE_213 = 213;
    int CODE_310 = 310;
    int CODE_312 = 312;
    int CODE_311 = 311;
    int CODE_313 = 313;
    int CODE_314 = 314;
    String SEGMENT_TAG_6 = "[6]";
}
