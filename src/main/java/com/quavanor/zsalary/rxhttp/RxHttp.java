/*
 * Static facade for HTTP requests and network status checks. Each request goes through the shared
 * mHttp backend as an Observable of HttpResponse. The callItems, callItem, call and callParams
 * families map that response to a typed list, a single object, the raw response or its parameter
 * map. Each then subscribes with a success handler and an error handler that forwards to the
 * optional HttpAction observer. Empty results go to the observer as a NO_ITEM HttpException
 * instead of to the callback. When a tag is given, each request URL and its Subscription are filed
 * under tag.toString(), so removeTags and removeObserverables can later cancel the backend calls
 * and unsubscribe by that tag.
 */
package com.quavanor.zsalary.rxhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.rxhttp.impl.XUtilsHttp;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;

public class RxHttp {


    /**
     * Reads the context from App rather than taking one. Only Wi-Fi and mobile data are checked,
     * so a device connected only through some other transport gives false.
     */
    public static boolean checkNetWork() {
        Context context = App.getContext();
        boolean hasWifi = isWIFI(context);
        boolean hasMoble = isMoble(context);
        return hasWifi || hasMoble;
    }

    /**
     * getNetworkInfo can return null when the device has no network of this type; the ternary
     * turns that into false instead of dereferencing it.
     */
    public static boolean isWIFI(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return null != info ? info.isConnected() : false;
    }

    /**
     * Same null handling as isWIFI, applied to the mobile data network type.
     */
    public static boolean isMoble(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return null != info ? info.isConnected() : false;
    }


    /**
     * 分页的列表数据调用 <br />
     *
     * @see #callItems(Object,String,Class,Action2,HttpAction,Object...)
     */
    public static <T> void callItems(Object tag, String url, final Class<T> clazz,
                                     final Action2<ArrayList<T>, Boolean> callback, HttpAction observer) {
        // The (Object[])null cast hands the full overload a null params array itself, rather than
        // a one-element array holding null.
        callItems(tag, url, clazz, callback, observer, (Object[])null);
    }

    /**
     * 分页的列表数据调用 <br />
     *
     * @see #callItems(Object,String,Class,Action2,HttpAction,Object...)
     */
    public static <T> void callItems(String url, final Class<T> clazz, final Action2<ArrayList<T>, Boolean> callback,
                                     HttpAction observer, Object... params) {
        // Untagged, so this request is never filed for later cancellation by removeTags or
        // removeObserverables.
        callItems(null, url, clazz, callback, observer, params);
    }

    /**
     * 分页的列表数据调用 <br />
     *
     * @see #callItems(Object,String,Class,Action2,HttpAction,Object...)
     */
    public static <T> void callItems(String url, final Class<T> clazz, final Action2<ArrayList<T>, Boolean> callback,
                                     Object... params) {
        // No observer, so request errors and empty pages are dropped silently; only non-empty
        // pages reach callback.
        callItems(null, url, clazz, callback, null, params);
    }

    /**
     * 分页的列表数据调用 <br />
     *
     * @see #callItems(Object,String,Class,Action2,HttpAction,Object...)
     */
    public static <T> void callItems(String url, final Class<T> clazz, final Action2<ArrayList<T>, Boolean> callback,
                                     HttpAction observer) {
        callItems(null, url, clazz, callback, observer, (Object[])null);
    }

    /**
     * 分页的列表数据调用 <br />
     *
     * @see #callItems(Object,String,Class,Action2,HttpAction,Object...)
     */
    public static <T> void callItems(Object tag, String url, final Class<T> clazz,
                                     final Action2<ArrayList<T>, Boolean> callback) {
        // Tagged but without observer: the request can be cancelled by tag, but failures are not
        // reported anywhere.
        callItems(tag, url, clazz, callback, null, (Object[])null);
    }

    /**
     * 分页的列表数据调用 <br />
     *
     * @see #callItems(Object,String,Class,Action2,HttpAction,Object...)
     */
    public static <T> void callItems(String url, final Class<T> clazz, final Action2<ArrayList<T>, Boolean> callback) {
        // Plainest form: no tag, no observer and no extra parameters.
        callItems(null, url, clazz, callback, null, (Object[])null);
    }

    /**
     * 分页的列表数据调用<br />
     *
     * @param url
     *            通用的URL设定 <br />
     * @param clazz
     *            每个Item的类型
     * @param callback
     *            如果返回的List为空或者size为0 则会调用{@link HttpAction#call(boolean, HttpException)}
     * @param observer
     *            监听请求异常的情况
     * @param params
     *            额外的参数集合 <br />
     */
    @SuppressWarnings("unchecked")
    public static <T> void callItems(Object tag, String url, final Class<T> clazz,
                                     final Action2<ArrayList<T>, Boolean> callback, final HttpAction observer, Object... params) {
        // The private call both starts the backend request and files the URL under the tag; files
        // is null here, so paging requests send no uploads.
        Subscription observable = call(tag, url, params, (File[])null)
                .map(new Func1<HttpResponse, Pair<ArrayList<T>, Boolean>>() {

                    @Override
                    public Pair<ArrayList<T>, Boolean> call(HttpResponse ret) {
                        // The paging flag is read from the response params under is_next, and only
                        // a value parsing to 1 means more pages, so "1" gives true and "0" gives
                        // false.
                        boolean hasNext = 1 == JsonUtils.parseInt(ret.params.get("is_next"));
                        // itemValue is parsed as a JSON list of clazz; callback later receives
                        // this list and the hasNext flag, carried together in a Pair.
                        ArrayList<T> items = JsonUtils.toList(ret.itemValue, clazz);
                        return new Pair<ArrayList<T>, Boolean>(items, hasNext);
                    }
                }).subscribe(new Action1<Pair<ArrayList<T>, Boolean>>() {

                    @Override
                    public void call(Pair<ArrayList<T>, Boolean> value) {
                        // A null or empty list counts as no data: the observer, if present, gets a
                        // NO_ITEM HttpException with noNetwork false, and callback is skipped, so
                        // callback never sees an empty page.
                        if (null == value.first || value.first.isEmpty()) {
                            if (null != observer) {
                                HttpException e =
                                        new HttpException(null, "\u6ca1\u6709\u6761\u76ee\u6570\u636e",
                                                HttpException.NO_ITEM);
                                observer.call(false, e);
                            }
                        } else {
                            callback.call(value.first, value.second);
                        }
                    }
                }, new ErrorAction() {

                    // ErrorAction is passed as the subscriber's error handler, so exceptions from
                    // the request or from the JSON mapping end here; this override passes
                    // noNetwork and the error on to the observer, or ignores them when there is
                    // none.
                    @Override
                    public void call(boolean noNetwork, HttpException error) {
                        if (null != observer) {
                            observer.call(noNetwork, error);
                        }
                    }

                });
        // Stored under the tag so removeObserverables(tag) can unsubscribe later; with a null tag
        // nothing is stored. The URL was already filed by the private call before subscribe ran.
        cacheSubscritions(tag, observable);
    }

    /**
     * 基本的单个数据调用 <br />
     *
     * @see #callItem(Object,String,Class,Action1,HttpAction,Object...)
     */
    public static <T> void callItem(Object tag, String url, final Class<T> clazz, final Action1<T> callback,
                                    HttpAction observer) {
        // Forwards with a null params array, using the same cast as the callItems overloads.
        callItem(tag, url, clazz, callback, observer, (Object[])null);
    }

    /**
     * 基本的单个数据调用 <br />
     *
     * @see #callItem(Object,String,Class,Action1,HttpAction,Object...)
     */
    public static <T> void callItem(String url, final Class<T> clazz, final Action1<T> callback, HttpAction observer,
                                    Object... params) {
        callItem(null, url, clazz, callback, observer, params);
    }

    /**
     * 基本的单个数据调用 <br />
     *
     * @see #callItem(Object,String,Class,Action1,HttpAction,Object...)
     */
    public static <T> void callItem(Object tag, String url, final Class<T> clazz, final Action1<T> callback,
                                    Object... params) {
        // Tagged but without observer, so errors and empty results are not reported.
        callItem(tag, url, clazz, callback, null, params);
    }

    /**
     * 基本的单个数据调用 <br />
     *
     * @see #callItem(Object,String,Class,Action1,HttpAction,Object...)
     */
    public static <T> void callItem(String url, final Class<T> clazz, final Action1<T> callback, Object... params) {
        callItem(null, url, clazz, callback, null, params);
    }

    /**
     * 基本的单个数据调用 <br />
     *
     * @see #callItem(Object,String,Class,Action1,HttpAction,Object...)
     */
    public static <T> void callItem(String url, final Class<T> clazz, final Action1<T> callback, HttpAction observer) {
        callItem(null, url, clazz, callback, observer, (Object[])null);
    }

    /**
     * 基本的单个数据调用 <br />
     *
     * @see #callItem(Object,String,Class,Action1,HttpAction,Object...)
     */
    public static <T> void callItem(Object tag, String url, final Class<T> clazz, final Action1<T> callback) {
        callItem(tag, url, clazz, callback, null, (Object[])null);
    }

    /**
     * 基本的单个数据调用 <br />
     *
     * @see #callItem(Object,String,Class,Action1,HttpAction,Object...)
     */
    public static <T> void callItem(String url, final Class<T> clazz, final Action1<T> callback) {
        callItem(null, url, clazz, callback, null, (Object[])null);
    }

    /**
     * 基本的单个数据调用 <br />
     *
     * @param url
     *            通用的URL设定 <br />
     * @param clazz
     *            数据的类型
     * @param callback
     *            如果返回的数据为空 则会调用{@link HttpAction#call(boolean, HttpException)}
     * @param observer
     *            监听请求异常的情况
     * @param params
     *            额外的参数集合 <br />
     */
    public static <T> void callItem(Object tag, String url, final Class<T> clazz, final Action1<T> callback,
                                    final HttpAction observer, Object... params) {
        // Same pipeline as callItems, except itemValue is parsed into a single clazz instance and
        // there is no paging flag.
        Subscription observable = call(tag, url, params, (File[])null)
                .map(new Func1<HttpResponse, T>() {

                    @Override
                    public T call(HttpResponse ret) {
                        // If fromJson yields null, the subscriber below reports NO_ITEM instead of
                        // calling callback.
                        return JsonUtils.fromJson(ret.itemValue, clazz);
                    }
                }).subscribe(new Action1<T>() {

                    @Override
                    public void call(T value) {
                        // Only null counts as empty here; any non-null object, even one with unset
                        // fields, goes straight to callback.
                        if (null == value) {
                            if (null != observer) {
                                HttpException e =
                                        new HttpException(null, "\u6ca1\u6709\u6761\u76ee\u6570\u636e",
                                                HttpException.NO_ITEM);
                                observer.call(false, e);
                            }
                        } else {
                            callback.call(value);
                        }
                    }
                }, new ErrorAction() {

                    // Error forwarding works exactly as in callItems.
                    @Override
                    public void call(boolean noNetwork, HttpException error) {
                        if (null != observer) {
                            observer.call(noNetwork, error);
                        }
                    }

                });
        // Tag bookkeeping works as in callItems.
        cacheSubscritions(tag, observable);
    }

    /**
     * 基本的调用有返回Response回调 <br />
     *
     * @see #call(Object,String,Action1,HttpAction,Object...)
     */
    public static void call(String url, final Action1<HttpResponse> callback, HttpAction observer) {
        // Goes through the five-argument form, which in turn passes a null files array.
        call(null, url, callback, observer, (Object[])null);
    }

    /**
     * 基本的调用有返回Response回调 <br />
     *
     * @see #call(Object,String,Action1,HttpAction,Object...)
     */
    public static void call(Object tag, String url, final Action1<HttpResponse> callback) {
        call(tag, url, callback, null, (Object[])null);
    }

    /**
     * 基本的调用有返回Response回调 <br />
     *
     * @see #call(Object,String,Action1,HttpAction,Object...)
     */
    public static void call(String url, final Action1<HttpResponse> callback) {
        call(null, url, callback, null, (Object[])null);
    }

    /**
     * 基本的调用 <br />
     *
     * @see #call(Object,String,Action1,HttpAction,Object...)
     */
    public static void call(Object tag, String url, Object... params) {
        // With null callback and observer, the response and any error are discarded; only the tag
        // bookkeeping remains.
        call(tag, url, null, null, params);
    }

    /**
     * 基本的调用 <br />
     *
     * @see #call(Object,String,Action1,HttpAction,Object...)
     */
    public static void call(Object tag, String url) {
        call(tag, url, null, null, (Object[])null);
    }

    /**
     * 基本的调用 <br />
     *
     * @see #call(Object,String,Action1,HttpAction,Object...)
     */
    public static void call(String url) {
        call(null, url, null, null, (Object[])null);
    }

    /**
     * 基础的调用 <br />
     *
     * @param callback
     *            基础的成功回调
     * @param observer
     *            请求过程监听者，可为null，若不为null，则在请求失败或无返回数据时被调用
     *
     * @see #call(Object,String,Object...)
     */
    @SuppressWarnings("unchecked")
    public static void call(Object tag, String url, final Action1<HttpResponse> callback, final HttpAction observer,
                            final File[] files, Object... params) {
        // There is no map step, so the raw HttpResponse reaches this subscriber as it is emitted,
        // including a null one.
        Subscription observable = call(tag, url, params, files).subscribe(new Action1<HttpResponse>() {

            @Override
            public void call(HttpResponse response) {
                // A null response goes to the observer as NO_ITEM. A non-null one goes to callback
                // only when callback is set, since callback may be null in this overload.
                if (null == response) {
                    if (null != observer) {
                        HttpException e =
                                new HttpException(null, "\u6ca1\u6709\u6761\u76ee\u6570\u636e",
                                        HttpException.NO_ITEM);
                        observer.call(false, e);
                    }
                } else if (null != callback) {
                    callback.call(response);
                }
            }
        }, new ErrorAction() {

            @Override
            public void call(boolean noNetwork, HttpException error) {
                // Errors are forwarded as in callItems; without an observer they are dropped.
                if (null != observer) {
                    observer.call(noNetwork, error);
                }
            }
        });
        // Same tag bookkeeping as the other request families.
        cacheSubscritions(tag, observable);
    }

    /**
     * 基础的调用 <br />
     *
     * @param callback
     *            基础的成功回调
     * @param observer
     *            请求过程监听者，可为null，若不为null，则在请求失败或无返回数据时被调用
     *
     * @see #call(Object,String,Object...)
     */
    public static void call(Object tag, String url, final Action1<HttpResponse> callback, final HttpAction observer,
                            Object... params) {
        // Passes null for files, so plain calls send only params.
        call(tag, url, callback, observer, null, params);
    }

    /**
     * 基础的调用 <br />
     *
     * @see #call(Object,String,Object...)
     */
    public static void call(Object tag, String url, final Action1<HttpResponse> callback, Object... params) {
        call(tag, url, callback, null, null, params);
    }

    /**
     * 基础的调用 <br />
     *
     * @see #call(Object,String,Object...)
     */
    public static void call(String url, final Action1<HttpResponse> callback, HttpAction observer, Object... params) {
        call(null, url, callback, observer, null, params);
    }

    /**
     * 上传文件
     */
    public static void upload(String url, final Action1<HttpResponse> callback, HttpAction observer, File[] files,
                              Object... params) {
        // Untagged, so an upload cannot be cancelled through removeTags or removeObserverables.
        call(null, url, callback, observer, files, params);
    }

    /**
     * 返回参数集合的调用，参数集合为空时调用{@link HttpAction#call(boolean, HttpException)}
     */
    public static void callParams(Object tag, String url, final Action1<Map<String, String>> callback,
                                  final HttpAction observer, final File[] files, Object... params) {
        // Only the response's params map is passed on; itemValue is not used by this family.
        Subscription observable = call(tag, url, params, files)
                .map(new Func1<HttpResponse, Map<String, String>>() {

                    @Override
                    public Map<String, String> call(HttpResponse ret) {
                        return ret.params;
                    }
                }).subscribe(new Action1<Map<String, String>>() {

                    @Override
                    public void call(Map<String, String> value) {
                        // An empty map counts as no data, so a response without params reaches the
                        // observer as NO_ITEM rather than callback.
                        if (null == value || value.isEmpty()) {
                            if (null != observer) {
                                HttpException e =
                                        new HttpException(null, "\u6ca1\u6709\u6761\u76ee\u6570\u636e",
                                                HttpException.NO_ITEM);
                                observer.call(false, e);
                            }
                        } else if (null != callback) {
                            callback.call(value);
                        }
                    }
                }, new ErrorAction() {

                    @Override
                    public void call(boolean noNetwork, HttpException error) {
                        if (null != observer) {
                            observer.call(noNetwork, error);
                        }
                    }
                });
        // Same tag bookkeeping as the other request families.
        cacheSubscritions(tag, observable);
    }

    public static void callParams(Object tag, String url, final Action1<Map<String, String>> callback,
                                  HttpAction observer, Object... params) {
        // Delegates with a null files array.
        callParams(tag, url, callback, observer, null, params);
    }

    public static void callParams(String url, final Action1<Map<String, String>> callback, HttpAction observer,
                                  Object... params) {
        callParams(null, url, callback, observer, null, params);
    }

    public static void callParams(String url, final Action1<Map<String, String>> callback, HttpAction observer) {
        callParams(null, url, callback, observer, null, (Object[])null);
    }

    public static void callParams(Object tag, String url, final Action1<Map<String, String>> callback) {
        callParams(tag, url, callback, null, null, (Object[])null);
    }

    public static void callParams(String url, final Action1<Map<String, String>> callback, Object... params) {
        callParams(null, url, callback, null, null, params);
    }

    public static void callParams(Object tag, String url, Object... params) {
        // Nothing consumes the map and no observer is set, so only the request and its tag
        // bookkeeping have any effect.
        callParams(tag, url, null, null, null, params);
    }

    public static void callParams(Object tag, String url) {
        callParams(tag, url, null, null, null, (Object[])null);
    }

    public static void callParams(String url) {
        callParams(null, url, null, null, null, (Object[])null);
    }

    /**
     * 发起请求，并按tag记录请求的url
     */
    private static Observable<HttpResponse> call(Object tag, String url, Object[] params, File... files) {
        // The backend call is made first and the URL is filed afterwards; with a null tag the URL
        // is not filed at all.
        Observable<HttpResponse> response = mHttp.call(url, params, files);
        cacheTag(tag, url);
        return response;
    }

    /**
     * Appends url to the list under tag.toString(), creating the list on first use. Duplicates are
     * kept, so a URL requested twice under one tag appears twice. Different tag objects whose
     * toString values match share one list.
     */
    private static void cacheTag(Object tag, String url) {
        if (tag != null) {
            String key = tag.toString();
            ArrayList<String> urls = mRequestTags.get(key);
            if (urls == null) {
                urls = new ArrayList<String>();
                mRequestTags.put(key, urls);
            }
            urls.add(url);
        }
    }

    /**
     * Mirrors cacheTag, keyed the same way, but stores Subscription objects.
     */
    private static void cacheSubscritions(Object tag, Subscription subscription) {
        if (tag != null) {
            String key = tag.toString();
            ArrayList<Subscription> observables = mRequestObservables.get(key);
            if (observables == null) {
                observables = new ArrayList<Subscription>();
                mRequestObservables.put(key, observables);
            }
            observables.add(subscription);
        }
    }

    /**
     * 下载 <br />
     *
     * @param url
     *            下载的资源路径 <br />
     * @param to
     *            下载到
     * @param callback
     *            下载到to 回调 <br />
     */
    public static void down(File to, String url, final Action1<File> callback) {
        // Passes null as the error callback, so the caller learns only of completion, through
        // callback with the destination file.
        mHttp.down(url, to, callback, null);
    }

    /**
     * Maps a tag string to every URL requested under it; an entry stays until removeTags removes
     * it.
     */
    private static final HashMap<String, ArrayList<String>> mRequestTags = new HashMap<String, ArrayList<String>>();

    /**
     * Maps a tag string to the subscriptions created under it; removeObserverables clears one tag
     * at a time.
     */
    private static final HashMap<String, ArrayList<Subscription>> mRequestObservables =
            new HashMap<String, ArrayList<Subscription>>();

    /**
     * Drops the tag's URL list and hands each mHttp.removeCall to TaskRunner.execute. The tag's
     * subscriptions are untouched, so removeObserverables must also be called to detach the
     * callbacks.
     */
    public static void removeTags(Object tag) {
        if (tag != null) {
            String key = tag.toString();
            // remove both returns the list and deletes the key, so a second removeTags for the
            // same tag finds nothing to cancel.
            ArrayList<String> urls = mRequestTags.remove(key);
            if (urls != null && !urls.isEmpty()) {
                for (final String url : urls) {
                    TaskRunner.execute(new Runnable() {

                        @Override
                        public void run() {
                            mHttp.removeCall(url);
                        }
                    });
                }
            }
        }

    }

    /**
     * Unsubscribes each subscription on the calling thread, so handlers for this tag stop
     * receiving results. The backend calls and the URL list are left to removeTags.
     */
    public static void removeObserverables(Object tag) {
        if (tag != null) {
            String key = tag.toString();
            ArrayList<Subscription> observables = mRequestObservables.remove(key);
            if (observables != null && !observables.isEmpty()) {
                for (Subscription observable : observables) {
                    observable.unsubscribe();
                }
            }
        }
    }

    /**
     * A single backend instance is shared by every request, download and cancellation in this
     * class.
     */
    public static final XUtilsHttp mHttp = new XUtilsHttp();

    public static final int PAGE_SIZE = 10;

    /**
     * 获取当前的连接状态
     */
    public static String getNetWorkState(Context context) {
        // Stays null for an active network that is neither Wi-Fi nor mobile, because the outer
        // switch has no default.
        String stateString = null;
        // 获得网络连接服务
        ConnectivityManager connManager =
                (ConnectivityManager)context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is considered here, unlike isWIFI and isMoble, which query each
        // type separately.
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    stateString = "WIFI";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // GPRS, EDGE and CDMA map to 2G and LTE maps to 4G. Every other mobile
                    // subtype, including unknown ones, falls through to 3G.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            stateString = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            stateString = "4G";
                            break;
                        default:
                            stateString = "3G";
                            break;
                    }
                    break;
            }
        } else {
            // No active network at all.
            stateString = "NO";
        }

        return stateString;

    }
}
