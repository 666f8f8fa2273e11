/*
 * Prepares the app's first screen. It makes the window fullscreen and restores a saved login token
 * into the USER_INFO preference. It then chooses between the guide pages and the splash fragment
 * using the IS_FIRSTOPENAPP flag. Afterwards it registers push settings and starts every remote
 * configuration load. The fragment is chosen after the token step because a restored token sets
 * the flag, which sends that launch straight to the splash fragment.
 */
package com.quavanor.zsalary.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.util.ChannelUtils;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.CryptUtil;
import com.quavanor.zsalary.util.IoUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

public class SplashActivity extends MyActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Window window = getWindow();
        // These flags let the layout cover the whole screen. FULLSCREEN is added through the
        // attributes so that SplashFragment.showStatusBar can clear it again before leaving.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(layoutParams);
        // A non-empty token is decrypted into USER_INFO. The install report fires only while the
        // flag is still false, so it is sent at most once per stored flag.
        String token = (String) IoUtils.loadObject("zsalary_token.dat");
        if (!TextUtils.isEmpty(token)) {
            Preference.setString(ConfigName.USER_INFO, CryptUtil.decrypt("YOUR_DECRYPT_KEY", token));
            if (!Preference.getBoolean(ConfigName.IS_FIRSTOPENAPP)){
                ConfigLoader.reportAppInstall();
            }
            Preference.setBoolean(ConfigName.IS_FIRSTOPENAPP, true);
        }
        // A false flag shows the guide pages; a true flag shows the ad splash.
        if (!Preference.getBoolean(ConfigName.IS_FIRSTOPENAPP))
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new SplashGuideFragment()).commit();
        else
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new SplashFragment()).commit();
        // Only with a user present is the start reported and the push alias set to that user's id.
        if (App.getUserInfo() != null) {
            ConfigLoader.reportAppStart();
            MiPushClient.setAlias(this, App.getUserInfo().userid, null);
        }
        // Debug builds subscribe to a fixed topic instead of the distribution channel.
        MiPushClient.subscribe(this, App.isDebug() ? "abc123" : ChannelUtils.getChannel(), null);
        ConfigLoader.loadAdConfig();
        ConfigLoader.loadAdScreen();
        ConfigLoader.loadOtherConfig();
        ConfigLoader.loadTextConfig();
        ConfigLoader.downloadQrImage();
        OnlineConfigAgent.getInstance().updateOnlineConfig(App.getContext());
        OnlineConfigAgent.getInstance().setDebugMode(false);
    }
}
