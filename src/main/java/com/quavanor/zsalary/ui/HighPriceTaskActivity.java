/*
 * Shows a list of high-price tasks, fetched again each time the screen resumes, with an optional
 * notice header above the rows. loadData first requests the share config if it is not yet loaded,
 * then asks for user info, and only inside that callback calls the "gaojia_list" endpoint. A
 * successful reply fills or refreshes the adapter and reveals the list. A failed reply shows a
 * retry or empty state through the frame view. The last clicked row index is kept in selectPositon
 * so that a later reload scrolls back to it.
 */
package com.quavanor.zsalary.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.list.HighPriceTaskAdapter;
import com.quavanor.zsalary.model.HighPriceTask;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.widget.FrameView;
import com.quavanor.zsalary.widget.TitleBar;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 高价任务
 */

@TitleBarActivity.ToolBar(title = R.string.high_price_task)
public class HighPriceTaskActivity extends TitleBarActivity {
    @Id(id = R.id.lv_high_price_task)
    ListView highPriceTaskRView;
    @Id(id = R.id.fv_frame)
    FrameView frameView;
    /**
     * Created on the first successful load and reused afterwards, so later loads only swap its
     * items.
     */
    HighPriceTaskAdapter adapter;
    /**
     * Adapter index of the last clicked row, with header rows already subtracted; it is used to
     * restore the scroll position after a reload.
     */
    int selectPositon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_high_price_task);
        // Binds the @Id-annotated view fields; it runs after setContentView, whose layout holds
        // those ids.
        ViewHelper.init(this);
        TitleBar titleBar = getTitleBar();
        titleBar.setDivideGravity(TitleBar.DIVIDE_BOTTOM);
        titleBar.setDivideColor(App.getColorValue(R.color.red));
        // The progress state stays visible until a successful load shows the container, or an
        // error branch changes the frame.
        frameView.setProgressShown(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, so the list is refreshed when the user returns from a task
        // screen.
        loadData();
    }

    public void loadData() {
        // The share config is requested with "0" only when it is not already loaded;
        // InviteFriendActivity makes the same check with "1".
        if (!App.isShareConfigLoaded()) {
            ConfigLoader.loadShareConfig("0");
        }
        App.requestUserInfo(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                RxHttp.callParams(this, "gaojia_list", maps -> {
                    String notice = maps.get("notice");
                    // The header-count check stops a second notice header from being added on
                    // reloads, so the first non-empty notice stays even if later replies carry a
                    // different one.
                    if (!TextUtils.isEmpty(notice) && highPriceTaskRView.getHeaderViewsCount() == 0) {
                        highPriceTaskRView.addHeaderView(getNoticeHeader(HighPriceTaskActivity.this, notice));
                    }
                    ArrayList<HighPriceTask> list = JsonUtils.toList(maps.get("items"), HighPriceTask.class);
                    if (adapter == null) {
                        adapter = new HighPriceTaskAdapter(HighPriceTaskActivity.this, list);
                        highPriceTaskRView.setAdapter(adapter);
                    } else {
                        adapter.replaceItems(list);
                        // Selection is restored only if the new list still reaches that index; for
                        // example, selectPositon 4 needs at least 5 items.
                        if (list != null && list.size() > selectPositon) {
                            highPriceTaskRView.setSelection(selectPositon);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The click listener is set again on every successful load and reads the
                    // current adapter.
                    highPriceTaskRView.setOnItemClickListener((parent, v, position, id) -> {
                        // Clicked positions include header rows; with one notice header, a click
                        // at position 3 gives item index 2.
                        selectPositon = position - highPriceTaskRView.getHeaderViewsCount();
                        HighPriceTask item = adapter.getItem(selectPositon);
                        if (item != null) {
                            // Type 1 opens the item content in a web view and type 2 opens the
                            // share screen; any other type does nothing.
                            switch (item.task_type) {
                                case 1:
                                    WebViewActivity.toWebViewActivity(HighPriceTaskActivity.this, "分享详情", item.content);
                                    break;
                                case 2:
                                    ShareAdvertorialActivity.go(HighPriceTaskActivity.this, item);
                                    break;
                            }
                        }
                    });
                    frameView.setContainerShown(true);
                }, (isParseError, e) -> {
                    // default sits before NO_NET_WORK, so every error code other than NO_ITEM
                    // falls through to the retry branch.
                    switch (e.code) {
                        default:
                        case HttpException.NO_NET_WORK:
                            // A retry action is offered only when nothing is displayed yet; rows
                            // already shown stay in place after a failed refresh.
                            if ((adapter == null || adapter.isEmpty())) {
                                frameView.setRepeatRunnable(() -> {
                                    loadData();
                                });
                            }
                            break;
                        case HttpException.NO_ITEM:
                            // The empty view is shown only when there is no data on screen.
                            if ((adapter == null || adapter.isEmpty())) {
                                frameView.setEmptyShown(true);
                            }
                            break;
                    }
                });
            }
        });
    }

    /**
     * Builds the notice header as a full-width, centred, 12-size text with 10dp padding on each
     * side, in light blue on white.
     */
    final TextView getNoticeHeader(Context context, String notice) {
        TextView textView = new TextView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        int padding = DensityUtils.dp2px(context, 10f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(12);
        textView.setTextColor(context.getResources().getColor(R.color.light_blue));
        textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setText(notice);
        return textView;
    }
}
