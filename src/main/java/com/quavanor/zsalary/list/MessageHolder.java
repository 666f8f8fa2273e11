/*
 * ViewHolder for message rows that finds the title, content and time text views once in its
 * constructor; MessageAdapter.bindMessage fills these package-private fields.
 */
package com.quavanor.zsalary.list;

import android.view.View;
import android.widget.TextView;

import com.quavanor.zsalary.R;
import com.zallerio.recyclerlibrary.adapter.BaseViewHolder;

public class MessageHolder extends BaseViewHolder {
    TextView titleView;
    TextView contentView;
    TextView timeView;
    public MessageHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
