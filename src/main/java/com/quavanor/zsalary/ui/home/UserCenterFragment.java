/*
 * Shows the signed-in user's account page: the ID, a balance, total and invite income, a grid of
 * menu entries, an update marker, a message badge and a rotating line of notification titles. Menu
 * taps either open another activity, open a web page, or post a SelectPageEvent on the bus. User
 * data flows from refreshUserInfo through a login check into initUserInfo. That call fetches fresh
 * data from the server and then redraws once more without fetching again. Notification titles come
 * from the server, with retries and a cached copy as fallback. The fragment listens on the bus
 * from onActivityCreated until onDestroy, and an InitUserEvent triggers a full refresh.
 */
package com.quavanor.zsalary.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nineoldandroids.animation.ValueAnimator;
import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.ad.AdUtils;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.event.AppUpdateEvent;
import com.quavanor.zsalary.event.InitUserEvent;
import com.quavanor.zsalary.event.SelectPageEvent;
import com.quavanor.zsalary.listener.UserInfoListener;
import com.quavanor.zsalary.model.AppMessage;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.ui.BaiduWallActivity;
import com.quavanor.zsalary.ui.HighPriceTaskActivity;
import com.quavanor.zsalary.ui.InviteFriendActivity;
import com.quavanor.zsalary.ui.MessageActivity;
import com.quavanor.zsalary.ui.MessageDetailActivity;
import com.quavanor.zsalary.ui.MyFragment;
import com.quavanor.zsalary.ui.RedPacketActivity;
import com.quavanor.zsalary.ui.SettingActivity;
import com.quavanor.zsalary.ui.TotalIncomeActivity;
import com.quavanor.zsalary.ui.TotalInviteActivity;
import com.quavanor.zsalary.ui.UserWithdrawActivity;
import com.quavanor.zsalary.ui.WebViewActivity;
import com.quavanor.zsalary.ui.WithdrawalsActivity;
import com.quavanor.zsalary.ui.user.LoginActivity;
import com.quavanor.zsalary.util.ChannelUtils;
import com.quavanor.zsalary.util.DensityUtils;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.LoopList;
import com.quavanor.zsalary.util.TextStyleUtil;
import com.quavanor.zsalary.widget.BadgerImageView;
import com.quavanor.zsalary.widget.BadgerTextView;
import com.quavanor.zsalary.widget.CenterTextView;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UserCenterFragment extends MyFragment implements ViewSwitcher.ViewFactory, UserInfoListener {
    @Id(id = R.id.iv_update)
    private View updateFlag;
    @Id(id = R.id.iv_message)
    private BadgerImageView badgerMessage;
    @Id(id = R.id.tv_gold_value)
    private TextView mGold;
    @Id(id = R.id.tv_menu3)
    private BadgerTextView menu3;
    @Id(id = R.id.ts_message)
    TextSwitcher messageSwitcher;
    @Id(id = R.id.ll_message)
    View messageLayout;
    /**
     * Rotates notification titles when there is not exactly one message; it is cancelled before a
     * replacement is made and in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Kept so that a redraw can cancel a balance animation that is still running before starting a
     * new one.
     */
    private ValueAnimator goldAnimator;
    @Id(id = R.id.tv_menu9)
    private CenterTextView menu9;
    @Id(id = R.id.tv_menu10)
    private CenterTextView menu10;
    @Id(id = R.id.tv_menu7)
    private CenterTextView menu7;
    @Id(id = R.id.ll_income )
    private LinearLayout ll_income;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Binds the inflated layout to this fragment; the fields marked with @Id are only read
        // afterwards, so it must run before onViewCreated uses them.
        ViewHelper.init(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        badgerMessage.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MessageActivity.class));
            // The badge is cleared locally when the message list is opened; initUserInfo sets it
            // again on the next refresh if unread counts are still above zero.
            badgerMessage.setBadgerEnable(false);
        });
        view.findViewById(R.id.iv_setting).setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingActivity.class)));
        view.findViewById(R.id.tv_menu1).setOnClickListener(v -> BusProvider.post(new SelectPageEvent(1)));
        view.findViewById(R.id.tv_menu2).setOnClickListener(v -> startActivity(new Intent(getActivity(), InviteFriendActivity.class)));
        menu3.setOnClickListener(v -> { menu3.setBadgerEnable(false); startActivity(new Intent(getActivity(), BaiduWallActivity.class)); });
        menu9.setOnClickListener(v->{BusProvider.post(new SelectPageEvent(2));});
        view.findViewById(R.id.tv_menu4).setOnClickListener(v -> startActivity(new Intent(getActivity(), RedPacketActivity.class)));
        view.findViewById(R.id.tv_menu5).setOnClickListener(v -> {
            WebViewActivity.toWebViewActivity(getActivity(), App.formatString(R.string.new_school),
                    "http://www.taskhub.example/user/novice");
        });
        view.findViewById(R.id.tv_menu6).setOnClickListener(v -> startActivity(new Intent(getActivity(), WithdrawalsActivity.class)));
        view.findViewById(R.id.tv_menu7).setOnClickListener(v -> startActivity(new Intent(getActivity(), UserWithdrawActivity.class)));
        view.findViewById(R.id.tv_menu8).setOnClickListener(v -> {
            WebViewActivity.toWebViewActivity(getActivity(), App.formatString(R.string.user_sort),
                    "http://www.taskhub.example/user/toplist");
        });
        view.findViewById(R.id.tv_menu10).setOnClickListener(v -> {startActivity(new Intent(getActivity(),HighPriceTaskActivity.class));});
        // Loads user data as soon as the views exist, and also the notification list through
        // refreshUserInfo.
        refreshUserInfo();

        // Each pair of menu entries shows exactly one member, so the grid keeps its size: menu3 or
        // menu9 depends on the wall flag, and menu10 or menu7 on the high-price flag. A null
        // config counts as both flags off.
        AdUtils.loadAd(AdUtils.AdType.WALL, adConfigNew -> {
            if(adConfigNew != null &&adConfigNew.showWall()){
                menu3.setVisibility(View.VISIBLE);
                menu9.setVisibility(View.GONE);
            }else{
                menu3.setVisibility(View.GONE);
                menu9.setVisibility(View.VISIBLE);
            }
            if(adConfigNew != null && adConfigNew.showHighPrice()){
                menu10.setVisibility(View.VISIBLE);
                menu7.setVisibility(View.GONE);
            }else{
                menu10.setVisibility(View.GONE);
                menu7.setVisibility(View.VISIBLE);
            }
        });
        int padding = (int)App.getContext().getResources().getDimension(R.dimen.user_center_header_padding);
        // shrink the header padding by half of the reported offset, if any
        if(ChannelUtils.getHeaderOffset(getActivity()) >  0){
            int leftPadding = ChannelUtils.getHeaderOffset(getActivity()) ;
            ll_income.setPadding(0 , padding - leftPadding/2 , 0 ,padding - leftPadding/2);
        }else{
            ll_income.setPadding(0 ,padding ,0 , padding);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.regist(this);
        // The factory must be set before any text is set, because the switcher builds its child
        // TextViews through makeView.
        messageSwitcher.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
        messageSwitcher.setInAnimation(in);
        messageSwitcher.setOutAnimation(out);
        // The placeholder is set without animation, and it stays if loading fails and no cached
        // list exists.
        messageSwitcher.setCurrentText(App.formatString(R.string.no_message_item));
        loadNotifyMsgData();
    }

    private void initUserInfo(UserInfo user, boolean update) {
        // Returns early when the fragment is detached, since async callbacks can arrive after it
        // leaves its activity; the getView call below relies on this.
        if (getActivity() == null) {
            return;
        }
        View content = getView();
        ((TextView) content.findViewById(R.id.tv_user_name)).setText(App.formatString(R.string.user_info, user.userid));
        if (user.notice_point + user.notifi_point > 0) {
            badgerMessage.setBadgerEnable(true);
        } else {
            badgerMessage.setBadgerEnable(false);
        }
        // Formats the balance with two decimals, for example 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        if (goldAnimator != null) {
            goldAnimator.cancel();
        }
        // With update true the balance is animated over 3000 ms with an ease-in-out curve;
        // otherwise the text is set at once.
        if (update) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(user.money, user.money);
            goldAnimator = valueAnimator;
            valueAnimator.setDuration(3000);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                Float value = Float.valueOf(animation.getAnimatedValue().toString());
                mGold.setText(App.formatString(R.string.cold_value, df.format(value)));
            });
            valueAnimator.start();
        } else {
            mGold.setText(App.formatString(R.string.cold_value, df.format(user.money)));
        }

        int highlightColor = App.getColorValue(R.color.holo_red_light);

        TextView income = content.findViewById(R.id.tv_total_cold);
        income.setText(App.formatString(R.string.user_total_cold, user.total_money));
        TextStyleUtil.setColorSpan(income, highlightColor, user.total_money);
        income.setOnClickListener(v -> startActivity(new Intent(getActivity(), TotalIncomeActivity.class)));

        TextView invitedIncome = content.findViewById(R.id.tv_invite_cold);
        invitedIncome.setText(App.formatString(R.string.user_invite_cold, user.invite_money));
        TextStyleUtil.setColorSpan(invitedIncome, highlightColor, user.invite_money);
        invitedIncome.setOnClickListener(v -> startActivity(new Intent(getActivity(), TotalInviteActivity.class)));

        if (update) {
            // Only the update pass fetches from the server. The nested initUserInfo call passes
            // false, so the refresh runs once and does not loop. An empty response leaves the
            // shown data and the stored user unchanged.
            RxHttp.call(null, "get_user_info", response -> {
                String userInfo = response.itemValue;
                if (!TextUtils.isEmpty(userInfo)) {
                    // The cached user is cleared before the new JSON is stored, so
                    // runIfLoggedInElse reads the fresh value instead of the old one. If that
                    // value does not yield a logged-in user, the login screen opens.
                    App.clearUserInfo();
                    Preference.setString(ConfigName.USER_INFO, userInfo);
                    App.runIfLoggedInElse(user2 -> {
                        initUserInfo(user2, false);
                    }, () -> {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    });
                }
            });
        }
        // Read from preferences on each redraw, so the marker survives recreation even when the
        // AppUpdateEvent arrived while the fragment was not listening.
        updateFlag.setVisibility( Preference.getBoolean(ConfigName.APP_UPDATE) ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, so the retry count is shared by every instance of this fragment; it is reset to zero
     * on each successful load.
     */
    private static int msgRetryTimes = 0;

    public void loadNotifyMsgData() {
        RxHttp.callItems(this, "notify_list", AppMessage.class, (items, hasMore) -> {
            msgRetryTimes = 0;
            resolveNotifyMsg(items);
            Preference.setString(ConfigName.NOTIFY_LAST_MSG, JsonUtils.toJson(items));
        }, (noNetwork, exception) -> {
            // With the counter starting at 0, failures at counts 0, 1 and 2 each trigger a new
            // request, and the failure at count 3 falls back to the cache. No network and an empty
            // result skip the retries and use the cache at once.
            if (noNetwork || HttpException.NO_ITEM == exception.code
                    || msgRetryTimes > 2) {
                // fall back to the cached message list
                String messageJson = Preference.getString(ConfigName.NOTIFY_LAST_MSG);
                ArrayList<AppMessage> messages = JsonUtils.toList(messageJson, AppMessage.class);
                if (TextUtils.isEmpty(messageJson) || messages == null || messages.size() == 0) {
                    messageSwitcher.setCurrentText(App.formatString(R.string.no_message_item));
                    return;
                }
                resolveNotifyMsg(messages);
            } else {
                // The request is issued before the counter is increased.
                loadNotifyMsgData();
                msgRetryTimes++;
            }
        }, 2, 1);
    }

    private void resolveNotifyMsg(ArrayList<AppMessage> items) {
        // A single message is shown without a timer and made clickable to open its details. Any
        // other count, including zero, goes to a looping list driven by a timer.
        if (items.size() == 1) {
            AppMessage item = items.get(0);
            if (item != null) {
                messageSwitcher.setText(Html.fromHtml(TextUtils.isEmpty(item.title) ? App.formatString(R.string.non) : item.title));
                messageLayout.setOnClickListener(view1 -> {
                    Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                    intent.putExtra("item", item);
                    startActivity(intent);
                });
            }
        } else {
            LoopList<AppMessage> list = new LoopList<>();
            list.addAll(items);
            if (timer != null) {
                timer.cancel();
            }
            // Constructed with Integer.MAX_VALUE and a 20000 ms interval, together with the
            // looping list of messages.
            timer = new UserCenterFragmentMessageTimer(this, Integer.MAX_VALUE, 20000, list);
            timer.start();
        }
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getActivity());
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(App.getColorValue(R.color.text_color));
        int padding = DensityUtils.dp2px(getActivity(), 12);
        t.setPadding(0, padding, 0, padding);
        t.setSingleLine();
        return t;
    }

    @Override
    public void onDestroy() {
        // Stops the rotating timer so it no longer changes the switcher after the fragment is
        // gone. Unregistering from the bus matches the registration in onActivityCreated.
        if (timer != null) {
            timer.cancel();
        }
        BusProvider.unregist(this);
        super.onDestroy();
    }

    @Subscribe
    public void onAppUpdateEvent(AppUpdateEvent event) {
        updateFlag.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onInitUserEvent(InitUserEvent event) {
        // Reloads both the user data and the notification list after user data is initialized
        // elsewhere.
        refreshUserInfo();
    }

    @Override
    public void refreshUserInfo() {
        // A logged-in user is drawn with update true, which also starts the server refresh;
        // otherwise the login screen opens. The notification list is reloaded in either case.
        App.runIfLoggedInElse((user -> {
            initUserInfo(user, true);
        }), () -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        });
        loadNotifyMsgData();
    }
}
