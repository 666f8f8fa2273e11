/*
 * Formats a byte count as B, KB, MB or GB with one decimal.
 */
package com.quavanor.zsalary.util;

import java.util.Locale;

public class SizeFormatter {

    public static String toByteLabel(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // For example, 1536 gives "1.5KB", and anything beyond GB stays in GB. Locale.US keeps a
        // dot as the decimal separator.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
