/*
 * Tests the main screen's news feed. Channel tabs come from the server and are stored in the
 * column table through the content provider; later opens read that table, and when the table is
 * empty and the server fails, a built-in list is used. The tests also cover paging a channel,
 * inserting and reporting feed ads, and the channel editor. Setup logs in and stores the backend's
 * ad_config answer in preference 10 before any screen opens. The helpers unwrap the list's
 * HeaderViewListAdapter to read the ArticleListAdapter's items and query the column table
 * directly, so assertions check both what is shown and what is stored.
 */
package com.quavanor.zsalary;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.quavanor.zsalary.db.MyTable;
import com.quavanor.zsalary.event.SelectPageEvent;
import com.quavanor.zsalary.list.ArticleListAdapter;
import com.quavanor.zsalary.model.Article;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.ui.ArticleDetailActivity;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.ui.home.NewsListFragment;
import com.quavanor.zsalary.widget.listview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    @Before
    public void logInWithTheAdConfig() throws Exception {
        driver.logIn("13800000201");
        Preference.setString(10, driver.items("ad_config", ""));
    }

    private MainActivity openMain() {
        // Index 1 is the page whose tab is tv_main_news, which the first test selects with
        // SelectPageEvent(1).
        MainActivity main = driver.launch(MainActivity.class, new Intent().putExtra("index", 1));
        waitForFeed();
        return main;
    }

    /** Runs the app until the first channel's page has loaded or failed (a slow machine may take a while), then its ads. */
    private void waitForFeed() {
        driver.run(1000);
        // This polls up to 50 times at 200 ms, about 10 s after the first second, while the
        // progress view is missing or visible. It stops once the view hides, whether the load
        // succeeded or showed the retry frame.
        for (int i = 0; i < 50 && (driver.view("fv_progress") == null || driver.view("fv_progress").getVisibility() == View.VISIBLE); i++) {
            driver.run(200);
        }
        driver.run(500);
    }

    private ListView list() {
        // The pull-to-refresh widget wraps a ListView, and positions and children are read from
        // that inner view.
        return ((PullToRefreshListView) driver.view("lv_home_list")).getRefreshableView();
    }

    private ArticleListAdapter adapter() {
        // ListView wraps the adapter in HeaderViewListAdapter once it has a header or footer, so
        // the feed's own adapter is unwrapped.
        return (ArticleListAdapter) ((android.widget.HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    private void scrollToEnd() {
        // getCount includes the footer rows, so subtracting them gives the last article or ad row;
        // with 13 rows and one footer, that is position 11.
        scrollTo(list().getCount() - 1 - list().getFooterViewsCount());
    }

    private boolean adCollected(String values) {
        // The "|" appended to the prefix makes the last field match whole, so "2|click|2|0" cannot
        // match a report whose field is "01".
        return driver.sent("ad_collect").stream().anyMatch(s -> s.startsWith(values + "|"));
    }

    private void scrollTo(int position) {
        list().setSelection(position);
        // The 1.5 s lets the load-more request and any show reports run after the jump.
        driver.run(1500);
    }

    private View row(int position) {
        // getChildAt counts only the rows on screen, so the first visible position is subtracted;
        // a row that is off screen gives null.
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    /** The item types of the feed's rows, in order. */
    private String types() {
        StringBuilder sb = new StringBuilder();
        // The adapter's items include the inserted ad rows, so the string covers the whole feed.
        for (Article article : adapter().getItems()) {
            sb.append(article.item_type).append(' ');
        }
        return sb.toString().trim();
    }

    private String tabs() {
        return AppDriver.texts(driver.view("rl_tab_layout"));
    }

    /** The `column` table by sort: name:is_use, ... */
    private String columns() {
        StringBuilder sb = new StringBuilder();
        // The rows come through the provider in ascending sort order; try-with-resources closes
        // the cursor.
        try (Cursor c = driver.app.getContentResolver().query(MyTable.COLUMN_URI, null, null, null, "sort ASC")) {
            while (c.moveToNext()) {
                sb.append(c.getString(c.getColumnIndex("name"))).append(':').append(c.getInt(c.getColumnIndex("is_use"))).append(' ');
            }
        }
        return sb.toString().trim();
    }

    @Test
    public void mainOpensIndexPageAndFollowsSelectPage() {
        driver.userCentre();
        assertTrue(driver.view("tv_main_user").isSelected());
        assertTrue(driver.texts().contains("我要提现"));
        // Posting on the bus alone must switch the main screen from the user page to the news
        // page.
        BusProvider.post(new SelectPageEvent(1));
        waitForFeed();
        assertTrue(driver.view("tv_main_news").isSelected());
        assertFalse(driver.view("tv_main_user").isSelected());
        assertTrue(driver.texts().contains("城市地铁新线路今日开通试运营"));
        // made again (a turn of the screen): the pages it had come back, with no second set over them
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                org.robolectric.Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup();
        main.recreate();
        driver.run(500);
        int shown = 0;
        // Only fragments placed in fl_main_content and not hidden count; the support manager's
        // list can hold null entries, which are skipped. Exactly one shown page proves recreation
        // did not add a second set.
        for (android.support.v4.app.Fragment page : main.get().getSupportFragmentManager().getFragments()) {
            shown += page != null && page.getId() == R.id.fl_main_content && !page.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
        main.pause().stop().destroy();
    }

    @Test
    public void channelsFromServerAreSavedThenComeFromTableElseFromAssetOnServerError() {
        openMain();
        assertEquals("推荐 | 热点 | 社会 | 娱乐 | 科技 | 财经 |", tabs());
        // The server's six channels are stored in tab order, all marked in use.
        assertEquals("推荐:1 热点:1 社会:1 娱乐:1 科技:1 财经:1", columns());
        driver.top().finish();
        ContentValues unused = new ContentValues();
        unused.put("is_use", 0);
        // Marking a channel unused in the table must hide its tab on the next open, which shows
        // the table is read instead of the server.
        driver.app.getContentResolver().update(MyTable.COLUMN_URI, unused, "name=?", new String[]{"社会"});
        openMain();
        assertEquals("推荐 | 热点 | 娱乐 | 科技 | 财经 |", tabs());
        assertTrue(AppDriver.texts(driver.view("dv_add_items")).contains("社会"));
        driver.click("iv_add_category");
        driver.run(800);
        // Tapping the first channel in the add grid appends it after the channels already in use.
        driver.item("dv_add_items", 0);
        driver.click("iv_add_category");
        driver.run(1000);
        assertEquals("推荐 | 热点 | 娱乐 | 科技 | 财经 | 社会 |", tabs());
        // the pages were made without titles, and stay so when a channel is added
        android.support.v4.view.PagerAdapter pages = ((ViewPager) driver.view("vp_pager")).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            assertNull(pages.getPageTitle(i));
        }
        // Across both opens and the edit, the backend saw app_channel only once.
        assertEquals(1, driver.sent("app_channel").size());

        driver.top().finish();
        // Emptying the table and pointing preference 1 at a local address where the request fails
        // leaves only the built-in list, eight channels. Those eight are stored too.
        driver.app.getContentResolver().delete(MyTable.COLUMN_URI, null, null);
        Preference.setString(1, "http://127.0.0.1:1");
        openMain();
        assertEquals("推荐 | 热点 | 社会 | 娱乐 | 科技 | 财经 | 健康 | 生活 |", tabs());
        assertEquals("推荐:1 热点:1 社会:1 娱乐:1 科技:1 财经:1 健康:1 生活:1", columns());
    }

    @Test
    public void channelPagesToItsEndAndServerErrorOffersRetry() {
        openMain();
        assertTrue(driver.texts().contains("城市地铁新线路今日开通试运营"));
        int first = adapter().getCount();
        scrollToEnd();
        // Reaching the end loads one more page of 12 rows.
        assertEquals(first + 12, adapter().getCount());
        assertTrue(driver.sent("article_list").get(1).startsWith("0|2|"));
        scrollToEnd();
        // The third request ends paging: the footer is gone, and scrolling again sends no fourth
        // request.
        assertEquals(3, driver.sent("article_list").size());
        assertEquals(View.GONE, driver.view("footer_load_layout").getVisibility());
        scrollToEnd();
        assertEquals(3, driver.sent("article_list").size());

        driver.top().finish();
        Preference.setString(1, "http://127.0.0.1:1");
        openMain();
        // With the base URL failing, the page shows the retry frame; restoring the URL before the
        // tap makes the retry load the feed.
        assertEquals(View.VISIBLE, driver.view("fv_repeat").getVisibility());
        Preference.setString(1, driver.server.url());
        driver.click("fv_repeat");
        driver.run(1500);
        assertEquals(View.GONE, driver.view("fv_repeat").getVisibility());
        assertTrue(driver.texts().contains("城市地铁新线路今日开通试运营"));
    }

    @Test
    public void recycledListReportsShows() {
        openMain();
        // Moving away to page 3 makes the first channel's list send its show report once, with ids
        // and numbers paired as "101-n,102-n".
        driver.page("vp_pager", 3);
        driver.run(1000);
        List<String> shows = driver.sent("article_shows");
        assertEquals(1, shows.size());
        assertTrue(shows.get(0), shows.get(0).matches("101-\\d+,102-\\d+.*\\|0\\|.*"));
    }

    @Test
    public void tappingArticleOpensDetail() {
        openMain();
        row(0).performClick();
        driver.run(500);
        assertTrue(driver.top() instanceof ArticleDetailActivity);
        Article article = driver.top().getIntent().getParcelableExtra("item");
        assertEquals("101", article.id);
        // The first channel's articles carry catid "0" into the detail screen.
        assertEquals("0", article.catid);
    }

    @Test
    public void feedAdsInsertedOnceAtConfiguredPositions() {
        MainActivity main = openMain();
        // Baidu at 4, GDT at 8 of the list; the two land in either order, so GDT may follow article 108
        assertTrue(types(), types().matches("5 3 4 3 2 5 3 6 (9 0|0 9) 3 4"));
        NewsListFragment page = (NewsListFragment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        // Fetching ads a second time must not insert them again: the feed keeps the 12 rows listed
        // by types().
        page.fetchAd(main);
        driver.run(500);
        assertEquals(12, adapter().getCount());
    }

    @Test
    public void feedAdsReportShowsAndClicks() {
        openMain();
        scrollTo(4);
        // Before any tap, and while the second ad is still off screen, neither report has been
        // sent.
        assertFalse(adCollected("2|click|2|0") || adCollected("2|show|1|1"));
        row(4).performClick();
        driver.run(500);
        assertTrue(adCollected("2|click|2|0"));
        // The first row of type "0" is the second ad; scrolling it into view sends its show
        // report.
        scrollTo(java.util.Arrays.asList(types().split(" ")).indexOf("0"));
        assertTrue(adCollected("2|show|1|1"));
    }

    @Test
    public void editChannelsSavesOrderAndUseAsTabs() {
        openMain();
        driver.click("iv_add_category");
        driver.run(800);
        driver.click("tv_sort_item");
        // In sort mode, tapping item 2 twice removes two channels; the first two tabs show no ×
        // and stay.
        driver.item("dv_sort_items", 2);
        driver.item("dv_sort_items", 2);
        assertEquals("推荐 | 热点 | × | 科技 | × | 财经 | × |", AppDriver.texts(driver.view("dv_sort_items")));
        driver.item("dv_add_items", 0);
        assertEquals("娱乐 |", AppDriver.texts(driver.view("dv_add_items")));
        // Tabs before the drag are 推荐, 热点, 科技, 财经, 社会; dragging index 3 to 1 moves 财经 up, giving
        // 推荐, 财经, 热点, 科技, 社会.
        driver.drag("dv_sort_items", 3, 1);
        driver.click("tv_sort_item");
        driver.click("iv_add_category");
        driver.run(1000);
        assertEquals("推荐 | 财经 | 热点 | 科技 | 社会 |", tabs());
        // Unused channels are stored first with is_use 0, then the used ones in their new order.
        assertEquals("娱乐:0 推荐:1 财经:1 热点:1 科技:1 社会:1", columns());
    }

    @Test
    public void editKeepsFourChannelsAndTapJumpsToChannel() {
        openMain();
        driver.click("iv_add_category");
        driver.run(800);
        driver.click("tv_sort_item");
        driver.item("dv_sort_items", 1);
        driver.item("dv_sort_items", 1);
        // Only the first two taps remove a channel; the third is refused, so four channels stay
        // and the add grid holds just the two removed ones.
        driver.item("dv_sort_items", 1);
        assertEquals("热点 | 社会 |", AppDriver.texts(driver.view("dv_add_items")));
        driver.click("tv_sort_item");
        // Outside sort mode, tapping a channel closes the editor and jumps the pager to it, which
        // requests that channel's list.
        driver.item("dv_sort_items", 2);
        driver.run(1500);
        assertEquals(View.GONE, driver.view("view_block").getVisibility());
        assertEquals("推荐 | 娱乐 | 科技 | 财经 |", tabs());
        assertEquals(2, ((ViewPager) driver.view("vp_pager")).getCurrentItem());
        assertTrue(driver.sent("article_list").stream().anyMatch(s -> s.startsWith("4|1|")));
        assertEquals("热点:0 社会:0 推荐:1 娱乐:1 科技:1 财经:1", columns());
    }
}
