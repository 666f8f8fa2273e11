/*
 * List adapter for share configurations, where each row shows the share key and the share URL,
 * each with a label in front.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.ShareConfig;

import java.util.ArrayList;

public class ShareConfigAdapter extends BaseListAdapter<ShareConfig> {
    public ShareConfigAdapter(Context context, ArrayList<ShareConfig> items) {
        super(context, items);
    }

    @Override
    public View newView(int viewType, int position, View convertView, ViewGroup parent) {
        return inflateItemView(parent, R.layout.item_share_config_set, new ShareConfigHolder());
    }

    @Override
    public void bindView(int viewType, int position, View view, ViewGroup parent) {
        // The holder comes from the row tag that inflateItemView set in newView.
        ShareConfigHolder holder = (ShareConfigHolder) view.getTag();
        ShareConfig config = getItem(position);
        // With share_key "abc" the text reads "share_key:  abc", and a null value is formatted as
        // "null".
        holder.shareKeyView.setText(String.format("share_key:  %s", config.share_key));
        holder.shareUrlView.setText(String.format("share_url:  %s", config.share_url));
    }
}
