/*
 * Hosts two message list tabs, notifications and messages, in a pager with a sliding tab strip.
 * The starting tab comes from the "index" extra. The "isRun" extra decides whether finish closes
 * the screen or launches the app instead.
 */
package com.quavanor.zsalary.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.list.SimpleFragmentStatePagerAdapter;
import com.quavanor.zsalary.listener.CompleteCallback;
import com.quavanor.zsalary.util.PackageUtils;
import com.quavanor.zsalary.widget.PagerSlidingTabStrip;

@TitleBarActivity.ToolBar(title = R.string.message_center)
public class MessageActivity extends TitleBarActivity {

    /**
     * Extra key for the starting tab index; the first tab is used when the extra is absent.
     */
    public static final String PARAMS1 = "index";

    @Id(id = R.id.ps_sliding)
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    @Id(id = R.id.vp_pager)
    ViewPager viewPager;

    private boolean isAppRuning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ViewHelper.init(this);
        // Defaults to true, so only an explicit false changes what finish does.
        isAppRuning = getIntent().getBooleanExtra("isRun",true);
        SimpleFragmentStatePagerAdapter adapter = new SimpleFragmentStatePagerAdapter(getSupportFragmentManager(),
                new Fragment[]{MessageListFragment.newInstance(MessageListFragment.NOTIFY_ITEM), MessageListFragment.newInstance(MessageListFragment.MESSAGE_ITEM)}, App.getStringArray(R.array.notify_items));
        viewPager.setAdapter(adapter);
        // The starting page is selected only after the tab strip reports that its views are
        // loaded, and it jumps there without smooth scrolling.
        pagerSlidingTabStrip.setOnViewLoadListener(new CompleteCallback() {
            @Override
            public void onComplete(Object... args) {
                viewPager.setCurrentItem(getIntent().getIntExtra(PARAMS1, 0), false);
            }
        });
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    @Override
    public void finish() {
        // When "isRun" was false, the activity is not finished here; the app is launched instead.
        if(isAppRuning)super.finish();
        else PackageUtils.launchApp();
    }
}
