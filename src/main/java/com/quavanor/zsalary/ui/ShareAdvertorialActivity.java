/*
 * Shows a high-price task's advertorial, as text or as a screen-scaled image, and builds a row of
 * share buttons from the task's platform list. go() puts the task in the launch intent, and
 * onCreate reads it back. onCreate then builds the ShareInfo and gets the Weixin and Tencent share
 * helpers before it calls initContent and initSharePlatform. When a share finishes, shareCallBack
 * reports it to the "back_task" request. On success, handleShareResult shows the earned score and
 * runs a callback that posts a ShareEvent and closes the screen.
 */
package com.quavanor.zsalary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.event.ShareEvent;
import com.quavanor.zsalary.model.HighPriceTask;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.model.SharePlatform;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.share.AuthorizeManager;
import com.quavanor.zsalary.share.impl.TencentImpl;
import com.quavanor.zsalary.share.impl.WeixinImpl;
import com.quavanor.zsalary.ui.dialog.SavePicDialog;
import com.quavanor.zsalary.util.ArticleHelper;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.widget.CenterTextView;
import com.quavanor.zsalary.widget.DivideLinearLayout;
import com.quavanor.zsalary.widget.TitleBar;

import java.util.ArrayList;
import java.util.Map;

@TitleBarActivity.ToolBar(title = R.string.share_detail)
public class ShareAdvertorialActivity extends TitleBarActivity {
    /**
     * Reference size the advertorial image is designed at; setImageItemSize scales it to the
     * screen width while keeping this aspect ratio.
     */
    public static final float BIG_WIDTH = 640f;
    public static final float BIG_HEIGHT = 780f;
    /**
     * Intent extra key shared by go() and onCreate; the two must match or the task is not found.
     */
    private static final String HIGH_PRICE_TASK = "highPriceTask";
    private WeixinImpl mWeixin;
    private TencentImpl mTentctenQQ;
    @Id (id = R.id.iv_share_img)ImageView mShareImg;
    @Id(id = R.id.iv_share_txt)private TextView mShareTxt;
    @Id(id = R.id.ll_menu1)
    private DivideLinearLayout ll_menu1;
    @Id(id = R.id.ll_menu2)
    private LinearLayout ll_menu2;
    @Id(id = R.id.sc_img)
    private ScrollView sc_img;
    /**
     * Null when the task has no share block, which makes initSharePlatform hide the share menu.
     */
    ShareInfo shareInfo;
    String save2Cache;
    public static void go(Activity activity, HighPriceTask task){
        Intent intent = new Intent(activity, ShareAdvertorialActivity.class);
        intent.putExtra(HIGH_PRICE_TASK, task);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_advertorial);
        ViewHelper.init(this);
        TitleBar titleBar = getTitleBar();
        titleBar.setDivideGravity(TitleBar.DIVIDE_BOTTOM);
        titleBar.setDivideColor(App.getColorValue(R.color.red));
        // The task arrives as a Parcelable extra, so this screen should only be opened through
        // go().
        final HighPriceTask task = getIntent().getParcelableExtra(HIGH_PRICE_TASK);

        // For text content (type 1) the share thumbnail is the share block's thumb; for any other
        // type the content itself, an image URL, is used as the thumbnail.
        if (task.share != null) {
            shareInfo = new ShareInfo(task.share.url, task.share.title, task.content_type == 1 ? task.share.thumb : task.content, task.share.description);
        }

        // Both helpers must be set here, before the buttons are built, because every share click
        // handler calls through these fields.
        mTentctenQQ = (TencentImpl) AuthorizeManager.get().getInstance(this, TencentImpl.class, Preference.getString(ConfigName.SHARE_QQ_KEY, "YOUR_QQ_APP_ID"));
        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(this, WeixinImpl.class, Preference.getString(ConfigName.WX_TASK_SHARE_KEY, "YOUR_WEIXIN_APP_ID"));
        initContent(task);
        initSharePlatform(this, task, shareInfo);
    }

    private void initContent(final HighPriceTask task) {

        // Type 1 shows only the text view and type 2 only the scrollable image; any other type
        // leaves both views as the layout defines them.
        if (task.content_type == 1) {
            mShareTxt.setVisibility(View.VISIBLE);
            sc_img.setVisibility(View.GONE);
            mShareTxt.setText(task.content);
        } else if (task.content_type == 2) {
            mShareTxt.setVisibility(View.GONE);
            sc_img.setVisibility(View.VISIBLE);
            // Sizes the view before the image loads, so the layout does not jump when the bitmap
            // arrives.
            setImageItemSize(mShareImg, BIG_WIDTH, BIG_HEIGHT, 1.0f);
            ImageLoader.getInstance().loadImage(task.content, new ShareAdvertorialImageListener(this));

            // Tapping the image opens a dialog that is given the same image URL so the user can
            // save the picture.
            mShareImg.setOnClickListener(view -> new SavePicDialog(ShareAdvertorialActivity.this, task.content).show());
        }

    }

    /**
     * @param baseWidth
     * 			参考的基本宽度
     * @param baseHeigth
     * 			参考的基本高度
     * @param weight
     * 			占屏幕宽度的比例
     * 	根据屏幕宽度 等比例  计算图片高度
     */
    public void setImageItemSize(ImageView mImageView, float baseWidth, float baseHeigth, float weight) {

        float scale = App.screenWidth / baseWidth;	// 屏幕宽度 / 基本宽度 的倍数
        ViewGroup.LayoutParams p = mImageView.getLayoutParams();
        // Width is the screen width times weight, rounded. Height keeps the 640:780 ratio: on a
        // 1080 px screen with weight 1, scale is 1080/640 = 1.6875, so height is 1.6875 * 780 +
        // 0.5 = 1316.75, truncated to 1316.
        p.width = (int) (App.screenWidth * weight + 0.5f);
        p.height = (int) (scale * baseHeigth * weight + 0.5f);
        mImageView.requestLayout();
    }

    @SuppressWarnings("deprecation")
	private void initSharePlatform(final Activity activity, @NonNull final HighPriceTask task, @NonNull final ShareInfo info) {
        ArrayList<SharePlatform> share_list = task.share_list;

        // With no platforms or no ShareInfo, the whole share menu is hidden instead of showing an
        // empty row.
        if (share_list != null && share_list.size() > 0 && info != null) {
            ll_menu2.setVisibility(View.VISIBLE);
            // Clears any views placed in the layout so the row holds only the platforms from this
            // task.
            ll_menu1.removeAllViews();

            for (SharePlatform sharePlatform : share_list) {
                int platformId = sharePlatform.getId();
                CenterTextView tv_officialShare = new CenterTextView(activity);
                // -1 marks a platform id this switch does not know; such a button is built but
                // never added to the row.
                int iconResId = -1;
                String shareText = "";
                int shareTextColor = activity.getResources().getColor(R.color.zhonghui_color);
                switch (platformId) {

                    case 1:	// 朋友圈
                        // Warms the image cache with the thumbnail so a later Weixin share does
                        // not have to wait for the download.
                        ArticleHelper.preloadImage(info != null ? info.thumb : "");
                        if (sharePlatform.getStatus() == 1) {// 1.已分享
                            iconResId = R.drawable.share_pzy_icon_task_press;
                        } else {
                            iconResId = R.drawable.share_pzy_task_icon;
                            if (task.content_type == 2) {
                                // For image tasks, moments sharing goes straight to the Weixin
                                // helper with share type 6. When it succeeds, the server is told
                                // with share type 1, then a ShareEvent is posted and the screen
                                // closes.
                                tv_officialShare.setOnClickListener(v -> mWeixin.share(this, 6, info, () -> shareCallBack(task.id, 1, () -> {
                                    BusProvider.post(new ShareEvent(info.id));
                                    finish();
                                })));
                            } else {
                                // Text tasks use a separate click listener for moments sharing.
                                tv_officialShare.setOnClickListener(new ShareAdvertorialMomentsClickListener(this, info, task));
                            }
                        }
                        // Image tasks label each button with the platform name; text tasks get
                        // their label from the money rules below.
                        if (task.content_type == 2) {
                            shareText = "朋友圈";
                        }
                        break;

                    case 2:	// 微信
                        ArticleHelper.preloadImage(info != null ? info.thumb : "");
                        if (sharePlatform.getStatus() == 1) {// 1.已分享
                            iconResId = R.drawable.share_weichat_icon_task_press;
                        } else {
                            iconResId = R.drawable.share_weichat_task_icon;
                            tv_officialShare.setOnClickListener(new ShareAdvertorialWeixinFriendsClickListener(this, info, task));
                        }
                        if (task.content_type == 2) {
                            shareText = "微信好友";
                        }
                        break;

                    case 4:	// 空间
                        if (sharePlatform.getStatus() == 1) {// 1.已分享
                            iconResId = R.drawable.share_qzone_icon_task_press;

                        } else {
                            iconResId = R.drawable.share_qzone_task_icon;
                            // The share listener is set on each click, just before sharing, so the
                            // Tencent helper reports to the listener for this button, whether QQ
                            // zone or QQ.
                            tv_officialShare.setOnClickListener(v -> {
                                mTentctenQQ.setAuthListener(new ShareAdvertorialQzoneShareListener(this, task, info));
                                mTentctenQQ.share(activity, 4, info, null);
                            });
                        }
                        if (task.content_type == 2) {
                            shareText = "QQ空间";
                        }
                        break;

                    case 5:		// QQ
                        if (sharePlatform.getStatus() == 1) {// 1.已分享
                            iconResId = R.drawable.share_qq_icon_task_press;
                        } else {
                            iconResId = R.drawable.share_qq_task_icon;
                            tv_officialShare.setOnClickListener(v -> {
                                mTentctenQQ.setAuthListener(new ShareAdvertorialQQShareListener(this, task, info));
                                mTentctenQQ.share(activity, 5, info, null);
                            });
                        }
                        if (task.content_type == 2) {
                            shareText = "QQ";
                        }
                        break;
                    default:
                        break;

                }
                // An unparseable money string leaves the reward at 0, so a text task shows the
                // zero-reward label.
                double shareMoney = 0;
                try {
                    shareMoney = Double.parseDouble(sharePlatform.getMoney());
                } catch (NumberFormatException e1) {
                }

                // An already-shared platform always shows the shared label in gray, overriding the
                // platform name set above.
                if (sharePlatform.getStatus() == 1) {// 1.已分享
                    shareText = "已分享";
                    shareTextColor = activity.getResources().getColor(R.color.zhonghui_color);
                } else {
                    // For text tasks, "0.5" becomes "+0.5元" in red and 0 becomes the love-share
                    // label. A negative amount keeps the empty label.
                    if (task.content_type == 1) {
                        if (shareMoney > 0) {
                            shareTextColor = activity.getResources().getColor(R.color.holo_red_light);
                            shareText = "+" + shareMoney + "元";
                        } else if (shareMoney == 0) {
                            shareText = "爱心分享";
                        }
                    }
                }

                tv_officialShare.setText(shareText);
                tv_officialShare.setTextColor(shareTextColor);
                if (iconResId != -1) {
                    // Weight 1 with zero width splits the row evenly among all added buttons.
                    tv_officialShare.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    tv_officialShare.setSizeMode(CenterTextView.SIZE_FIXED);
                    tv_officialShare.setDrawableMode(1);
                    tv_officialShare.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
                    tv_officialShare.setCompoundDrawablePadding(16);
                    tv_officialShare.setCenter(true);
                    int padding = DensityUtils.dp2px(activity, 16);
                    tv_officialShare.setPadding(padding, padding, padding, padding);
                    tv_officialShare.setDrawableHeight(DensityUtils.dp2px(activity, 44));
                    tv_officialShare.setDrawableWidth(DensityUtils.dp2px(activity, 44));
                    tv_officialShare.setTextSize(12f);
                    ll_menu1.addView(tv_officialShare);
                }
            }
        } else {
            ll_menu2.setVisibility(View.GONE);
        }

    }

    /**
     * Shares to moments with share type 1. On success it reports the share to the server and then
     * posts the event and closes the screen.
     */
    final void shareToMoments(ShareInfo info, HighPriceTask task, View view) {
        mWeixin.share(this, 1, info, () -> shareCallBack(task.id, 1, () -> {
            BusProvider.post(new ShareEvent(info.id));
            finish();
        }));
    }

    /**
     * The friends share hands its success to a callback object, which is expected to call
     * onWeixinFriendsShared.
     */
    final void shareToWeixinFriends(ShareInfo info, HighPriceTask task, View view) {
        mWeixin.share(this, 2, info, new ShareAdvertorialWeixinFriendsSharedCallback(this, task, info));
    }

    /**
     * Reports a friends share as type 2, then posts the ShareEvent and closes the screen once the
     * server has answered.
     */
    final void onWeixinFriendsShared(HighPriceTask task, ShareInfo info) {
        shareCallBack(task.id, 2, () -> {
            BusProvider.post(new ShareEvent(info.id));
            finish();
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and QQ zone results come back through this activity result, so they must be forwarded
        // to the Tencent helper or its share listener never fires.
        if (mTentctenQQ != null) {
            mTentctenQQ.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void shareCallBack(String id, int shareType, Runnable shareCallBack) {
        // With no logged-in user, nothing is sent and the callback never runs, so the screen stays
        // open.
        if (App.getUserInfo() != null) {

            // The result action receives the callback to run on success; the error action only
            // shows a failure toast.
            RxHttp.callParams(null, "back_task", new ShareAdvertorialShareResultAction(shareCallBack),
                    new ShareAdvertorialShareErrorAction(), id, shareType);
        }
    }

    /**
     * Reads "score" from the server reply. For example, "5" gives the score-success message with 5
     * appended, while 0 or less gives the plain success message. The callback then runs.
     */
    static void handleShareResult(Runnable shareCallBack, Map result) {
        final String score = (String) result.get("score");
        final int scoreValue = JsonUtils.toInt(score);
        if (scoreValue > 0) {
            ToastUtil.show(App.formatString(R.string.share_score_suc, new Object[0]) + scoreValue);
        } else {
            ToastUtil.show(App.formatString(R.string.share_success, new Object[0]));
        }
        if (shareCallBack != null) {
            shareCallBack.run();
        }
    }

    /**
     * Both no-network and server errors show the same failure toast, and the screen stays open.
     */
    static void handleShareError(boolean noNetwork, HttpException throwable) {
        ToastUtil.show(App.formatString(R.string.share_failed, new Object[0]));
    }

}
