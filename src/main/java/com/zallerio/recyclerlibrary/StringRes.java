/*
 * Named int string constants for the app name, a network check message, list header hints,
 * last-time text, and loading, retry, completion and refresh status texts. All values are
 * distinct.
 */
package com.zallerio.recyclerlibrary;

public final class StringRes {

    public static final int app_name = 0x7f090036;

    public static final int check_net_info = 0x7f09000d;

    public static final int listview_header_hint_normal = 0x7f09000e;

    public static final int listview_header_hint_release = 0x7f09000f;

    public static final int listview_header_last_time = 0x7f090010;

    public static final int listview_loading = 0x7f090011;

    public static final int load_complete = 0x7f090012;

    public static final int loading = 0x7f090013;

    public static final int look = 0x7f090014;

    public static final int nomore_loading = 0x7f090015;

    public static final int re_try = 0x7f090016;

    public static final int refresh_done = 0x7f090017;

    public static final int refreshing = 0x7f090018;
}
