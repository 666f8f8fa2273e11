/*
 * Null-safe text checks via TextUtils, plus trimming of number text and extraction of a URL's
 * base.
 */
package com.quavanor.zsalary.util;

import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 去掉数字文本末尾多余的 0，如 "10.0" -> "10"，"29.90" -> "29.9"
     */
    public static String formatNumber(String number) {
        try {
            // toPlainString avoids scientific notation: "100" strips to 1E+2 but prints as "100".
            // Unparsable or null input is returned unchanged.
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return number;
        }
    }

    /**
     * 返回 url 的 scheme://host[:port]
     */
    public static String getBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }
}
