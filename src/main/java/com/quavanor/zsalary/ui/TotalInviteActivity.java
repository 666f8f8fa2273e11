/*
 * Shows the user's invite records as a paged list that grows when it is pulled from its end.
 * onCreate binds the annotated views, adds one equal-width header label per entry of the
 * total_invite array, and starts loading page 1. loadList runs through App.runIfLoggedInElse with
 * no else action and calls RxHttp.callItems with "invite" and the page number. The first
 * successful page builds the InviteAdapter, and later pages are appended while currentPage moves
 * forward.
 */
package com.quavanor.zsalary.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.list.InviteAdapter;
import com.quavanor.zsalary.model.IncomeInfo;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.widget.FrameView;
import com.quavanor.zsalary.widget.listview.OnRefreshListener;
import com.quavanor.zsalary.widget.listview.PullEvent;
import com.quavanor.zsalary.widget.listview.PullToRefreshListView;
import com.zallerio.recyclerlibrary.Mode;

@TitleBarActivity.ToolBar(
        title = R.string.user_total_invite
)
public class TotalInviteActivity extends TitleBarActivity implements OnRefreshListener<ListView> {
    @Id(id = R.id.ll_layout)
    private LinearLayout tabLayout;
    @Id(id = R.id.pl_list)
    private PullToRefreshListView list;
    @Id(id = R.id.fv_frame)
    private FrameView frameView;

    private InviteAdapter adapter;

    /**
     * Holds the highest page already in the list. It starts at 1 and grows only when a later page
     * is appended: after page 1, a pull asks for page 2, and success stores 2.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Fills the @Id fields from the layout set just above; it has to come before any use of
        // tabLayout, list or frameView.
        ViewHelper.init(this);
        frameView.setEmptyInfo(R.string.empty_invite_info);
        ListView refreshableView = list.getRefreshableView();
        refreshableView.setDividerHeight(0);
        // Loading is driven only by pulling past the end of the list, so onPullDownToRefresh has
        // nothing to do.
        list.setMode(Mode.PULL_FROM_END);
        list.setOnRefreshListener(this);
        String[] stringArray = App.getStringArray(R.array.total_invite);
        for (String title : stringArray) {
            TextView textView = new TextView(this);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = DensityUtils.dp2px(getApplicationContext(), 10);
            textView.setPadding(0, pad, 0, pad);
            textView.setText(title);
            // Zero width plus weight 1 splits the row evenly among the labels; for example, four
            // labels get a quarter each.
            tabLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        frameView.setProgressShown(false);
        // The progress shown during the first load is the title bar's indicator, not the frame's.
        showIndeterminate(true);
        currentPage = 1;
        loadList(currentPage);
    }

    private void loadList(int page) {
        App.runIfLoggedInElse(userInfo -> {
            RxHttp.callItems("user_income_list", IncomeInfo.class, (result, next) -> {
                showIndeterminate(false);
                // On the first result, the adapter is created from that page and the container is
                // shown; page 1 does not change currentPage.
                if (adapter == null) {
                    adapter = new InviteAdapter(getBaseContext(), result);
                    list.setAdapter(adapter);
                    frameView.setContainerShown(true);
                } else {
                    adapter.appendItemsAndNotify(result);
                    currentPage++;
                    frameView.setContainerShownImmediately(true);
                }
                // The footer appears only while next reports more pages to fetch.
                list.setFooterShown(next);
                list.onRefreshComplete();
            }, (noNetwork, e) -> {
                if (list != null) {
                    list.onRefreshComplete();
                }
                showIndeterminate(false);
                switch (e.code) {
                    // An empty answer on the first load shows the empty-invite message; on a later
                    // page it just hides the footer so no further pages are requested.
                    case HttpException.NO_ITEM:
                        if (adapter == null) {
                            frameView.setEmptyShown(true);
                        } else {
                            list.setFooterShown(false);
                        }
                        break;
                    default:
                        // Other failures register a retry on the frame that reloads the same page
                        // number that failed.
                        frameView.setRepeatRunnable(() -> loadList(page));
                        break;
                }
            }, "invite", page);
        }, null);

    }

    @Override
    public void onPullUpToRefresh(PullEvent<ListView> event) {
        // Pull-ups do nothing until the first page has produced the adapter, so paging cannot
        // start before page 1 has loaded.
        if (adapter != null)
            loadList(currentPage + 1);
    }

    @Override
    public void onPullDownToRefresh(PullEvent<ListView> event) {

    }
}
