/*
 * Shows a share sheet docked to the bottom of the screen. It lists the ShareEnum targets, drops
 * those disabled by a stored JSON platform control or by a string-array resource id passed in the
 * intent, and splits the rest into a platform row and a universal row. Tapping an item runs only
 * for a logged-in user: it builds an invite link for that user, then either copies it or hands a
 * cloned ShareInfo to the WeChat or QQ helper. With article sharing on, a completed share is
 * reported, a ShareEvent is posted and the sheet closes. Touches outside the window, or any
 * activity result, also close it.
 */
package com.quavanor.zsalary.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.event.ShareEvent;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.model.SharePlatformControl;
import com.quavanor.zsalary.model.ShareViewItem;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.NetUtils;
import com.quavanor.zsalary.share.AuthorizeManager;
import com.quavanor.zsalary.share.ShareEnum;
import com.quavanor.zsalary.share.impl.TencentImpl;
import com.quavanor.zsalary.share.impl.WeixinImpl;
import com.quavanor.zsalary.share.listener.AuthListener;
import com.quavanor.zsalary.util.ArticleHelper;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.StringUtil;
import com.quavanor.zsalary.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Works as a dialog-like sheet, so window sizing, outside-touch dismissal and the exit animation
 * are all handled here.
 */
public class ShareInviteActivity extends MyActivity {

    @Id(id = R.id.ll_platform_share)
    private LinearLayout mPlatformShare;
    @Id(id = R.id.ll_universal_share)
    private LinearLayout mUniversalShare;
    @Id(id = R.id.line)
    private View line;
    /**
     * Share payload read from the "share_info" extra. While it is null, no item gets a click
     * listener.
     */
    private ShareInfo mInfo;
    /**
     * Defaults to true. When false, the share callbacks neither report the share nor close the
     * sheet.
     */
    boolean shareArticle;
    /**
     * Resource id of a string array of item names to hide. The default -1 hides nothing when no
     * stored platform control exists.
     */
    private int hideArrayStr;

    private TencentImpl mTentctenQQ;
    private WeixinImpl mWeixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binds the @Id fields, so it must run before initData touches mPlatformShare,
        // mUniversalShare or line.
        ViewHelper.init(this);
        Window window = this.getWindow();
        // Full width, content height and bottom gravity give the sheet its shape over the previous
        // screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
            // 需要的平台请在此种进行获取并传入更改
            mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(this,TencentImpl.class,
                    Preference.getString(ConfigName.SHARE_QQ_KEY, "YOUR_QQ_APP_ID"));
            // Both helpers are created before the list is built because the click listeners use
            // them. App ids come from preferences, falling back to placeholder strings.
            mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(this,WeixinImpl.class,
                    Preference.getString(ConfigName.WX_INVITE_SHARE_KEY, "YOUR_WX_APP_ID"));

            mInfo = intent.getParcelableExtra("share_info");

            shareArticle = intent.getBooleanExtra("isArticle", true);
            hideArrayStr = intent.getIntExtra("hideArrayStr", -1);

            ArrayList<ShareViewItem> platformShareItem = new ArrayList<ShareViewItem>();
            ArrayList<ShareViewItem> universalShareItem = new ArrayList<ShareViewItem>();
            List<String> hideShareItem = null;

            // Prefer the stored platform control; fall back to the string array passed in the intent
            String json = Preference.getString(ConfigName.INVITE_FRIEND_PLATFORM);
            // A usable stored control takes priority. When parsing gives null, the hide list comes
            // from the intent's array id instead.
            SharePlatformControl items = JsonUtils.fromJson(json,SharePlatformControl.class);
            if (items != null) {
                hideShareItem = getHideItems(items);
            } else {
                hideShareItem = getHideItems(hideArrayStr);
            }

            // Display order follows the order of the enum constants.
            for (ShareEnum share : ShareEnum.class.getEnumConstants()) {

                ShareViewItem viewItem = new ShareViewItem();
                viewItem.setIconRes(share.getIconRes());
                viewItem.setShareItem(share.getName());
                viewItem.setEnumName(share.name());

                // Hiding matches on the display name from getName, not the constant name. An entry
                // whose name is on the hide list appears in neither row.
                if (!hideShareItem.contains(share.getName())) {
                    if (share.isPlatform()) {
                        platformShareItem.add(viewItem);
                    } else {
                        universalShareItem.add(viewItem);
                    }
                }

            }
            // The platform row is always filled, even if empty. Only the universal row and its
            // divider line are hidden when that row has no items.
            initView(mPlatformShare, platformShareItem);
            if (universalShareItem.size() > 0) {
                initView(mUniversalShare, universalShareItem);
                line.setVisibility(View.VISIBLE);
                mUniversalShare.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                mUniversalShare.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each flag equal to 0 hides its target, and any other value keeps it. For example, qq=0 and
     * wx=1 hides only QQ. Targets without a flag, such as the copy entry, are never hidden by this
     * path.
     */
    private ArrayList<String> getHideItems(SharePlatformControl items) {
        ArrayList<String> control = new ArrayList<String>();

        if (items.qq == 0) {
            control.add(ShareEnum.QQ.getName());
        }
        if (items.qq_zone == 0) {
            control.add(ShareEnum.QZONE.getName());
        }
        if (items.wx == 0) {
            control.add(ShareEnum.WEIXIN.getName());
        }
        if (items.wx_pyq == 0) {
            control.add(ShareEnum.WEIXIN_CIRCLE.getName());
        }
        return control;
    }

    /**
     * Each item view is inflated without attaching, bound to a fresh ViewHolder, then added to the
     * container in list order.
     */
    private void initView(LinearLayout contain, ArrayList<ShareViewItem> array) {
        for (ShareViewItem item : array) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_share, contain, false);
            ViewHolder holder = new ViewHolder();
            ViewHelper.init(holder, v, false);
            if (null != item) {
                holder.imageview.setImageResource(item.getIconRes());
                holder.title.setText(item.getShareItem());
                // getShare returns null when mInfo is null, which leaves the item tappable but
                // inert.
                holder.shareItem.setOnClickListener(getShare(item.getEnumName(), mInfo));
            }
            contain.addView(v);
        }
    }

    /**
     * The payload is cloned once per item, so setting url on one item's copy leaves mInfo and
     * other items untouched. The constant name is parsed back with valueOf on each tap.
     */
    private View.OnClickListener getShare(String share, ShareInfo mInfo) {
        if (null == mInfo)
            return null;

        final ShareInfo info = mInfo.clone();
        return (View view) -> {
            // The share work runs inside App.runIfLoggedIn, whose callback supplies the userInfo
            // used to build the invite link.
            App.runIfLoggedIn(userInfo -> {
                ShareEnum shareEnum = ShareEnum.valueOf(share);
                switch (shareEnum) {
                    case COPAY: // Copy
                        // Copying ignores shareArticle and always closes the sheet through
                        // copyLink. It still needs a non-null mInfo for the listener to exist.
                        copyLink(NetUtils.getInviteFriendUrl(7, userInfo.userid));
                        break;
                    case WEIXIN_CIRCLE:
                        // The url on the cloned payload is overwritten on every tap. The same code
                        // given to getInviteFriendUrl is also passed to share and reportShare.
                        info.url = NetUtils.getInviteFriendUrl(1,
                                userInfo.userid);
                        mWeixin.share(this,1, info,
                                () -> {
                                    // The sheet closes only after reportShare calls back, and only
                                    // for article shares.
                                    if (shareArticle) {
                                        ArticleHelper.reportShare(info.id,
                                                1, info.from, () -> {
                                                    BusProvider.post(new ShareEvent(info.id));
                                                    finish();
                                                });
                                    }
                                });
                        break;
                    case WEIXIN:
                        info.url = NetUtils.getInviteFriendUrl(2,
                                userInfo.userid);
                        mWeixin.share(this,2, info,
                                () -> {
                                    if (shareArticle) {
                                        ArticleHelper.reportShare(info.id,
                                                2, info.from, () -> {
                                                    BusProvider.post(new ShareEvent(info.id));
                                                    finish();
                                                });
                                    }
                                });
                        break;
                    case QQ:
                        info.url = NetUtils.getInviteFriendUrl(5,
                                userInfo.userid);
                        // QQ reports success through an AuthListener set before share, so null is
                        // passed as the callback. The listener is replaced on each tap, and the
                        // empty onFail leaves the sheet open.
                        mTentctenQQ.setAuthListener(new AuthListener() {
                            @Override
                            public void onFail(boolean error, Exception e) {

                            }

                            @Override
                            public void onComplete(Object response) {
                                if (shareArticle) {
                                    ArticleHelper.reportShare(info.id,
                                            5, info.from, () -> {
                                                BusProvider.post(new ShareEvent(info.id));
                                                finish();
                                            });
                                }
                            }
                        });
                        mTentctenQQ.share(this,5, info, null);
                        break;
                    // Same flow as QQ, with its own link code.
                    case QZONE:
                        info.url = NetUtils.getInviteFriendUrl(4,
                                userInfo.userid);
                        mTentctenQQ.setAuthListener(new AuthListener() {
                            @Override
                            public void onFail(boolean error, Exception e) {
                            }

                            @Override
                            public void onComplete(Object response) {
                                if (shareArticle) {
                                    ArticleHelper.reportShare(info.id,
                                            4, info.from, () -> {
                                                BusProvider.post(new ShareEvent(info.id));
                                                finish();
                                            });
                                }
                            }
                        });
                        mTentctenQQ.share(this,4, info, null);
                        break;
                }
            });
        };
    }

    /**
     * Only positive ids are looked up. A failed lookup is swallowed and yields an empty list, so
     * -1 or a bad id hides nothing.
     */
    private ArrayList<String> getHideItems(int hideArrayStr) {
        List<String> control = new ArrayList<String>();
        if (hideArrayStr > 0) {
            List<String> defaultItem = null;
            try {
                defaultItem = Arrays.asList(getResources().getStringArray(
                        hideArrayStr));
            } catch (Exception e) {

            }
            if (null != defaultItem && !defaultItem.isEmpty()) {
                control.addAll(defaultItem);
            }
        }
        // The cast holds because control is always created as an ArrayList.
        return (ArrayList<String>) control;
    }

    /**
     * Uses the android.text ClipboardManager. An empty url shows the error toast instead of
     * copying, and the sheet closes either way.
     */
    private void copyLink(String url) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!StringUtil.isEmpty(url)) {
            cmb.setText(url);
            ToastUtil.show(App.formatString(R.string.copy_suc));
        } else {
            ToastUtil.show(App.formatString(R.string.copy_error));
        }
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Only ACTION_DOWN is tested, so a drag that starts inside and ends outside does not
            // dismiss. Any exception is logged and the event is reported unhandled.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
                finish();
                return true;
            }
            return super.onTouchEvent(event);
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
            return false;
        }
    }

    /**
     * Event coordinates are window-relative, and the slop widens the bounds. With a width of 1080
     * and a slop of 16, x=1090 stays inside and x=1100 dismisses.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls the overridden finish, which plays the exit animation.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the QQ helper so it can fire the AuthListener set in getShare.
        // The sheet then closes whatever the request code was.
        if (null != mTentctenQQ) {
            mTentctenQQ.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close, because all dismiss paths call this overridden finish.
        overridePendingTransition(R.anim.anim_not_change,
                R.anim.pop_out);
    }

    /**
     * Its fields are filled by ViewHelper.init(holder, v, false) from each inflated item_share
     * view.
     */
    public class ViewHolder {
        @Id(id = R.id.iv_share_img)
        ImageView imageview;
        @Id(id = R.id.tv_share_title)
        TextView title;
        @Id(id = R.id.ll_share_item)
        LinearLayout shareItem;
        @Id(id = R.id.line)
        private View view;

    }

}
