/*
 * Lets the user pick a phone recharge amount from a list of rule entries and submit a withdrawal
 * to that number. onCreate restores the last phone number and parses the rule list, falling back
 * to a default list. Once a user is available, showUserInfo shows the balance, builds one tab per
 * entry and wires tab selection and the OK button. A click checks the selected entry's cost
 * against the balance, then validates the number, then calls "phone_cash". On success it saves the
 * number, posts InitUserEvent and closes the screen. The selected index in position is shared by
 * these steps.
 */
package com.quavanor.zsalary.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.annotation.Id;
import com.quavanor.zsalary.annotation.util.ViewHelper;
import com.quavanor.zsalary.event.InitUserEvent;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.rxhttp.ErrorCode;
import com.quavanor.zsalary.rxhttp.HttpException;
import com.quavanor.zsalary.rxhttp.HttpResponse;
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.StringUtil;
import com.quavanor.zsalary.util.TextStyleUtil;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.widget.CardTextView;
import com.quavanor.zsalary.widget.FixedGridLayout;

import java.util.ArrayList;
import java.util.regex.Pattern;

import rx.Observable;

@TitleBarActivity.ToolBar(title = R.string.phone_withdrawals)
public class WithdrawalsByPhoneActivity extends TitleBarActivity {

    @Id(id = R.id.et_phone_editor)
    private EditText mPhoneEditor;
    @Id(id = R.id.tv_ok)
    private CardTextView mOk;
    @Id(id = R.id.tl_cold)
    private FixedGridLayout mTabLayout;

    /**
     * Each entry has two elements: [0] is the face value, used as the tab title and sent to the
     * server; [1] is the cost compared with the balance.
     */
    private ArrayList<float[]> alipayList;
    private MyProgressDialog dialog;
    /**
     * Index of the selected entry. It starts at 0 and changes only in onTabSelected.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_withdrawals);
        ViewHelper.init(this);
        dialog = new MyProgressDialog(this, R.string.commiting);
        String phoneNumber = Preference.getString(ConfigName.WITHDRAWALS_PHONE_NUM);
        mPhoneEditor.setText(phoneNumber);
        // When no rule preference is stored, the same default string as jsonStrTemp is used.
        String rule = Preference.getString(ConfigName.PHONE_RECHARGE, "[[\"10\",\"10\"],[\"30\",\"29.90\"],[\"50\",\"49.87\"],[\"100\",\"99.69\"]]");
        alipayList = JsonUtils.toList(rule, float[].class);
        String jsonStrTemp = "[[\"10\",\"10\"],[\"30\",\"29.90\"],[\"50\",\"49.87\"],[\"100\",\"99.69\"]]";
        // A list that is null or has fewer than three entries is replaced by the default list;
        // three or more entries are kept as parsed.
        if (alipayList == null || alipayList.isEmpty() || 3 > alipayList.size()) {
            alipayList = new ArrayList<>();
            alipayList.addAll(JsonUtils.toList(jsonStrTemp, float[].class));
        }
        // Everything that needs the user, including the tabs and the OK listener, is set up inside
        // showUserInfo through App.runIfLoggedIn.
        App.runIfLoggedIn(info -> showUserInfo(info));
    }

    final void showUserInfo(UserInfo info) {
        float money = info.money;
        TextView mGoldValue = findViewById(R.id.tv_gold_value);
        mGoldValue.setText(App.formatString(R.string.withdrawals_phone_value, money));
        // Colours the text built as money + "元"; for a balance of 12.5 that is "12.5元".
        TextStyleUtil.setColorSpan(mGoldValue, App.getColorValue(R.color.holo_red_light), true, money + "元");
        TextStyleUtil.setSizeSpan(mGoldValue, 1.2f, money);
        // Passing 0 means only the first entry can be preselected, and only if its cost fits the
        // balance.
        addToldValue(alipayList, money, 0);
        // money is captured here, so later clicks compare against the balance from this call.
        mTabLayout.setOnSelectListener((groupPosition, childPosition) -> onTabSelected(money, groupPosition, childPosition));
        mOk.setOnClickListener(v -> onWithdrawClick(money, info, v));
    }

    final void onTabSelected(float money, int groupPosition, int childPosition) {
        // The selection is stored even when the balance is too low. The toast only warns, and
        // onWithdrawClick checks the balance again before sending.
        if (groupPosition >= 0) {
            float needGold = getGoldValueByLocal(alipayList, groupPosition);
            if (money < needGold) {
                ToastUtil.show(App.formatString(R.string.money_phone_so_little, needGold));
            }
            position = groupPosition;
        }
    }

    final void onWithdrawClick(float money, final UserInfo info, View v) {
        // matches() needs the whole text to fit: a 1, then a digit from 3 to 9, then nine more
        // digits, 11 digits in all.
        final String checkNumber = "(1(3|4|5|6|7|8|9)\\d{9})";
        final Pattern regex = Pattern.compile(checkNumber);
        float wantValue = getGoldValueByLocal(alipayList, position);
        if (money < wantValue) {
            ToastUtil.show(R.string.gold_short);
        } else {
            // Wraps the current Editable and validates it in checkPhone; an error from that path
            // only gets its stack trace printed.
            Observable.just(mPhoneEditor.getText())
                    .first()
                    .subscribe(editable -> checkPhone(regex, info, editable), t -> printError(t));
        }
    }

    final void checkPhone(Pattern regex, UserInfo info, Editable text) {
        if (TextUtils.isEmpty(text)) {
            mPhoneEditor.setError(App.formatString(R.string.phone_empty));
        } else if (11 > text.length()) {
            mPhoneEditor.setError(App.formatString(R.string.phone_error));
        } else if (regex.matcher(text).matches()) {
            withDraw(info, alipayList);
        } else {
            mPhoneEditor.setError(App.formatString(R.string.phone_error));
        }
    }

    static void printError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * 对rule解析获取真实数值(非显示值,客户端本地rule)
     */
    private float getGoldValueByLocal(ArrayList<float[]> rule, int position) {
        // Returns element [1] of the entry at position, or 0 when position is negative, out of
        // range, or the entry is null or not two long. With the default list, position 1 gives
        // 29.9. If an exception is thrown, indexes 0 to 3 use the fixed table and higher ones give
        // 0.
        float value = 0;
        if (position >= 0) {
            try {
                if (rule != null && rule.size() > position) {
                    float[] childs = rule.get(position);
                    if (childs != null && childs.length == 2) {
                        value = childs[1];
                    }
                }
            } catch (Exception e) {
                value = position < 4 ? new float[]{10, 29.9f, 49.87f, 99.69f}[position] : 0;
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 对rule解析获取真实数值(非显示值,客户端服务端rule)
     */
    private float getGoldValueByServer(ArrayList<float[]> rule, int position) {
        // Same checks as getGoldValueByLocal but returns element [0]; with the default list,
        // position 1 gives 30.
        float value = 0;
        if (position >= 0) {
            try {
                if (rule != null && rule.size() > position) {
                    float[] childs = rule.get(position);
                    if (childs != null && childs.length == 2) {
                        value = childs[0];
                    }
                }
            } catch (Exception e) {
                value = position < 4 ? new float[]{10, 30, 50, 100}[position] : 0;
                e.printStackTrace();
            }
        }
        return value;
    }

    private float getGoldTitle(float[] rule, int position) {
        // Element [0] of one entry, or 0 if the entry is null or not two long.
        float value = 0;
        try {
            if (rule != null && rule.length == 2) {
                value = rule[0];
            }
        } catch (Exception e) {
            value = position < 4 ? new float[]{10, 30, 50, 100}[position] : 0;
            e.printStackTrace();
        }
        return value;
    }

    private float getGoldValue(float[] rule, int position) {
        // Element [1] of one entry, or 0 if the entry is null or not two long.
        float value = 0;
        try {
            if (rule != null && rule.length == 2) {
                value = rule[1];
            }
        } catch (Exception e) {
            value = position < 4 ? new float[]{10, 29.9f, 49.87f, 99.69f}[position] : 0;
            e.printStackTrace();
        }
        return value;
    }

    private void addToldValue(ArrayList<float[]> rule, float mGold, int position) {

        // Builds one tab per entry in list order, so a tab's index matches the rule index read
        // later through position.
        for (int i = 0; i < rule.size(); i++) {
            LinearLayout tabItem = (LinearLayout) View.inflate(this, R.layout.withdrawals_text_item, null);
            float goldTitle = getGoldTitle(rule.get(i), i);
            float goldValue = getGoldValue(rule.get(i), i);
            //设置标题
            TextView mGoldValue = tabItem.findViewById(R.id.tv_gold_value);
            String value = App.formatString(R.string.gold_value, StringUtil.formatNumber(goldTitle + ""));
            mGoldValue.setText(value);
            TextView mGoldFlag = tabItem.findViewById(R.id.tv_gold_flag);
            // For an entry such as 10/10, title and cost are equal and gold_value2 is shown. For
            // 30/29.9 they differ, and gold_value1 shows the formatted 29.9.
            if (goldTitle == goldValue) {
                mGoldFlag.setText(App.formatString(R.string.gold_value2));
                mGoldFlag.setVisibility(View.VISIBLE);
            } else {
                mGoldFlag.setText(App.formatString(R.string.gold_value1, StringUtil.formatNumber(goldValue + "")));
                mGoldFlag.setVisibility(View.VISIBLE);
            }
            mTabLayout.addView(tabItem);
            //余额足够时默认选中该项
            if (i == position && goldValue <= mGold) {
                mTabLayout.setSelectPosition(position);
            }
        }
    }

    public void withDraw(UserInfo info, ArrayList<float[]> rule) {
        // The dialog is dismissed in both callbacks, but only while the activity is not destroyed.
        dialog.show();
        // Sends the face value [0] of the selected entry and the phone Editable, not the cost [1].
        RxHttp.call("phone_cash", response -> onWithdrawSuccess(response), (flag, t) -> onWithdrawError(flag, t), getGoldValueByServer(rule, position), mPhoneEditor.getText());
    }

    final void onWithdrawSuccess(HttpResponse response) {
        // The callback may arrive after the activity is destroyed, when dialog is already null;
        // this check skips all view and dialog work then.
        if (!isDestory()) {
            dialog.dismiss();
            ToastUtil.show(R.string.withdraw_phone_send_complete);
            BusProvider.post(new InitUserEvent());
            // The number is saved only after a successful request, and onCreate preloads it next
            // time.
            Preference.setString(ConfigName.WITHDRAWALS_PHONE_NUM, mPhoneEditor.getText().toString());
            finish();
        }
    }

    final void onWithdrawError(boolean flag, HttpException t) {
        if (!isDestory()) {
            dialog.dismiss();
            // Server codes 201003 and 201022 get their own messages; any other failure shows
            // withdraw_phone_fail.
            new ErrorCode.Builder(R.string.withdraw_phone_fail, t).addInfo(R.string.mobileNum_not_support, 201003).addInfo(R.string.not_sufficient_funds, 201022).check();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from staying attached after destroy; it is then set to
        // null.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

}
