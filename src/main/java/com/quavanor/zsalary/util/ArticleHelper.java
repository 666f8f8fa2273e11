/*
 * Reports article shares to the server and fills the share-image cache. reportShare sends
 * article_share through RxHttp with the article id, share type and catid, and runs the callback
 * only on success. Failures go through ShareReportErrorAction to onReportShareError, which only
 * logs the message.
 */
package com.quavanor.zsalary.util;

import android.text.TextUtils;

import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.NetUtils;
import com.quavanor.zsalary.rxhttp.RxHttp;

import java.io.File;

public class ArticleHelper {

    /**
     * 向服务器上报文章分享，成功后执行 callback
     *
     * @param type 1 朋友圈，2 微信好友，4 QQ空间，5 QQ
     */
    public static void reportShare(String articleId, int type, String catid, final Runnable callback) {
        RxHttp.call(null, "article_share", response -> {
            if (callback != null) {
                callback.run();
            }
        }, ShareReportErrorAction.getInstance(), articleId, type, catid);
    }

    static void onReportShareError(boolean noNetwork, HttpException e) {
        LogUtil.log("ArticleHelper", "article_share failed: " + (e != null ? e.message : null));
    }

    /**
     * 预先下载分享缩略图（微信分享时从本地读取）
     */
    public static void preloadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            File file = NetUtils.getShareImage(url);
            // Downloads only when the file named by NetUtils.getShareImage is absent, so once that
            // file exists, later calls for the URL skip the download.
            if (!file.exists()) {
                RxHttp.down(file, url, null);
            }
        }
    }
}
