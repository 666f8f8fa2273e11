/*
 * Sets up the invite-a-friend screen once in onCreate: a QR code image, an invite text built from
 * stored reward values, and a card that opens the share screen. Each stored value falls back to a
 * built-in default when it is empty.
 */
package com.quavanor.zsalary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.model.ShareInfo;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.util.ArticleHelper;
import com.quavanor.zsalary.util.BitmapLoader;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.TextStyleUtil;
import com.quavanor.zsalary.widget.CardImageView;
import com.quavanor.zsalary.widget.TitleBar;

/**
 * 邀请好友
 */
@TitleBarActivity.ToolBar(title = R.string.invite_friend)
public class InviteFriendActivity extends TitleBarActivity {
    @Id(id = R.id.iv_share_thumb)
    private CardImageView mQRcode;
    @Id(id = R.id.tv_invite_info)
    private TextView mInviteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        ViewHelper.init(this);
        // The share config is requested with "1" only when it is not yet loaded, mirroring the "0"
        // request in HighPriceTaskActivity.
        if(!App.isShareConfigLoaded()){
            ConfigLoader.loadShareConfig("1");
        }
        TitleBar titleBar = getTitleBar();
        titleBar.setDivideGravity(TitleBar.DIVIDE_BOTTOM);
        titleBar.setDivideColor(App.getColorValue(R.color.red));
        // An empty stored QR path falls back to a fixed image address; the bitmap is set in the
        // callback, so the image appears only once loading finishes.
        String qrCodePath = Preference.getString(ConfigName.QR_URL);
        BitmapLoader.loadBitmap(TextUtils.isEmpty(qrCodePath) ? "http://www.shareapp.example/Public/Home/images/ewm.jpg?ver=20160303" : qrCodePath, result -> {
            mQRcode.setImageBitmap(result);
        });
        String amount = Preference.getString(ConfigName.INVITE_MONEY);
        // Defaults are used when the preferences are empty: "0.5" for the amount and "20%" for the
        // bonus ratio.
        amount = TextUtils.isEmpty(amount) ? "0.5" : amount;
        String money = Preference.getString(ConfigName.INVITE_BONUS_RATIO);
        money = TextUtils.isEmpty(money) ? "20%" : money;
        mInviteInfo.setText(App.formatString(R.string.invite_friend_info, amount, money));
        // Both spans target the amount text inside the formatted sentence, so the amount shows in
        // yellow at 1.2 times the normal size.
        TextStyleUtil.setColorSpan(mInviteInfo, App.getColorValue(R.color.yellow), new Object[]{amount});
        TextStyleUtil.setSizeSpan(mInviteInfo, 1.2f, amount);
        View view = findViewById(R.id.cv_share);
        // A click preloads the logo image and then opens ShareInviteActivity with a ShareInfo
        // built from that image and the stored title and description, or string-resource defaults
        // when none are stored.
        view.setOnClickListener(v -> {
            String path = "http://www.shareapp.example/Public/Home/images/logo.jpg";
            ArticleHelper.preloadImage(path);
            Intent intent = new Intent(InviteFriendActivity.this, ShareInviteActivity.class);
            intent.putExtra("isArticle", false);
            // The extra carries the array resource id, not the array contents.
            intent.putExtra("hideArrayStr", R.array.hide_share_item);
            String title = Preference.getString(ConfigName.SHARE_INVITE_TITLE, App.formatString(R.string.invite_title, new Object[0]));
            String content = Preference.getString(ConfigName.SHARE_INVITE_DESC, App.formatString(R.string.invite_des, new Object[0]));
            intent.putExtra("share_info", new ShareInfo(null, title, path, content));
            startActivity(intent);
        });
    }
}
