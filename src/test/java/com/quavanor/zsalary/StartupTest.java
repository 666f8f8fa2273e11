/*
 * Covers what the app does from launch: the guide on first run, the remote config it stores, the
 * launch and crash records, login restored from the token file, and the splash ad. Each test
 * starts a SplashActivity, runs enough time for the requests to the test server to be answered,
 * and then reads the top activity, preferences, content-provider rows or the calls the server
 * received. Key 9 marks the guide as seen: the first test sets it, and the later ones set it in
 * advance to skip it.
 */
package com.quavanor.zsalary;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavanor.zsalary.ad.AdConfigNew;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.record.db.DbTable;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.SplashActivity;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.ui.home.NewsFragment;
import com.quavanor.zsalary.ui.user.LoginActivity;
import com.quavanor.zsalary.util.CryptUtil;
import com.quavanor.zsalary.util.IoUtils;
import com.quavanor.zsalary.util.JsonUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartupTest extends AppTest {

    @Test
    public void firstRunGuideLeadsToLogin() {
        driver.launch(SplashActivity.class, new Intent());
        driver.run(1500);
        // The guide has three pages. Index 2 is the last, where the start button is.
        assertEquals(3, ((ViewPager) driver.view("vp_pager")).getAdapter().getCount());
        assertTrue(driver.top() instanceof SplashActivity);
        driver.page("vp_pager", 2);
        driver.click("bt_guide_start");
        assertTrue(driver.top() instanceof LoginActivity);
        // Finishing the guide sets key 9 to true.
        assertTrue(Preference.getBoolean(9));
    }

    @Test
    public void startStoresRemoteConfig() {
        driver.launch(SplashActivity.class, new Intent());
        // Two seconds lets the config requests answer before the stored values are read.
        driver.run(2000);
        // The ad config is stored as JSON under key 10 and parsed back here.
        AdConfigNew ad = JsonUtils.fromJson(Preference.getString(10), AdConfigNew.class);
        assertEquals(8, ad.tencent_pos);
        assertTrue(ad.isSelfSplash());
        assertTrue(Preference.getString(16).contains("\"skip_btn\":1"));
        assertEquals(driver.server.url(), Preference.getString(1));
        assertEquals(driver.server.url() + "/share", Preference.getString(14));
        assertTrue(Preference.getString(42), Preference.getString(42).startsWith("[[\"1\",\"1\"]"));
        assertEquals(20, Preference.getInt(28, 0));
        assertEquals("支付宝提现1-3个工作日到账", Preference.getString(43));
        assertEquals("今天的分享次数已用完", Preference.getString(58));
        // a successful answer completes its request, so that work chained after it goes on
        boolean[] completed = {false};
        // Completion is recorded separately from the value, because the check is that onComplete
        // fires and not just onNext.
        RxHttp.mHttp.call("ad_screen", null, null).subscribe(r -> { }, e -> { }, () -> completed[0] = true);
        driver.run(1000);
        assertTrue(completed[0]);
    }

    @Test
    public void launchAndCrashAreRecorded() {
        // The launch row already exists before any activity starts, and its id is the current
        // session id.
        try (Cursor c = driver.app.getContentResolver().query(DbTable.OPEN_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(App.getSessionId(), c.getString(c.getColumnIndex("id")));
        }
        try (Cursor c = driver.app.getContentResolver().query(DbTable.EVENT_URI, new String[]{"info"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("应用启动", c.getString(0));
        }
        // The application object itself is the default uncaught-exception handler.
        assertSame(driver.app, Thread.getDefaultUncaughtExceptionHandler());
        SplashActivity splash = driver.launch(SplashActivity.class, new Intent());
        // The handler is called directly instead of throwing, so the test thread survives. It must
        // finish the open splash and record the exception's toString as the title.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(splash.isFinishing());
        try (Cursor c = driver.app.getContentResolver().query(DbTable.EXCEPTION_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("java.lang.IllegalStateException: boom", c.getString(c.getColumnIndex("title")));
        }
    }

    @Test
    public void loggedInStartGoesToMainAndReportsStart() throws Exception {
        driver.logIn("13800000101");
        Preference.setBoolean(9, true);
        driver.launch(SplashActivity.class, new Intent());
        driver.run(2500);
        assertTrue(driver.top() instanceof MainActivity);
        // The main screen opens with index 1 and shows NewsFragment first.
        assertEquals(1, driver.top().getIntent().getIntExtra("index", 0));
        assertTrue(((MainActivity) driver.top()).getSupportFragmentManager().getFragments().get(0) instanceof NewsFragment);
        // A logged-in start reports app_start once and does not report app_install.
        assertEquals(1, driver.sent("app_start").size());
        assertEquals(0, driver.sent("app_install").size());
    }

    @Test
    public void tokenFileRestoresLoginAndSkipsGuide() throws Exception {
        String userid = driver.logIn("13800000102").userid;
        String user = Preference.getString(15);
        SessionManager.getInstance().save(user);
        String token = (String) IoUtils.loadObject(SessionManager.TOKEN_FILE);
        // Clears both the stored value and the in-memory user, so only the token file can restore
        // the login.
        Preference.setString(15, null);
        App.clearUserInfo();
        driver.launch(SplashActivity.class, new Intent());
        driver.run(2500);
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(userid, App.getUserInfo().userid);
        assertTrue(Preference.getBoolean(9));
        // A login restored this way reports app_install once.
        assertEquals(1, driver.sent("app_install").size());
        // a fresh IV at each save: the same user never gives the same token; one saved in the ECB form still reads back
        SessionManager.getInstance().save(user);
        assertNotEquals(token, IoUtils.loadObject(SessionManager.TOKEN_FILE));
        assertEquals("{\"userid\":\"10001\"}", CryptUtil.decrypt("YOUR_DECRYPT_KEY", "mgg7canPnju2awROlX9E84wRqvvKtD5LnQ5lcoZn8Vg="));
        // the token file is on shared storage: what it holds is read back only as the text it was saved as
        IoUtils.saveObject(SessionManager.TOKEN_FILE, new java.util.Date());
        // Any object that is not the saved text loads back as null.
        assertNull(IoUtils.loadObject(SessionManager.TOKEN_FILE));
    }

    @Test
    public void ownSplashAdShowsWithSkip() throws Exception {
        Preference.setBoolean(9, true);
        // Seeds the ad preferences with the server's own items, so the splash shows its own ad
        // without fetching them first.
        Preference.setString(10, driver.items("ad_config", ""));
        Preference.setString(16, driver.items("ad_screen", ""));
        driver.launch(SplashActivity.class, new Intent());
        driver.run(1000);
        assertEquals(View.VISIBLE, driver.view("tv_skip_ad").getVisibility());
        // The first ad_collect report begins with "1|show|1|1|".
        assertTrue(driver.sent("ad_collect").get(0).startsWith("1|show|1|1|"));
        driver.click("tv_skip_ad");
        driver.run(300);
        assertTrue(driver.top() instanceof LoginActivity);
        // an ad that links nowhere, with no skip button: a tap on it leaves the count-down going
        driver.closeAll();
        // Changes the url scheme to ftp and turns skip_btn off. The ad is then tapped with no skip
        // shown, and three seconds of count-down still lead to login.
        Preference.setString(16, driver.items("ad_screen", "").replace("\"url\":\"http", "\"url\":\"ftp").replace("\"skip_btn\":1", "\"skip_btn\":0"));
        driver.launch(SplashActivity.class, new Intent());
        driver.run(1000);
        driver.click("iv_ad_thumb");
        driver.run(3000);
        assertTrue(driver.top() instanceof LoginActivity);
    }
}
