/*
 * Four named int layout constants, one for each pairing of header or footer with horizontal or
 * vertical.
 */
package com.zallerio.recyclerlibrary;

public final class LayoutRes {

    public static final int listview_horizontal_header = 0x7f040038;

    public static final int listview_vertical_header = 0x7f04003a;

    public static final int listview_horizontal_footer = 0x7f040037;

    public static final int listview_vertical_footer = 0x7f040039;
}
