/*
 * Rotates the user-center message banner: each countdown tick takes the next AppMessage from a
 * LoopList, shows its title in the fragment's switcher and rebinds the layout click to open that
 * message in detail.
 */
package com.quavanor.zsalary.ui.home;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.model.AppMessage;
import com.quavanor.zsalary.ui.MessageDetailActivity;
import com.quavanor.zsalary.util.LoopList;

// Shows the next message of the loop list on every tick while the activity has focus.
class UserCenterFragmentMessageTimer extends CountDownTimer {
    final UserCenterFragment fragment;
    final LoopList loopList;

    UserCenterFragmentMessageTimer(UserCenterFragment fragment, long millisInFuture, long countDownInterval, LoopList loopList) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.loopList = loopList;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks with no activity, no window focus or an empty list are skipped and do not advance
        // the list.
        if (fragment.getActivity() != null && fragment.getActivity().hasWindowFocus() && loopList.size() > 0) {
            AppMessage appMessage = (AppMessage) loopList.next();
            if (appMessage != null) {
                // A null or empty title shows the R.string.non text instead.
                fragment.messageSwitcher.setText(Html.fromHtml(TextUtils.isEmpty(appMessage.title) ? App.formatString(R.string.non, new Object[0]) : appMessage.title));
                // Rebound for each message, so a click opens the one on screen.
                fragment.messageLayout.setOnClickListener(view -> {
                    Intent intent = new Intent(fragment.getContext(), MessageDetailActivity.class);
                    intent.putExtra("item", appMessage);
                    fragment.startActivity(intent);
                });
            }
        }
    }
}
