/*
 * Robolectric tests for the high-price task list screen and for downloading an app from it. Each
 * test logs in its own phone number, launches HighPriceTaskActivity through the driver inherited
 * from AppTest, and checks screens, list drawables, downloaded files and notifications. The
 * network helper sets the shadow ConnectivityManager's state. runStartedService runs DownSerivce
 * from the intent the app last passed to startService. icon reads a drawable from a list row.
 * Robolectric records started activities and services in a queue, and each getNextStartedActivity
 * or getNextStartedService takes the next entry, so checks must take them in the order the app
 * started them.
 */
package com.quavanor.zsalary;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavanor.zsalary.download.DownSerivce;
import com.quavanor.zsalary.download.DownloadHelper;
import com.quavanor.zsalary.model.HighPriceTask;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.ui.HighPriceTaskActivity;
import com.quavanor.zsalary.ui.ShareAdvertorialActivity;
import com.quavanor.zsalary.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskTest extends AppTest {

    /**
     * Registers a NetworkInfo for this connection type with the shadow ConnectivityManager; the
     * arguments after the type are subtype 0, available true, and the state.
     */
    private void network(int type, boolean connected) {
        // The DetailedState is found by the State's name, which works because both enums have
        // CONNECTED and DISCONNECTED constants.
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    /** Runs the service the app started, as the host would, for 1.5 s (activities it starts are left to check). */
    private void runStartedService() throws InterruptedException {
        Intent intent = shadowOf(driver.app).getNextStartedService();
        // Robolectric only records startService calls, so the service is built from the recorded
        // intent and started here with flags 0 and start id 1.
        Robolectric.buildService(DownSerivce.class, intent).create().startCommand(0, 1);
        // Thirty rounds of a real 50 ms sleep plus 50 ms of main looper time, 1.5 s in all: the
        // sleep lets background threads make progress, and idleFor runs what they posted to the
        // main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The drawable of a row's status icon (index -1) or of its share icon at index. */
    private int icon(int row, int index) {
        View view = ((ListView) driver.view("lv_high_price_task")).getChildAt(row);
        // A negative index picks the status icon; otherwise index is a child of the share-platform
        // row. ListView.getChildAt counts laid-out child views, so row matches the list position
        // only while the list is scrolled to its top.
        view = index < 0 ? view.findViewById(R.id.iv_task_status) : ((ViewGroup) view.findViewById(R.id.ll_share_platform)).getChildAt(index);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void highPriceTasksOpenTheirPages() throws Exception {
        driver.logIn("13800000201");
        driver.launch(HighPriceTaskActivity.class, new Intent());
        driver.run(1000);
        assertTrue(driver.texts(), driver.texts().startsWith("把任务分享到对应平台，每个平台完成一次即可获得奖励。 | 赚薪新版上线 | 分享海报到朋友圈和微信好友 | "
                + "每个平台奖励最高0.50元 | 每日红包攻略 | 分享攻略文字给好友 | 每个平台奖励0.20元 | 了解赚薪 |"));
        // Row 3 is expected to open a WebViewActivity whose url extra is the test server's
        // /share/task page for id 3.
        driver.item("lv_high_price_task", 3);
        assertTrue(driver.top() instanceof WebViewActivity);
        assertTrue(driver.texts(), driver.texts().contains("分享详情"));
        assertEquals(driver.server.url() + "/share/task?id=3", driver.top().getIntent().getStringExtra("url"));
        driver.back();
        // Row 1 is expected to open ShareAdvertorialActivity with the task passed as a parcelable
        // extra.
        driver.item("lv_high_price_task", 1);
        assertTrue(driver.top() instanceof ShareAdvertorialActivity);
        HighPriceTask task = driver.top().getIntent().getParcelableExtra("highPriceTask");
        assertEquals("1", task.id);
        // as an intent extra the task goes through a parcel between screens: its status with it
        Parcel parcel = Parcel.obtain();
        task.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading; otherwise createFromParcel would start
        // reading at the end of the written data.
        parcel.setDataPosition(0);
        assertEquals(2, HighPriceTask.CREATOR.createFromParcel(parcel).status);
    }

    @Test
    public void highPriceTaskStatusFollowsSharesAndRetriesWithoutNetwork() throws Exception {
        String uid = driver.logIn("13800000202").userid;
        // Two shares of task 2, types 1 and 2, are recorded on the server before the list is
        // loaded.
        driver.call("back_task", "uid=" + uid + "&id=2&type=1");
        driver.call("back_task", "uid=" + uid + "&id=2&type=2");
        // With mobile data down, the first load is expected to show the retry view; the network
        // comes back before the retry click.
        network(ConnectivityManager.TYPE_MOBILE, false);
        driver.launch(HighPriceTaskActivity.class, new Intent());
        driver.run(1000);
        assertTrue(driver.texts(), driver.texts().startsWith("点击重试 |"));
        network(ConnectivityManager.TYPE_MOBILE, true);
        driver.click("fv_repeat");
        driver.run(1000);
        assertEquals(R.drawable.take_up_icon, icon(1, -1));
        assertEquals(R.drawable.take_ok_icon, icon(2, -1));
        // Task 1 has no shares recorded, so all four platform icons of row 1 are expected
        // unpressed.
        int[] task1 = {R.drawable.ic_topic_share_fdweichat, R.drawable.ic_topic_share_task_weichat, R.drawable.ic_topic_share_fdqzone, R.drawable.ic_topic_share_fdqq};
        for (int i = 0; i < task1.length; i++) {
            assertEquals(task1[i], icon(1, i));
        }
        // After the type 1 and type 2 shares of task 2, the icons at indexes 0 and 1 of row 2 are
        // expected pressed.
        assertEquals(R.drawable.ic_topic_share_fdweichat_pressed, icon(2, 0));
        assertEquals(R.drawable.ic_topic_share_weichat_pressed, icon(2, 1));
        driver.item("lv_high_price_task", 1);
        // A type 4 share of task 1 is recorded while its page is open; after going back, the list
        // is expected to show it as index 2 of row 1 pressed.
        driver.call("back_task", "uid=" + uid + "&id=1&type=4");
        driver.back();
        driver.run(1000);
        assertEquals(R.drawable.ic_topic_share_fdqzone_pressed, icon(1, 2));
    }

    @Test
    public void appDownloadFromATaskPageNotifiesAndOffersInstall() throws Exception {
        driver.logIn("13800000203");
        // On wifi, the download is expected to start without the mobile-data prompt used in the
        // next test.
        network(ConnectivityManager.TYPE_WIFI, true);
        driver.launch(HighPriceTaskActivity.class, new Intent());
        driver.run(1000);
        driver.item("lv_high_price_task", 3);
        String url = driver.server.url() + "/apk/zsalary-demo.apk";
        // Calls the WebView's download listener directly with an apk mime type and a content
        // length of 65536.
        shadowOf((WebView) driver.view("webview")).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 65536);
        runStartedService();
        File apk = new File(DownloadHelper.getApkPath(url));
        assertEquals(65536, apk.length());
        // Once the download is complete, only the final apk remains and the partial file is gone.
        assertFalse(new File(DownloadHelper.getPartialFilePath(url)).exists());
        // The notification is looked up under the id url.hashCode().
        Notification n = shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(url.hashCode());
        assertEquals("zsalary-demo.apk", shadowOf(n).getContentTitle());
        assertEquals("点击安装", shadowOf(n).getContentText());
        Intent install = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(install.getData(), shadowOf(driver.app).getNextStartedActivity().getData());
    }

    @Test
    public void downloadAsksOnMobileDataOrWithoutNetworkAndInstallsADownloadedApk() throws Exception {
        driver.logIn("13800000204");
        // No network is set here, so Robolectric's default active network, mobile, applies and the
        // confirmation prompt is expected.
        driver.launch(HighPriceTaskActivity.class, new Intent());
        driver.run(1000);
        SpreadApp app = new SpreadApp("演示应用", driver.server.url() + "/apk/demo.apk");
        app.id = 7;
        DownloadHelper.checkNetworkAndDownload(driver.top(), app);
        driver.run(300);
        assertTrue(driver.texts(), driver.texts().contains("|| 当前是移动网络，确定继续下载吗？ | "));
        driver.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // peekNextStartedService reads without taking, so null here means cancelling started no
        // download.
        assertNull(shadowOf(driver.app).peekNextStartedService());
        DownloadHelper.checkNetworkAndDownload(driver.top(), app);
        driver.dialogButton(DialogInterface.BUTTON_POSITIVE);
        runStartedService();
        assertTrue(new File(DownloadHelper.getApkPath(app.url)).exists());
        // After the accepted download, the next started activity is expected to be the ACTION_VIEW
        // install.
        assertEquals(Intent.ACTION_VIEW, shadowOf(driver.app).getNextStartedActivity().getAction());
        network(ConnectivityManager.TYPE_MOBILE, false);
        DownloadHelper.checkNetworkAndDownload(driver.top(), app);
        driver.run(300);
        assertTrue(driver.texts(), driver.texts().contains("|| 网络不可用，请检查网络设置 | "));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work of the dialog click, so the airplane-mode settings activity is
        // recorded before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(driver.app).getNextStartedActivity().getAction());
        network(ConnectivityManager.TYPE_WIFI, true);
        // On wifi, no dialog is answered; the service is expected to start straight away and end
        // with an install intent for the same apk path.
        DownloadHelper.checkNetworkAndDownload(driver.top(), app);
        runStartedService();
        Intent install = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(new File(DownloadHelper.getApkPath(app.url)).getAbsolutePath(), install.getData().getPath());
    }
}
