/*
 * Shows one message passed as the "item" parcelable extra, rendering its title and content as HTML
 * and its time as yyyy-MM-dd HH:mm:ss. A missing message or empty fields fall back to the "non"
 * string resource, and a missing time falls back to the current time.
 */
package com.quavanor.zsalary.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.AppMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

@TitleBarActivity.ToolBar(title = R.string.message_center)
public class MessageDetailActivity extends TitleBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvTime = findViewById(R.id.tv_time);
        AppMessage message = getIntent().getParcelableExtra("item");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With no message, both texts get the placeholder, the time shows now, and the method
        // returns early.
        if(message == null){
            tvTitle.setText(App.formatString(R.string.non, new Object[0]));
            tvContent.setText(App.formatString(R.string.non, new Object[0]));
            tvTime.setText(sdf.format(new Date(System.currentTimeMillis())));
            return;
        }

        tvTitle.setText(Html.fromHtml(TextUtils.isEmpty(message.title)?App.formatString(R.string.non, new Object[0]):message.title));
        tvContent.setText(Html.fromHtml(TextUtils.isEmpty(message.content)?App.formatString(R.string.non, new Object[0]):message.content));
        // add_time holds seconds and is scaled to milliseconds; for example, 1500000000 becomes
        // 1500000000000. A value of 0 counts as unset and shows the current time.
        long  add_time = 0L == message.add_time?System.currentTimeMillis():message.add_time * 1000L;
        tvTime.setText(sdf.format(new Date(add_time)));
    }
}
