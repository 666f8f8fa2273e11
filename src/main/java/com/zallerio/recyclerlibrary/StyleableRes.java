/*
 * Attribute tables for three styled views, each an int array plus named index constants into it. A
 * setting is found by reading the array at its index: PullToRefreshRecyclerView_pv_refreshMode is
 * 0 and so picks 0x7f01009f, the first entry.
 */
package com.zallerio.recyclerlibrary;

public final class StyleableRes {

  /**
   * The five indices cover 0 to 4 once each, matching the five-entry array. Field order is not
   * index order, so pv_listDivide is 1 and pv_divideHorizontalPadding is 3.
   */
  public static final int PullToRefreshRecyclerView_pv_divideHorizontalPadding = 0x00000003;
  public static final int PullToRefreshRecyclerView_pv_divideVerticalPadding = 0x00000004;
  public static final int PullToRefreshRecyclerView_pv_listDivide = 0x00000001;
  public static final int PullToRefreshRecyclerView_pv_listDivideHeight = 0x00000002;
  public static final int PullToRefreshRecyclerView_pv_refreshMode = 0x00000000;
  public static final int[] PullToRefreshRecyclerView = {
          0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3
  };
  /**
   * These indices also run 0 to 4 over five entries; spanCount is 2 and reverseLayout is 3,
   * although they are declared the other way round.
   */
  public static final int RecyclerView_android_orientation = 0x00000000;
  public static final int RecyclerView_layoutManager = 0x00000001;
  public static final int RecyclerView_reverseLayout = 0x00000003;
  public static final int RecyclerView_spanCount = 0x00000002;
  public static final int RecyclerView_stackFromEnd = 0x00000004;
  public static final int[] RecyclerView = {
          0x010100c4, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1
  };
  /**
   * WheelView indices use 0 through 11 once each, so they address the first twelve of the array's
   * 24 entries; for example, textColor at 0x0b picks 0x7f010101.
   */
  public static final int WheelView_wev_contourMode = 0x00000001;
  public static final int WheelView_wev_innerContourColor = 0x00000005;
  public static final int WheelView_wev_innerContourSize = 0x00000008;
  public static final int WheelView_wev_outContourColor = 0x00000004;
  public static final int WheelView_wev_outContourWidth = 0x00000007;
  public static final int WheelView_wev_outerBoundsColor = 0x00000006;
  public static final int WheelView_wev_text = 0x00000009;
  public static final int WheelView_wev_textColor = 0x0000000b;
  public static final int WheelView_wev_textMode = 0x00000002;
  public static final int WheelView_wev_textSize = 0x0000000a;
  public static final int WheelView_wev_wheelMode = 0x00000000;
  public static final int WheelView_wev_innerPaddingMode = 0x00000003;

  public static final int[] WheelView = {
          0x7f0100f6, 0x7f0100f7, 0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb,
          0x7f0100fc, 0x7f0100fd, 0x7f0100fe, 0x7f0100ff, 0x7f010100, 0x7f010101,
          0x7f010102, 0x7f010103, 0x7f010104, 0x7f010105, 0x7f010106, 0x7f010107,
          0x7f010108, 0x7f010109, 0x7f01010a, 0x7f01010b, 0x7f01010c, 0x7f01010d
  };
}
