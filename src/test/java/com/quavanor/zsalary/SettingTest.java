/*
 * Drives the settings and feedback screens through the driver inherited from AppTest. Each test
 * logs in its own phone number, opens a screen, clicks views by id, and then checks several
 * results: preferences, the token file, toasts, started activities and the records the test server
 * received. The nested Gallery provider answers every media query with one row holding a file
 * path. That lets a picture pick be completed by delivering a result straight to the feedback
 * activity.
 */
package com.quavanor.zsalary;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.FeedBackActivity;
import com.quavanor.zsalary.ui.SettingActivity;
import com.quavanor.zsalary.ui.WebViewActivity;
import com.quavanor.zsalary.ui.debug.ShareSetConfigActivity;
import com.quavanor.zsalary.ui.user.LoginActivity;
import com.quavanor.zsalary.util.IoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    @Test
    public void settingsSaveTheImageSwitchAndLogOut() throws Exception {
        driver.logIn("13800000031");
        // Saves the value held under key 15 so the token file exists before log out. The final
        // checks then prove that log out deletes it.
        SessionManager.getInstance().save(Preference.getString(15));
        // Kept so that, after log out, the user centre can be checked as finished and not merely
        // covered by the login screen.
        Activity main = driver.userCentre();
        driver.click("iv_setting");
        assertTrue(driver.top() instanceof SettingActivity);
        assertEquals("当前版本：1.0", driver.text("tv_app_version"));
        // The flag is read first, so the toggle is checked against whatever state it started in
        // rather than a fixed value.
        boolean images = Preference.getBoolean(7);
        driver.click("dl_display_item");
        assertEquals(!images, Preference.getBoolean(7));
        driver.click("tv_about_us");
        assertTrue(driver.top() instanceof WebViewActivity);
        // The dump of on-screen texts is the failure message, so a miss shows what the page
        // actually held.
        assertTrue(driver.texts(), driver.texts().contains("关于我们"));
        // Returns from the web page to the settings screen, where the log-out view is.
        driver.back();
        driver.click("tv_login_out");
        assertTrue(driver.top() instanceof LoginActivity);
        assertTrue(TextUtils.isEmpty(Preference.getString(15)));
        assertNull(App.getUserInfo());
        assertNull(IoUtils.loadObject(SessionManager.TOKEN_FILE));
        assertTrue("Back must not lead to the logged-in screens", main.isFinishing());
    }

    @Test
    public void updateCheckForgetsTheIgnoredVersionAndFiveQuickTogglesOpenTheDebugPage() throws Exception {
        driver.logIn("13800000032");
        SharedPreferences umeng = driver.app.getSharedPreferences("umeng_update", 0);
        // Plants an ignored version so the update check can be shown to remove it. commit writes
        // synchronously, before the activity is launched.
        umeng.edit().putString("ignore", "1.1").commit();
        driver.launch(SettingActivity.class, new Intent());
        driver.click("tv_update_app");
        assertFalse(umeng.contains("ignore"));
        assertEquals("当前版本：1.0", driver.text("tv_app_version"));
        // Clicks the view directly five times with no driver.run between them. The debug page is
        // then read from the queue of started intents, not from the top activity.
        for (int i = 0; i < 5; i++) {
            driver.view("dl_display_item").performClick();
        }
        assertEquals(ShareSetConfigActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackTextReachesTheServer() throws Exception {
        String userid = driver.logIn("13800000033").userid;
        Activity feedback = driver.launch(FeedBackActivity.class, new Intent());
        driver.type("et_editor", "首页加载有点慢");
        // Seven characters typed gives "7/140". Each character of the text counts as one.
        assertEquals("7/140", driver.text("tv_count"));
        driver.click("cv_confirmation");
        // Runs 1.5 s so the upload and the server's answer are handled before the toast and
        // finishing state are read.
        driver.run(1500);
        assertEquals("感谢您的反馈", driver.toast());
        assertTrue(feedback.isFinishing());
        Map<String, Object> sent = driver.server.feedback().get(0);
        // Joins three sent fields into one string, so a single failed assertion shows all of them.
        assertEquals(userid + " text 首页加载有点慢", sent.get("uid") + " " + sent.get("type") + " " + sent.get("content"));
    }

    /** The gallery's media provider: one picture, at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets the path
         * before registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's columns, but each row carries one value.
            // MatrixCursor.addRow rejects a row whose length differs from the column count, so the
            // query must ask for exactly one column, which then receives the path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void feedbackRefusesEmptyAndOverlongTextAndSendsAPickedPicture() throws Exception {
        driver.logIn("13800000034");
        Activity feedback = driver.launch(FeedBackActivity.class, new Intent());
        driver.click("cv_confirmation");
        assertEquals("请输入反馈内容", driver.toast());
        // 141 characters is one past the limit: the counter turns red and confirm is disabled.
        // Retyping 140 enables it again, so the limit is inclusive.
        driver.type("et_editor", "慢".repeat(141));
        assertEquals("141/140", driver.text("tv_count"));
        assertEquals(Color.RED, ((TextView) driver.view("tv_count")).getCurrentTextColor());
        assertFalse(driver.view("cv_confirmation").isEnabled());
        driver.type("et_editor", "慢".repeat(140));
        assertTrue(driver.view("cv_confirmation").isEnabled());

        File picture = new File(driver.app.getCacheDir(), "shot.png");
        // Writes a seven-byte file, the same number the server is expected to report as its size.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Gallery.path = picture.getPath();
        // Registers Gallery under the "media" authority that MediaStore uris use, so resolving the
        // picked uri queries Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        // Gives the pick intent a resolvable handler, so the upload click can start it instead of
        // finding no activity.
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        driver.click("iv_upload");
        // Answers the pending pick with a content uri whose id is 7. Gallery maps any such uri to
        // the file written above.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        driver.run(1500);
        assertEquals("感谢您的反馈", driver.toast());
        assertTrue(feedback.isFinishing());
        Map<String, Object> sent = driver.server.feedback().get(0);
        assertEquals("picture shot.png 7", sent.get("type") + " " + sent.get("image") + " " + sent.get("size"));
    }
}
