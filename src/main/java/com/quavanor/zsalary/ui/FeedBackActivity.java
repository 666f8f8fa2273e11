/*
 * Lets a user send feedback as text or as one picture from the gallery. A text watcher keeps a
 * live count against a 140-character limit and disables the confirm button past it. Confirm sends
 * the editor text, while choosing an image uploads it at once. Both paths go through submit, which
 * picks the "text" or "picture" type and calls RxHttp.upload inside App.runIfLoggedIn. Success
 * closes the activity and failure shows a toast.
 */
package com.quavanor.zsalary.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.TitleBarActivity.ToolBar;
import com.quavanor.zsalary.util.BitmapSaver;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.widget.CardTextView;

import java.io.File;

import rx.Observable;
import rx.android.widget.WidgetObservable;

@ToolBar(title=R.string.feed_back)
public class FeedBackActivity extends TitleBarActivity {
    
    private static final int PHOTO_REQUEST_GALLERY = 1;
    private static final int MAX_COUNT = 140;// 最大字数
    @Id(id = R.id.cv_confirmation)
    private CardTextView mConfirmation;
    @Id(id = R.id.et_editor)
    private EditText mEditor;
    @Id(id = R.id.iv_upload)
    private ImageView mUpload;
    @Id(id = R.id.tv_count)
    private TextView mCount;
    private MyProgressDialog dialog;
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ViewHelper.init(this);
        dialog = new MyProgressDialog(this);
        // Each text change maps to the current length; at 141 characters the button is disabled
        // and the count turns red, while 140 is still allowed.
        WidgetObservable.text(mEditor)
                .map(event -> mEditor.getText())
                .map(str -> str.length())
                .subscribe(count -> {
                    mConfirmation.setEnabled(count <= MAX_COUNT);
                    mCount.setText(App.formatString(R.string.text_count_value, count, MAX_COUNT));
                    mCount.setTextColor(count <= MAX_COUNT ?
                            App.getColorValue(R.color.text_color) : Color.RED);
                });
        // Empty text only shows a toast; other text is submitted with no files, so the varargs
        // array is empty.
        mConfirmation.setOnClickListener(view -> Observable.just(mEditor.getText()).subscribe(str -> {
            if (TextUtils.isEmpty(str)) {
                ToastUtil.show(R.string.feed_back_empty);
            } else {
                submit(str.toString());
            }
        }));
        mUpload.setOnClickListener(view -> {
            openAlbum();
        });
    }

    private void openAlbum() {
        // Clearing mPath first means a cancelled or failed pick leaves no earlier path behind.
        mPath = null;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // Without an app that handles ACTION_PICK for images, startActivityForResult would throw,
        // so a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } else {
            ToastUtil.show(App.formatString(R.string.no_album_app));
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as on a cancelled pick, ends here silently; a resolved path whose file
        // does not exist is also dropped without a message.
        if (PHOTO_REQUEST_GALLERY == requestCode && data != null) {
            mPath = BitmapSaver.getImagePath(data.getData());
            if (!TextUtils.isEmpty(mPath)) {
                File file = new File(mPath);
                if (file.exists()) {
                    submit(null, file);
                }
            } else {
                ToastUtil.show(R.string.invalid_image);
            }
        }
    }
    
    /**
     * Null or empty content means a picture upload, and only that path shows the progress dialog;
     * the editor's current text is sent with either type.
     */
    private void submit(String content, File... files) {
        String type;
        if (!TextUtils.isEmpty(content)) {
            type = "text";
        } else {
            type = "picture";
            dialog.show();
            dialog.setProgressInfo(App.formatString(R.string.image_uploading));
        }
        App.runIfLoggedIn(user ->{
            RxHttp.upload("feed_back", response -> {
                ToastUtil.show(R.string.feed_back_complete);
                finish();
            }, (noNetwork, exception) -> {
                // Only failure dismisses here; on success finish leads to onDestroy, which
                // dismisses the dialog.
                if(dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(R.string.feed_back_fail);
            }, files, type, mEditor.getText());
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction avoids leaking a showing dialog window, and nulling it
        // makes a late failure callback skip the dismiss.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

}
