/*
 * Tests the income, invite and withdrawal lists and the withdrawal, phone-recharge and red-packet
 * screens against the backend. The helpers build state on the server side first, by calling the
 * server's own jobs and withdrawals directly, and then copy the server's user record into
 * preference 15 and clear App's cached user so screens start from it. Where a test needs the app
 * to see a different balance from the server's, it edits only that cached copy. Preference 1 is
 * switched between the test server and a failing local address to force errors and retries.
 */
package com.quavanor.zsalary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.RedPacketActivity;
import com.quavanor.zsalary.ui.TotalIncomeActivity;
import com.quavanor.zsalary.ui.TotalInviteActivity;
import com.quavanor.zsalary.ui.UserWithdrawActivity;
import com.quavanor.zsalary.ui.WithdrawalsActivity;
import com.quavanor.zsalary.ui.WithdrawalsByPayActivity;
import com.quavanor.zsalary.ui.WithdrawalsByPhoneActivity;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.widget.listview.PullToRefreshListView;

import org.junit.Test;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoneyTest extends AppTest {

    /** Earns through the server's own jobs: 4 red packets, every task share, every article share (36 income rows, at least 4.80). */
    private void earn(String uid) throws IOException {
        for (int i = 0; i < 4; i++) {
            driver.call("job_packet", "uid=" + uid);
        }
        shareTasks(uid);
        // The ids 101 to 125 are 25 articles, each shared once.
        for (int id = 101; id <= 125; id++) {
            driver.call("article_share", "uid=" + uid + "&id=" + id);
        }
    }

    /** Shares every task on every platform (2.20 in all). */
    private void shareTasks(String uid) throws IOException {
        // Eight task and type pairs, each reported through back_task once.
        for (String task : new String[]{"1&type=1", "1&type=2", "1&type=4", "1&type=5", "2&type=1", "2&type=2", "3&type=4", "3&type=5"}) {
            driver.call("back_task", "uid=" + uid + "&id=" + task);
        }
    }

    /** A logged-in user, with the withdrawal rules the splash loads. */
    private String withRules(String mobile) throws IOException {
        String uid = driver.logIn(mobile).userid;
        // The withdrawal rules load from loadOtherConfig's requests, and the 1 s run lets them
        // finish.
        ConfigLoader.loadOtherConfig();
        driver.run(1000);
        return uid;
    }

    /** A logged-in user who earned, with invitees who earned (37 invite rows and at least 1.46 each), as the user centre leaves him. */
    private String rich(String mobile, int invitees) throws IOException {
        String uid = withRules(mobile);
        earn(uid);
        for (int i = 0; i < invitees; i++) {
            // Invitee numbers keep the first nine digits and end in 9 and the index, so
            // "13800000102" with i=0 gives "13800000190".
            earn(driver.register(mobile.substring(0, 9) + "9" + i, uid));
        }
        // This stores the server's fresh user record and drops App's cached copy, so the next read
        // takes the stored one.
        Preference.setString(15, driver.items("get_user_info", "uid=" + uid));
        App.clearUserInfo();
        return uid;
    }

    private void cash(String uid, int times) throws IOException {
        for (int i = 0; i < times; i++) {
            // The name is percent-encoded UTF-8, because it travels in a query string.
            driver.call("user_cash", "uid=" + uid + "&money=1.0&name=%E5%BC%A0%E4%B8%89&account=a@example.com");
        }
    }

    /** Scrolls the list down to its last row. */
    private ListView scrollDown() {
        ListView list = ((PullToRefreshListView) driver.view("pl_list")).getRefreshableView();
        // This moves down at most 20 screen heights and stops once the last row is visible.
        for (int s = 0; s < 20 && list.getLastVisiblePosition() < list.getCount() - 1; s++) {
            list.scrollListBy(list.getHeight());
        }
        driver.run(1000);
        return list;
    }

    /** Pulls up until the footer is gone: the rows of the screen's adapter. */
    private int pageToEnd() {
        ListView list = scrollDown();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // HeaderViewListAdapter hands back the footer view itself for the last position, so its
        // visibility can be watched across later loads.
        View footer = adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.footer_load_layout);
        // Each further scroll may load another page; at most 10 pages are allowed before the
        // footer must be gone.
        for (int i = 0; i < 10 && footer.getVisibility() == View.VISIBLE; i++) {
            scrollDown();
        }
        assertEquals(View.GONE, footer.getVisibility());
        // The wrapped adapter counts only data rows, with no header or footer.
        return adapter.getWrappedAdapter().getCount();
    }

    private static String today() {
        // The date uses the default time zone, as the rows' dates are compared as text.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** Opens a list screen: its first row, then pulls up to the end: the number of rows. */
    private int openList(Class<? extends android.app.Activity> screen, String firstRow) {
        driver.launch(screen, new Intent());
        driver.run(1000);
        assertTrue(driver.texts(), driver.texts().startsWith(firstRow));
        return pageToEnd();
    }

    @Test
    public void incomeListPagesToTheEnd() throws Exception {
        rich("13800000101", 0);
        // The 36 rows are those earn() creates, newest first, beginning with a 0.10 article share.
        assertEquals(36, openList(TotalIncomeActivity.class, "时间 | 来源 | 收入(元) | " + today() + " | 分享文章 | 0.10 |"));
    }

    @Test
    public void inviteListPagesToTheEnd() throws Exception {
        rich("13800000102", 1);
        assertEquals(37, openList(TotalInviteActivity.class, "时间 | 来源 | 徒弟 | 贡献(元) | " + today() + " | 好友分享文章提成 | 10002 | 0.02 |"));
    }

    @Test
    public void withdrawRecordsPageToTheEnd() throws Exception {
        cash(rich("13800000103", 5), 11);
        assertEquals(11, openList(UserWithdrawActivity.class, "时间 | 方式 | 金额(元) | 状态 | " + today() + " | 支付宝提现（张三 a@example.com） | 1.0 | 审核中 |"));
    }

    @Test
    public void listsShowEmptyFrameAndRetryAfterAFailure() throws Exception {
        Class<?>[] screens = {TotalIncomeActivity.class, TotalInviteActivity.class, UserWithdrawActivity.class};
        String[] empty = {"还没有收入记录", "还没有徒弟贡献", "还没有提现记录"};
        driver.logIn("13800000104");
        for (int i = 0; i < screens.length; i++) {
            driver.launch(screens[i].asSubclass(android.app.Activity.class), new Intent());
            driver.run(1000);
            // A new user has no rows, so each screen shows its own empty text.
            assertTrue(driver.texts(), driver.texts().contains("| " + empty[i] + " |"));
        }
        cash(rich("13800000105", 5), 11);
        for (Class<?> screen : screens) {
            Preference.setString(1, "http://127.0.0.1:1");
            driver.launch(screen.asSubclass(android.app.Activity.class), new Intent());
            driver.run(1000);
            assertTrue(driver.texts(), driver.texts().contains("| 点击重试 |"));
            Preference.setString(1, driver.server.url());
            driver.click("fv_repeat");
            driver.run(1000);
            // The first page loaded, then the URL is broken again, so pulling up for the next page
            // fails and offers a retry.
            Preference.setString(1, "http://127.0.0.1:1");
            assertTrue(driver.texts(), driver.texts().contains("| " + today() + " |"));
            scrollDown();
            assertTrue(driver.texts(), driver.texts().contains("| 点击重试 |"));
            Preference.setString(1, driver.server.url());
            driver.click("fv_repeat");
            driver.run(1000);
            assertTrue(driver.texts(), driver.texts().contains("| " + today() + " |"));
            // More than ten rows plus the footer proves a second page was appended after the
            // retry.
            assertTrue(((PullToRefreshListView) driver.view("pl_list")).getRefreshableView().getCount() > 10 + 1);
        }
    }

    /** Shows the app another balance than the server's, as if the server's changed since the last refresh. */
    private void cachedBalance(String money) {
        Map<String, String> user = JsonUtils.toMap(Preference.getString(15));
        user.put("money", money);
        Preference.setString(15, JsonUtils.toJson(user));
        App.clearUserInfo();
    }

    @Test
    public void withdrawByAlipayLowersBalanceAndAddsRecord() throws Exception {
        String uid = rich("13800000106", 0);
        String balance = driver.user(uid).get("money");
        driver.userCentre();
        driver.click("tv_menu6");
        // The cached balance is set to 0, yet the screen shows the server's balance, so opening
        // the screen must refresh the user from the server.
        cachedBalance("0");
        driver.click("rl_pay");
        driver.run(500);
        assertTrue(driver.top() instanceof WithdrawalsByPayActivity);
        assertTrue(driver.texts(), driver.texts().contains("可提现余额：" + balance + "元 | 1元 | 10元 | 需11元 | 50元 | 100元 |"));
        driver.type("et_name_editor", "张三");
        driver.type("et_account1_editor", "zs@example.com");
        driver.type("et_account2_editor", "zs@example.com");
        driver.click("tv_ok");
        driver.run(1000);
        assertEquals("提现申请已提交", driver.toast());
        assertTrue(driver.top() instanceof WithdrawalsActivity);
        // The server's balance drops by the 1-unit option chosen by default.
        assertEquals(Float.parseFloat(balance) - 1, driver.money(uid), 0.001);
        driver.click("menu_open");
        driver.run(1000);
        assertTrue(driver.texts(), driver.texts().contains("| 支付宝提现（张三 zs@example.com） | 1.0 | 审核中 |"));
        driver.back();
        driver.click("rl_pay");
        // Coming back shows the lowered balance and fills in the name and account used last time.
        assertTrue(driver.texts(), driver.texts().contains("可提现余额：" + driver.user(uid).get("money") + "元 |"));
        assertTrue(driver.texts(), driver.texts().contains("| 张三 | zs@example.com | 确定 |"));
    }

    @Test
    public void alipayChecksBalanceAndInputsAndShowsServerCodes() throws Exception {
        String uid = withRules("13800000107");
        shareTasks(uid);
        driver.launch(WithdrawalsByPayActivity.class, new Intent());
        driver.run(500);
        assertTrue(driver.texts(), driver.texts().contains("可提现余额：2.2元"));
        // the server's balance falls under 1 while the screen shows 2.2: the last request is refused by the server
        cash(uid, 2);
        ((ViewGroup) driver.view("tl_cold")).getChildAt(1).performClick();
        // Option 1 is the 10-unit amount; the screen's shown balance of 2.2 is below the 11.0 it
        // needs, so it refuses locally.
        assertEquals("余额不足11.0元，无法提现该金额", driver.toast());
        driver.click("tv_ok");
        assertEquals("余额不足", driver.toast());
        ((ViewGroup) driver.view("tl_cold")).getChildAt(0).performClick();
        driver.click("tv_ok");
        assertTrue(driver.texts(), driver.texts().contains("[error: 请输入支付宝实名]"));
        assertTrue(driver.texts(), driver.texts().contains("[error: 请输入支付宝账号]"));
        driver.type("et_name_editor", "张三");
        driver.type("et_account1_editor", "a@example.com");
        driver.type("et_account2_editor", "b@example.com");
        driver.click("tv_ok");
        assertTrue(driver.texts(), driver.texts().contains("[error: 两次输入的账号不一致]"));
        // Each row is a name, an account and the expected toast; blanks and bad names pass the
        // screen's checks and come back as the server's messages. The last row is valid, but the
        // server's balance is now under 1.
        String[][] codes = {{" ", "a@example.com", "收款人姓名不能为空"}, {"Tom", "a@example.com", "收款人姓名须为中文"},
                {"张", "a@example.com", "收款人姓名长度不正确"}, {"张三", " ", "支付宝账号不能为空"}, {"张三", "a@example.com", "余额不足"}};
        for (String[] c : codes) {
            driver.type("et_name_editor", c[0]);
            driver.type("et_account1_editor", c[1]);
            driver.type("et_account2_editor", c[1]);
            driver.click("tv_ok");
            driver.run(1000);
            // The name and account in the message tell which row failed.
            assertEquals(c[0] + "/" + c[1], c[2], driver.toast());
            assertTrue(driver.top() instanceof WithdrawalsByPayActivity);
        }
        // With the amount list in preference 42 replaced, the same valid entry ends in a different
        // server message.
        Preference.setString(42, "[[\"0.1\",\"0.1\"],[\"20\",\"20\"],[\"50\",\"50\"]]");
        driver.launch(WithdrawalsByPayActivity.class, new Intent());
        driver.type("et_name_editor", "张三");
        driver.type("et_account1_editor", "a@example.com");
        driver.type("et_account2_editor", "a@example.com");
        driver.click("tv_ok");
        driver.run(1000);
        assertEquals("不支持该手机号", driver.toast());
    }

    @Test
    public void rechargePhoneLowersBalanceAndAddsRecord() throws Exception {
        String uid = rich("13800000108", 4);
        String balance = driver.user(uid).get("money");
        driver.userCentre();
        driver.click("tv_menu6");
        driver.click("rl_phone");
        assertTrue(driver.top() instanceof WithdrawalsByPhoneActivity);
        // The option row lists each amount with what it costs from the balance.
        assertTrue(driver.texts(), driver.texts().contains("可用余额：" + balance + "元 | 10元 | 无手续费 | 30元 | 需29.9元 | 50元 | 需49.87元 | 100元 | 需99.69元 |"));
        driver.type("et_phone_editor", "13912345678");
        driver.click("tv_ok");
        driver.run(1000);
        assertEquals("充值申请已提交", driver.toast());
        assertTrue(driver.top() instanceof WithdrawalsActivity);
        // Recharging takes the 10-unit default from the server's balance, remembers the number in
        // preference 48 and adds a record to the cash list.
        assertEquals(Float.parseFloat(balance) - 10, driver.money(uid), 0.001);
        assertEquals("13912345678", Preference.getString(48));
        assertTrue(driver.call("cash_list", "uid=" + uid).contains("话费充值（13912345678）"));
    }

    @Test
    public void phoneChecksBalanceAndNumberAndShowsServerCodes() throws Exception {
        withRules("13800000109");
        driver.launch(WithdrawalsByPhoneActivity.class, new Intent());
        driver.click("tv_ok");
        // A new user's zero balance is refused before any input is checked.
        assertEquals("余额不足", driver.toast());
        // A cached balance of 100 passes the local check, so the number checks come next.
        cachedBalance("100");
        driver.launch(WithdrawalsByPhoneActivity.class, new Intent());
        driver.click("tv_ok");
        assertTrue(driver.texts(), driver.texts().contains("[error: 请输入手机号]"));
        // A ten-digit number and an eleven-digit one starting with 12 both fail the format check.
        for (String phone : new String[]{"1391234567", "12912345678"}) {
            driver.type("et_phone_editor", phone);
            driver.click("tv_ok");
            assertTrue(driver.texts(), driver.texts().contains("[error: 手机号格式不正确]"));
        }
        driver.type("et_phone_editor", "13912345678");
        driver.click("tv_ok");
        driver.run(1000);
        // The server still holds no money and refuses the request, and the screen stays open.
        assertEquals("余额不足", driver.toast());
        assertTrue(driver.top() instanceof WithdrawalsByPhoneActivity);
        Preference.setString(41, "[[\"20\",\"20\"],[\"30\",\"29.90\"],[\"50\",\"49.87\"]]");
        driver.launch(WithdrawalsByPhoneActivity.class, new Intent());
        driver.type("et_phone_editor", "13912345678");
        driver.click("tv_ok");
        driver.run(1000);
        assertEquals("不支持该手机号", driver.toast());
    }

    @Test
    public void redPacketFlipsShowsMoneyAndRefreshesUser() throws Exception {
        String uid = driver.logIn("13800000110").userid;
        driver.userCentre();
        driver.click("tv_menu4");
        assertTrue(driver.texts(), driver.texts().contains("每天可以拆4个红包"));
        driver.click("btn_view");
        driver.run(2000);
        String money = driver.user(uid).get("money");
        // The amount shown after the flip matches the server's balance and App's refreshed user.
        assertEquals(money, driver.text("tv_gold_value"));
        assertTrue(driver.texts(), driver.texts().contains("恭喜获得" + money));
        assertEquals(Float.parseFloat(money), App.getUserInfo().money, 0.001);
    }

    @Test
    public void redPacketRefusedPastDailyLimit() throws Exception {
        String uid = driver.logIn("13800000111").userid;
        // Four packets taken through the server use up the day's limit shown on the screen.
        for (int i = 0; i < 4; i++) {
            driver.call("job_packet", "uid=" + uid);
        }
        String money = driver.user(uid).get("money");
        driver.launch(RedPacketActivity.class, new Intent());
        driver.click("btn_view");
        driver.run(2000);
        assertTrue(driver.texts(), driver.texts().contains("今天的4个红包已经领完了，明天再来吧"));
        // The refusal leaves the balance untouched and disables the button.
        assertEquals(money, driver.user(uid).get("money"));
        assertFalse(driver.view("btn_view").isEnabled());
    }
}
