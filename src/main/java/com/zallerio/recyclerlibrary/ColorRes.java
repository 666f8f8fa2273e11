/*
 * Color constants looked up by name, one static final int per color; the class has no state or
 * methods, so reading a field is its only use. transparent and white come first, the rest run
 * alphabetically, and no two fields share a value.
 */
package com.zallerio.recyclerlibrary;

public final class ColorRes {

    public static final int transparent = 0x7f0b0045;
    public static final int white = 0x7f0b0047;
    public static final int app_bg = 0x7f0b0003;
    public static final int black = 0x7f0b0005;
    public static final int blue = 0x7f0b000a;
    public static final int brown = 0x7f0b0011;
    public static final int dark_gray = 0x7f0b0017;
    public static final int dark_red = 0x7f0b001a;
    public static final int divide = 0x7f0b001e;
    public static final int gray = 0x7f0b001f;
    public static final int green = 0x7f0b0023;
    public static final int light_black = 0x7f0b0030;
    public static final int light_green = 0x7f0b0034;
    public static final int light_text_color = 0x7f0b0035;
    public static final int light_yellow = 0x7f0b0036;
    public static final int lt_gray = 0x7f0b0038;
    public static final int orange = 0x7f0b003c;
    public static final int red = 0x7f0b003d;
    public static final int yellow = 0x7f0b0048;
}
