/*
 * Applies a span to the first occurrence of a string in a TextView's current text. Each call
 * rebuilds the text as a SpannableString, which keeps the spans from earlier calls, so calls can
 * be stacked.
 */
package com.quavanor.zsalary.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 给 TextView 当前文字里的某段加颜色或放大
 */
public class TextStyleUtil {

    /**
     * Each value is turned into text with String.valueOf. For example, setColorSpan(view, color,
     * 12, "kg") colors the first "12" and the first "kg".
     */
    public static void setColorSpan(TextView view, int color, Object... values) {
        for (Object value : values) {
            setColorSpan(view, color, false, String.valueOf(value));
        }
    }

    public static void setColorSpan(TextView view, int color, boolean bold, String value) {
        setSpan(view, value, new ForegroundColorSpan(color));
        if (bold) {
            setSpan(view, value, new StyleSpan(Typeface.BOLD));
        }
    }

    public static void setSizeSpan(TextView view, float scale, Object value) {
        setSpan(view, String.valueOf(value), new RelativeSizeSpan(scale));
    }

    private static void setSpan(TextView view, String value, Object span) {
        CharSequence text = view.getText();
        // No match leaves the text untouched, and only the first match is styled.
        int start = text.toString().indexOf(value);
        if (start >= 0) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(span, start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        }
    }
}
