/*
 * Tests the message centre. Registering a user under an inviter gives the inviter a notice and a
 * badge in the user centre; opening the centre clears the badge on screen and on the server. The
 * tabs' lists page until a "no more" footer, and only some rows open a detail screen. rows() digs
 * through the pager's fragment into the recycler's scrolled column, whose last child is the
 * footer.
 */
package com.quavanor.zsalary;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.ui.MessageActivity;
import com.quavanor.zsalary.ui.MessageDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    /** The rows of a tab's list (the recycler's scrolled column), its footer last. */
    private ViewGroup rows(int tab) {
        ViewPager pager = (ViewPager) driver.view("vp_pager");
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
        ViewGroup list = (ViewGroup) page.findViewById(R.id.lv_home_list);
        // The list's first child holds the column of rows, so two getChildAt(0) calls reach the
        // rows and footer.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void messageCentreOpensAMessageAndClearsTheBadge() throws Exception {
        String userid = driver.logIn("13800000041").userid;
        // Registering with this user as inviter is what creates the invite notice and the badge.
        driver.register("13800000042", userid);
        driver.userCentre();
        View badge = driver.view("iv_message");
        assertTrue(AppDriver.badge(badge));
        driver.click("iv_message");
        driver.run(1500);
        assertTrue(driver.top() instanceof MessageActivity);
        assertFalse(AppDriver.badge(badge));
        driver.page("vp_pager", 1);
        ViewGroup rows = rows(1);
        assertEquals(3, rows.getChildCount());
        String row = AppDriver.texts(rows.getChildAt(0));
        assertTrue(row, row.matches("邀请成功 \\| \\d{4}-\\d\\d-\\d\\d \\| 好友 10002 通过你的邀请注册了赚薪.*"));
        rows.getChildAt(0).performClick();
        driver.run(300);
        assertTrue(driver.top() instanceof MessageDetailActivity);
        assertTrue(driver.texts(), driver.texts().matches("邀请成功 \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\| "
                + "好友 10002 通过你的邀请注册了赚薪，奖励 0.50 元已到账。 \\| 消息中心 \\|"));
        // After the detail has been opened, the server reports both notice counts as zero.
        assertTrue(driver.call("get_user_info", "uid=" + userid).contains("\"notice_point\":0,\"notifi_point\":0"));
    }

    @Test
    public void listsPageToTheEndAndOnlyViewableNoticesOpen() throws Exception {
        String userid = driver.logIn("13800000043").userid;
        for (int i = 10; i < 20; i++) {
            driver.register("138000001" + i, userid);
        }
        driver.launch(MessageActivity.class, new Intent());
        driver.run(1500);
        ViewGroup rows = rows(1);
        // Ten registrations give one page of ten notice rows plus the footer.
        assertEquals(10 + 1, rows.getChildCount());
        ((View) rows.getParent()).scrollTo(0, rows.getHeight());
        driver.run(1500);
        assertEquals(11 + 1, rows.getChildCount());
        assertEquals("没有更多了 |", AppDriver.texts(rows.getChildAt(11)));

        rows = rows(0);
        assertEquals(3 + 1, rows.getChildCount());
        assertEquals("没有更多了 |", AppDriver.texts(rows.getChildAt(3)));
        rows.getChildAt(2).performClick();
        // getNextStartedActivity consumes the intent it returns, so null here means row 2 started
        // nothing, and the next check sees only row 0's start.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
        rows.getChildAt(0).performClick();
        assertEquals(MessageDetailActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }
}
