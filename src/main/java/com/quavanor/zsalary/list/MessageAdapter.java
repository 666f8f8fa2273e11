/*
 * Shows AppMessage items in a RecyclerView by filling a MessageHolder with the title, HTML content
 * and a formatted date. The RecyclerView callbacks and the library's createHolder and bindHolder
 * all route into createMessageHolder and bindMessage, so creating and binding a row happens in one
 * place.
 */
package com.quavanor.zsalary.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ViewGroup;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.AppMessage;
import com.zallerio.recyclerlibrary.adapter.BaseViewAdapter;
import com.zallerio.recyclerlibrary.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseViewAdapter {
    /**
     * One formatter is kept per adapter and reused for every row; its pattern gives only year,
     * month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public MessageAdapter(Context context, List<AppMessage> dataSet) {
        super(context, dataSet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageHolder) holder, position);
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        bindMessage((MessageHolder) holder, position);
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    public MessageHolder createMessageHolder(ViewGroup parent, int viewType){
        return new MessageHolder(inflateView(parent, R.layout.message_item));
    }

    public void bindMessage(MessageHolder holder, int position){
        AppMessage message = (AppMessage) getItem(position);
        holder.titleView.setText(message.title);
        // Content is parsed as HTML, so markup in it is rendered instead of shown as text.
        holder.contentView.setText(Html.fromHtml(message.content));

        // add_time is in seconds: zero is shown as the current time, and otherwise a value of
        // 1,700 becomes 1,700,000 milliseconds.
        long time = 0 == message.add_time?System.currentTimeMillis():message.add_time*1000L;
        holder.timeView.setText(dateFormat.format(new Date(time)));
    }
}
