/*
 * Performs decimal arithmetic on numbers passed as strings, using BigDecimal, and returns the
 * results as strings rounded half-up to a caller-chosen number of places. Two further helpers
 * round doubles. Inputs are parsed with the BigDecimal string constructor, so null or malformed
 * text throws, except in compare, which returns false.
 */
package com.zalronia.colorful.travel.driver.utlils;

import java.math.BigDecimal;

/**
 *     desc   : 解决浮点运算精确丢失的工具类
 */
public class BigDecimalUtils {

    /**
     * 比较：Balance大于withdrawalsAmount时返回true，无法解析时返回false
     */
    public static boolean compare(String Balance, String withdrawalsAmount) {
        boolean a;
        try {
            BigDecimal BalanceL = new BigDecimal(Balance);
            BigDecimal withdrawalsAmountL = new BigDecimal(withdrawalsAmount);
            // compareTo ignores scale and returns −1, 0 or 1, so "10.00" against "10" gives 0 and
            // the result is false; only a strictly larger balance yields true.
            a = (BalanceL.compareTo(withdrawalsAmountL)) == 1;
        } catch (Exception e) {
            // Null or unparsable text ends here, by a NullPointerException or
            // NumberFormatException, and counts as not greater.
            a = false;
        }
        return a;
    }

    /**
     * 提供精确加法运算的add2方法
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static String add2(String v1, String v2,int bit) {
        if(bit<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // The sum is exact and only the final setScale rounds: "0.125" + "0" with bit 2 gives
        // "0.13".
        return
                (new BigDecimal(v1).add(new BigDecimal(v2))).setScale(bit,BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * 提供精确减法运算的subtract2方法
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static String subtract2(String v1, String v2,int bit) {
        if(bit<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        return
                (new BigDecimal(v1).subtract(new BigDecimal(v2))).setScale(bit,BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确乘法运算的multiply2方法
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static String multiply2(String v1, String v2,int bit) {
        if(bit<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        return
                (new BigDecimal(v1).multiply(new BigDecimal(v2))).setScale(bit,BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String scale(String v1,int bit) {
        if(bit<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        return
                (new BigDecimal(v1)).setScale(bit,BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
     * 小数点以后bit位，以后的数字四舍五入,舍入模式采用ROUND_HALF_UP
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String divide2(String v1, String v2,int bit) {
        if(bit<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        return
                (new BigDecimal(v1).divide(new BigDecimal(v2), bit ,BigDecimal.ROUND_HALF_UP)).toString();
    }

    /**
     * @Description: 取余
     * @Params: [v1, v2]
     * @Return: java.lang.String
     */
    public static String remainder2(String v1, String v2,int bit){
        if(bit<0){
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // The remainder takes the dividend's sign: "-7" and "3" with bit 2 give "-1.00".
        return
                (new BigDecimal(v1).remainder(new BigDecimal(v2))).setScale(bit,BigDecimal.ROUND_HALF_UP).toString();

    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double roundHalfUp(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }

        // Going through Double.toString uses the double's shortest decimal form rather than its
        // exact binary value, so 2.675 rounds to 2.68 at scale 2, not 2.67.
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * 提供精确的小数位五舍六入处理。
     *
     * @param v     需要五舍六入的数字
     * @param scale 小数点后保留几位
     * @return 五舍六入后的结果
     */
    public static double roundHalfDown(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }

        BigDecimal b = new BigDecimal(Double.toString(v));
        //五舍六入
        return b.setScale(scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

}
