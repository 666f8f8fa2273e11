/*
 * Debug screen that shows the current share key and URL for four share targets and lets the user
 * swap each pair for a configuration fetched from the server. `onCreate` hides the four selector
 * buttons, fills the labels from preferences, and starts the fetch. A successful fetch fills `map`
 * with four lists and reveals the buttons. A button click opens `ShareConfigListActivity` with one
 * list and a request code from 0 to 3. `onActivityResult` maps that code back to the preference
 * keys to overwrite, then refreshes the labels.
 */
package com.quavanor.zsalary.ui.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.model.ShareConfig;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.TitleBarActivity;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.widget.TitleBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

@TitleBarActivity.ToolBar(title = R.string.share_config_set)
public class ShareSetConfigActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Filled only by a successful fetch, with the keys "wx_share", "qq_share", "gj_share" and
     * "yq_share"; `onClick` reads the lists by these same keys.
     */
    HashMap<String, ArrayList<ShareConfig>> map = new HashMap<>();

    @Id(id = R.id.tv_wx_article_config)
    private TextView wx_article_config;

    @Id(id = R.id.tv_qq_article_config)
    private TextView qq_article_config;

    @Id(id = R.id.tv_wx_gj_config)
    private TextView wx_gj_config;

    @Id(id = R.id.tv_wx_invite_config)
    private TextView wx_invite_config;

    @Id(id = R.id.tv_wx_article_share_key)
    private TextView wx_article_share_key;

    @Id(id = R.id.tv_wx_article_share_url)
    private TextView wx_article_share_url;

    @Id(id = R.id.tv_qq_article_share_key)
    private TextView qq_article_share_key;

    @Id(id = R.id.tv_qq_article_share_url)
    private TextView qq_article_share_url;

    @Id(id = R.id.tv_wx_gj_share_key)
    private TextView wx_gj_share_key;

    @Id(id = R.id.tv_wx_gj_share_url)
    private TextView wx_gj_share_url;

    @Id(id = R.id.tv_wx_invite_share_key)
    private TextView wx_invite_share_key;

    @Id(id = R.id.tv_wx_invite_share_url)
    private TextView wx_invite_share_url;

    private static final String SHARE_CONFIG = "shareConfig";
    private static final String TAG = "ShareSetConfigActivity";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_config_set);
        ViewHelper.init(this);
        TitleBar tb = getTitleBar();
        tb.setDivideGravity(TitleBar.DIVIDE_BOTTOM);
        int redColor = App.getColorValue(R.color.red);
        tb.setDivideColor(redColor);

        // Buttons stay hidden until the fetch fills `map`, so a click cannot launch the list
        // screen before its list exists.
        setVisibility(false);
        wx_article_config.setOnClickListener(this);
        qq_article_config.setOnClickListener(this);
        wx_gj_config.setOnClickListener(this);
        wx_invite_config.setOnClickListener(this);

        initDate();

        getShareConfigs();
    }

    /**
     * Each label pairs a stored preference with a fallback used when nothing is saved yet; it is
     * called again after a pick so the labels show the new values.
     */
    private void initDate() {
        wx_article_share_key.setText(String.format("share_key:  %s", Preference.getString(ConfigName.WEIXIN_APPID, "YOUR_WX_APP_ID")));
        wx_article_share_url.setText(String.format("share_url:  %s", Preference.getString(ConfigName.SHARE_SERVER_URL, "http://www.share.example")));

        qq_article_share_key.setText(String.format("share_key:  %s", Preference.getString(ConfigName.SHARE_QQ_KEY, "YOUR_QQ_APP_ID")));
        qq_article_share_url.setText(String.format("share_url:  %s", Preference.getString(ConfigName.SHARE_SERVER_URL, "http://www.share.example")));

        wx_gj_share_key.setText(String.format("share_key:  %s", Preference.getString(ConfigName.WX_TASK_SHARE_KEY, "YOUR_WX_APP_ID")));
        wx_gj_share_url.setText(String.format("share_url:  %s", Preference.getString(ConfigName.WX_TASK_SHARE_URL, "http://www.share.example")));

        wx_invite_share_key.setText(String.format("share_key:  %s", Preference.getString(ConfigName.WX_INVITE_SHARE_KEY, "YOUR_WX_APP_ID")));
        wx_invite_share_url.setText(String.format("share_url:  %s", Preference.getString(ConfigName.WX_INVITE_SHARE_URL, "http://www.share.example")));
    }

    /**
     * Toggles only the four selector buttons; the key and URL labels stay visible either way.
     */
    final void setVisibility(boolean isShow) {
        wx_article_config.setVisibility(isShow ? View.VISIBLE : View.GONE);
        qq_article_config.setVisibility(isShow ? View.VISIBLE : View.GONE);
        wx_gj_config.setVisibility(isShow ? View.VISIBLE : View.GONE);
        wx_invite_config.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The response's `itemValue` must be a JSON object holding all four arrays. `getString` throws
     * if any key is missing, and the catch then leaves the buttons hidden. Any keys already stored
     * in `map` before that point stay there.
     */
    public void getShareConfigs() {

        RxHttp.call("share_config_test",
                httpResponse -> {
                    Log.d(TAG, "call() called with: httpResponse = [" + httpResponse + "]");
                    try {
                        String content = httpResponse.itemValue;
                        JSONObject jsonObject = new JSONObject(content);
                        map.put("wx_share", JsonUtils.toList(jsonObject.getString("wx_share"),ShareConfig.class));
                        map.put("qq_share", JsonUtils.toList(jsonObject.getString("qq_share"),ShareConfig.class));
                        map.put("gj_share", JsonUtils.toList(jsonObject.getString("gj_share"),ShareConfig.class));
                        map.put("yq_share", JsonUtils.toList(jsonObject.getString("yq_share"),ShareConfig.class));

                        // Reached only after all four lists are stored.
                        setVisibility(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, (noNetwork, exception) -> {
                    // On a network failure or other error, the buttons are hidden again.
                    setVisibility(false);
                    Log.d(TAG, "getShareConfigs() called with: ");
                }
        );
    }

    private int requestCode;

    /**
     * Each button sends its own list with a fixed request code: 0 for "wx_share", 1 for
     * "qq_share", 2 for "gj_share", and 3 for "yq_share".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wx_article_config:
                requestCode = 0;
                ShareConfigListActivity.go(this, map.get("wx_share"), requestCode);
                break;
            case R.id.tv_qq_article_config:
                requestCode = 1;
                ShareConfigListActivity.go(this, map.get("qq_share"), requestCode);
                break;
            case R.id.tv_wx_gj_config:
                requestCode = 2;
                ShareConfigListActivity.go(this, map.get("gj_share"), requestCode);
                break;
            case R.id.tv_wx_invite_config:
                requestCode = 3;
                ShareConfigListActivity.go(this, map.get("yq_share"), requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Read with the same `SHARE_CONFIG` key that `getResultIntent` writes.
            ShareConfig shareConfig = data.getParcelableExtra(SHARE_CONFIG);
            if (shareConfig != null) {
                // The request code picks which preference pair is overwritten. For example, a pick
                // from the "gj_share" list returns code 2 and writes `WX_TASK_SHARE_KEY` and
                // `WX_TASK_SHARE_URL`.
                switch (requestCode) {
                    case 0:
                        Preference.setString(ConfigName.WEIXIN_APPID, shareConfig.share_key);
                        // Cases 0 and 1 both write `SHARE_SERVER_URL`, so a pick for either target
                        // also changes the URL label shown for the other.
                        Preference.setString(ConfigName.SHARE_SERVER_URL, shareConfig.share_url);
                        break;
                    case 1:
                        Preference.setString(ConfigName.SHARE_QQ_KEY, shareConfig.share_key);
                        Preference.setString(ConfigName.SHARE_SERVER_URL, shareConfig.share_url);
                        break;
                    case 2:
                        Preference.setString(ConfigName.WX_TASK_SHARE_KEY, shareConfig.share_key);
                        Preference.setString(ConfigName.WX_TASK_SHARE_URL, shareConfig.share_url);
                        break;
                    case 3:
                        Preference.setString(ConfigName.WX_INVITE_SHARE_KEY, shareConfig.share_key);
                        Preference.setString(ConfigName.WX_INVITE_SHARE_URL, shareConfig.share_url);
                        break;
                }
                // Reloads every label from preferences so the screen shows what was just saved.
                initDate();
            }
        }
    }

    /**
     * 提供给 ShareConfigListActivity 调用
     */
    public static Intent getResultIntent(ShareConfig shareConfig) {
        // The chosen item goes under `SHARE_CONFIG`, the key that `onActivityResult` reads.
        Intent rs = new Intent();
        rs.putExtra(SHARE_CONFIG, shareConfig);
        return rs;
    }
}
