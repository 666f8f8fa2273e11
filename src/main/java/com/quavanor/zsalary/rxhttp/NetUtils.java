/*
 * Builds request parameters, headers and URLs for the HTTP layer. addRequestParams pairs the
 * configured parameter names with the call's values, then appends the common uid, channel and
 * session values taken from App. toQueryString and getNewUrl turn such pair lists into an encoded
 * query and append it to a URL. The share and invite URL builders follow that path on a host read
 * from Preference, falling back to a built-in default.
 */
package com.quavanor.zsalary.rxhttp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.lidroid.xutils.http.RequestParams;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.preference.model.RequestConfig;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.preference.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;

public class NetUtils {

    /**
     * Fallback host, used when no share or invite server address is configured.
     */
    private static final String SHARE_HOST = "http://www.share.example";

    // 当前打开的文章地址
    public static final ArrayList<String> loadUrls = new ArrayList<>();

    /**
     * 按配置的参数名配对请求值，并加上公共参数 uid、channel、session
     */
    public static ArrayList<Pair<String, String>> addRequestParams(RequestConfig config, Object[] values) {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        if (null != config.paramNames && null != values) {
            // Only the first min(names, values) pairs are kept. With three names and two values,
            // the third name is dropped; surplus values are dropped in the same way.
            int size = Math.min(config.paramNames.length, values.length);
            for (int i = 0; i < size; ++i) {
                // valueOf turns null into an empty string, so a null value still sends its name,
                // with an empty value.
                params.add(new Pair<>(config.paramNames[i], valueOf(values[i])));
            }
        }
        UserInfo userInfo = App.getUserInfo();
        // uid is added only when a user is cached. channel and session are always appended, and
        // may be empty.
        if (null != userInfo) {
            params.add(new Pair<>("uid", valueOf(userInfo.userid)));
        }
        params.add(new Pair<>("channel", valueOf(App.getChannel())));
        params.add(new Pair<>("session", valueOf(App.getSessionId())));
        return params;
    }

    public static void addRequestParams(@NetMethod.Method String method, RequestParams requestParams, String key, String value) {
        // GET puts the parameter into the URL query; every other method puts it into the request
        // body.
        if (NetMethod.GET.equals(method)) {
            requestParams.addQueryStringParameter(key, value);
        } else {
            requestParams.addBodyParameter(key, value);
        }
    }

    /**
     * @param key 保存服务器地址的配置项
     */
    public static String getRequestUrl(String action, int key, String defaultHost) {
        String host = Preference.getString(key);
        // An empty or missing configured host falls back to defaultHost. For example, host a with
        // action b gives a/b.
        return (TextUtils.isEmpty(host) ? defaultHost : host) + "/" + action;
    }

    /**
     * @param headers "名称:值" 的列表
     */
    public static ArrayList<Pair<String, String>> getRequestHeaders(String[] headers) {
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        if (null != headers) {
            for (String header : headers) {
                // Splits at the first colon, so a value may itself contain colons. An entry with
                // no colon (index -1) or starting with a colon (index 0) is skipped.
                int index = header.indexOf(':');
                if (index > 0) {
                    list.add(new Pair<>(header.substring(0, index).trim(), header.substring(index + 1).trim()));
                }
            }
        }
        return list;
    }

    /**
     * 把全部参数打包为 k=v&k2=v2（值已编码）
     */
    public static String toQueryString(ArrayList<Pair<String, String>> params) {
        StringBuilder builder = new StringBuilder();
        for (Pair<String, String> p : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Uri.encode percent-encodes both sides, so the pair (a, "x y") becomes a=x%20y.
            builder.append(Uri.encode(p.first)).append('=').append(Uri.encode(p.second));
        }
        return builder.toString();
    }

    public static String getNewUrl(String url, ArrayList<Pair<String, String>> params) {
        // Returns the URL unchanged when there is no URL or nothing to append.
        if (TextUtils.isEmpty(url) || null == params || params.isEmpty()) {
            return url;
        }
        // Chooses & when the URL already has a query, so p?a=1 plus b=2 gives p?a=1&b=2.
        return url + (url.contains("?") ? "&" : "?") + toQueryString(params);
    }

    /**
     * 分享缩略图的本地缓存文件（在图片缓存目录下）
     */
    public static File getShareImage(String url) {
        // The file name is the URL's hashCode, so repeated calls with one URL map to the same
        // cached file. Two URLs with equal hash codes also share one name.
        return new File(PreferenceManager.imageCache, String.valueOf(url.hashCode()));
    }

    /**
     * @param type 1 朋友圈，2 微信好友，4 QQ空间，5 QQ
     */
    public static String getShareArticleUrl(int type, String articleId, String from) {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("id", valueOf(articleId)));
        params.add(new Pair<>("type", String.valueOf(type)));
        params.add(new Pair<>("from", valueOf(from)));
        UserInfo userInfo = App.getUserInfo();
        if (null != userInfo) {
            params.add(new Pair<>("uid", valueOf(userInfo.userid)));
        }
        // Unlike addRequestParams, this adds no channel or session. The host comes from
        // SHARE_SERVER_URL and falls back to SHARE_HOST.
        return getNewUrl(Preference.getString(ConfigName.SHARE_SERVER_URL, SHARE_HOST) + "/article", params);
    }

    /**
     * @param type 1 朋友圈，2 微信好友，4 QQ空间，5 QQ，7 复制链接
     */
    public static String getInviteFriendUrl(int type, String userid) {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("uid", valueOf(userid)));
        params.add(new Pair<>("type", String.valueOf(type)));
        // The host comes from WX_INVITE_SHARE_URL, with SHARE_HOST as default; only uid and type
        // are sent.
        return getNewUrl(Preference.getString(ConfigName.WX_INVITE_SHARE_URL, SHARE_HOST) + "/invite", params);
    }

    /**
     * Maps null to an empty string, so no parameter carries the text "null".
     */
    private static String valueOf(Object value) {
        return null == value ? "" : value.toString();
    }
}
