/*
 * Views of a native ad row; bindNativeAd fills the title, description, image, a fixed spread label
 * and the call-to-action text from the ad response.
 */
package com.quavanor.zsalary.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class NativeAdHolder {
    @Id(id = R.id.native_title)
    TextView title;
    @Id(id = R.id.native_text)
    TextView text;
    @Id(id = R.id.native_main_image)
    ImageView mainImage;
    @Id(id = R.id.tv_spread_label)
    TextView adLabel;
    @Id(id = R.id.native_cta)
    TextView ctaButton;
}
