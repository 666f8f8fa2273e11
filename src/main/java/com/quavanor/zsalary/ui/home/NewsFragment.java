/*
 * Shows news channels as a tab strip over a pager with one list fragment per channel, plus a
 * drop-down panel where channels are reordered, removed or added. Channels are read from the
 * database in ascending sort order. If there are none, they are fetched from the network, or read
 * from a bundled JSON file when the fetch fails, then saved. setChannelAdapter splits channels by
 * is_use into shown and available lists and wires every adapter and listener. toggleMenu fades or
 * slides the panel. syncItems makes the tabs and pages match the edited list and stores the new
 * sort order.
 */
package com.quavanor.zsalary.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.db.DbHelper;
import com.quavanor.zsalary.event.ListLoadEvent;
import com.quavanor.zsalary.event.MenuStatusChangeEvent;
import com.quavanor.zsalary.list.CategoryAdapter;
import com.quavanor.zsalary.list.ChannelTabAdapter;
import com.quavanor.zsalary.list.SimpleFragmentStatePagerAdapter;
import com.quavanor.zsalary.list.SubscribeCategoryAdapter;
import com.quavanor.zsalary.model.ChannelItem;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.MyFragment;
import com.quavanor.zsalary.util.FileUtils;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.util.ViewUtils;
import com.quavanor.zsalary.widget.DragGridView;
import com.quavanor.zsalary.widget.FullyGridView;
import com.quavanor.zsalary.widget.RecyclerTabLayout;

import java.util.ArrayList;

import static com.nineoldandroids.view.ViewHelper.setAlpha;
import static com.nineoldandroids.view.ViewHelper.setRotation;
import static com.nineoldandroids.view.ViewHelper.setTranslationY;

public class NewsFragment extends MyFragment implements ViewPager.OnPageChangeListener {
    /**
     * Milliseconds to wait before the first page is selected and before a load event is posted, so
     * fast swipes only load the page they stop on.
     */
    private static final int DELAY_LOAD_TIME = 300;

    @Id(id = R.id.tv_channel_tip)
    private TextView mChannelTip;
    @Id(id = R.id.view_crouton)
    private FrameLayout mCrouton;
    @Id(id = R.id.tv_sort_item)
    private TextView mSortView;
    @Id(id = R.id.iv_add_category)
    private ImageView mAddCategory;
    @Id(id = R.id.dv_add_items)
    private FullyGridView mAddGridView;
    @Id(id = R.id.dv_sort_items)
    private DragGridView mEditGridView;
    @Id(id = R.id.rl_tab_layout)
    private RecyclerTabLayout mTabLayout;
    @Id(id = R.id.ll_tab_container)
    private LinearLayout mTabContainer;
    @Id(id = R.id.vp_pager)
    private ViewPager mPager;
    @Id(id = R.id.sv_edit_panel)
    ScrollView mEditPanel;
    @Id(id = R.id.view_block)
    View mViewBlock;

    /**
     * True while the edit grid is in sort/delete mode; flipped by the sort button, and it decides
     * what a click in the edit grid does.
     */
    private boolean mSortStatus;
    private SimpleFragmentStatePagerAdapter mPagerAdapter;
    private ChannelTabAdapter mTabAdapter;
    private SubscribeCategoryAdapter mAddAdapter;
    CategoryAdapter mChannelAdapter;

    /**
     * The last load action posted to the tab layout, kept so a newer page selection can cancel it
     * before it runs.
     */
    private Runnable mNotifyAction;
    private int lastPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // Runs on the inflated view before it is returned; the @Id fields are first used from
        // onActivityCreated onward.
        ViewHelper.init(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing no item means closing the panel this way does not jump to another channel.
        view.findViewById(R.id.iv_add_category).setOnClickListener(v -> toggleMenu(null));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The panel is set up before channels load, so it starts hidden whichever source supplies
        // the channels.
        setUpMenu();
        ArrayList<ChannelItem> channel = new ChannelItem().getLists(null, null, "sort ASC");
        if (channel != null && !channel.isEmpty()) {
            setChannelAdapter(channel);
        } else {
            // On success a channel with id 0 is put first, then every item is numbered 0 to n-1
            // and marked in use, so the new order is stored and shown.
            RxHttp.callItems("app_channel", ChannelItem.class, (list, hasMore) -> {
                if (list != null) {
                    list.add(0, new ChannelItem(0, "推荐", 0));
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ChannelItem item = list.get(i);
                        item.sort = i;
                        item.is_use = 1;
                    }
                }
                //                保存数据
                DbHelper.bindInsert(list);
                //                设置列表
                setChannelAdapter(list);
            }, (noNetwork, e) -> DbHelper.bindInsert(() -> {
                // On failure the bundled config/channel.json is numbered the same way, inserted,
                // and the result is passed to setChannelAdapter.
                ArrayList<ChannelItem> list = JsonUtils.toList(FileUtils.readFile(App.getContext(), "config/channel.json"), ChannelItem.class);
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ChannelItem item = list.get(i);
                        item.sort = i;
                        item.is_use = 1;
                    }
                }
                return list;
            }, res -> setChannelAdapter(res)));
        }
    }

    /**
     * Splits channels by is_use: for is_use values 1, 0, 1 on A, B, C, the shown list is [A, C]
     * and the available list is [B].
     */
    private void setChannelAdapter(ArrayList<ChannelItem> channel) {
        ArrayList<ChannelItem> list = new ArrayList<>();
        ArrayList<ChannelItem> add = new ArrayList<>();
        int length = channel.size();
        for (int i = 0; i < length; i++) {
            ChannelItem item = channel.get(i);
            if (1 == item.is_use) {
                list.add(item);
            } else {
                add.add(item);
            }
        }
        length = list.size();
        // Each shown channel gets one page, built from its id as a string and its name, in the
        // same order as the tabs.
        NewsListFragment[] fragments = new NewsListFragment[length];
        for (int i = 0; i < length; i++) {
            ChannelItem item = list.get(i);
            fragments[i] = NewsListFragment.newInstance(String.valueOf(item.id), item.name);
        }
        mPagerAdapter = new SimpleFragmentStatePagerAdapter(getChildFragmentManager(), fragments);
        mPager.setAdapter(mPagerAdapter);
        mTabLayout.setUpWithAdapter(mTabAdapter = new ChannelTabAdapter(mPager, list));
        mTabLayout.setOnPageChangeListener(this);
        // Runs the selection logic for page 0 after the delay, so the first channel gets its load
        // event and far pages are recycled.
        mTabLayout.postDelayed(() -> onPageSelected(0), DELAY_LOAD_TIME);
        mEditGridView.setAdapter(mChannelAdapter = new CategoryAdapter(getActivity(), list));
        mAddGridView.setAdapter(mAddAdapter = new SubscribeCategoryAdapter(getActivity(), add));
        // Switches edit mode on and off: dragging is enabled, the button text changes and the tip
        // is shown only while in edit mode.
        mSortView.setOnClickListener(v -> {
            if (mChannelAdapter != null) {
                mChannelAdapter.setEditMode(mSortStatus = !mSortStatus);
                mEditGridView.setDragEnable(mSortStatus);
                mSortView.setText(mSortStatus ? R.string.complete : R.string.channel_sort_delete);
                ViewUtils.setVisible(mChannelTip, mSortStatus);
            }
        });
        // In edit mode a click removes the channel to the available grid; otherwise the panel
        // closes and the clicked channel is passed on.
        mEditGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (mSortStatus) {
                if (mAddAdapter != null) {
                    // At least four channels stay shown: with five, one can be removed; with four,
                    // clicks do nothing.
                    if (4 < mChannelAdapter.getCount()) {
                        ChannelItem item = mChannelAdapter.removeItemAt(position);
                        item.is_use = 0;
                        mAddAdapter.addItem(item);
                    }
                } else {
                    ToastUtil.show(R.string.data_init);
                }
            } else {
                toggleMenu(mChannelAdapter.getItem(position));
            }
        });
        mEditGridView.setOnDragListener(new NewsFragmentChannelDragListener(this));
        // A click on an available channel marks it in use and moves it to the shown grid.
        mAddGridView.setOnItemClickListener((parent, view, position, id) -> {
            ChannelItem item = mAddAdapter.removeItemAt(position);
            item.is_use = 1;
            mChannelAdapter.addItem(item);
        });
    }

    /**
     * Once the panel is laid out, the dim block is hidden and the add icon reset. The panel is
     * either hidden with alpha 0 or moved up by its own height, ready to slide down.
     */
    private void setUpMenu() {
        ViewUtils.runOnLayout(mEditPanel, (isFinish, val) -> {
            setAlpha(mViewBlock, 0);
            mViewBlock.setVisibility(View.GONE);
            setRotation(mAddCategory, 0);
            if (isFinish) {
                mEditPanel.setVisibility(View.GONE);
                setAlpha(mEditPanel, 0);
            } else {
                setTranslationY(mEditPanel, -mEditPanel.getHeight());
            }
        });
    }

    /**
     * Opens or closes the panel, using the dim block's visibility as the open flag. The closing
     * animations end in listeners that are given the item.
     */
    private void toggleMenu(ChannelItem item) {
        ViewUtils.runAction((isSub, val) -> {
            boolean isVisible = View.VISIBLE == mViewBlock.getVisibility();
            // Closing turns the icon to 360 and opening to 180, so each toggle turns it half a
            // turn.
            ViewPropertyAnimator.animate(mAddCategory).rotation(isVisible ? 360 : 180);
            // 发送广播通知首页，菜单状态改变
            BusProvider.post(new MenuStatusChangeEvent(!isVisible));
            // In this branch the panel and block fade in or out; in the other branch the panel
            // slides by its height while the block fades.
            if (isSub) {
                mViewBlock.setVisibility(View.VISIBLE);
                mEditPanel.setVisibility(View.VISIBLE);
                if (isVisible) {
                    setAlpha(mViewBlock, 1.0f);
                    setAlpha(mEditPanel, 1.0f);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(0).setListener(new NewsFragmentBlockFadeOutListener(this));
                    setRotation(mAddCategory, 0);
                    // The panel's fade-out listener receives the clicked item, so the closing work
                    // can move to that channel.
                    ViewPropertyAnimator.animate(mEditPanel).alpha(0).setListener(new NewsFragmentPanelFadeOutListener(this, item));
                } else {
                    setAlpha(mViewBlock, 0);
                    setAlpha(mEditPanel, 0);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(1.0f).setListener(null);
                    ViewPropertyAnimator.animate(mEditPanel).alpha(1.0f).setListener(null);
                }
            } else {
                mViewBlock.setVisibility(View.VISIBLE);
                if (isVisible) {
                    setAlpha(mViewBlock, 1);
                    // Slides the panel up by its full height, matching the start position set in
                    // setUpMenu.
                    ViewPropertyAnimator.animate(mEditPanel).translationY(-mEditPanel.getHeight());
                    setRotation(mAddCategory, 0);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(0).setListener(new NewsFragmentPanelSlideOutListener(this, item));
                } else {
                    setAlpha(mViewBlock, 0);
                    ViewPropertyAnimator.animate(mViewBlock).alpha(1.0f).setListener(null);
                    ViewPropertyAnimator.animate(mEditPanel).translationY(0.0f).setListener(null);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Posts a delayed load event for the chosen channel and recycles pages that are not next to
     * it.
     */
    @Override
    public void onPageSelected(int position) {
        if (mTabAdapter != null && !mTabAdapter.isEmpty()) {
            ChannelItem item = mTabAdapter.getChannel(position);
            if (item != null) {
                // Cancels a pending load, so only the last page reached within the delay posts an
                // event.
                if (mNotifyAction != null) {
                    mTabLayout.removeCallbacks(mNotifyAction);
                }
                mTabLayout.postDelayed(mNotifyAction = () -> {
                    // 发送广播通知指定界面，加载数据
                    BusProvider.post(new ListLoadEvent(String.valueOf(item.id), item.name));
                }, DELAY_LOAD_TIME);
            }
            lastPosition = position;
        }
        if (mPagerAdapter != null) {
            int length = mPagerAdapter.getCount();
            for (int i = 0; i < length; i++) {
                NewsListFragment item = (NewsListFragment) mPagerAdapter.getItem(i);
                // Keeps the selected page and its neighbours: at position 3, pages 2, 3 and 4 stay
                // and all others are recycled.
                if (i + 1 != position && i != position && i - 1 != position) {
                    item.recycler();
                }
            }
            // Only asks the runtime to collect memory after the pages are recycled; collection is
            // not forced.
            System.gc();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Compares the edited channel list with the tab channels. If they match, it only moves to
     * last, and a missing channel gives page 0. If they differ, it rebuilds the tabs and pages and
     * saves the new order.
     */
    public void syncItems(ChannelItem last) {
        ArrayList<ChannelItem> list = mChannelAdapter.getItems();
        ArrayList<ChannelItem> stale = mTabAdapter.getChannels();
        int position = 0;
        if (!isChange(list, stale)) {
            if (last != null) {
                position = list.indexOf(last);
                mPager.setCurrentItem(0 > position ? 0 : position);
            }
        } else {
            // Switches first, with no animation, to where the current channel now sits, so the
            // swaps below do not leave the pager on a removed page.
            position = mPager.getCurrentItem();
            ChannelItem current = mTabAdapter.getChannel(position);
            position = list.indexOf(current);
            mPager.setCurrentItem(0 > position ? 0 : position, false);
            ArrayList<ChannelItem> tabs = mTabAdapter.getChannels();
            int length = list.size();
            for (int i = 0; i < length; i++) {
                ChannelItem item = list.get(i);
                // Each edited channel is swapped to index i if it is already a tab, or inserted
                // there if new. Example: tabs [A, B, C] and list [B, A]: B swaps from 1 to 0, A is
                // already at 1, and C is cut off at index 2.
                int index = tabs.indexOf(item);
                if (-1 != index) {
                    if (i != index) {
                        mTabAdapter.swapChannels(index, i);
                        mPagerAdapter.swapFragments(index, i);
                    }
                } else {
                    mTabAdapter.insertChannel(i, item);
                    mPagerAdapter.insertFragment(i, item);
                }
            }
            if (length < tabs.size()) {
                mTabAdapter.removeChannelsFrom(length);
                mPagerAdapter.removeFragmentsFrom(length);
            }
            // Goes to the channel that was passed in, or else the one that was current; -1 becomes
            // 0.
            position = null != last ? list.indexOf(last) : list.indexOf(current);
            position = 0 > position ? 0 : position;
            lastPosition = position;
            mTabAdapter.notifyDataSetChanged();
            mPagerAdapter.notifyDataSetChanged();
            mPager.setCurrentItem(position, false);
            // Called directly so the load event and page recycling run for the new position.
            onPageSelected(position);
            // Available channels come first, then the tab channels. The whole combined list is
            // renumbered from 0 and stored.
            ArrayList<ChannelItem> add = mAddAdapter.getItems();
            ArrayList<ChannelItem> temp = new ArrayList<>();
            if (add != null) {
                temp.addAll(add);
            }
            temp.addAll(stale);
            length = temp.size();
            for (int i = 0; i < length; i++) {
                temp.get(i).sort = i;
            }
            DbHelper.bindInsert(true, temp);
        }
    }

    /**
     * True when the lists differ in size or in any pair at the same index; [A, B] against [B, A]
     * is true. A null on either side gives false.
     */
    public boolean isChange(ArrayList<ChannelItem> src, ArrayList<ChannelItem> dest) {
        if (src != null && dest != null) {
            boolean edited = false;
            int length = src.size();
            edited = length != dest.size();
            if (!edited) {
                for (int i = 0; i < length; i++) {
                    if (!src.get(i).equals(dest.get(i))) {
                        return true;
                    }
                }
            }
            return edited;
        }
        return false;
    }
}
