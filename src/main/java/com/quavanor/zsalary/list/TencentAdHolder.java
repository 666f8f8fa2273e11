/*
 * Holds the views of a native ad item: main image, button, text, level rating bar and play label,
 * each naming its layout id in @Id.
 */
package com.quavanor.zsalary.list;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;

public class TencentAdHolder {
	@Id(id = R.id.native_main_image)
	ImageView nativeMainImage;
	@Id(id = R.id.tv_native_button)
	TextView nativeButton;
	@Id(id = R.id.native_text)
	TextView nativeText;
	@Id(id = R.id.rb_level)
	RatingBar levelRating;
	@Id(id = R.id.tv_play_label)
	TextView playLabel;

}
