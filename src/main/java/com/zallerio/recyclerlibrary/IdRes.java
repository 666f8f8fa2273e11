/*
 * Named int identifiers grouped by name into footer parts, refresh header parts, the both, bottom
 * and none entries, and progress, contour and text entries. Every value in the class is distinct,
 * so any field can be told apart from the others by value alone.
 */
package com.zallerio.recyclerlibrary;

public final class IdRes {
  public static final int item_touch_helper_previous_elevation = 0x7f0c0002;

  public static final int header = 0x7f0c0037;

  /**
   * The footer ids take adjacent values, though field order differs from value order: tv_error_try
   * sits just below rl_list_footer.
   */
  public static final int footer_load_layout = 0x7f0c0139;

  public static final int footer_progressbar = 0x7f0c013a;

  public static final int footer_hint_textview = 0x7f0c013b;

  public static final int footer_error_layout = 0x7f0c013c;

  public static final int footer_error_text = 0x7f0c013d;

  public static final int rl_list_footer = 0x7f0c013f;

  public static final int tv_error_try = 0x7f0c013e;

  public static final int tv_load_complete = 0x7f0c0140;

  public static final int pull_to_refresh_progress = 0x7f0c0141;

  public static final int refresh_status_textview = 0x7f0c0142;

  public static final int both = 0x7f0c002c;

  public static final int bottom = 0x7f0c001d;

  public static final int none = 0x7f0c001f;

  public static final int auto_progress = 0x7f0c0040;

  public static final int matrix_progress = 0x7f0c0041;

  public static final int set_progress = 0x7f0c0042;

  public static final int inner_contour = 0x7f0c0044;

  public static final int out_contour = 0x7f0c0045;

  public static final int rvs_contour = 0x7f0c0046;

  public static final int custom_text = 0x7f0c0047;

  public static final int empty_text = 0x7f0c0048;

  public static final int all_contour = 0x7f0c0043;

  public static final int contour_padding = 0x7f0c004a;

  public static final int contour_width = 0x7f0c004b;

  public static final int progress_text = 0x7f0c0049;
}
