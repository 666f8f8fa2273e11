/*
 * Shows one channel's article list, chosen by the "action" argument, as a pull-up-to-load-more
 * list and splices native ads from the Baidu and Tencent SDKs into it. Loading is gated by isInit,
 * which only a matching ListLoadEvent from the bus sets, so the first page is fetched when that
 * event arrives. Later pages follow pull-up gestures and advance mLastPage on success. Each loaded
 * batch gets its ads inserted at positions offset by where the batch starts in the adapter, and
 * Baidu ads that arrive after the list is filled are inserted directly. Clicks dispatch by item
 * type to the ad SDK handlers, the detail screen or a web view, and ad clicks are reported through
 * ConfigLoader.
 */
package com.quavanor.zsalary.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mobad.feeds.AssetType;
import com.baidu.mobad.feeds.NativeAdListener;
import com.baidu.mobad.feeds.NativeAdLoader;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ad.AdEvent;
import com.quavanor.zsalary.ad.AdSource;
import com.quavanor.zsalary.ad.AdType;
import com.quavanor.zsalary.ad.AdUtils;
import com.quavanor.zsalary.ad.AppConstant;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.event.ListLoadEvent;
import com.quavanor.zsalary.event.StartDownEvent;
import com.quavanor.zsalary.list.ArticleListAdapter;
import com.quavanor.zsalary.model.Article;
import com.quavanor.zsalary.model.ArticleType;
import com.quavanor.zsalary.preference.preference.ConfigManager;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.ArticleDetailActivity;
import com.quavanor.zsalary.ui.ArticleDetailFragment;
import com.quavanor.zsalary.ui.MyFragment;
import com.quavanor.zsalary.ui.WebViewActivity;
import com.quavanor.zsalary.util.ListHttpAction;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.SnackbarUtil;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.widget.FrameView;
import com.quavanor.zsalary.widget.guide.GuideManager;
import com.quavanor.zsalary.widget.listview.OnRefreshListener;
import com.quavanor.zsalary.widget.listview.PullEvent;
import com.quavanor.zsalary.widget.listview.PullToRefreshListView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.squareup.otto.Subscribe;
import com.zallerio.recyclerlibrary.Mode;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

public class NewsListFragment extends MyFragment implements OnRefreshListener<ListView> {

	/**
	 * Channel id of the home list; it selects the Baidu home ad place and the HOME_LIST ad type
	 * for click reports.
	 */
	private static final String HOME_ACTION = "0";

	private static final int START_PAGE = 1;

	/**
	 * Number of ads requested from each ad SDK per load.
	 */
	private static final int LOAD_AD_COUNT = 15;

	/**
	 * Stores the channel id and display name as arguments so onCreate can read them back when the
	 * system recreates the fragment.
	 */
	public static NewsListFragment newInstance(String action, String name) {
		NewsListFragment fragment = new NewsListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("name", name);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Id(id = R.id.lv_home_list)
	private PullToRefreshListView mListView;

	@Id(id = R.id.fv_frame)
	private FrameView mFrameView;

	private String action;
	private View mCacheView;
	ArticleListAdapter mAdapter;

	/**
	 * Last page appended successfully; a pull-up requests the page after it.
	 */
	private int mLastPage = START_PAGE;
	/**
	 * Set only by a matching ListLoadEvent and cleared by recycler and onActivityCreated; loadData
	 * does nothing while it is false.
	 */
	private boolean isInit;
	private NativeAD nativeAD;

	private Runnable mAdAction;
	String mName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			action = args.getString("action");
			mName = args.getString("name");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the inflated view while it is still cached; onDestroyView and recycler clear it,
		// so the next call inflates again and ViewHelper rebinds the @Id fields.
		if (mCacheView == null) {
			mCacheView = inflater.inflate(R.layout.fragment_refreshlist, container, false);
			ViewHelper.init(this, mCacheView);
		}
		return mCacheView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		BusProvider.regist(this);
		// Fresh ad queues each time the activity is created, since onDestroy nulls them.
		mNativeResponse = new LinkedList<>();
		nativeItemADs = new LinkedList<>();
		// Only pull-from-end is enabled, so the gesture loads more at the bottom;
		// onPullDownToRefresh is empty.
		mListView.setMode(Mode.PULL_FROM_END);
		mListView.setOnRefreshListener(this);
		mListView.getRefreshableView().setDividerHeight(0);

		mFrameView.setEmptyInfo(R.string.empty_article_info);
		// Retry from the empty state restarts at the first page; it only loads if isInit is
		// already set.
		mFrameView.setEmptyListener(v -> {
			mFrameView.setProgressShown(true);
			mLastPage = START_PAGE;
			loadData(START_PAGE);
		});
		// isInit is cleared just before this loadData, so the call returns at once and the first
		// page waits for the ListLoadEvent.
		if (mCacheView == null || mAdapter == null || mAdapter.isEmpty()) {
			isInit = false;
			mFrameView.setProgressShown(true);
			mLastPage = START_PAGE;
			loadData(START_PAGE);
		}

		fetchAd(getActivity());
		loadTencent();
	}

	// 获取广告
	LinkedList<NativeADDataRef> nativeItemADs;
	/**
	 * Pending Baidu ads; AdUtils.addBaiduItem draws from this queue each time a batch loads.
	 */
	LinkedList<NativeResponse> mNativeResponse;

	public void fetchAd(Activity activity) {
		if (getActivity() == null)
			return;
		String adPlaceId;
		// Home and channel lists use different Baidu ad places.
		if (HOME_ACTION.equals(action)) {
			adPlaceId = AppConstant.BAIDU_HOME_LIST;
		} else {
			adPlaceId = AppConstant.BAIDU_LIST;
		}
		NativeAdLoader adMobManager = new NativeAdLoader(activity, adPlaceId, new NativeAdListener() {
			@Override
			public void onNativeLoad(final List<NativeResponse> nativeAds) {
				// Each successful load replaces the previous queue rather than adding to it;
				// failures are ignored and leave the old queue in place.
				if (nativeAds != null && !nativeAds.isEmpty()) {
					if (mNativeResponse != null) {
						mNativeResponse.clear();
					} else {
						mNativeResponse = new LinkedList<>();
					}
					mNativeResponse.addAll(nativeAds);
					LogUtil.log("分栏:" + mName + " 获取" + nativeAds.size() + " 条广告");
					LogUtil.log(NewsListFragment.this, "分栏:" + mName + " 获取" + nativeAds.size() + " 条广告");
					// If articles are already shown, the ads are inserted right away, but only
					// when AdUtils.isADExist reports none for the current items.
					if (mAdapter != null && !mAdapter.isEmpty()) {
						AdUtils.addBaiduItem(mNativeResponse, mName, (index, data) -> {
							if (mAdapter == null) {
								return;
							}
							AdUtils.isADExist(mAdapter.getItems(), 1, isExist -> {
								if (!isExist) {
									mAdapter.insertItemAndNotify(index, new Article(data));
								}
							});
						});
					}
				}
			}

			@Override
			public void onNativeFail(NativeErrorCode reason) {
			}

		});
		RequestParameters strategy = new RequestParameters().keywords("金融,微信,健康").width(DensityUtils.scaleWidth(1f)).height(DensityUtils.scaleHeight(1f))
				.adCount(LOAD_AD_COUNT).c(3).assets(EnumSet.of(AssetType.TITLE, AssetType.DESC, AssetType.ICON_IMAGE, AssetType.MAIN_IMAGE)).confirmDownloading(true);
		adMobManager.makeRequest(strategy.build());
	}

	private void loadTencent() {
		if (getActivity() == null)
			return;
		// The Tencent loader is built once and reused; each call asks it for another LOAD_AD_COUNT
		// ads.
		if (nativeAD == null) {
			nativeAD = new NativeAD(App.getContext(), AppConstant.TENCENT_APPID, AppConstant.TENCENT_NATIVEPOSID,
					new NewsListFragmentTencentAdListener(this));
		}
		nativeAD.loadAD(LOAD_AD_COUNT);
	}

	private void loadData(int page) {
		LogUtil.log("activity:" + (getActivity() == null) + " action:" + action + " init:" + isInit);
		if (getActivity() == null || TextUtils.isEmpty(action) || !isInit)
			return;
		// Page 1 is a fresh load (mode 0) that replaces the adapter behind the progress view; any
		// other page appends (mode 1) with the footer shown.
		boolean nextPage = START_PAGE != page;
		int loadMode = nextPage ? 1 : 0;
		if (loadMode == 0) {
			mFrameView.setProgressShown(true);
		} else if (1 == loadMode) {
			mListView.setFooterShown(true);
		}

		RxHttp.callItems("article_list", Article.class,
				(items, hasMore) -> {
					// An append that finds no adapter, as after onDestroyView, is dropped.
					if (getActivity() == null || (1 == loadMode && mAdapter == null)) return;
					switch (loadMode) {
						case 0:
							setAdapter(items);
							break;
						case 1:
							mAdapter.appendItemsAndNotify(items);
							// The page counter advances only after a successful append, so a
							// failed page is requested again by the retry action or the next pull.
							mLastPage++;
							break;
						case 2:
							mListView.postDelayed(() -> {
								mAdapter.prependItemsAndNotify(items);
								SnackbarUtil.show(getActivity(), App.formatString(R.string.app_update_value, items.size()),
										R.id.fv_frame);
							}, 500);
							break;
						default:
							break;
					}

					//baidu广告
					int size = items.size();
					// 本次加载条目在适配器中的起始位置
					int offset = mAdapter.getCount() - size;
					// Ad indexes from AdUtils are relative to the new batch: with 20 items shown
					// and 10 new, getCount is 30 and offset 20, so index 3 goes to position 23; on
					// a fresh load offset is 0.
					AdUtils.addBaiduItem(mNativeResponse, mName, (index, data) -> {
						if (mAdapter == null)
							return;
						int position = offset + index;
						// Positions with no item in the adapter are skipped.
						if (mAdapter.getItem(position) == null)
							return;
						mAdapter.insertItemAndNotify(position, new Article(data));
					});
					//腾讯广告
					AdUtils.addTencentItem(nativeItemADs, mName, (index, data) -> {
						if (mAdapter == null)
							return;
						int position = offset + index;
						if (mAdapter.getItem(position) == null)
							return;
						mAdapter.insertItemAndNotify(position, new Article(data));
					});
					// The footer stays visible only while the server reports more pages.
					mListView.setFooterShown(hasMore);
					mListView.onRefreshComplete();
				}, new ListHttpAction(mListView, mFrameView, loadMode, () -> {
					loadData(page);
				}), action, page);
	}

	@Override
	public void onPullUpToRefresh(PullEvent<ListView> event) {
		LogUtil.log("首页下载刷新调用,当前页数:" + mLastPage);
		// For example, with mLastPage at 2 this requests page 3.
		loadData(mLastPage + 1);
	}

	@Override
	public void onPullDownToRefresh(PullEvent<ListView> event) {

	}

	/**
	 * Builds a new adapter for the first page, replacing any earlier one, then shows the guide
	 * after 500 ms and reveals the list container.
	 */
	private void setAdapter(ArrayList<Article> items) {
		if (getActivity() == null)
			return;
		mAdapter = new ArticleListAdapter(getActivity(), items, mListView.getRefreshableView(), action);
		mListView.setAdapter(mAdapter);

		mListView.postDelayed(() -> {
			GuideManager.getInstance().showGuide(NewsListFragment.this, getActivity());
		}, 500);

		mAdapter.setArticleClickListener((clickView, article) -> {
			// Items with a special_id do nothing on click.
			if (!TextUtils.isEmpty(article.special_id)) {
				return;
			}
			if (ArticleType.BAIDU_AD == article.item_type) {
				if (article.nativeResponse == null)
					return;
				article.nativeResponse.handleClick(clickView);
				ConfigLoader.collectAd(HOME_ACTION.equals(action) ? AdType.HOME_LIST : AdType.CHANNEL_LIST, AdEvent.CLICK, AdSource.BAIDU_AD, 0);
			} else if (ArticleType.TENCENT_AD == article.item_type) {
				if (article.tencentResponse == null)
					return;
				article.tencentResponse.onClicked(clickView);
				ConfigLoader.collectAd(HOME_ACTION.equals(action) ? AdType.HOME_LIST : AdType.CHANNEL_LIST, AdEvent.CLICK, AdSource.TENCENT_AD, 0);
			} else if (article.article_type == 0 || 2 == article.article_type) {
				// 文章详情
				if (!TextUtils.isEmpty(article.url)) {
					Bundle args = new Bundle();
					// The channel id is stored on the article before it is passed to the detail
					// screen.
					article.catid = action; // 保存栏目ID
					args.putLong("time", System.currentTimeMillis());
					args.putParcelable("item", article);
					ArticleDetailActivity.toActivity(this, getActivity(), ArticleDetailFragment.class, args);
				} else {
					ToastUtil.show(App.formatString(R.string.article_link_error));
				}
			} else {
				// Any other article type opens in a web view and is reported as a local ad click
				// with its ad_id.
				WebViewActivity.toWebViewActivity(getActivity(), article.title, article.url);
				ConfigLoader.collectAd(HOME_ACTION.equals(action) ? AdType.HOME_LIST : AdType.CHANNEL_LIST, AdEvent.CLICK, AdSource.LOCAL_AD, article.ad_id);
			}
		});
		mFrameView.setContainerShown(true);
	}


	@Override
	public void onDestroy() {
		// Drops the Tencent loader and both ad queues; the Baidu callback recreates
		// mNativeResponse if it finds it null.
		nativeAD = null;
		if (mNativeResponse != null) {
			mNativeResponse.clear();
		}
		mNativeResponse = null;
		if (nativeItemADs != null) {
			nativeItemADs.clear();
		}
		nativeItemADs = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onActivityCreated, which runs again for each new view.
		BusProvider.unregist(this);
		removeCallbacks(mAdAction);
		mCacheView = null;
		if (mAdapter != null) {
			// Impressions are reported before the items are cleared.
			mAdapter.reportShows();
			mAdapter.clearItems();
			mAdapter = null;
		}
		super.onDestroyView();
	}

	/**
	 * Removes pending runnables from the list view; does nothing when the view was never bound.
	 */
	private void removeCallbacks(Runnable... tasks) {
		if (mListView != null) {
			LogUtil.log("移除事件体" + mName + " 时间:" + System.currentTimeMillis());
			if (tasks == null)
				return;
			for (int i = 0; i < tasks.length; i++) {
				mListView.removeCallbacks(tasks[i]);
			}
		}
	}

	@Subscribe
	public void OnListLoadEvent(ListLoadEvent event) {
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// Only an event whose id matches this channel triggers a load, and only the first time
		// after each reset of isInit.
		if (action.equals(event.id)) {
			String name = event.name;
			if (!isInit) {
				LogUtil.log("初始化列表:" + name);
				isInit = true;
				mLastPage = START_PAGE;
				loadData(START_PAGE);
			}
		}
	}

	/**
	 * Resets the fragment so the next matching ListLoadEvent loads page 1 again into a fresh view
	 * and adapter.
	 */
	public void recycler() {
		isInit = false;
		mCacheView = null;
		if (mAdapter != null) {
			mAdapter.reportShows();
			mAdapter.clearItems();
			mAdapter = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The start action here and the end action in onPause bracket the time the fragment is
		// visible.
		ConfigManager.get().uiInfo(this, new NewsListFragmentPageStartAction(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		ConfigManager.get().uiInfo(this, new NewsListFragmentPageEndAction(this));
	}

	@Subscribe
	public void onStartDownEvent(final StartDownEvent event) {
		// Redraws the rows when a download starts, but only while the adapter reports a download
		// in progress.
		if (mAdapter != null && mAdapter.isDownloading()) {
			LogUtil.log("通知刷新下载列表");
			mAdapter.notifyDataSetChanged();
		}
	}
}
