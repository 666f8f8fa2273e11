/*
 * Shows a paged list of messages of one type, fetched from the "message_list" request, with
 * pull-from-end loading of the next page. onCreate reads the type from the arguments, onCreateView
 * inflates the layout and binds the @Id fields, and onActivityCreated sets up the list and loads
 * page 1. loadData creates the adapter on the first success and appends on later ones, then
 * advances requestPage so the next pull asks for the following page. Errors are shown on the frame
 * view while the list is empty and on the list footer once it has items.
 */
package com.quavanor.zsalary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.list.MessageAdapter;
import com.quavanor.zsalary.model.AppMessage;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.widget.FrameView;
import com.zallerio.recyclerlibrary.PullToRefreshRecyclerView;
import com.zallerio.recyclerlibrary.Mode;
import com.zallerio.recyclerlibrary.anim.ListItemAnimator;

public class MessageListFragment extends MyFragment {

    /**
     * Values for the type argument, which is sent with each request; NOTIFY_ITEM is the fallback
     * when the bundle lacks the key.
     */
    public static final int NOTIFY_ITEM = 1;
    public static final int MESSAGE_ITEM = 2;

    private static final String PARAMS1 = "type";

    /**
     * The type goes into the arguments bundle rather than a field, so the platform restores it
     * when it recreates the fragment.
     */
    public static Fragment newInstance(int type) {

        Fragment fragment = new MessageListFragment();

        Bundle args = new Bundle();
        args.putInt(PARAMS1, type);
        fragment.setArguments(args);

        return fragment;
    }

    @Id(id = R.id.lv_home_list)
    private PullToRefreshRecyclerView recyclerView;
    @Id(id = R.id.fv_frame)
    private FrameView frameView;

    private MessageAdapter adapter;

    private int type;

    /**
     * Next page to request: set to 1 before the first load and moved up only after a success, so a
     * failed page is asked for again.
     */
    private int requestPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // Without arguments the type keeps the int default 0, not NOTIFY_ITEM.
            this.type = args.getInt(PARAMS1, NOTIFY_ITEM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_refresh_recycler, container, false);
        // Must run here, because onActivityCreated uses recyclerView and frameView straight away.
        ViewHelper.init(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.getItemAnimator().setAddDuration(300L);
        recyclerView.getItemAnimator().setRemoveDuration(300L);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshMode(Mode.PULL_FROM_END);
        // Reads the field, not a saved value, so after page 1 succeeds a pull at the end asks for
        // page 2.
        recyclerView.setOnPullDownToRefreshListener(() -> {
            loadData(requestPage);
        });
        recyclerView.setFooterBackgroundColor(App.getColorValue(R.color.app_bg));

        // The progress stays up until a success shows the container or an error changes the frame
        // view.
        frameView.setProgressShown(true);
        requestPage = 1;
        loadData(requestPage);
    }

    /**
     * The parameter shadows the field; the error lambdas capture the parameter, so each retry
     * repeats exactly the page that failed.
     */
    public void loadData(final int requestPage) {
        RxHttp.callItems(this, "message_list", AppMessage.class, (appMessages, hasMoreData) -> {
            final FragmentActivity activity = getActivity();
            if (activity != null) {

                // The first success builds the adapter and click listener once; later pages only
                // add items to it.
                if (this.adapter == null) {
                    this.recyclerView.setAdapter(this.adapter = new MessageAdapter(activity, appMessages));
                    this.recyclerView.setOnItemClickListener((view, position) -> {
                        final AppMessage appMessage = (AppMessage) adapter.getItem(position);
                        // Only messages with can_view equal to 1 open the detail screen, which
                        // receives the message as the "item" extra.
                        if (appMessage.can_view == 1) {
                            final Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                            intent.putExtra("item", appMessage);
                            startActivity(intent);
                        }
                    });
                } else if (adapter != null) {
                    adapter.addItems(appMessages);
                }

                // Example: page 3 succeeds, so the field becomes 4 and the next pull asks for page
                // 4.
                this.requestPage = requestPage + 1;
                this.frameView.setContainerShown(true);
                this.recyclerView.onRefreshComplete();
                // When the server reports no more data, the footer shows the end of the list.
                if (!hasMoreData) {
                    this.recyclerView.setFooterNoMore();
                }
            }
        }, (noNetwork, error) -> {
            // an empty list shows the error on the frame view, a filled one on the footer
            switch (error.code) {
                // With an empty list the frame view offers a retry of the same page; for a filled
                // list only the footer retry below applies.
                case HttpException.NO_NET_WORK:
                    if (this.adapter == null || this.adapter.isEmpty()) {
                        this.frameView.setRepeatRunnable(() -> loadData(requestPage));
                    }
                    break;
                // An empty result on an empty list shows the empty state; on a filled list it
                // marks the end of the list.
                case HttpException.NO_ITEM:
                    if (this.adapter == null || this.adapter.isEmpty()) {
                        this.frameView.setEmptyShown(true);
                    } else {
                        this.recyclerView.setFooterNoMore();
                    }
                    break;
                default:
                    if (this.adapter == null || this.adapter.isEmpty()) {
                        this.frameView.setRepeatRunnable(() -> loadData(requestPage));
                    } else {
                        this.recyclerView.setFooterRetryListener(view -> loadData(requestPage));
                    }
                    break;
            }
            // This runs after the switch for every error code, so once the adapter exists the
            // footer retry reloads the failed page, even after NO_ITEM.
            if (this.adapter != null) {
                this.recyclerView.setFooterRetryListener(view -> loadData(requestPage));
            }
        }, type, requestPage);
    }
}
