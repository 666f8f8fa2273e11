/*
 * Pages through an array of image URLs, inflating one layout per position and keeping it in a
 * SparseArray until ViewPager destroys it. In instantiateItem, only the page at initialPosition
 * starts loading; for other positions, loadImage must be called after they are instantiated.
 * loadImage wires a zoomable PhotoView, a progress wheel and ImageLoader callbacks. Taps reach the
 * listener set with setClickListener through dispatchClick.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.util.ImageLoader;
import com.quavanor.zsalary.widget.photoview.PhotoView;
import com.quavanor.zsalary.widget.photoview.PhotoViewAttacher;
import com.zallerio.recyclerlibrary.WheelView;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Maps each position to its inflated page so that loadImage can find views created earlier.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private Context context;
    private String[] urls;
    private int initialPosition;

    public ImagePagerAdapter(Context context, String[] urls, int initialPosition) {
        this.context = context;
        this.urls = urls;
        this.initialPosition = initialPosition;
    }

    @Override
    public int getCount() {
        // A null URL array yields no pages.
        return null != urls ? urls.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Once the entry is dropped, loadImage does nothing for this position until the page is
        // instantiated again.
        views.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = LayoutInflater.from(context).inflate(R.layout.image_pager_item, container, false);
        views.append(position, layout);
        container.addView(layout);
        if (initialPosition == position) {
            loadImage(position);
        }
        return layout;
    }

    public void loadImage(int position) {
        View view = views.get(position);

        if (null != view) {
            final PhotoView imageView = (PhotoView) view.findViewById(R.id.iv_image);
            final WheelView progressBar = (WheelView) view.findViewById(R.id.pb_image_progress);
            // Progress is reset to 0 because the same page can be loaded more than once.
            progressBar.setProgress(0);
            PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setOnTapListener(ImagePagerClickListener.create(this));
            ImageLoader.getInstance().displayImageWithSize(imageView, new ImagePagerLoadingListener(this, progressBar, attacher),
                    new ImagePagerProgressListener(this, progressBar), urls[position]);

        }
    }

    void dispatchClick(View view) {
        // With no listener set, clicks are dropped.
        if (null != clickListener) {
            clickListener.onClick(view);
        }
    }

    private View.OnClickListener clickListener;

    Bitmap bitmap ;
    /**
     * Returns whatever is stored in the package-private bitmap field, which is null until
     * something sets it.
     */
    public Bitmap getBitmap(){
        return bitmap;
    }
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
