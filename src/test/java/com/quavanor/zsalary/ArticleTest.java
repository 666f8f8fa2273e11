/*
 * Drives the article detail screen, the plain web page screen, the image viewer and a debug
 * share-config screen through AppDriver against its test backend. Each test starts logged in;
 * JUnit runs AppTest's @Before first, so the driver exists when logIn runs. Page events are fired
 * through driver.js with a handler name and a JSON or text argument. Assertions then read the web
 * view's last requested URL, the top activity, the clipboard, toasts, the requests the backend
 * recorded and the balance the server holds.
 */
package com.quavanor.zsalary;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.quavanor.zsalary.model.Article;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.ArticleDetailActivity;
import com.quavanor.zsalary.ui.ShareListActivity;
import com.quavanor.zsalary.ui.WebImageActivity;
import com.quavanor.zsalary.ui.WebViewActivity;
import com.quavanor.zsalary.ui.WebViewFragment;
import com.quavanor.zsalary.ui.debug.ShareConfigListActivity;
import com.quavanor.zsalary.ui.debug.ShareSetConfigActivity;
import com.quavanor.zsalary.widget.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {

    /**
     * The server's id for the logged-in user, used to read that user's balance back from the
     * backend.
     */
    private String uid;

    @Before
    public void logIn() throws Exception {
        uid = driver.logIn("13800000101").userid;
    }

    /**
     * Robolectric's shadow records the last URL the web view was asked to load, so this checks the
     * request and not a rendered page.
     */
    private String loaded() {
        return shadowOf((WebView) driver.view("webview")).getLastLoadedUrl();
    }

    /**
     * The fragment class goes in by name as an extra, and the 500 ms run lets the fragment build
     * its web view and request the URL before a test reads it.
     */
    private void openWebPage(String title, String url) {
        driver.launch(WebViewActivity.class, new Intent(driver.app, WebViewActivity.class)
                .putExtra("class", WebViewFragment.class.getName()).putExtra("back", true).putExtra("title", title).putExtra("url", url));
        driver.run(500);
    }

    @Test
    public void readingAnArticleIsCredited() throws Exception {
        Article article = driver.openArticle("1", 0);
        // The article's URL is requested with its category appended as a query, here catid=1.
        assertEquals(article.url + "?catid=1", loaded());
        assertEquals(View.VISIBLE, driver.view("menu_share").getVisibility());
        // Every non-digit is stripped from the share item's text, so only its count is compared
        // and it must start at zero.
        assertEquals("0", driver.text("menu_share").replaceAll("\\D", ""));
        // a share on the way asks for the article again: the reading goes on, under 3 s after the share
        driver.run(1000);
        driver.js("shareWxf", "");
        driver.run(1000);
        // Tapping the title bar icon leaves the detail screen, which ends the reading that the
        // share above extended.
        driver.click("tb_icon");
        driver.run(1000);
        assertFalse(driver.top() instanceof ArticleDetailActivity);
        assertEquals(0.12, driver.money(uid), 1e-9);
    }

    @Test
    public void backAndSwipeSendTheReadingTimeButShortReadsEarnNothing() throws Exception {
        // Going straight back reads for about no time: one article_time report reaches the
        // backend, yet the balance stays at zero.
        driver.openArticle("1", 0);
        driver.back();
        driver.run(1000);
        assertEquals(1, driver.sent("article_time").size());
        assertEquals(0, driver.money(uid), 1e-9);
        driver.openArticle("1", 1);
        driver.run(2500);
        // a swipe to the right over the page, as the layout sees it while the web view takes the touch
        SwipeLayout layout = (SwipeLayout) driver.view("sl_layout");
        // The move goes from x=10 to 60% of the layout's width on the same row at t+50 ms, a
        // horizontal drag large enough that onInterceptTouchEvent must return true and take the
        // gesture from the web view.
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f, x = layout.getWidth() * 0.6f;
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertTrue(layout.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0)));
        // Once the layout has intercepted, later events of the gesture go to its own onTouchEvent,
        // so the up is delivered there.
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        driver.run(1000);
        assertFalse(driver.top() instanceof ArticleDetailActivity);
        // where no child takes the touch, the layout gets the whole swipe in its own onTouchEvent
        driver.openArticle("1", 2);
        // Each opening is a new activity with its own layout, so the view is looked up again.
        layout = (SwipeLayout) driver.view("sl_layout");
        t = SystemClock.uptimeMillis();
        // The down passes through the intercept check first and then reaches onTouchEvent, as
        // dispatch does when no child consumes it.
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        driver.run(1000);
        assertFalse(driver.top() instanceof ArticleDetailActivity);
        // This is the balance after all three reads, the first of which earned nothing.
        assertEquals(0.02, driver.money(uid), 1e-9);
    }

    @Test
    public void articlePageHandlersOpenLinkedScreens() throws Exception {
        String host = driver.server.url();
        driver.openArticle("1", 0);
        driver.js("openArticle", "{\"id\":\"102\",\"catid\":\"1\",\"title\":\"t\",\"url\":\"" + host + "/page/102\"}");
        // An article opened from inside a page loads with its category query, like one opened from
        // a list.
        assertEquals(host + "/page/102?catid=1", loaded());
        driver.js("openArticle", "{\"id\":\"103\",\"catid\":\"1\",\"title\":\"t\",\"url\":\"" + host + "/page/103\"}");
        Activity third = driver.top();
        driver.js("openArticle", "{\"id\":\"104\",\"catid\":\"1\",\"title\":\"t\",\"url\":\"" + host + "/page/104\"}");
        // Opening a further article does not stack another screen: it reuses the top one and loads
        // the new URL there.
        assertEquals(third, driver.top());
        assertEquals(host + "/page/104?catid=1", loaded());
        assertEquals(1, driver.sent("article_time").size());
        // An ad item carries ad_label and ad_id in place of an id and catid; its URL is loaded as
        // given with no catid, and an ad_collect click is reported.
        driver.js("openArticle", "{\"title\":\"广告\",\"ad_label\":\"广告\",\"ad_id\":1,\"url\":\"" + host + "/page/108\"}");
        assertEquals(host + "/page/108", loaded());
        assertTrue(driver.sent("ad_collect").toString().contains("4|click|1|1|"));
        driver.back();
        // pos is a zero-based index into urls, so 1 of two images opens the viewer on "2/2".
        driver.js("onImgClick", "{\"urls\":[\"" + host + "/img/a.png\",\"" + host + "/img/b.png\"],\"pos\":1}");
        assertTrue(driver.top() instanceof WebImageActivity);
        assertTrue(driver.texts(), driver.texts().contains("2/2"));
        driver.back();
        driver.js("openShare", "");
        assertTrue(driver.top() instanceof ShareListActivity);
        driver.back();
        driver.js("copyText", "文章里的文字");
        assertEquals("文章里的文字", driver.clip());
        assertEquals("已复制到剪贴板", driver.toast());
    }

    @Test
    public void webPageShowsItsUrlRunsItsHandlersAndClosesFromTheTitleBar() throws Exception {
        openWebPage("关于我们", driver.server.url() + "/page/101");
        assertEquals(driver.server.url() + "/page/101", loaded());
        assertTrue(driver.texts().contains("关于我们"));
        driver.js("copyText", "网页文字");
        assertEquals("网页文字", driver.clip());
        // On a plain web page a share leaves the screen in place and credits nothing.
        driver.js("shareWxf", "{\"title\":\"t\",\"url\":\"" + driver.server.url() + "/share\"}");
        assertTrue(driver.top() instanceof WebViewActivity);
        assertEquals(0, driver.money(uid), 1e-9);
        driver.js("downloadApp", "{\"id\":7,\"title\":\"游戏\",\"url\":\"" + driver.server.url() + "/app.apk\"}");
        // Downloading an app first raises a dialog about the mobile network, and the ad click is
        // reported before the dialog is answered.
        assertTrue(driver.texts(), driver.texts().contains("当前是移动网络"));
        assertTrue(driver.sent("ad_collect").toString().contains("4|click|1|7|"));
        ShadowDialog.getLatestDialog().dismiss();
        driver.js("openSourceUrl", "{\"url\":\"" + driver.server.url() + "/page/102\"}");
        assertEquals(driver.server.url() + "/page/102", loaded());
        // Back steps through the web view's history, returning to the first page instead of
        // closing the screen.
        driver.back();
        assertEquals(driver.server.url() + "/page/101", loaded());
        driver.click("tb_icon");
        assertFalse(driver.top() instanceof WebViewActivity);
    }

    @Test
    public void followDialogCopiesTheNameAndOpensWeChat() throws Exception {
        // This registers a launchable activity for the package the follow button starts, with a
        // MAIN/LAUNCHER filter, so the package manager can resolve a launch of that package.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(driver.app.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(driver.app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        openWebPage("关注", driver.server.url() + "/page/101");
        driver.js("copyTextAndToWx", "赚薪公众号");
        assertEquals("赚薪公众号", driver.clip());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        driver.view("rl_popupwindow_follow").performClick();
        // getNextStartedActivity hands back the intent that the follow row started, and the dialog
        // must be dismissed by that same tap.
        assertEquals("com.tencent.mm", shadowOf(driver.app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imageViewerSwipesAndSaves() throws Exception {
        String host = driver.server.url();
        // No position extra is given, so the viewer opens on the first of the three images.
        driver.launch(WebImageActivity.class, new Intent(driver.app, WebImageActivity.class)
                .putExtra("urls", new String[]{host + "/img/a.png", host + "/img/b.png", host + "/img/c.png"}));
        driver.run(1500);
        assertTrue(driver.texts().contains("1/3"));
        driver.page("vp_pager", 1);
        driver.run(1500);
        assertTrue(driver.texts().contains("2/3"));
        driver.click("tv_down");
        String saved = driver.toast();
        assertTrue(saved, saved.startsWith("图片已保存到"));
        // The toast's prefix "图片已保存到" is six characters, so substring(6) is the folder path; after
        // one save the folder holds exactly one file.
        assertEquals(1, new File(saved.substring(6)).list().length);
    }

    @Test
    public void debugShareConfigIsPickedAndSaved() throws Exception {
        driver.launch(ShareSetConfigActivity.class, new Intent());
        driver.run(1500);
        assertEquals(View.VISIBLE, driver.view("tv_wx_gj_config").getVisibility());
        driver.click("tv_wx_gj_config");
        assertTrue(driver.top() instanceof ShareConfigListActivity);
        // Picking the first configuration returns to the set screen and stores its key and share
        // URL in preferences 62 and 63, which the screen then shows.
        driver.item("lv_share_config_list", 0);
        assertTrue(driver.top() instanceof ShareSetConfigActivity);
        assertEquals("zsalary_task", Preference.getString(62));
        assertEquals(driver.server.url() + "/share/task", Preference.getString(63));
        assertTrue(driver.texts(), driver.texts().contains("share_key:  zsalary_task"));
    }
}
