/*
 * Fills high-price task rows with a title, two description lines, an avatar, a status badge and a
 * row of share-platform icons. newView inflates each row with a HighPriceTaskHolder, and bindView
 * reads that holder back from the tag. Each bind rebuilds the icon row from scratch. It picks a
 * pressed or normal drawable from each platform's id and status, and sizes icons in dp through
 * DensityUtils.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.HighPriceTask;
import com.quavanor.zsalary.model.SharePlatform;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.util.ImageLoader;

import java.util.ArrayList;

public class HighPriceTaskAdapter extends BaseListAdapter<HighPriceTask> {
	/**
	 * Kept for creating icon ImageViews and for converting dp to px during bind.
	 */
	private final Context context;

	public HighPriceTaskAdapter(Context context, ArrayList<HighPriceTask> viewDatas) {
		super(context, viewDatas);
		this.context = context;

	}

	@Override
	public View newView(int type, int pos, View convertView, ViewGroup viewGroup) {
		convertView = inflateItemView(viewGroup, R.layout.item_high_price_task, new HighPriceTaskHolder());
		return convertView;
	}

	@Override
	public void bindView(int type, int pos, View convertView, ViewGroup viewGroup) {
		HighPriceTaskHolder holder = (HighPriceTaskHolder) convertView.getTag();
		HighPriceTask task = getItem(pos);

		holder.taskTitle.setText(task.title);
		holder.taskDes.setText(task.des);
		holder.taskDes2.setText(task.des2);

		ImageLoader.getInstance().displayDefaultImage(holder.taskImage, task.avatar);

		// Status 1 and status 2 show different badges; any other value hides the badge, so a
		// recycled row does not keep an old one.
		switch (task.status) {
		case 1:
			holder.taskStatus.setVisibility(View.VISIBLE);
			holder.taskStatus.setImageResource(R.drawable.take_ok_icon);
			break;
		case 2:
			holder.taskStatus.setVisibility(View.VISIBLE);
			holder.taskStatus.setImageResource(R.drawable.take_up_icon);
			break;
		default:
			holder.taskStatus.setVisibility(View.GONE);
			break;
		}

		ArrayList<SharePlatform> platforms = task.share_list;
		// Rows are recycled, so without this clear the icons from earlier binds would pile up.
		holder.sharePlatforms.removeAllViews();
		// A null or empty list adds no icons and uses only a 10dp top padding.
		if (platforms != null && platforms.size() > 0) {
			holder.sharePlatforms.setVisibility(View.VISIBLE);
			for (SharePlatform  platform : platforms) {
				int platformId = platform.getId();
				ImageView iv = new ImageView(context);
				// -1 marks an id with no drawable. For example, id 3 matches no case, so the value
				// stays -1 and that icon is not added.
				int resourceId = -1;
				switch (platformId) {
					// In every case, status 1 picks the pressed drawable and any other status
					// picks the normal one.
					case 1 : //fd-wx
						if (platform.getStatus() == 1) {
							resourceId = R.drawable.ic_topic_share_fdweichat_pressed;
						} else{
							resourceId = R.drawable.ic_topic_share_fdweichat;
						}
						break;
					case 2 : //wx
						if (platform.getStatus() == 1) {
							resourceId = R.drawable.ic_topic_share_weichat_pressed;
						} else{
							resourceId = R.drawable.ic_topic_share_task_weichat;
						}
						break;
					case 4 : // fd-qzone
						if (platform.getStatus() == 1) {
							resourceId = R.drawable.ic_topic_share_fdqzone_pressed;
						} else{
							resourceId = R.drawable.ic_topic_share_fdqzone;
						}
						break;
					case 5 : // fd-qq
						if (platform.getStatus() == 1) {
							resourceId = R.drawable.ic_topic_share_fdqq_pressed;
						} else{
							resourceId = R.drawable.ic_topic_share_fdqq;
						}
						break;
				}

				if (resourceId != -1) {
					// Each icon is a 16dp square with 6dp margins on the left and right, so
					// neighbouring icons sit 12dp apart.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 16f), DensityUtils.dp2px(context, 16f));
					int padding = DensityUtils.dp2px(context, 6f);
					params.setMargins(padding, 0, padding, 0);
					iv.setLayoutParams(params);
					iv.setImageResource(resourceId);
					holder.sharePlatforms.addView(iv);
				}

			}
			// With icons present, the row gets 8dp side padding and 6dp top padding.
			holder.sharePlatforms.setPadding(DensityUtils.dp2px(context, 8f), DensityUtils.dp2px(context, 6f),
			        DensityUtils.dp2px(context, 8f), 0);
		} else{
			holder.sharePlatforms.setPadding(0, DensityUtils.dp2px(context, 10f),
			        0, 0);
		}
	}
}
