/*
 * Settings screen that stores the image-display switch in Preference, opens the about page,
 * feedback and logout, and checks for updates through UmengUpdateAgent. At startup the agent is
 * set to check silently on Wi-Fi only, and its listener turns the version label into a red
 * new-version notice. The "update app" item clears the library's ignore entry and turns on auto
 * popup, so that check shows its dialog. Every change of the switch also calls mClick.nClick.
 * Depending on the helper's 5 and 1000L arguments, that can open the share config screen.
 */
package com.quavanor.zsalary.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quavanor.zsalary.ActivityStack;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.SessionManager;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.debug.ShareSetConfigActivity;
import com.quavanor.zsalary.ui.user.LoginActivity;
import com.quavanor.zsalary.util.PackageUtils;
import com.quavanor.zsalary.util.MultiClickHelper;
import com.quavanor.zsalary.util.IoUtils;
import com.umeng.update.UmengUpdateAgent;

@TitleBarActivity.ToolBar(title = R.string.setting)
public class SettingActivity extends TitleBarActivity {
    private MultiClickHelper mClick = new MultiClickHelper(5, 1000L) {
        @Override
        protected void toDo(Object... params) {
            SettingActivity.this.startActivity(new Intent(SettingActivity.this, ShareSetConfigActivity.class));
        }
    };

    @Id(id = R.id.sb_button)
    private SwitchButton displaySwitch;
    @Id(id = R.id.tv_app_version)
    private TextView appVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ViewHelper.init(this);
        displaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The new state is saved before the click helper is counted, so the preference is
            // updated even when the hidden screen opens.
            Preference.setBoolean(ConfigName.DISPLAY_IMAGE, isChecked);
            mClick.nClick();
        });
        displaySwitch.setCheckedImmediately(Preference.getBoolean(ConfigName.DISPLAY_IMAGE));
        // Tapping anywhere on the row toggles the switch, which runs the same listener as a direct
        // tap.
        findViewById(R.id.dl_display_item).setOnClickListener(v -> displaySwitch.toggle());
        findViewById(R.id.tv_update_app).setOnClickListener(v -> {
            final SharedPreferences sp = App.getContext().getSharedPreferences("umeng_update", Context.MODE_PRIVATE);
            if (sp != null) {
                // Drops the "ignore" entry from the update preferences so this user-requested
                // check is not suppressed by it.
                sp.edit().remove("ignore").commit();
            }
            UmengUpdateAgent.setUpdateAutoPopup(true);
            UmengUpdateAgent.update(this);
        });
        findViewById(R.id.tv_about_us).setOnClickListener(v -> WebViewActivity.toWebViewActivity(this, App.formatString(R.string.about_us, new Object[0]), "http://www.sample-host.example/user/about"));
        appVersion.setText(App.formatString(R.string.app_version, PackageUtils.getVersionName()));
        findViewById(R.id.tv_feed_back).setOnClickListener(v -> startActivity(new Intent(this, FeedBackActivity.class)));
        findViewById(R.id.tv_login_out).setOnClickListener(v -> {
            // Logout clears the stored user info, the in-memory copy, the token file and the
            // session, then closes every tracked activity before opening the login screen.
            Preference.setString(ConfigName.USER_INFO, null);
            App.clearUserInfo();
            IoUtils.deleteFile("zsalary_token.dat");
            SessionManager.getInstance().reset();
            ActivityStack.getInstance().finishAll();
            startActivity(new Intent(this, LoginActivity.class));
        });

        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        // Auto popup is off for the check made on opening, so it only reports through the listener
        // below, while the manual check turns it on.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setRichNotification(true);
        UmengUpdateAgent.setUpdateUIStyle(0);
        UmengUpdateAgent.setUpdateListener((updateStatus, updateInfo) -> {

            switch (updateStatus) {
                case 0: // has update
                    // Only the has-update status changes the label, and any other status leaves
                    // the normal version text.
                    appVersion.setText(App.formatString(R.string.find_new_version, updateInfo.version));
                    appVersion.setTextColor(App.getColorValue(R.color.holo_red_light));
                    break;
                default:
                    break;
            }
        });
        UmengUpdateAgent.update(this);
    }

}
