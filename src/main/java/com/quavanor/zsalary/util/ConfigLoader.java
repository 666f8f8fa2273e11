/*
 * Fetches remote configuration through RxHttp and writes each present, non-empty field into
 * Preference. It also gates sharing on per-user limits read from a local share table and sends ad
 * and app-start reports. Each load method pairs an RxHttp request name with a small Action1 class
 * whose call casts the response and hands it back to the matching save method here. The share
 * checks run as a chain of callbacks: a user from App.runIfLoggedInElse, then a record query, then
 * a count query, with each Action1 carrying the arguments on to the next static method. A failed
 * check shows a toast whose text comes from Preference, falling back to a string resource; a
 * passed check calls the caller's callback with the user.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ad.AdEvent;
import com.quavanor.zsalary.ad.AdSource;
import com.quavanor.zsalary.ad.AdType;
import com.quavanor.zsalary.db.DbHelper;
import com.quavanor.zsalary.db.MyTable;
import com.quavanor.zsalary.model.ShareRecord;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.preference.preference.PreferenceManager;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.HttpResponse;
import com.quavanor.zsalary.rxhttp.RxHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

public class ConfigLoader {

    /**
     * On success, AdConfigCallback forwards the response to saveAdConfig.
     */
    public static void loadAdConfig() {
        RxHttp.call("ad_config", AdConfigCallback.getInstance());
}

    static void saveAdConfig(HttpResponse response) {
        // The raw "items" string is stored without parsing. A null or empty value leaves the
        // stored AD_CONFIG untouched, so a blank response never clears it.
        String items = response.params.get("items");
        if (!TextUtils.isEmpty(items)) {
            Preference.setString(ConfigName.AD_CONFIG, items);
        }
    }

    public static void loadAdScreen() {
        RxHttp.call("ad_screen", AdScreenCallback.getInstance());
    }

    /**
     * Same rule as saveAdConfig, but the value goes into SPLASH_AD.
     */
    static void saveAdScreen(HttpResponse response) {
        String items = response.params.get("items");
        if (!TextUtils.isEmpty(items)) {
            Preference.setString(ConfigName.SPLASH_AD, items);
        }
    }

    public static void downloadQrImage() {
        final File qRImageFile = PreferenceManager.qRImageFile;
        // The download runs only when the file is absent, so an image already on disk is never
        // replaced by this call.
        if (!qRImageFile.exists()) {
            RxHttp.down(qRImageFile, "http://www.qrcode-host.example/Public/Home/images/ewm.jpg?ver=20160303", null);
        }
    }

    public static void loadShareConfig(final String tag) {
        // ShareConfigCallback carries the tag so the response is saved under the key pair for that
        // tag. The tag is also passed as the last request argument.
        RxHttp.call("share_config", ShareConfigCallback.create(tag), ShareConfigErrorAction.getInstance(), tag);
    }

    static void saveShareConfig(String tag, HttpResponse response) {
        // The "items" string is turned into a map by JsonUtils.toMap. When that yields null,
        // nothing is written.
        Map<String, String> params = JsonUtils.toMap(response.params.get("items"));
        if (params != null) {
            String share_key = params.get("share_key");
            if (!TextUtils.isEmpty(share_key)) {
                // Tag "0" writes share_key to key 62 and share_url to key 63; any other tag uses
                // 64 and 65. This keeps two share setups side by side without one overwriting the
                // other.
                Preference.setString(StringUtil.isEqual("0", tag) ? 62 : 64, share_key);
            }
            String share_url = params.get("share_url");
            if (!TextUtils.isEmpty(share_url)) {
                Preference.setString(StringUtil.isEqual("0", tag) ? 63 : 65, share_url);
            }
        }
    }

    static void onShareConfigError(boolean noNetwork, HttpException e) {

    }

    public static void loadTextConfig() {
        RxHttp.call("txt_config", TextConfigCallback.getInstance());
    }

    static void saveTextConfig(HttpResponse response) {
        // Each field below follows the same rule: it is copied to its ConfigName key only when
        // present and non-empty, so fields missing from a response keep their earlier values.
        // Several keys are named differently from the response fields, for example share_pyq_text
        // goes to SHARE_FRIENDS_TXT.
        Map<String, String> params = JsonUtils.toMap(response.params.get("items"));
        if (params != null) {
            String alipy_msg = params.get("alipy_msg");
            if (!TextUtils.isEmpty(alipy_msg)) {
                Preference.setString(ConfigName.ALIPY_MSG, alipy_msg);
            }
            String recharge_msg = params.get("recharge_msg");
            if (!TextUtils.isEmpty(recharge_msg)) {
                Preference.setString(ConfigName.RECHARGE_MSG, recharge_msg);
            }
            String withdrawal_top_msg = params.get("withdrawal_top_msg");
            if (!TextUtils.isEmpty(withdrawal_top_msg)) {
                Preference.setString(ConfigName.WITHDRAWAL_TOP_MSG, withdrawal_top_msg);
            }
            String alipay_top_msg = params.get("alipay_top_msg");
            if (!TextUtils.isEmpty(alipay_top_msg)) {
                Preference.setString(ConfigName.ALIPAY_TOP_MSG, alipay_top_msg);
            }
            // Read back by checkArticleShare as the toast text when the interval check fails.
            String share_time_msg = params.get("share_time_msg");
            if (!TextUtils.isEmpty(share_time_msg)) {
                Preference.setString(ConfigName.SHARE_TIME_MSG, share_time_msg);
            }
            // Read back by checkArticleShare as the toast text when the per-article limit is
            // reached.
            String article_one_msg = params.get("share_article_one_msg");
            if (!TextUtils.isEmpty(article_one_msg)) {
                Preference.setString(ConfigName.SHARE_ARTICLE_ONE_MSG, article_one_msg);
            }
            // Read back by checkShareRecords as the toast text when the record limit is reached.
            String article_num_msg = params.get("share_article_num_msg");
            if (!TextUtils.isEmpty(article_num_msg)) {
                Preference.setString(ConfigName.SHARE_ARTICLE_NUM_MSG, article_num_msg);
            }
            String share_qq_text = params.get("share_qq_text");
            if (!TextUtils.isEmpty(share_qq_text)) {
                Preference.setString(ConfigName.SHARE_QQ_TXT, share_qq_text);
            }
            String share_wx_text = params.get("share_wx_text");
            if (!TextUtils.isEmpty(share_wx_text)) {
                Preference.setString(ConfigName.SHARE_WX_TXT, share_wx_text);
            }
            String share_pyq_text = params.get("share_pyq_text");
            if (!TextUtils.isEmpty(share_pyq_text)) {
                Preference.setString(ConfigName.SHARE_FRIENDS_TXT, share_pyq_text);
            }
            String share_qqzone_text = params.get("share_qqzone_text");
            if (!TextUtils.isEmpty(share_qqzone_text)) {
                Preference.setString(ConfigName.SHARE_QQZONE_TXT, share_qqzone_text);
            }
            // Read back by checkShareCount as the toast text when the share-count limit is
            // reached.
            String share_num_error_msg = params.get("share_num_error_msg");
            if(!TextUtils.isEmpty(share_num_error_msg)){
                Preference.setString(ConfigName.SHARE_NUM_ERROR_MSG, share_num_error_msg);
            }
            String share_invite_title = params.get("share_invite_title");
            if(!TextUtils.isEmpty(share_invite_title)){
                Preference.setString(ConfigName.SHARE_INVITE_TITLE, share_invite_title);
            }
            String share_invite_desc = params.get("share_invite_desc");
            if(!TextUtils.isEmpty(share_invite_desc)){
                Preference.setString(ConfigName.SHARE_INVITE_DESC, share_invite_desc);
            }
        }
    }

    public static void loadOtherConfig() {
        RxHttp.call("other_config", OtherConfigCallback.getInstance());
    }



    static void saveOtherConfig(HttpResponse response) {
        // Uses the same present-and-non-empty rule as saveTextConfig, with two additions. The two
        // URLs must also start with "http", and count fields are converted with JsonUtils.toInt
        // and stored with setInt instead of as strings.
        Map<String, String> params = JsonUtils.toMap(response.params.get("items"));
        if (params != null) {
            String url = params.get("server_url");
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                Preference.setString(ConfigName.SERVER_URL, url);
            }
            String share_url = params.get("share_url");
            if (!TextUtils.isEmpty(share_url) && share_url.startsWith("http")) {
                Preference.setString(ConfigName.SHARE_SERVER_URL, share_url);
            }
            // The money and ratio values are stored as strings without parsing, so their format is
            // whatever the response contains.
            if (!TextUtils.isEmpty(params.get("payment_money"))) {
                Preference.setString(ConfigName.PAYMENT_MONEY, params.get("payment_money"));
            }
            if (!TextUtils.isEmpty(params.get("invite_money"))) {
                Preference.setString(ConfigName.INVITE_MONEY, params.get("invite_money"));
            }
            if (!TextUtils.isEmpty(params.get("invite_bonus_ratio"))) {
                Preference.setString(ConfigName.INVITE_BONUS_RATIO, params.get("invite_bonus_ratio"));
            }
            String alipay_num = params.get("alipay_num");
            if (!TextUtils.isEmpty(alipay_num)) {
                Preference.setString(ConfigName.ALIPAY_NUM, alipay_num);
            }
            String scan_url = params.get("scan_url");
            if (!TextUtils.isEmpty(scan_url)) {
                Preference.setString(ConfigName.QR_URL, scan_url);
            }
            String share_pyq_times = params.get("share_pyq_times");
            if (!TextUtils.isEmpty(share_pyq_times)) {
                // From here on, each numeric field is stored as an int through JsonUtils.toInt,
                // unlike the string fields around it.
                Preference.setInt(ConfigName.SHARE_FRIENDS_NUM, JsonUtils.toInt(share_pyq_times));
            }
            String share_qqzone_times = params.get("share_qqzone_times");
            if (!TextUtils.isEmpty(share_qqzone_times)) {
                Preference.setInt(ConfigName.SHARE_QQZONE_NUM, JsonUtils.toInt(share_qqzone_times));
            }
            String qqzone_article_share_num = params.get("qqzone_article_share_num");
            if (!TextUtils.isEmpty(qqzone_article_share_num)) {
                Preference.setInt(ConfigName.SHARE_QQZONE_BY_ARTICLE_NUM, JsonUtils.toInt(qqzone_article_share_num));
            }
            String wxpy_article_share_num = params.get("wxpy_article_share_num");
            if (!TextUtils.isEmpty(wxpy_article_share_num)) {
                Preference.setInt(ConfigName.SHARE_WEIXIN_BY_ARTICLE_NUM, JsonUtils.toInt(wxpy_article_share_num));
            }
            String qqzone_share_times = params.get("qqzone_share_times");
            if (!TextUtils.isEmpty(qqzone_share_times)) {
                Preference.setInt(ConfigName.SHARE_QQZONE_TIMES, JsonUtils.toInt(qqzone_share_times));
            }
            String wxpy_share_times = params.get("wxpy_share_times");
            if (!TextUtils.isEmpty(wxpy_share_times)) {
                Preference.setInt(ConfigName.SHARE_WEIXIN_TIMES, JsonUtils.toInt(wxpy_share_times));
            }
            String phone_recharge = params.get("phone_recharge");
            if (!TextUtils.isEmpty(phone_recharge)) {
                Preference.setString(ConfigName.PHONE_RECHARGE, phone_recharge);
            }
            String withdrawal_set = params.get("withdrawal_set");
            if (!TextUtils.isEmpty(withdrawal_set)) {
                Preference.setString(ConfigName.WITHDRAWAL_SET, withdrawal_set);
            }
            String red_time = params.get("red_time");
            if (!TextUtils.isEmpty(red_time)) {
                Preference.setString(ConfigName.RED_TIME, red_time);
            }
            String wx_id = params.get("wx_id");
            if (!TextUtils.isEmpty(wx_id)) {
                Preference.setString(ConfigName.WEIXIN_APPID, wx_id);
            }
            String wx_secret = params.get("wx_secret");
            if (!TextUtils.isEmpty(wx_secret)) {
                Preference.setString(ConfigName.WEIXIN_SECRET, wx_secret);
            }
            String invite_friend_platform = params.get("invite_friend_platform");
            if (!TextUtils.isEmpty(invite_friend_platform)) {
                Preference.setString(ConfigName.INVITE_FRIEND_PLATFORM, invite_friend_platform);
            }
            String article_share_platform = params.get("article_share_platform");
            if (!TextUtils.isEmpty(article_share_platform)) {
                Preference.setString(ConfigName.ARTICLE_SHARE_PLATFORM, article_share_platform);
            }
            String qq_article_share_num = params.get("qq_article_share_num");
            if (!TextUtils.isEmpty(qq_article_share_num)) {
                Preference.setInt(ConfigName.QQ_ARTICLE_SHARE_NUM, JsonUtils.toInt(qq_article_share_num));
            }
            String wx_article_share_num = params.get("wx_article_share_num");
            if (!TextUtils.isEmpty(wx_article_share_num)) {
                Preference.setInt(ConfigName.WX_ARTICLE_SHARE_NUM, JsonUtils.toInt(wx_article_share_num));
            }
            String share_qq_key = params.get("share_qq_key");
            if (!TextUtils.isEmpty(share_qq_key)) {
                Preference.setString(ConfigName.SHARE_QQ_KEY, share_qq_key);
            }
            String share_qq_secret = params.get("share_qq_secret");
            if (!TextUtils.isEmpty(share_qq_secret)) {
                Preference.setString(ConfigName.SHARE_QQ_SECRET, share_qq_secret);
            }
            String share_qq_url = params.get("share_qq_url");
            if (!TextUtils.isEmpty(share_qq_url)) {
                Preference.setString(ConfigName.SHARE_QQ_URL, share_qq_url);
            }
        }
    }

    /**
     * 检查文章分享限制
     *
     * @param limit      可分享的文章数，0为不限
     * @param countLimit 单篇文章可分享的次数，0为不限
     * @param timeLimit  两次分享的最小间隔(秒)，0为不限
     * @param id         文章id
     * @param type       分享类型
     * @param callback   通过检查后回调
     */
    public static void checkShareLimit(final int limit, final int countLimit, final int timeLimit, final String id,
                                       final int type, final Action1<UserInfo> callback) {
        // Starts the three-step check chain. ShareLimitCallback is handed to App.runIfLoggedInElse
        // with null as the second argument; when it receives a UserInfo, it calls
        // queryShareRecords. The callback is reached only from checkArticleShare, after every
        // check has passed.
        App.runIfLoggedInElse(ShareLimitCallback.create(type, limit, id, countLimit, timeLimit, callback), null);
    }


    static void queryShareRecords(int type, int limit, String id, int countLimit,
                                  int timeLimit, Action1 callback, UserInfo user) {
        // Loads this user's records of the given type whose ut lies in the half-open range from
        // getStartTime to getEndTime, newest first. The order matters because checkArticleShare
        // treats element 0 as the latest share.
        DbHelper.queryItems(new ShareRecord(), "uid=? and type=? and ut>=? and ut<?",
                new String[]{user.userid, String.valueOf(type), DateFormatter.getStartTime() + "", DateFormatter.getEndTime() + ""},
                "ut DESC", ShareRecordsCallback.create(limit, user, type, id, countLimit, timeLimit, callback));
    }



    /**
     * 检测文章数量限制
     */
    static void checkShareRecords(int limit, UserInfo user, int type, String id, int countLimit,
                                  int timeLimit, Action1 callback, ArrayList list) {
        // A null result counts as zero records. The count is records of this type, not distinct
        // articles.
        int count = list != null ? list.size() : 0;
        // A limit of 0 turns the check off, and a negative limit always blocks. Otherwise, with
        // limit 3, three records block and two pass.
        if (limit != 0 && (limit <= 0 || count >= limit)) {
            ToastUtil.show(Preference.getString(ConfigName.SHARE_ARTICLE_NUM_MSG, App.formatString(R.string.beyond_prompt)));
            return;
        }
        // Adds articleId to the same filter to count shares of this one article. The record count
        // and list are passed on as size and list.
        String theWhere = "uid=? and type=? and ut>=? and ut<? and articleId=?";
        DbHelper.queryCount(MyTable.SHARE_TIMES_URI, theWhere, new String[]{user.userid,
                String.valueOf(type), DateFormatter.getStartTime() + "", DateFormatter.getEndTime() + "", id},
                ShareCountCheckCallback.create(countLimit, count, list, timeLimit, callback, user));
    }


    /**
     * 检测单篇文章的分享次数及分享间隔
     *
     * @param limit     单篇文章可分享的次数
     * @param size      已分享的记录数
     * @param list      分享记录，按时间倒序
     * @param timeLimit 两次分享的最小间隔(秒)
     * @param callback  通过检查后回调
     * @param user      当前用户
     * @param count     该文章已分享的次数
     */
    static void checkArticleShare(int limit, int size, ArrayList list, int timeLimit,
                                  Action1 callback, UserInfo user, Integer count) {
        // The same limit rule is applied to countLimit, using this article's count unboxed from
        // queryCount's Integer. For example, countLimit 2 with count 2 blocks.
        if (limit != 0 && (limit <= 0 || count >= limit)) {
            ToastUtil.show(Preference.getString(ConfigName.SHARE_ARTICLE_ONE_MSG, App.formatString(R.string.article_share_num)));
            return;
        }
        // With no records, time stays 0, so the elapsed time is very large and the interval check
        // passes.
        long time = 0;
        if (size > 0) {
            ShareRecord item = (ShareRecord) list.get(0);
            time = item.ut;
        }
        // ut is subtracted from System.currentTimeMillis(), so it is taken as milliseconds and
        // timeLimit seconds are scaled by 1000. With timeLimit 60 and a last share 30000 ms ago,
        // 30000 < 60000 blocks. The newest record is the newest of this type, not of this article.
        // 0 turns the check off; a negative value always blocks.
        if (timeLimit != 0 && (timeLimit <= 0 || (System.currentTimeMillis() - time) < timeLimit * 1000)) {
            ToastUtil.show(Preference.getString(ConfigName.SHARE_TIME_MSG, App.formatString(R.string.share_times)));
            return;
        }
        // Reached only when every check has passed. With a null callback, the chain only checks
        // and shows toasts.
        if (callback != null) {
            callback.call(user);
        }
    }

    /**
     * 检查分享次数限制
     *
     * @param limit    可分享的次数，0为不限
     * @param type     分享类型
     * @param callback 通过检查后回调
     */
    public static void checkShareTimes(final int limit, final int type, final Action1<UserInfo> callback) {
        // Two-step version of the chain. ShareTimesCallback receives the user and calls
        // countShareTimes, whose count result reaches checkShareCount.
        App.runIfLoggedInElse(ShareTimesCallback.create(type, limit, callback), null);
    }

    static void countShareTimes(int type, int limit, Action1 callback, UserInfo user) {
        String where = "uid=? and type=? and ut>=? and ut<?";
        // Counts all of this user's records of the type in the same time window as
        // queryShareRecords, with no article filter.
        DbHelper.queryCount(MyTable.SHARE_TIMES_URI, where, new String[]{user.userid,
                String.valueOf(type), DateFormatter.getStartTime() + "", DateFormatter.getEndTime() + ""},
                ShareTimesCheckCallback.create(limit, callback, user));
    }

    /**
     * 检测分享次数限制
     *
     * @param limit    可分享的次数
     * @param callback 通过检查后回调
     * @param user     当前用户
     * @param count    已分享的次数
     */
    static void checkShareCount(int limit, Action1 callback, UserInfo user, Integer count) {
        // Same limit rule as checkShareRecords: 0 turns it off, a negative value always blocks,
        // and a count equal to or above the limit blocks.
        if (limit != 0 && (limit <= 0 || count >= limit)) {
            ToastUtil.show(Preference.getString(ConfigName.SHARE_NUM_ERROR_MSG, App.formatString(R.string.beyond_prompt)));
            return;
        }
        if (callback != null) {
            callback.call(user);
        }
    }

    /**
     * 广告收集
     */
    public static void collectAd(@AdType.Type final int type, @AdEvent.Event final String event,
                                 @AdSource.Source final int source, final int articleId) {
        // Sends the ad type, event, source and article id as request arguments in that order. No
        // response handling is attached here.
        RxHttp.call(null, "ad_collect", type, event, source, articleId);
    }

    /**
     * 启动统计
     */
    public static void reportAppStart() {
        // Report request with no arguments and no response handling here.
        RxHttp.call(null, "app_start");
    }

    /**
     * 安装统计
     */
    public static void reportAppInstall() {
        RxHttp.call(null, "app_install");
    }

    public static void copyToClipboard(String message) {
        // A null or empty message leaves the clipboard unchanged and shows the info_empty toast
        // instead.
        if (!TextUtils.isEmpty(message)) {
            Context context = App.getContext();
            // Uses the text-only android.text.ClipboardManager, so only plain text is copied.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(message);
            ToastUtil.show(context.getString(R.string.copy_message_info));
        } else {
            ToastUtil.show(R.string.info_empty);
        }
    }
}
