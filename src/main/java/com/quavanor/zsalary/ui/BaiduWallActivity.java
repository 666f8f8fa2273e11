/*
 * Hosts the Baidu offers wall. initData works inside an App.runIfLoggedIn callback. There it
 * registers the user id with OffersManager, sets a points listener, then adds an OffersView that
 * fills the layout. The listener is set on the application context, so onDestroy clears it. Points
 * callbacks post to the layout so their toasts run on the UI thread.
 */
package com.quavanor.zsalary.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.OffersView;
import com.baidu.mobads.appoffers.PointsUpdateListener;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.ui.TitleBarActivity.ToolBar;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.ToastUtil;

/**
 * 百度积分墙
 */
@ToolBar(title=R.string.install_app_cold)
public class BaiduWallActivity extends TitleBarActivity {
    /**
     * Bound by ViewHelper.init in onCreate, so initData must run after that call or the layout is
     * still null.
     */
    @Id(id = R.id.rl_baidu_wall)
    RelativeLayout layout;
    private static final String APP_ID = "YOUR_BAIDU_APP_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_baidu_wall);
        ViewHelper.init(this);
        initData();
    }
    private void initData() {
        // All setup happens inside this callback, so the wall appears only when runIfLoggedIn
        // invokes it.
        App.runIfLoggedIn(info -> {
            OffersManager.setUserName(App.getContext(), info.userid);
            OffersManager.setPointsUpdateListener(App.getContext(),
                    new PointsUpdateListener() {
                        @Override
                        public void onPointsUpdateFailed(String respMessage) {
                            layout.post(() -> {
                                // 失败处理
                                LogUtil.log("百度积分墙下载：onPointsUpdateFailed:"
                                        + respMessage);
                                ToastUtil.show(App.formatString(R.string.download_error));
                            });
                        }
                        @Override
                        public void onPointsUpdateSuccess(int points) {
                            layout.post(() -> {
                                // A points update of zero or less shows no toast.
                                if(points > 0) {
                                     ToastUtil.show(App.formatString(
                                             R.string.app_install_cold_value, points));
                                }
                            });
                        }
                    });
            OffersView offersView = new OffersView(App.getContext(),
                    false, APP_ID);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, 100);
            layout.addView(offersView, params);
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener stops points callbacks from posting to this destroyed activity's
        // layout.
        OffersManager.setPointsUpdateListener(App.getContext(), null);
        super.onDestroy();
    }
}
