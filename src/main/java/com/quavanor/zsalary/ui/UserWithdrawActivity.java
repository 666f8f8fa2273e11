/*
 * Shows the logged-in user's withdrawal records as a paged list under a row of column headings.
 * onCreate builds the headings and requests page 1. loadList fetches one page, creates the adapter
 * on the first success and appends to it afterwards. Pulling up at the list's end asks for the
 * page after currentPage. currentPage only advances when a later page is appended, so a failed
 * request leaves it unchanged and a retry asks for the same page again.
 */
package com.quavanor.zsalary.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.list.WithdrawAdapter;
import com.quavanor.zsalary.model.WithDrawInfo;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.widget.FrameView;
import com.quavanor.zsalary.widget.listview.OnRefreshListener;
import com.quavanor.zsalary.widget.listview.PullEvent;
import com.quavanor.zsalary.widget.listview.PullToRefreshListView;
import com.zallerio.recyclerlibrary.Mode;

@TitleBarActivity.ToolBar(title = R.string.withdrawals_list)
public class UserWithdrawActivity extends TitleBarActivity implements OnRefreshListener<ListView> {
  /** bind view */
  @Id(id = R.id.fv_frame)
  private FrameView frameView;
  @Id(id = R.id.pl_list)
  private PullToRefreshListView list;
  @Id(id = R.id.ll_layout)
  private LinearLayout tabLayout;
  /** about adapter */
  private WithdrawAdapter adapter;
  /**
   * Highest page appended to the adapter so far, starting at 1.
   */
  private int currentPage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_list);
    ViewHelper.init(this);

    frameView.setEmptyInfo(R.string.empty_withdraw_info);
    list.getRefreshableView().setDividerHeight(0);
    // Only pulling up from the end triggers a refresh, which onPullUpToRefresh turns into a
    // request for the next page.
    list.setMode(Mode.PULL_FROM_END);
    list.setOnRefreshListener(this);

    String[] array = App.getStringArray(R.array.withdraw_title);
    for (String title : array) {
      TextView view = new TextView(this);
      view.setGravity(Gravity.CENTER);
      view.setTextColor(Color.WHITE);
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
      int padding = DensityUtils.dp2px(getApplicationContext(), 8);
      view.setPadding(0, padding, 0, padding);
      view.setText(title);
      // Width 0 with weight 1 gives every heading an equal share of the row, whatever the length
      // of its text.
      tabLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    // Loading is signalled through showIndeterminate rather than the frame's progress view, and
    // both callbacks of loadList switch it off again.
    frameView.setProgressShown(false);
    showIndeterminate(true);
    currentPage = 1;
    loadList(currentPage);
  }

  /**
   * 加载列表
   */
  private void loadList(int page) {
    // The request is made only inside the logged-in branch, and null is passed as the other
    // branch.
    App.runIfLoggedInElse(info -> {
          RxHttp.callItems("cash_list", WithDrawInfo.class, (items, hasMore) -> {
            showIndeterminate(false);
            // On the first success no adapter exists yet, so page 1's items become the adapter and
            // currentPage stays 1. Later successes append and increment it: after page 1, a pull
            // requests page 2, its items are appended, currentPage becomes 2, and the next pull
            // asks for page 3.
            if (adapter == null) {
              list.setAdapter(this.adapter = new WithdrawAdapter(getBaseContext(), items));
              frameView.setContainerShown(true);
            } else {
              adapter.appendItemsAndNotify(items);
              currentPage++;
              frameView.setContainerShownImmediately(true);
            }
            // The footer stays visible only while the server reports more pages.
            list.setFooterShown(hasMore);
            if (list != null) {
              list.onRefreshComplete();
            }
          }, (noNetwork, e) -> {
            if (list != null) {
              list.onRefreshComplete();
            }
            showIndeterminate(false);
            // NO_ITEM on the first load shows the empty message set in onCreate, but on a later
            // page it just hides the footer. Any other error registers a retry on the frame.
            switch (e.code) {
              case HttpException.NO_ITEM:
                //没有获取任何有效信息
                if (adapter == null) {
                  frameView.setEmptyShown(true);
                } else {
                  list.setFooterShown(false);
                }
                break;
              default:
                // The retry captures page, so if page 2 fails it asks for page 2 again while
                // currentPage is still 1.
                frameView.setRepeatRunnable(() -> loadList(page));
                break;
            }
          }, new Object[]{page});
        },
        null);
  }

  /**
   * Left empty because the list only refreshes from its end.
   */
  @Override
  public void onPullDownToRefresh(PullEvent<ListView> event) {
  }

  @Override
  public void onPullUpToRefresh(PullEvent<ListView> event) {
    // Before the first page arrives there is no adapter, so a pull does nothing instead of
    // requesting page 2 ahead of page 1.
    if (adapter != null) {
      loadList(currentPage + 1);
    }
  }
}
