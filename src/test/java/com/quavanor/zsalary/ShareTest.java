/*
 * Checks article, advertorial and invite sharing against the test server. Before each test, a user
 * is logged in and the other and text configs are loaded, with one second of run time so they
 * arrive. Two helpers read outcomes in compact form: shareTimes reads the local share records as
 * "article:type" pairs, and reported reads the article_share calls the server saw as
 * "id|type|catid" triples. Comparing both strings shows which shares were counted and which were
 * refused. badge reads the digits of the share menu label.
 */
package com.quavanor.zsalary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.db.DbHelper;
import com.quavanor.zsalary.model.HighPriceTask;
import com.quavanor.zsalary.model.ShareRecord;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.ArticleDetailActivity;
import com.quavanor.zsalary.ui.HighPriceTaskActivity;
import com.quavanor.zsalary.ui.InviteFriendActivity;
import com.quavanor.zsalary.ui.ShareAdvertorialActivity;
import com.quavanor.zsalary.ui.ShareInviteActivity;
import com.quavanor.zsalary.ui.ShareListActivity;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareTest extends AppTest {

    /**
     * The logged-in user's id. It filters local share rows and builds expected links and server
     * queries.
     */
    private String uid;

    @Before
    public void logInWithTheConfig() throws Exception {
        uid = driver.logIn("13800000201").userid;
        ConfigLoader.loadOtherConfig();
        ConfigLoader.loadTextConfig();
        driver.run(1000);
    }

    /** Share types of the user's rows in the local share_times table, oldest first. */
    private String shareTimes() {
        StringBuilder types = new StringBuilder();
        for (ShareRecord r : new ShareRecord().getLists("uid=?", new String[]{uid}, "ut")) {
            // Produces pairs such as "101:4", separated by spaces, so whole sequences compare as
            // one string.
            types.append(r.articleId).append(':').append(r.type).append(' ');
        }
        return types.toString().trim();
    }

    /** Article shares reported to the server: "id|type|catid" each. */
    private String reported() {
        StringBuilder shares = new StringBuilder();
        for (String values : driver.sent("article_share")) {
            // Keeps the first three pipe-separated fields and drops the rest. For example,
            // "101|4|1|abc|9" becomes "101|4|1".
            shares.append(values.replaceAll("^([^|]*\\|[^|]*\\|[^|]*).*", "$1")).append(' ');
        }
        return shares.toString().trim();
    }

    private String badge() {
        // Drops every non-digit, so a label such as "(2)" reads as "2".
        return driver.text("menu_share").replaceAll("\\D", "");
    }

    @Test
    public void sharingFromTheArticlePageIsReportedAndRecorded() throws Exception {
        driver.openArticle("1", 0);
        // Shares with empty data, and the user stays on the article page.
        driver.js("shareWxf", "");
        assertTrue(driver.top() instanceof ArticleDetailActivity);
        driver.js("shareQzone", "{\"title\":\"分享标题\"}");
        // Each accepted share is reported with article 101 and category 1, in the order made: type
        // 1, then type 4.
        assertEquals("101|1|1 101|4|1", reported());
        assertEquals("101:1 101:4", shareTimes());
        List<ShareRecord> qzone = new ArrayList<>();
        // The rows arrive through a callback, so time is run before the list's size is checked.
        DbHelper.queryItems(new ShareRecord(), "type=4", qzone::addAll);
        driver.run(500);
        assertEquals(1, qzone.size());
        assertEquals("2", badge());
        // the badge keeps its own red background in the title bar
        assertEquals(App.getColorValue(R.color.red),
                ((android.graphics.drawable.GradientDrawable) driver.view("menu_share").getBackground()).getColor().getDefaultColor());
        // The two shares together credit 0.1 to the user's balance.
        assertEquals(0.1, driver.money(uid), 1e-9);
        // a WeChat sign-in answered with another error closes its screen too
        assertTrue(driver.launch(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", -1)).isFinishing());
    }

    @Test
    public void sharesPastTheLimitsAreRefused() throws Exception {
        driver.openArticle("1", 0);
        driver.js("shareWxf", "");
        // An immediate repeat of the same share is refused as too frequent, and nothing is
        // reported for it.
        driver.js("shareWxf", "");
        assertEquals("分享太频繁了，请稍后再试", driver.toast());
        // Each step sets preference values to provoke a different refusal toast, then resets them
        // before the next step.
        Preference.setInt(37, 0);
        Preference.setInt(35, 1);
        driver.js("shareWxf", "");
        assertEquals("这篇文章今天已经分享过了", driver.toast());
        Preference.setInt(35, 0);
        Preference.setInt(28, 1);
        driver.js("shareWxf", "");
        assertEquals("今天的分享次数已用完", driver.toast());
        Preference.setInt(28, 0);
        // This share is accepted, and it is the second entry in the reported list.
        driver.js("shareQhy", "");
        Preference.setInt(56, 1);
        // The refusal text is taken from key 58, so whatever string is stored there is what the
        // toast shows.
        Preference.setString(58, "QQ分享次数已用完");
        driver.js("shareQhy", "");
        assertEquals("QQ分享次数已用完", driver.toast());
        Preference.setInt(57, -1);
        Preference.setString(58, "微信分享已关闭");
        driver.js("shareWxhy", "");
        assertEquals("微信分享已关闭", driver.toast());
        // Only the first share and the type-5 share got through: every refused attempt left no
        // server record and no local row.
        assertEquals("101|1|1 101|5|1", reported());
        assertEquals("101:1 101:5", shareTimes());
    }

    @Test
    public void shareSheetSharesToEachPlatformAndCopiesTheLink() throws Exception {
        driver.openArticle("1", 0);
        // Opens the share sheet once per platform row. It runs two seconds so the share completes
        // and the article page is back on top, and the row id is the failure message.
        for (String row : new String[]{"ll_item1", "ll_item2", "ll_item3", "ll_item4"}) {
            driver.click("menu_share");
            assertTrue(driver.top() instanceof ShareListActivity);
            driver.click(row);
            driver.run(2000);
            assertTrue(row, driver.top() instanceof ArticleDetailActivity);
        }
        // The rows map in order to types 1, 2, 4 and 5.
        assertEquals("101|1|1 101|2|1 101|4|1 101|5|1", reported());
        assertEquals("101:1 101:2 101:4 101:5", shareTimes());
        assertEquals("4", badge());
        driver.click("menu_share");
        driver.click("ll_item5");
        // The fifth row copies a link of type 7 built from the server address, the article id and
        // the user id.
        assertEquals(driver.server.url() + "/share/article?id=101&type=7&from=1&uid=" + uid, driver.clip());
        assertEquals("链接已复制", driver.toast());
        // With "wx" set to 0 in this JSON, the sheet opened next hides its second row.
        Preference.setString(55, "{\"wx_pyq\":1,\"wx\":0,\"qq_zone\":1,\"qq\":1}");
        driver.click("menu_share");
        assertEquals(View.GONE, driver.view("ll_item2").getVisibility());
    }

    @Test
    public void advertorialShareIsCreditedAndShownShared() throws Exception {
        driver.launch(HighPriceTaskActivity.class, new Intent());
        driver.run(1500);
        // Opens the third task of the list, which leads to the advertorial page.
        driver.item("lv_high_price_task", 2);
        assertTrue(driver.top() instanceof ShareAdvertorialActivity);
        assertTrue(driver.texts(), driver.texts().contains("+0.2元"));
        ((ViewGroup) driver.view("ll_menu1")).getChildAt(0).performClick();
        driver.run(2000);
        assertEquals("分享成功，获得金币：20", driver.toast());
        assertTrue(driver.top() instanceof HighPriceTaskActivity);
        assertEquals(0.2, driver.money(uid), 1e-9);
        String tasks = driver.items("gaojia_list", "uid=" + uid);
        // Only the shared entry, id 1, is marked status 1 on the server, and the other keeps
        // status 0.
        assertTrue(tasks, tasks.contains("\"share_list\":[{\"id\":1,\"money\":\"0.20\",\"status\":1},{\"id\":2,\"money\":\"0.20\",\"status\":0}]"));
        driver.item("lv_high_price_task", 2);
        assertTrue(driver.texts(), driver.texts().contains("已分享 | +0.2元"));
        // a task without share data offers no share buttons
        HighPriceTask task = driver.top().getIntent().getParcelableExtra("highPriceTask");
        task.share = null;
        driver.launch(ShareAdvertorialActivity.class, new Intent().putExtra("highPriceTask", task));
        assertEquals(View.GONE, driver.view("ll_menu2").getVisibility());
    }

    @Test
    public void inviteLoadsItsShareConfigAndCopiesTheInviteLink() throws Exception {
        driver.launch(InviteFriendActivity.class, new Intent());
        driver.run(1500);
        assertEquals("zsalary_invite", Preference.getString(64));
        assertEquals(driver.server.url() + "/share/invite", Preference.getString(65));
        driver.click("cv_share");
        assertTrue(driver.top() instanceof ShareInviteActivity);
        ((ViewGroup) driver.view("ll_platform_share")).getChildAt(4).performClick();
        driver.run(500);
        assertEquals(Preference.getString(65) + "/invite?uid=" + uid + "&type=7", driver.clip());
    }
}
