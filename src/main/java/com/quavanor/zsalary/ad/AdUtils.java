/*
 * Reads the stored ad configuration on an IO thread and hands it to callbacks on the main thread,
 * where it decides whether and where to insert Baidu or Tencent feed ads. loadAd parses the JSON
 * saved under ConfigName.AD_CONFIG and emits the AdConfigNew, or null. addBaiduItem and
 * addTencentItem build on loadAd and rotate a caller-owned queue of ad responses. isADExist
 * separately scans articles, on the same threads, for a live ad from one provider.
 */
package com.quavanor.zsalary.ad;

import com.baidu.mobad.feeds.NativeResponse;
import com.quavanor.zsalary.model.Article;
import com.quavanor.zsalary.model.ArticleType;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.LogUtil;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.LinkedList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc  : 广告处理工具类
 * </pre>
 */

public class AdUtils {
    /**
     * Same as the three-argument loadAd with no Runnable, so an error while reading the config
     * reaches no caller code.
     */
    public static void loadAd(AdUtils.AdType type, Action1<AdConfigNew> action) {
        loadAd(type, action, null);
    }

    /**
     * Receives the list position taken from the config, or a default, together with the ad item to
     * insert there.
     */
    public interface AddBackAdListener<T> {
        void addAd(int i, T item);
    }

    /**
     * Ad kinds passed to loadAd; these are separate from the int constants in the AdType
     * interface.
     */
    public enum AdType {SPLASH, BANNEL, WALL, EXIT, BAIDU_FLOWAD, TENCENT_FLOWAD}

    public static void addBaiduItem(LinkedList<NativeResponse> mNativeResponse, String name, AddBackAdListener<NativeResponse> listener) {
        loadAd(AdType.BAIDU_FLOWAD, new Action1<AdConfigNew>() {
            @Override
            public void call(AdConfigNew adConfigNew) {
                // A missing config counts as permission to insert. With a config present, both
                // flowad_ad and baidu_flowad must be 1.
                if (adConfigNew == null ||
                        (adConfigNew != null && adConfigNew.isBaiduFlowad())) {
                    // Without a config the ad goes at position 4, otherwise at the configured
                    // baidu_pos.
                    int pos = adConfigNew != null ? adConfigNew.baidu_pos : 4;
                    if (mNativeResponse == null || mNativeResponse.isEmpty()) {
                        LogUtil.log("无展示广告");
                        return;
                    }
                    // pop takes the head of the queue and addLast below puts the same response at
                    // the tail, so repeated calls cycle through the ads. With A, B and C queued,
                    // successive calls insert A, then B, then C, then A again.
                    NativeResponse nativeResponse = mNativeResponse.pop();
                    if (listener != null)
                        listener.addAd(pos, nativeResponse);

                    LogUtil.log("分栏:" + name + "_使用百度一条广告:" + nativeResponse.title() + " 剩余广告:" + mNativeResponse.size() + "个");
                    // The size logged above is read between pop and this re-add, so it is one less
                    // than the queue's size once the call ends.
                    if (nativeResponse != null && mNativeResponse != null)
                        mNativeResponse.addLast(nativeResponse);
                }
            }
        });
    }

    public static void addTencentItem(LinkedList<NativeADDataRef> mNativeResponse, String name, AddBackAdListener<NativeADDataRef> listener) {
        loadAd(AdType.TENCENT_FLOWAD, new Action1<AdConfigNew>() {
            @Override
            public void call(AdConfigNew adConfigNew) {
                // Same rules as addBaiduItem, but flowad_ad and tencent_flowad decide, and the
                // default position without a config is 10.
                if (adConfigNew == null ||
                        (adConfigNew != null && adConfigNew.isTencentFlowad())) {
                    int pos = adConfigNew != null ? adConfigNew.tencent_pos : 10;
                    if (mNativeResponse == null || mNativeResponse.isEmpty()) {
                        LogUtil.log("无展示广告");
                        return;
                    }
                    // Rotates the Tencent queue the same way: the head is handed to the listener,
                    // then moved to the tail.
                    NativeADDataRef nativeResponse = mNativeResponse.pop();
                    if (listener != null)
                        listener.addAd(pos, nativeResponse);

                    LogUtil.log("分栏:" + name + "_使用广点通一条广告:" + nativeResponse.getTitle() + " 剩余广告:" + mNativeResponse.size() + "个");
                    if (nativeResponse != null && mNativeResponse != null)
                        mNativeResponse.addLast(nativeResponse);
                }
            }
        });
    }

    /**
     * 判断所有请求的列表中是否存在有有效的广告
     *
     * @param items 文章列表
     * @param type 1: 检查 nativeResponse，2: 检查 tencentResponse
     * @param callback 结果回调
     */
    public static void isADExist(ArrayList<Article> items, int type, Action1<Boolean> callback) {
        // Runs the scan on an IO thread and delivers the answer on the main thread. If the scan
        // throws, the empty error handler means callback is not called.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (items == null || items.isEmpty()) {
                    subscriber.onNext(false);
                    return;
                }
                int size = items.size();
                boolean isExis = false;
                int item_type;
                // Stops at the first match. An article counts only when its item_type matches the
                // provider and the matching response field is non-null, so a type other than 1 or
                // 2 always yields false.
                for (int i = 0; i < size; i++) {
                    Article item = items.get(i);
                    item_type = item.item_type;
                    // 判断该条目的广告是否存在且有效
                    if (type == 1) {
                        if (item.nativeResponse != null && ArticleType.BAIDU_AD == item_type) {
                            isExis = true;
                            break;
                        }
                    } else if (type == 2) {
                        if (item.tencentResponse != null && ArticleType.TENCENT_AD == item_type) {
                            isExis = true;
                            break;
                        }
                    }
                }
                subscriber.onNext(isExis);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> callback.call(aBoolean), throwable -> {
                });
    }

    /**
     * Does nothing when action is null, so no config is read. Otherwise the IO thread reads the
     * cached JSON string and parses it into AdConfigNew. Any emitted result, including null, goes
     * to action on the main thread. A thrown error runs runnable instead, if one was given.
     */
    public static void loadAd(AdUtils.AdType type, Action1<AdConfigNew> action, Runnable runnable) {
        if (action != null) {
            Observable.create(new Observable.OnSubscribe<AdConfigNew>() {
                @Override
                public void call(Subscriber<? super AdConfigNew> subscriber) {
                    // 读取缓存的广告配置
                    AdConfigNew config = JsonUtils.fromJson(Preference.getString(ConfigName.AD_CONFIG), AdConfigNew.class);
                    // A null config still reaches action, letting callers apply their own
                    // defaults, as addBaiduItem and addTencentItem do.
                    if (config != null) {
                        subscriber.onNext(config);
                    } else {
                        subscriber.onNext(null);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        action.call(o);
                    }, throwable -> {
                        if (runnable != null) {
                            runnable.run();
                        }
                    });
        }
    }
}
