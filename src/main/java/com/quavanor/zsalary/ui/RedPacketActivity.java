/*
 * Shows a red packet screen where one tap on the button starts an endless flip animation and
 * requests the packet from the server with "job_packet". The request callbacks only store a
 * RedPacket in result. The animation's repeat listener checks that field at the end of each cycle,
 * then stops the animation and shows the amount and message. A layout listener stretches the
 * packet image down to the middle of the button. onStop cancels the spin, and onRestart starts it
 * again if nothing has been shown yet.
 */
package com.quavanor.zsalary.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.event.InitUserEvent;
import com.quavanor.zsalary.listener.DebouncedClickListener;
import com.quavanor.zsalary.model.RedPacket;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.util.StringUtil;

public class RedPacketActivity extends MyActivity {
    @Id(id = R.id.iv_close_packet)
    private ImageView closePacket;
    @Id(id = R.id.iv_red_packet)
    ImageView rebPacket;
    @Id(id = R.id.tv_packet_title)
    private TextView packetTitle;
    @Id(id = R.id.btn_view)
    View btnView;
    @Id(id = R.id.tv_gold_value)
    TextView goldValue;
    @Id(id = R.id.tv_packet_info)
    TextView packetInfo;
    /**
     * Stays null until the request succeeds or gives up, then holds either the server's packet or
     * a RedPacket carrying only the error message; both the click handler and the animation
     * listener read it.
     */
    RedPacket result;
    /**
     * Reset to 0 on each click and raised after every failure that does not carry the final error
     * code.
     */
    private int retryCount;
    ObjectAnimator rotationY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_red_packet);
        ViewHelper.init(this);
        initRedpacketHeight();
        packetTitle.setText(App.formatString(R.string.day_packet_count, Preference.getString(ConfigName.RED_TIME, "4")));
        btnView.setOnClickListener(new DebouncedClickListener(v -> {
            retryCount = 0;
            btnView.setEnabled(false);
            // The request and animation start only while no result exists, so a later tap fetches
            // nothing again.
            if (null == result) {
                startAnim();
                jobPacket();
                btnView.setSelected(true);
            }
        }));

        closePacket.setOnClickListener(v -> {
            finish();
        });

    }

    private void jobPacket() {
        RxHttp.callItem("job_packet", RedPacket.class, result -> {
                    this.result = result;
                },
                (err, e) -> {
                    // this error code is taken as final: no retry, only the server message is kept
                    if (201030 == e.code) {
                        result = new RedPacket();
                        result.message = e.message;
                    } else {
                        // A failure seen while retryCount is 0 or 1 sends another request, and one
                        // seen at 2 ends the attempts, so one tap makes at most three requests.
                        if (retryCount < 2) {
                            jobPacket();
                        } else {
                            result = new RedPacket();
                            result.message = e.message;
                        }
                        retryCount++;
                    }
                });
    }

    private void startAnim() {
        // With a single value the animator starts from the view's current rotationY and goes to
        // 180, restarting each 800 ms cycle, so the button keeps flipping until cancelled.
        rotationY = ObjectAnimator.ofFloat(btnView, "rotationY", new float[]{180.0F});
        rotationY.setDuration(800L);
        rotationY.setInterpolator(new LinearInterpolator());
        rotationY.setRepeatCount(ValueAnimator.INFINITE);
        rotationY.setRepeatMode(ValueAnimator.RESTART);
        rotationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // The result is checked only at cycle boundaries, so it appears up to one cycle
                // after it arrives.
                if (result != null) {
                    rotationY.cancel();
                    if (result != null) {
                        // The amount is shown and the user refresh event posted only for a
                        // positive money value; otherwise the gold text keeps its layout value.
                        if (0 < result.money) {
                            goldValue.setText(String.valueOf(result.money));
                            BusProvider.post(new InitUserEvent());
                        }
                        packetInfo.setVisibility(View.VISIBLE);
                        String message = result.message;
                        if (!StringUtil.isEmpty(message)) {
                            // The message is parsed as HTML, so markup from the server is rendered
                            // in the info text.
                            packetInfo.setText(Html.fromHtml(message));
                        }
                    }
                }
            }

        });

        rotationY.start();

    }

    private void initRedpacketHeight() {
        // setLayerType exists only from Honeycomb on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            btnView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        ViewTreeObserver vto = btnView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int top = btnView.getTop();
                int height = btnView.getHeight();
                // A top of 0 is treated as "not laid out yet" and the listener stays registered.
                // Once top is non-zero it is removed and runs only once, e.g. top 400 and height
                // 120 give the image a height of 460.
                if (top != 0) {
                    btnView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    rebPacket.getLayoutParams().height = top + height / 2;
                    rebPacket.requestLayout();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        if (rotationY != null)
            if (rotationY.isRunning()) {
                // Listeners are dropped before cancel, so the stopped animator no longer reacts to
                // repeats. onRestart then builds a fresh one.
                rotationY.removeAllListeners();
                rotationY.cancel();
            }
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A visible info text means a result was already shown, so the spin is resumed only for a
        // request still pending.
        if (rotationY != null && packetInfo.getVisibility() != View.VISIBLE)
            startAnim();
    }

}
