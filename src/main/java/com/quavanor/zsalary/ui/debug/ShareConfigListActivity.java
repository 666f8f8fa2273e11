/*
 * Shows a list of share configurations passed in by a caller and returns the one the user taps.
 * `go` packs the list into the launch intent under the shared key, `onCreate` reads it back into
 * an adapter, and a tap hands the chosen item to `ShareSetConfigActivity.getResultIntent`, returns
 * it with `RESULT_OK`, and closes the screen.
 */
package com.quavanor.zsalary.ui.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.list.ShareConfigAdapter;
import com.quavanor.zsalary.model.ShareConfig;
import com.quavanor.zsalary.ui.TitleBarActivity;
import com.quavanor.zsalary.widget.TitleBar;

import java.util.ArrayList;

@TitleBarActivity.ToolBar(title = R.string.share_config_set)
public class ShareConfigListActivity extends TitleBarActivity {

    @Id(id = R.id.lv_share_config_list)
    private ListView share_config_list;

    private static final String SHARE_CONFIGS = "shareConfigs";

    /**
     * Started for a result, so the caller's `onActivityResult` receives the picked item under the
     * same `requestCode` it passed here.
     */
    public static void go(Activity activity, ArrayList<ShareConfig> shareConfigs, int requestCode) {
        Intent intent = new Intent(activity, ShareConfigListActivity.class);
        intent.putParcelableArrayListExtra(SHARE_CONFIGS, shareConfigs);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_config_list);
        ViewHelper.init(this);
        TitleBar tb = getTitleBar();
        tb.setDivideGravity(TitleBar.DIVIDE_BOTTOM);
        int redColor = App.getColorValue(R.color.red);
        tb.setDivideColor(redColor);

        Intent intent = getIntent();

        // Reads the list with the same `SHARE_CONFIGS` key that `go` wrote it under.
        ArrayList<ShareConfig> shareConfigs = intent.getParcelableArrayListExtra(SHARE_CONFIGS);
        ShareConfigAdapter adapter = new ShareConfigAdapter(this, shareConfigs);

        share_config_list.setAdapter(adapter);
        share_config_list.setOnItemClickListener((parent, view, position, id) -> {
            // The result intent is built by the calling activity's helper, so the extra key
            // matches what that caller reads back.
            setResult(Activity.RESULT_OK, ShareSetConfigActivity.getResultIntent(adapter.getItem(position)));
            finish();
        });
    }

}
