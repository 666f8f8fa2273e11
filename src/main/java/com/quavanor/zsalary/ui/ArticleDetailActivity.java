/*
 * Hosts a Fragment chosen by class name. The toActivity helpers put the fragment's class name
 * under CLASS_TAG, plus any caller extras, into an Intent and start this activity. On first
 * creation the activity reads the name back and instantiates the class reflectively. It passes all
 * Intent extras as arguments and shows the fragment through FragmentSwitcher. A class that is not
 * a Fragment, or fails to load, closes the activity.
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

@MyActivity.SystemBar(show = false)
public class ArticleDetailActivity extends MyActivity
{
    public static final String CLASS_TAG = "class";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // After recreation the fragment manager restores the fragment itself, so creating it again
        // would add a duplicate.
        if (savedInstanceState == null)
            toFragmentManager();
    }

    private void toFragmentManager()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            String name = intent.getStringExtra(CLASS_TAG);
            if (!TextUtils.isEmpty(name))
            {
                try
                {
                    // This needs a public no-argument constructor; otherwise it throws and the
                    // catch below finishes the activity.
                    Object obj = Class.forName(name).newInstance();
                    if (obj instanceof Fragment)
                    {
                        Fragment fragment = (Fragment) obj;
                        Bundle extras = getIntent().getExtras();
                        if (extras != null)
                        {
                            // The arguments also carry the CLASS_TAG entry alongside the caller's
                            // bundle.
                            fragment.setArguments(extras);
                        }
                        FragmentSwitcher.showFragment(this, fragment);
                    }
                    else
                    {
                        finish();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }

    public static void toActivity(Activity from, Class<? extends Fragment> cls, Bundle bundle)
    {
        if (from != null)
        {
            Intent intent = new Intent(from, ArticleDetailActivity.class);
            intent.putExtra(CLASS_TAG, cls.getName());
            if (bundle != null)
            {
                // Caller extras are merged after the class name, so a bundle key named "class"
                // would replace it.
                intent.putExtras(bundle);
            }
            from.startActivity(intent);
        }
    }

    public static void toActivity(Fragment from, FragmentActivity context, Class<? extends Fragment> cls, Bundle bundle)
    {
        if (context != null && from != null)
        {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra(CLASS_TAG, cls.getName());
            if (bundle != null)
            {
                intent.putExtras(bundle);
            }
            // context only builds the Intent; if either context or from is null, nothing is
            // started.
            from.startActivity(intent);
        }
    }
}
