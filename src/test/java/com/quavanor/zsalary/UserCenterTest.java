/*
 * Robolectric tests for the user centre page. They cover its header totals and message badge, the
 * rotating notices, when the balance is reloaded, which menu entries appear and where they lead
 * under the ad config kept in Preference slot 10, and the exit dialog shown on leaving. Each test
 * logs in its own phone number and opens the page with driver.userCentre(). Server-side changes go
 * through driver.call before the page is driven. assertOpens takes started activities from
 * Robolectric's queue one by one, so each click must start exactly the activity checked next.
 */
package com.quavanor.zsalary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.baidu.mobads.appoffers.OffersView;
import com.quavanor.zsalary.event.InitUserEvent;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.ui.BaiduWallActivity;
import com.quavanor.zsalary.ui.HighPriceTaskActivity;
import com.quavanor.zsalary.ui.InviteFriendActivity;
import com.quavanor.zsalary.ui.MessageActivity;
import com.quavanor.zsalary.ui.MessageDetailActivity;
import com.quavanor.zsalary.ui.RedPacketActivity;
import com.quavanor.zsalary.ui.SettingActivity;
import com.quavanor.zsalary.ui.TotalIncomeActivity;
import com.quavanor.zsalary.ui.TotalInviteActivity;
import com.quavanor.zsalary.ui.UserWithdrawActivity;
import com.quavanor.zsalary.ui.WebViewActivity;
import com.quavanor.zsalary.ui.WithdrawalsActivity;
import com.quavanor.zsalary.ui.dialog.ExitDialog;
import com.quavanor.zsalary.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends AppTest {

    @Test
    public void userCentreShowsBalanceTotalsBadgeAndNotices() throws Exception {
        String userid = driver.logIn("13800000021").userid;
        // A second account registered with the first user's id is what produces the expected 0.5
        // totals and the invite notice.
        driver.register("13800000022", userid);
        driver.userCentre();
        assertTrue(driver.texts(), driver.texts().contains("ID：" + userid + " | 0.50 | 累计收入：0.5元 | 徒弟贡献：0.5元 |"));
        assertTrue(AppDriver.badge(driver.view("iv_message")));
        // two notices, the next one every 20 s while the window has focus; a tap opens the one shown
        String notices = "邀请成功 欢迎来到赚薪";
        // Notices switch every 20 s, so each 20 s of main looper time is expected to show the next
        // one.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        String first = notice();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        String second = notice();
        // contains checks substrings of the joined notices, and the two shown must differ, so both
        // notices are seen once each.
        assertTrue(first + "/" + second, notices.contains(first) && notices.contains(second) && !first.equals(second));
        driver.click("ll_message");
        assertTrue(driver.top() instanceof MessageDetailActivity);
        // The detail page is expected to open the notice currently shown, the second one.
        assertTrue(driver.texts(), driver.texts().startsWith(second + " |"));
    }

    private String notice() {
        return ((TextView) ((TextSwitcher) driver.view("ts_message")).getCurrentView()).getText().toString();
    }

    @Test
    public void balanceFollowsTheServerOnAnEventOrShownAgain() throws Exception {
        String userid = driver.logIn("13800000023").userid;
        driver.userCentre();
        assertEquals("0.00", driver.text("tv_gold_value"));
        // The balance is changed on the server only; the page is expected to show it after
        // InitUserEvent is posted on the bus and the request completes within 1.5 s.
        driver.call("job_packet", "uid=" + userid);
        BusProvider.post(new InitUserEvent());
        driver.run(1500);
        assertEquals(balance(userid), driver.text("tv_gold_value"));
        // the page selected again, then the main screen back in front
        driver.call("job_packet", "uid=" + userid);
        driver.click("tv_main_news");
        driver.click("tv_main_user");
        driver.run(1500);
        assertEquals(balance(userid), driver.text("tv_gold_value"));
        driver.call("job_packet", "uid=" + userid);
        driver.click("iv_setting");
        driver.back();
        driver.run(1500);
        assertEquals(balance(userid), driver.text("tv_gold_value"));
    }

    private String balance(String userid) throws Exception {
        // Locale.ROOT keeps the decimal point a '.', so for example 0.5 formats as "0.50",
        // matching the page.
        return String.format(java.util.Locale.ROOT, "%.2f", driver.money(userid));
    }

    /**
     * Clicks the view, then takes the next started activity and compares its class with the
     * expected one, using the view id as the failure message. If no activity was started,
     * getNextStartedActivity gives null and getComponent throws.
     */
    private void assertOpens(String id, Class<?> screen) {
        driver.view(id).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(id, screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void menuEntriesOpenTheirScreensAsTheAdConfigSays() throws Exception {
        driver.logIn("13800000024");
        // Stores the server's ad_config in Preference slot 10 before the page opens; under it
        // menu3 and menu10 show while menu7 and menu9 are hidden.
        Preference.setString(10, driver.items("ad_config", ""));
        driver.userCentre();
        assertEquals(View.VISIBLE, driver.view("tv_menu3").getVisibility());
        assertEquals(View.GONE, driver.view("tv_menu9").getVisibility());
        assertEquals(View.VISIBLE, driver.view("tv_menu10").getVisibility());
        assertEquals(View.GONE, driver.view("tv_menu7").getVisibility());
        assertOpens("iv_setting", SettingActivity.class);
        assertOpens("iv_message", MessageActivity.class);
        assertOpens("tv_total_cold", TotalIncomeActivity.class);
        assertOpens("tv_invite_cold", TotalInviteActivity.class);
        assertOpens("tv_menu2", InviteFriendActivity.class);
        assertOpens("tv_menu3", BaiduWallActivity.class);
        assertOpens("tv_menu4", RedPacketActivity.class);
        assertOpens("tv_menu5", WebViewActivity.class);
        assertOpens("tv_menu6", WithdrawalsActivity.class);
        assertOpens("tv_menu8", WebViewActivity.class);
        assertOpens("tv_menu10", HighPriceTaskActivity.class);
        // tv_menu1 starts no activity; it is expected to select the news tab of the main screen.
        driver.click("tv_menu1");
        assertTrue(driver.view("tv_main_news").isSelected());
        // the offer wall: its view under the title
        driver.launch(BaiduWallActivity.class, new Intent());
        assertTrue(driver.texts().contains("安装赚钱"));
        assertTrue(((ViewGroup) driver.view("rl_baidu_wall")).getChildAt(0) instanceof OffersView);

        // With wall_ad and gaojie_ad both 0, menu3 and menu10 hide, while menu7 and menu9 appear
        // in their place.
        Preference.setString(10, "{\"wall_ad\":0,\"gaojie_ad\":0}");
        driver.userCentre();
        assertEquals(View.GONE, driver.view("tv_menu3").getVisibility());
        assertEquals(View.GONE, driver.view("tv_menu10").getVisibility());
        assertOpens("tv_menu7", UserWithdrawActivity.class);
        driver.click("tv_menu9");
        assertTrue(driver.view("tv_main_task").isSelected());
    }

    @Test
    public void leavingShowsTheExitAdWhoseExitFinishesTheApp() throws Exception {
        driver.logIn("13800000025");
        Activity main = driver.userCentre();
        driver.back();
        // With no ad config stored, back finishes the main screen at once.
        assertTrue("no exit ad configured: leave at once", main.isFinishing());

        Preference.setString(10, driver.items("ad_config", ""));
        Activity login = driver.launch(LoginActivity.class, new Intent());
        main = driver.userCentre();
        driver.back();
        // With the ad config stored, back shows an ExitDialog instead, filled from the native ad
        // loader's single ad.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(driver.texts(), driver.texts().endsWith("|| 示例广告 | 这是一条示例广告 | 退出 | 立即查看 |"));
        // Closing the dialog dismisses it and keeps the main screen.
        driver.click("iv_close");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        driver.back();
        driver.click("tv_exit");
        // The dialog's exit finishes the main screen and also the LoginActivity launched earlier.
        assertTrue(main.isFinishing() && login.isFinishing());
    }
}
