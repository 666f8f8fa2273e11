/*
 * Hosts any Fragment named by class in its launching Intent, so screens such as WebViewFragment
 * can open as their own activity. The static starters put the class name under CLASS_TAG and the
 * fragment's arguments into the Intent extras. onCreate then creates a new instance by reflection,
 * gives it all the extras as arguments and shows it with FragmentSwitcher.
 */
package com.quavanor.zsalary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.util.FragmentSwitcher;

public class WebViewActivity extends MyActivity {

  public static final String CLASS_TAG = "class";

  /**
   * Argument keys for WebViewFragment, filled in by toWebViewActivity.
   */
  private static final String PARAMS1 = "back";
  private static final String PARAMS2 = "show";
  private static final String PARAMS3 = "title";
  private static final String PARAMS4 = "url";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container);

    toFragmentManager();
  }

  private void toFragmentManager() {
    final Intent intent = getIntent();
    if (intent != null) {
      final String className = intent.getStringExtra(CLASS_TAG);
      // Without a class name nothing is added to the container and the activity stays open.
      if (!TextUtils.isEmpty(className)) {
        Object obj;
        try {
          // newInstance needs an accessible no-argument constructor. Any failure to find or create
          // the class lands in the catch and closes the activity.
          obj = Class.forName(className).newInstance();
          if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            // The whole extras bundle, including the CLASS_TAG entry itself, becomes the
            // fragment's arguments.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
              fragment.setArguments(bundle);
            }
            FragmentSwitcher.showFragment(this, fragment);
          } else {
            // A class that is not a support Fragment closes the activity.
            finish();
          }
        } catch (Exception e) {
          e.printStackTrace();
          finish();
        }
      }
    }
  }

  /** WebViewFragment去启动Web界面 */
  public static void toWebViewActivity(FragmentActivity from, String title, String url) {
    // Defaults to back true and show false.
    toWebViewActivity( from, true, false, title, url);
  }

  /** WebViewFragment去启动Web界面（控制窗口形式） */
  public static void toWebViewActivity(FragmentActivity from, boolean back, boolean show, String title, String url) {
    Bundle bundle = new Bundle();
    // The call time is stored under "time" alongside the four parameters.
    bundle.putLong("time", System.currentTimeMillis());
    bundle.putBoolean(PARAMS1, back);
    bundle.putBoolean(PARAMS2, show);
    bundle.putString(PARAMS3, title);
    bundle.putString(PARAMS4, url);
    toActivity(from, WebViewFragment.class, bundle);
  }

  /** Fragment去启动Fragment */
  public static void toActivity(Activity from, Fragment fragment) {
    if (from == null || fragment == null) {
      return;
    }
    Intent intent = new Intent(from, WebViewActivity.class);
    // Only the class name and arguments travel in the Intent, because the receiving activity
    // builds a new instance, so other state set on this object is not carried over.
    intent.putExtra(CLASS_TAG, fragment.getClass().getName());
    Bundle bundle = fragment.getArguments();
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    from.startActivity(intent);
  }

  /** Fragment去启动Fragment */
  public static void toActivity(FragmentActivity from, Class<? extends Fragment> clz, Bundle bundle) {
    if (from == null) {
      return;
    }
    Intent intent = new Intent(from, WebViewActivity.class);
    // Builds the same Intent as the instance variant, but from a class, so no instance has to be
    // created first.
    intent.putExtra(CLASS_TAG, clz.getName());
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    from.startActivity(intent);
  }
}
