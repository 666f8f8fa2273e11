/*
 * Adapts a list of Article items to ten kinds of list row, choosing the layout and holder from
 * each item's item_type and filling the row from article fields, from a native ad response or from
 * download state. newView and bindView, overrides of BaseListAdapter, inflate a row with its
 * holder and then fill it; every bind also increments the item's count, which reportShows later
 * sends in batches and resets. Clicks go through small listener classes back into
 * handleArticleClick or handleDownloadClick. Running downloads found in DownSerivce.downloadTasks
 * get a DownloadProgressCallback, which uses the shared listView to find the row on screen.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ad.AdEvent;
import com.quavanor.zsalary.ad.AdSource;
import com.quavanor.zsalary.ad.AdType;
import com.quavanor.zsalary.download.DownSerivce;
import com.quavanor.zsalary.download.DownloadHelper;
import com.quavanor.zsalary.download.DownloadTask;
import com.quavanor.zsalary.listener.DebouncedClickListener;
import com.quavanor.zsalary.model.Article;
import com.quavanor.zsalary.model.SpreadApp;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.util.PackageUtils;
import com.quavanor.zsalary.util.ConfigLoader;
import com.quavanor.zsalary.util.DateFormatter;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.util.ImageLoader;
import com.quavanor.zsalary.util.LogUtil;
import com.quavanor.zsalary.util.SizeFormatter;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.File;
import java.util.ArrayList;

public class ArticleListAdapter extends BaseListAdapter<Article> {

    /**
     * Row type ids, matched against Article.item_type; ListView requires each to be between 0 and
     * getViewTypeCount() - 1 because it uses them as recycling indexes.
     */
    public static final int BIG_SOURCE = 0;
    public static final int BIG_ARTICLE = 1;
    public static final int NATIVE_AD = 2;
    public static final int SOURCE_ARTICLE = 3;
    public static final int MORE_IMAGE_ARTICLE = 4;
    public static final int BIG_VIDEO = 5;
    public static final int OTHER_ARTICLE = 6;
    public static final int APP_DOWNLOAD_BIG = 7;
    public static final int APP_DOWNLOAD_SMALL = 8;
    public static final int TENCENT_AD = 9;

    /**
     * "0" selects AdType.HOME_LIST for ad statistics and downloads, and any other value selects
     * CHANNEL_LIST; it is also sent with every article_shows report.
     */
    private String channelId;
    /**
     * Read by DownloadProgressCallback to turn adapter positions into visible rows, so it has to
     * be the ListView this adapter fills.
     */
    final ListView listView;
    /**
     * While null, row clicks do nothing at all, not even marking the article read.
     */
    private ArticleClickListener articleClickListener;

    public ArticleListAdapter(Context context, ArrayList<Article> articleList, ListView listView, String channelId) {
        super(context, articleList);
        this.listView = listView;
        this.channelId = channelId;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover all ten type constants (0 to 9); an item_type at or above this value makes
        // ListView fail when it recycles the row.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's item_type unchanged, so every item must carry one of the constants
        // above.
        return getItem(position).item_type;
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        // BIG_ARTICLE and BIG_VIDEO share one layout and one holder and differ only in how
        // bindView fills them; an unknown type returns whatever convertView was passed in.
        switch (type) {
            case SOURCE_ARTICLE:
                convertView = inflateItemView(parent, R.layout.item_articlelist, new VideoHolder(), true);
                break;
            case OTHER_ARTICLE:
                convertView = inflateItemView(parent, R.layout.item_article_other, new OtherArticleHolder());
                break;
            case BIG_SOURCE:
                convertView = inflateItemView(parent, R.layout.item_article_ad, new AdHolder());
                break;
            case NATIVE_AD:
                convertView = inflateItemView(parent, R.layout.native_ad_row, new NativeAdHolder(), true);
                break;
            case TENCENT_AD:
                convertView = inflateItemView(parent, R.layout.home_tencentad_big, new TencentAdHolder(), true);
                break;
            case BIG_ARTICLE: {
                convertView = inflateItemView(parent, R.layout.item_articlelist_big, new BigArticleHolder(), true);
            }
            break;
            case BIG_VIDEO: {
                convertView = inflateItemView(parent, R.layout.item_articlelist_big, new BigArticleHolder(), true);
            }
            break;
            case MORE_IMAGE_ARTICLE:
                //多图类型
                convertView = inflateItemView(parent, R.layout.item_articlelist_moreimage, new MultiImageArticleHolder(), true);
                break;
            case APP_DOWNLOAD_BIG:
                convertView = inflateItemView(parent, R.layout.home_spread_big_app, new AppDownloadHolder(), true);
                break;
            case APP_DOWNLOAD_SMALL:
                convertView = inflateItemView(parent, R.layout.home_spread_app, new AppDownloadHolder(), true);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    @SuppressWarnings("ConstantConditions") public void bindView(int type, int position, View convertView, ViewGroup parent) {
        // Each case casts the row tag to the holder that newView created for the same type, so the
        // two switches must stay in step. BIG_ARTICLE is filled like an ad row by
        // bindBigSourceHolder, while BIG_VIDEO gets counts and a date from bindBigArticleHolder.
        switch (type) {
            case SOURCE_ARTICLE:
                bindSourceArticleHolder(type, position, convertView, (VideoHolder) convertView.getTag());
                break;
            case BIG_ARTICLE: {
                bindBigSourceHolder(convertView, position);
            }
            break;
            case BIG_VIDEO: {
                bindBigArticleHolder(type, convertView, position);
            }
            break;
            case OTHER_ARTICLE:
                bindOtherArticle(convertView, position);
                break;
            case BIG_SOURCE:
                bindAdHolder(convertView, position);
                break;
            case NATIVE_AD:
                bindNativeAd(convertView, position);
                break;
            case TENCENT_AD:
                bindTencentAd(convertView, position);
                break;
            case MORE_IMAGE_ARTICLE:
                //多图类型
                bindMultiImageHolder(type, position, convertView, (MultiImageArticleHolder) convertView.getTag());
                break;
            case APP_DOWNLOAD_BIG:
                bindSpreadApp(convertView, position, true);
                break;
            case APP_DOWNLOAD_SMALL:
                bindSpreadApp(convertView, position, false);
                break;
            default:
                break;
        }
        // Counts each bind of the item as one show, whatever its type; reportShows sends these
        // counts and clears them.
        getItem(position).count++;
    }

    private void bindMultiImageHolder(int type, int position, View convertView, MultiImageArticleHolder holder) {
        Article article = items.get(position);
        // Loads at most three images: with 5 URLs in extra the size is 3, and with 1 URL only
        // thumb1 is set while thumb2 and thumb3 are not touched.
        for (int i = 0, size = Math.min(3, article.extra.size()); i < size; i++) {
            switch (i) {
                case 0:
                    // Each thumb is resized to the 154x106 design size before its image is
                    // requested.
                    DensityUtils.resize(holder.thumb1, 154.0F, 106.0F, false);
                    ImageLoader.getInstance().displayDefaultImage(holder.thumb1, article.extra.get(0));
                    break;
                case 1: {
                    DensityUtils.resize(holder.thumb2, 154.0F, 106.0F, false);
                    ImageLoader.getInstance().displayDefaultImage(holder.thumb2, article.extra.get(1));
                }
                break;
                case 2:
                    DensityUtils.resize(holder.thumb3, 154.0F, 106.0F, false);
                    ImageLoader.getInstance().displayDefaultImage(holder.thumb3, article.extra.get(2));
                    break;
                default:
                    break;
            }
        }
        holder.title.setText(article.title);
        holder.title.setSelected(article.is_read);
        holder.videoIcon.setVisibility(article.video == 1 ? View.VISIBLE : View.GONE);
        holder.accountName.setText(App.formatString(R.string.read_count_value, article.read_num));
        holder.readCount.setText(App.formatString(R.string.article_share_value, article.read_money));
        holder.shareCount.setText(App.formatString(R.string.article_read_value, article.share_money));
        // Only BIG_VIDEO and MORE_IMAGE_ARTICLE rows show the date; this row type passes
        // MORE_IMAGE_ARTICLE in, so its date is shown.
        setDateLabel(type, holder.inviteTime, article);
        // A row click later marks this title view as read through handleArticleClick.
        bindClickListener(position, convertView, holder.title, holder.readCount);
    }

    private void bindSourceArticleHolder(int type, int position, View convertView, VideoHolder holder) {
        Article article = items.get(position);
        DensityUtils.resizeScaled(holder.thumb, 154.0F, 106.0F, 1.0F);
        ImageLoader.getInstance().displayDefaultImage(holder.thumb, article.thumb);
        holder.title.setText(article.title);
        // The selected state mirrors is_read; handleArticleClick sets both, so the read style
        // comes back when the row is rebound.
        holder.title.setSelected(article.is_read);
        holder.videoIcon.setVisibility(article.video == 1 ? View.VISIBLE : View.GONE);
        holder.accountName.setText(App.formatString(R.string.read_count_value, article.read_num));
        holder.readCount.setText(App.formatString(R.string.article_share_value, article.read_money));
        holder.shareCount.setText(App.formatString(R.string.article_read_value, article.share_money));
        setDateLabel(type, holder.inviteTime, article);
        bindClickListener(position, convertView, holder.title, holder.readCount);
    }

    private void bindBigArticleHolder(int type, View convertView, int position) {
        BigArticleHolder holder = (BigArticleHolder) convertView.getTag();
        Article article = getItem(position);
        holder.title.setText(article.title);
        // 991x392 is the banner size shared by the large rows: this one, bindBigSourceHolder and
        // big spread apps.
        DensityUtils.resize(holder.thumb, 991.0F, 392.0F, true);
        ImageLoader.getInstance().displayBigDefaultImage(holder.thumb, article.thumb);
        holder.adLabel.setText(article.ad_label);
        holder.videoIcon.setVisibility(article.video == 1 ? View.VISIBLE : View.GONE);
        // The label is hidden when ad_label is null or empty, and shown otherwise.
        holder.adLabel.setVisibility(TextUtils.isEmpty(article.ad_label) ? View.GONE : View.VISIBLE);
        holder.accountName.setText(App.formatString(R.string.read_count_value, article.read_num));
        holder.readCount.setText(App.formatString(R.string.article_share_value, article.read_money));
        holder.shareCount.setText(App.formatString(R.string.article_read_value, article.share_money));
        setDateLabel(type, holder.inviteTime, article);
        bindClickListener(position, convertView, holder.title, holder.readCount);
    }


    /**
     * Ad row: the description is used as the title and the source as the account name, and an ad
     * SHOW event is recorded on every bind, so scrolling back to the row reports it again.
     */
    private void bindAdHolder(View convertView, int position) {
        AdHolder holder = (AdHolder) convertView.getTag();
        Article article = getItem(position);

        holder.title.setText(article.description);
        DensityUtils.resizeScaled(holder.thumb, 154.0F, 106.0F, 1.0F);
        ImageLoader.getInstance().displayDefaultImage(holder.thumb, article.thumb);
        holder.adLabel.setText(article.ad_label);
        holder.adLabel.setVisibility(TextUtils.isEmpty(article.ad_label) ? View.GONE : View.VISIBLE);
        holder.accountName.setText(article.source);
        bindClickListener(position, convertView, holder.title, null);
        // The same "0" test decides the ad type in startSpreadDownload and bindSpreadApp.
        ConfigLoader.collectAd("0".equals(channelId) ? AdType.HOME_LIST : AdType.CHANNEL_LIST, AdEvent.SHOW, AdSource.LOCAL_AD, article.ad_id);
        bindOpMark(holder.flagIcon, holder.flagText, article);
    }

    /**
     * Used for BIG_ARTICLE: a large banner filled like an ad row, with source, op mark and a SHOW
     * event on each bind; videoIcon, the counts and inviteTime are left as inflated.
     */
    private void bindBigSourceHolder(View convertView, int position) {
        BigArticleHolder holder = (BigArticleHolder) convertView.getTag();
        Article article = getItem(position);

        holder.title.setText(article.title);
        DensityUtils.resize(holder.thumb, 991.0F, 392.0F, true);
        ImageLoader.getInstance().displayBigDefaultImage(holder.thumb, article.thumb);
        holder.adLabel.setText(article.ad_label);
        holder.adLabel.setVisibility(TextUtils.isEmpty(article.ad_label) ? View.GONE : View.VISIBLE);
        holder.accountName.setText(article.source);
        bindClickListener(position, convertView, holder.title, null);
        ConfigLoader.collectAd("0".equals(channelId) ? AdType.HOME_LIST : AdType.CHANNEL_LIST, AdEvent.SHOW, AdSource.LOCAL_AD, article.ad_id);
        bindOpMark(holder.flagIcon, holder.flagText, article);
    }

    private void bindNativeAd(final View convertView, int position) {
        Article article = getItem(position);
        // Items without a response skip all binding, including the click listener, so the row
        // keeps whatever it showed before.
        if (article == null || article.nativeResponse == null) return;
        NativeAdHolder holder = (NativeAdHolder) convertView.getTag();
        DensityUtils.resizeScaled(holder.mainImage, 154.0F, 106.0F, 1.0F);
        com.baidu.mobad.feeds.NativeResponse response = article.nativeResponse;
        ImageLoader.getInstance().displayDefaultImage(holder.mainImage, response.imageUrl());
        holder.text.setText(response.description());
        holder.title.setText(response.title());
        holder.adLabel.setText(R.string.spread);
        // The call-to-action gets one of two fixed labels, chosen by isDownloadApp.
        holder.ctaButton.setText(response.isDownloadApp() ? "下载" : "查看");
        // The impression is recorded with the row view on every bind, not once per item.
        response.recordImpression(convertView);
        // No title view is passed, and handleArticleClick skips the read marking for items that
        // carry an ad response.
        bindClickListener(position, convertView, null, null);
    }

    private void bindTencentAd(final View convertView, int position) {
        Article article = getItem(position);
        if (article == null || article.tencentResponse == null) return;

        TencentAdHolder holder = (TencentAdHolder) convertView.getTag();
        DensityUtils.resize(holder.nativeMainImage, 349.0F, 184.0F, true);
        NativeADDataRef response = article.tencentResponse;
        ImageLoader.getInstance().displayDefaultImage(holder.nativeMainImage, response.getImgUrl());
        holder.nativeText.setText(response.getDesc());
        holder.nativeButton.setText(describeAdAction(response));
        if (response.isAPP()) {
            // The app score is halved onto the rating bar: a score of 8 gives a rating of 4.0.
            holder.levelRating.setRating(response.getAPPScore() / 2f);
            holder.playLabel.setText(App.formatString(R.string.ad_play_des, response.getDownloadCount()));
            holder.levelRating.setVisibility(View.VISIBLE);
            holder.playLabel.setVisibility(View.VISIBLE);
        } else {
            holder.levelRating.setVisibility(View.GONE);
            holder.playLabel.setVisibility(View.GONE);
        }
        // The exposure is reported with the row view on every bind.
        response.onExposured(convertView);
        bindClickListener(position, convertView, null, null);
    }

    @SuppressWarnings("SpellCheckingInspection") private String describeAdAction(NativeADDataRef adItem) {
        String btnText;
        // A null ad gets a placeholder, a non-app ad gets the view label, and an app ad gets a
        // label chosen by its status code. Code 4 appends the progress, so progress 37 gives the
        // downloading label followed by "37%"; unlisted codes fall back to the view label.
        if (adItem == null) {
            btnText = "……";
        } else if (!adItem.isAPP()) {
            btnText = "立即查看";
        } else {
            final int appStatus = adItem.getAPPStatus();
            switch (appStatus) {
                case 0:
                    btnText = "立即下载";
                    break;
                case 1:
                    btnText = "立即启动";
                    break;
                case 2:
                    btnText = "立即更新";
                    break;
                case 4:
                    int progress = adItem.getProgress();
                    btnText = "下载中" + progress + "%";
                    break;
                case 8:
                    btnText = "立即安装";
                    break;
                case 16:
                    btnText = "立即重试";
                    break;
                default:
                    btnText = "立即查看";
                    break;
            }
        }
        return btnText;
    }

    private void setDateLabel(int type, TextView inviteTime, Article article) {
        // Other types hide the label with INVISIBLE, which keeps its space in the row layout.
        if (BIG_VIDEO == type || MORE_IMAGE_ARTICLE == type) {
            inviteTime.setVisibility(View.VISIBLE);
            // input_time is multiplied by 1000 before formatting, so 120 becomes 120000 ms; a
            // value of 0 clears the text.
            inviteTime.setText(0 == Long.valueOf(article.input_time) ? null : DateFormatter.format(Long.valueOf(article.input_time) * 1000));
        } else {
            inviteTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The plain text row shows only the title, the account_name and the op mark, with no counts or
     * image.
     */
    private void bindOtherArticle(View convertView, int position) {
        OtherArticleHolder holder = (OtherArticleHolder) convertView.getTag();
        Article article = getItem(position);
        holder.articleTitle.setText(article.title);
        holder.accountName.setText(article.account_name);
        bindClickListener(position, convertView, holder.articleTitle, null);
        bindOpMark(holder.articleFlagImage, holder.articleFlag, article);
    }

    /**
     * The op_mark text is shown in op_mark_icolor, falling back to gray when parseColor throws
     * ("#FF8800" parses, "abc" keeps gray). The icon from op_mark_iurl is handled on its own; each
     * view is hidden when its field is empty.
     */
    private void bindOpMark(ImageView view, TextView text, Article article) {
        if (!TextUtils.isEmpty(article.op_mark)) {
            text.setVisibility(View.VISIBLE);
            int textColor = Color.GRAY;
            try {
                textColor = Color.parseColor(article.op_mark_icolor);
            } catch (Exception ignored) {
            }
            text.setTextColor(textColor);
            text.setText(article.op_mark);
        } else {
            text.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(article.op_mark_iurl)) {
            view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(view, article.op_mark_iurl);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void bindClickListener(int position, View convertView, final TextView clickTextView, TextView clickBtnTextView) {
        // Replaces any earlier listener on the recycled row, so a click always targets the
        // position from the latest bind; the debouncing wrapper limits rapid repeat clicks.
        convertView.setOnClickListener(new DebouncedClickListener(ArticleTitleClickListener.create(this, position, clickTextView)));
    }

    /**
     * The listener receives a clone, not the list item. For items with no ad response, both the
     * item and the clone are marked read, the title view (if any) switches to its selected style,
     * and the clone's title loses its tags, so "a <em>b</em>" becomes "a b".
     */
    void handleArticleClick(int position, TextView clickTextView, View view) {
        Article article = getItem(position);
        if (articleClickListener != null && article != null) {
            Article copy = article.clone();
            if (copy.nativeResponse == null && copy.tencentResponse == null) {
                article.is_read = true;
                copy.is_read = true;
                if (clickTextView != null) {
                    clickTextView.setSelected(copy.is_read);
                }
                // strip the <em> highlight tags from the title
                copy.title = copy.title.replaceAll("</?em>", "");
            }
            articleClickListener.onArticleClick(view, copy);
        }
    }

    /**
     * The button text is chosen in this order: installed package gives open; a task under ad_id in
     * DownSerivce.downloadTasks gives the downloading state with progress; an existing apk file
     * gives install; otherwise a partial file chooses continue over download.
     */
    private void bindSpreadApp(View convertView, int position, boolean isBigImage) {
        AppDownloadHolder holder = (AppDownloadHolder) convertView.getTag();
        Article item = getItem(position);
        holder.title.setText(item.title);
        holder.appName.setText(item.app_name);
        if (isBigImage) {
            DensityUtils.resize(holder.thumb, 991.0F, 392.0F, true);
            ImageLoader.getInstance().displayBigDefaultImage(holder.thumb, item.thumb);
        } else {
            ImageLoader.getInstance().displayUserCover(holder.thumb, item.thumb);
        }
        holder.accountName.setText(item.source);
        holder.adLabel.setText(item.ad_label);
        holder.adLabel.setVisibility(TextUtils.isEmpty(item.ad_label) ? View.GONE : View.VISIBLE);
        // packageInstalled also decides, further down, whether clicks open the app or start a
        // download.
        boolean packageInstalled = PackageUtils.isInstalled(item.pkg);
        File apkFile = DownloadHelper.getApkFile(item.download_url);
        if (PackageUtils.isInstalled(item.pkg)) {
            holder.downloadApp.setText(R.string.open);
        } else {
            // downloadTasks is static state shared with the download service and keyed by ad_id; a
            // null map counts as no task.
            final DownloadTask currentTask = DownSerivce.downloadTasks == null ? null : DownSerivce.downloadTasks.get(item.ad_id);
            if (currentTask != null) {
                setDownloadState(holder, true);
                holder.downStatus.setText(R.string.now_downloading);
                holder.downloadApp.setText(R.string.down_parse);
                LogUtil.log("handler:" + DownSerivce.downloadTasks.size());
                LogUtil.log("正在下载:" + item.ad_id + " current:" + currentTask.loadedBytes + " total:" + currentTask.totalBytes);
                // A zero total or zero loaded count keeps the bar at 0 and leaves the rate text as
                // it was.
                if (currentTask == null || 0 == currentTask.totalBytes || 0 == currentTask.loadedBytes) {
                    holder.progressBar.setProgress(0);
                } else {
                    // Progress is a whole percentage: 30 KB loaded of 120 KB gives 25.
                    holder.progressBar.setProgress((int) (currentTask.loadedBytes * 1.0f / currentTask.totalBytes * 100));
                    holder.downRate.setText(SizeFormatter.toByteLabel(currentTask.loadedBytes) + "/" + SizeFormatter.toByteLabel((currentTask.totalBytes)));
                }
            } else if (apkFile.exists()) {
                holder.downloadApp.setText(R.string.just_install_app);
            } else {
                // A partial file for this URL shows the progress views and the continue label;
                // without one the progress views are reset and hidden.
                boolean exists = DownloadHelper.getPartialFile(item.download_url).exists();
                if (exists) setDownloadState(holder, true);
                else {
                    setDownloadState(holder, false);
                }
                if (packageInstalled) {
                    holder.downloadApp.setText(exists ? App.formatString(R.string.down_continue) : App.formatString(R.string.already_install));
                } else {
                    holder.downloadApp.setText(exists ? App.formatString(R.string.down_continue) : App.formatString(R.string.just_download_app));
                }
            }
        }

        // The row and the button share one listener, so a tap anywhere on the row acts like the
        // button.
        if (packageInstalled) {
            View.OnClickListener openAppListener = OpenAppClickListener.create(item);

            holder.downloadApp.setOnClickListener(openAppListener);
            convertView.setOnClickListener(openAppListener);
        } else {
            View.OnClickListener listener = createDownloadListener(item, holder);
            holder.downloadApp.setOnClickListener(listener);
            convertView.setOnClickListener(listener);
        }
        // Lets a running task for this item report progress back to this row.
        bindDownloadCallback(holder, position, item);
        // A SHOW event is recorded on every bind, as for the other local ad rows.
        ConfigLoader.collectAd("0".equals(channelId) ? AdType.HOME_LIST : AdType.CHANNEL_LIST, AdEvent.SHOW, AdSource.LOCAL_AD, item.ad_id);
        bindOpMark(holder.flagIcon, holder.flagText, item);
    }

    /**
     * Called by OpenAppClickListener; it launches item.pkg through PackageUtils.
     */
    static void openAppPackage(Article item, View v) {
        PackageUtils.launch(item.pkg);
    }

    /**
     * Replaces the task's callback each time the row binds, so the newest holder and position
     * receive the events.
     */
    private void bindDownloadCallback(AppDownloadHolder holder, int position, Article item) {
        if (DownSerivce.downloadTasks != null) {
            @SuppressWarnings("rawtypes") final DownloadTask downloadTask = DownSerivce.downloadTasks.get(item.ad_id);
            if (downloadTask != null) {
                //noinspection unchecked
                downloadTask.callback = new DownloadProgressCallback(this, position, holder);
            }
        }
    }

    private View.OnClickListener createDownloadListener(final Article item, final AppDownloadHolder holder) {
        return AppDownloadClickListener.create(this, item);
    }

    /**
     * Marks the adapter busy, which isDownloading exposes, and then starts the download.
     */
    void handleDownloadClick(Article item, View view) {
        downloading = true;
        startSpreadDownload(item);
    }

    /**
     * Set to true here and by DownloadProgressCallback.onStart.
     */
    boolean downloading;

    /**
     * true shows the progress bar, rate and status and hides the hot label. false does the reverse
     * and first clears the status, rate and progress, so a reused row shows no old values.
     */
    void setDownloadState(AppDownloadHolder holder, boolean downloading) {
        if (!downloading) {
            holder.downStatus.setText(null);
            holder.downRate.setText(null);
            holder.progressBar.setProgress(0);
        }
        holder.downloadApp.setSelected(downloading);
        holder.hotLabel.setVisibility(downloading ? View.GONE : View.VISIBLE);
        holder.progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        holder.downRate.setVisibility(downloading ? View.VISIBLE : View.GONE);
        holder.downStatus.setVisibility(downloading ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the article's ad fields into a SpreadApp for DownloadHelper, which gets the context
     * from the inflater. The partial file is checked after the download call, and a CLICK event is
     * recorded only if none exists at that point.
     */
    private void startSpreadDownload(Article article) {
        SpreadApp app = new SpreadApp();
        app.id = article.ad_id;
        app.url = article.download_url;
        app.pkg = article.pkg;
        app.image = article.thumb;
        app.title = article.title;
        app.description = article.description;
        app.from = "0".equals(channelId) ? AdType.HOME_LIST : AdType.CHANNEL_LIST;
        DownloadHelper.checkNetworkAndDownload(inflater.getContext(), app);

        File partialFile = DownloadHelper.getPartialFile(article.download_url);
        if (partialFile != null && !partialFile.exists()) {
            ConfigLoader.collectAd("0".equals(channelId) ? AdType.HOME_LIST : AdType.CHANNEL_LIST, AdEvent.CLICK, AdSource.LOCAL_AD, article.ad_id);
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    /**
     * Sends show counts for articles with a non-empty id and a count above 0 as comma-joined
     * "id-count" pairs, and resets each sent count to 0; for a with 2 shows and b with 1 the
     * payload is "a-2,b-1". An empty list makes no call.
     */
    public void reportShows() {
        ArrayList<Article> items = getItems();
        if (items.isEmpty()) return;

        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = items.size(); i < size; i++) {
            Article article = items.get(i);
            int totalCount = article.count;
            if (!TextUtils.isEmpty(article.id) && 0 < totalCount) {
                count++;
                sb.append(article.id + "-" + totalCount + ",");
                article.count = 0;
                if (50 <= count) {
                    // Drops the trailing comma before each send.
                    sb.deleteCharAt(sb.length() - 1);
                    LogUtil.log("提交结果:" + sb.toString());
                    RxHttp.call(null, "article_shows", sb.toString(), channelId);
                    // Resets the buffer and counter so the next batch starts empty; 120 counted
                    // items go out as 50, 50 and then 20 after the loop.
                    sb.delete(0, sb.length());
                    count = 0;
                }
            }
        }
        if (0 != sb.length()) {
            sb.deleteCharAt(sb.length() - 1);
            LogUtil.log("提交结果:" + sb.toString());
            RxHttp.call(null, "article_shows", sb.toString(), channelId);
        }
    }
}
