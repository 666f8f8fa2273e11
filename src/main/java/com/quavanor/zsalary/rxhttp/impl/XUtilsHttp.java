/*
 * Bridges the RxHttp interface onto the xUtils HttpUtils client. call and request wrap a network
 * check plus send in a cold Observable, and send turns a RequestConfig and parameter values into a
 * GET or POST request, then maps the JSON reply to an HttpResponse or an HttpException on the
 * subscriber. All instances share one static HttpUtils, configured once. Every callback path of
 * send passes through insertResult, which records the exchange in the record database only in
 * debug mode. down bypasses Rx and reports a file download through plain callbacks.
 */
package com.quavanor.zsalary.rxhttp.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.preference.model.RequestConfig;
import com.quavanor.zsalary.preference.preference.ConfigManager;
import com.quavanor.zsalary.record.RecordManager;
import com.quavanor.zsalary.record.db.DbTable;
import com.quavanor.zsalary.record.model.NetInfo;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.HttpResponse;
import com.quavanor.zsalary.rxhttp.NetMethod;
import com.quavanor.zsalary.rxhttp.NetUtils;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.rxhttp.RxHttpInterface;
import com.quavanor.zsalary.util.DateFormatter;
import com.quavanor.zsalary.util.JsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class XUtilsHttp implements RxHttpInterface {
    /**
     * Shared by every instance and set up only once in the static block below, so its settings
     * apply to all requests.
     */
    private static final HttpUtils http;

    static {
        http = new HttpUtils();
        // With zero retries a failed request goes straight to onFailure in send rather than being
        // resent.
        http.configRequestRetryCount(0);
        http.configHttpCacheSize(12);
        http.configResponseTextCharset("utf-8");
    }

    /**
     * Nothing happens until subscription; the RequestConfig is then looked up from ConfigManager
     * by action name, work starts on an io thread, and results are observed on the Android main
     * thread.
     */
    @Override
    public Observable<HttpResponse> call(final String action, final Object[] paramValues, final File[] files) {
        return Observable.create(new Observable.OnSubscribe<HttpResponse>() {

            @Override
            public void call(final Subscriber<? super HttpResponse> subscriber) {
                // Without a network the subscriber gets a NO_NET_WORK error and no request is
                // sent.
                if (!RxHttp.checkNetWork())
                    subscriber.onError(new HttpException(null, "NO_NETWORK", HttpException.NO_NET_WORK));
                else
                    send(subscriber, ConfigManager.get().getNetInfo(action), paramValues, files);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a one-off RequestConfig with caching and progress off; any method other than "get"
     * becomes "post". Unlike call, no observeOn to the main thread is applied.
     */
    @Override
    public Observable<HttpResponse> request(String action, @NetMethod.Method String method, ArrayList<Pair<String, String>> params) {
        final RequestConfig config = new RequestConfig();
        config.useCache = false;
        config.showProgress = false;
        config.action = action;
        config.method = "get".equals(method) ? "get" : "post";
        final Object[] values;
        // Null or empty params leave paramNames unset and values null; otherwise
        // [("a","1"),("b","2")] gives paramNames {"a","b"} and values {"1","2"}, index for index.
        if (params == null || params.isEmpty())
            values = null;
        else {
            int size = params.size();
            config.paramNames = new String[size];
            values = new Object[size];
            for (int i = 0; i < size; ++i) {
                Pair<String, String> p = params.get(i);
                config.paramNames[i] = p.first;
                values[i] = p.second;
            }
        }
        return Observable.create(new Observable.OnSubscribe<HttpResponse>() {

            @Override
            public void call(final Subscriber<? super HttpResponse> subscriber) {
                if (!RxHttp.checkNetWork())
                    subscriber.onError(new HttpException(null, "NO_NETWORK", HttpException.NO_NET_WORK));
                else
                    send(subscriber, config, values, null);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * An empty url or a null file returns at once without calling either callback.
     */
    @Override
    public void down(String url, File file, final Action1<File> onSuccess, final Action1<Throwable> onFailure) {
        if (TextUtils.isEmpty(url) || file == null)
            return;
        http.download(url, file.getAbsolutePath(), true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Either callback may be null, in which case that outcome is silently dropped.
                if (onSuccess != null)
                    onSuccess.call(responseInfo.result);
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                if (onFailure != null)
                    onFailure.call(error);
            }
        });
    }

    /**
     * Empty, so requests cannot be cancelled by action through this implementation.
     */
    @Override
    public void removeCall(String action) {
    }

    /**
     * @param isFinish 0未完成，1完成
     */
    final void insertResult(RequestConfig rConfig, int isFinish, String url, String data, ArrayList<Pair<String, String>> params) {
        // Writes a row only in debug mode, holding the timestamp, config title, action and method,
        // the url, the '|'-joined names and values, the yyyy-MM-dd day and the raw data.
        if (RecordManager.get().isDebug()) {
            Pair<String, String> p = joinParams(params);
            long ct = System.currentTimeMillis();
            RecordManager.get().insert(App.getContext(), DbTable.NET_URI, new NetInfo(ct, rConfig.title, rConfig.action,
                    isFinish, rConfig.method, url, p.first, p.second, DateFormatter.format("yyyy-MM-dd", ct), data));
        }
    }

    /**
     * Joins names and values into two '|'-separated strings, e.g. [("a","1"),("b","2")] gives
     * ("a|b", "1|2"); null or empty input gives two empty strings.
     */
    private Pair<String, String> joinParams(ArrayList<Pair<String, String>> params) {
        String keys = new String();
        String values = new String();
        if (null != params && !params.isEmpty()) {
            int size = params.size();
            for (int i = 0; i < size; ++i) {
                Pair<String, String> p = params.get(i);
                keys += p.first + ((size - 1 == i) ? "" : "|");
                values += p.second + ((size - 1 == i) ? "" : "|");
            }
        }
        return new Pair<String, String>(keys, values);
    }

    private String getRequestUrlByParams(String url, ArrayList<Pair<String, String>> params) {
        if (null != params && !params.isEmpty()) {
            int size = params.size();
            for (int i = 0; i < size; ++i) {
                Pair<String, String> p = params.get(i);
                url += p.first + "=" + p.second + ((size - 1 == i) ? "" : " & ");
            }
        }
        return url;
    }

    /**
     * Only a config method of exactly "post" sends POST; anything else, including null, sends GET.
     */
    final void send(final Subscriber<? super HttpResponse> subscriber, final RequestConfig config, Object[] paramValues, final File[] files) {
        final HttpMethod method;
        final RequestParams requestParams = new RequestParams();
        if ("post".equals(config.method)) {
            method = HttpMethod.POST;
        } else {
            method = HttpMethod.GET;
        }

        // Pairs the config's parameter names with the given values; this list is what gets sent
        // and later logged.
        final ArrayList<Pair<String, String>> paramList = NetUtils.addRequestParams(config, paramValues);
        // The URL is derived from config.action alone by NetUtils; query and body parameters are
        // attached separately through requestParams.
        final String requestUrl = NetUtils.getRequestUrl(config.action, 1, "http://www.host.example");

        String tempMethodName;
        if (HttpMethod.GET == method) {
            tempMethodName = "get";
        } else {
            tempMethodName = "post";
        }

        // With packParams set, NetUtils headers are added and all parameters are folded into one
        // query string sent under the single name "p", in the query for GET and in the body for
        // POST.
        if (null != config && config.packParams) {
            ArrayList<Pair<String, String>> headers = NetUtils.getRequestHeaders(config.headers);
            for (int i = 0; i < headers.size(); i++) {
                Pair<String, String> header = headers.get(i);
                requestParams.addHeader(header.first, header.second);
            }
        }
        if (null != paramList && !paramList.isEmpty()) {
            if (null != config && config.packParams) {
                String params = NetUtils.toQueryString(paramList);
                if ("get".equals(tempMethodName)) {
                    requestParams.addQueryStringParameter("p", params);
                } else if ("post".equals(tempMethodName)) {
                    requestParams.addBodyParameter("p", params);
                }
            } else {
                // Without packParams each pair is added on its own, NetUtils choosing query or
                // body from the method name.
                int size = paramList.size();
                for (int i = 0; i < size; ++i) {
                    Pair<String, String> p = paramList.get(i);
                    NetUtils.addRequestParams(tempMethodName, requestParams, p.first, p.second);
                }
            }
        }

        // Files are attached only for POST, pairing files[i] with fileKeys[i]; extras on the
        // longer side are dropped, e.g. 3 files and 2 keys upload only the first two files.
        if ("post".equals(tempMethodName)) {
            //如果有上传文件
            if (null != files && null != config.fileKeys) {
                int min = Math.min(files.length, config.fileKeys.length);
                for (int i = 0; i < min; ++i) {
                    requestParams.addBodyParameter(config.fileKeys[i], files[i]);
                }
            }
        }

        http.send(method, requestUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResponse hResp = new HttpResponse();
                String result = responseInfo.result;
                // Outcomes: empty body gives RESPONSE_FAIL, a body JsonUtils cannot turn into a
                // map gives NO_ITEM, and a parsed body succeeds only when its success field is
                // true.
                if (!TextUtils.isEmpty(result)) {
                    Map<String, String> params = JsonUtils.toMap(result);
                    if (null != params) {
                        hResp.result = result;
                        hResp.params = params;
                        // Boolean.valueOf is true only for "true" in any case, so a missing or
                        // differently spelled success field counts as a server error.
                        Boolean success = Boolean.valueOf(params.get("success"));
                        hResp.code = JsonUtils.toInt(params.get("error_code"));
                        hResp.next = Boolean.valueOf(params.get("next"));
                        hResp.itemValue = params.get("items");
                        hResp.message = params.get("message");
                        // onNext fires before the debug record is written and onCompleted after
                        // it; failures report the server message and error_code.
                        if (success) {
                            subscriber.onNext(hResp);
                            insertResult(config, 1, requestUrl, result, paramList);
                            subscriber.onCompleted();
                        } else {
                            insertResult(config, 0, requestUrl, result, paramList);
                            subscriber.onError(new HttpException(result, hResp.message, hResp.code));
                        }
                    } else {
                        insertResult(config, 0, requestUrl, result, paramList);
                        subscriber.onError(new HttpException(result, "No_Data", HttpException.NO_ITEM));
                    }
                } else {
                    insertResult(config, 0, requestUrl, result, paramList);
                    subscriber.onError(new HttpException(result, "Request_Fail", HttpException.RESPONSE_FAIL));
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                // Transport failures log the library's message and report REQUEST_FAIL, putting
                // the library error's message in the result slot.
                insertResult(config, 0, requestUrl, msg, paramList);
                subscriber.onError(new HttpException(error.getMessage(), "onFailure", HttpException.REQUEST_FAIL));
            }
        });
    }
}
