/*
 * Number formatting for display.
 */
package com.sytanor.air.airquality.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 保留 scale 位小数（四舍五入），末尾的 0 不显示，例如 12.345 -> "12.35"，56.0 -> "56"
     */
    public static String double2String(double value, int scale) {
        // toPlainString keeps the result out of exponent form: 100.0 strips to 1E+2 but prints as
        // 100.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
