/*
 * Shows a full-screen, swipeable gallery of images whose URLs, starting index and save-button
 * visibility arrive as the intent extras "urls", "position" and "show". Each page selection loads
 * that page's image through the adapter and updates a 1-based "current/total" counter. Tapping an
 * image closes the activity, and the save button writes the adapter's current bitmap to storage.
 */
package com.quavanor.zsalary.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.list.ImagePagerAdapter;
import com.quavanor.zsalary.util.BitmapSaver;
import com.quavanor.zsalary.util.ToastUtil;

@MyActivity.SystemBar(R.color.black)
public class WebImageActivity extends MyActivity {
  /** bind view */
  @Id(id = R.id.vp_pager)
  private ViewPager pager;
  @Id(id = R.id.tv_count)
  TextView textView;
  @Id(id = R.id.tv_down)
  private View mSave;
  /** about adapter */
  ImagePagerAdapter adapter;
  /** Resources */
  String[] mUrl;
  /** start position */
  private int mPosition;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window  window = getWindow();
    // These flags let the layout extend over the whole screen, and FLAG_FULLSCREEN below hides the
    // status bar.
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    WindowManager.LayoutParams params =  getWindow().getAttributes();
    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    window.setAttributes(params);

    setContentView(R.layout.fragment_image_pager);
    ViewHelper.init(this);

    findViewById(R.id.tv_down).setOnClickListener(v -> saveImage());
    Intent intent =  getIntent();
    mUrl = intent.getStringArrayExtra("urls");
    mPosition = intent.getIntExtra("position", 0);
    // The save button is shown unless the caller passes false for "show".
    mSave.setVisibility(intent.getBooleanExtra("show", true) ? View.VISIBLE : View.GONE);

    pager.setAdapter(adapter = new ImagePagerAdapter(this, mUrl, mPosition));
    adapter.setClickListener(v -> {
      finish();
    });
    // The page listener is registered after this, so it is not called for the starting page; the
    // loadImage call at the end of onCreate covers that page.
    pager.setCurrentItem(mPosition);
    // The counter is 1-based: position 0 out of five URLs shows "1/5".
    textView.setText((mPosition + 1) + "/" + mUrl.length);
    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        adapter.loadImage(position);
        textView.setText((position + 1) + "/" + mUrl.length);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    adapter.loadImage(mPosition);
  }

  /**
   * A null bitmap from the adapter means the image is not ready, so a toast is shown instead of
   * saving.
   */
  public void saveImage() {
    if (adapter != null) {
      Bitmap bitmap = adapter.getBitmap();
      if (bitmap != null) {
        BitmapSaver.save(App.getContext(), bitmap, true);
      } else {
        ToastUtil.show(R.string.image_loaded);
      }
    }
  }
}
