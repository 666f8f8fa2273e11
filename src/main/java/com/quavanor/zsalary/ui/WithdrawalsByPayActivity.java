/*
 * Builds a withdrawal screen that reads the saved payee name, the saved account and a list of
 * amount tiers from preferences, then fetches the user's balance before filling a grid of tiers
 * and wiring the selection and confirm handlers. Each tier is a pair of numbers: the first is
 * shown as the tier title and sent to the server, and the second is the amount the balance must
 * cover. On confirm, the current field values are checked through one-shot observables, and only
 * if every check passes is the "user_cash" request made. The selected tier index lives in
 * position, which is shared by the grid listener, the click check and the request.
 */
package com.quavanor.zsalary.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.quavanor.zsalary.rxhttp.RxHttp;
import com.quavanor.zsalary.util.JsonUtils;
import com.quavanor.zsalary.util.StringUtil;
import com.quavanor.zsalary.util.TextStyleUtil;
import com.quavanor.zsalary.util.ToastUtil;
import com.quavanor.zsalary.widget.CardTextView;
import com.quavanor.zsalary.widget.FixedGridLayout;

import java.util.ArrayList;

import rx.Observable;
import rx.android.widget.WidgetObservable;

@TitleBarActivity.ToolBar(title = R.string.pay_withdrawals)
public class WithdrawalsByPayActivity extends TitleBarActivity {

    @Id(id = R.id.tl_cold)
    private FixedGridLayout mTabLayout;

    @Id(id = R.id.et_name_editor)
    private EditText mNameEditor;

    @Id(id = R.id.et_account1_editor)
    private EditText mAccount1Editor;

    @Id(id = R.id.et_account2_editor)
    private EditText mAccount2Editor;

    @Id(id = R.id.tv_ok)
    private CardTextView mOk;

    @Id(id = R.id.ll_account2)
    private LinearLayout mAccount2Layout;

    @Id(id = R.id.tv_withdrawals_des)
    private TextView withdrawalsDes;

    private MyProgressDialog dialog;
    /**
     * Index of the selected tier. It starts at 0 and changes only when the grid reports a
     * non-negative index; onWithdrawClick and withDraw both read it.
     */
    private int position;

    /**
     * Tier pairs: element 0 is the displayed and submitted amount, and element 1 is the amount
     * compared against the balance.
     */
    private ArrayList<float[]> alipayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_withdrawals);
        ViewHelper.init(this);
        dialog = new MyProgressDialog(this, R.string.commiting);
        mNameEditor.setText(Preference.getString(ConfigName.APLIPAY_NAME));
        final String alipayAccount = Preference.getString(ConfigName.APLIPAY_ACCOUNT);
        // With no saved account, the second account field is shown so the user must type the
        // account twice.
        if (TextUtils.isEmpty(alipayAccount)) { //重新输入确认
            mAccount2Layout.setVisibility(View.VISIBLE);
        } else {
            mAccount1Editor.setText(alipayAccount);
            mAccount2Layout.setVisibility(View.GONE);
        }
        // The top message is stored as HTML and rendered as styled text; a missing value renders
        // as empty.
        withdrawalsDes.setText(Html.fromHtml(Preference.getString(ConfigName.ALIPAY_TOP_MSG, "")));
        // If nothing is saved, a default JSON list of four string pairs is parsed into float
        // pairs.
        alipayList = JsonUtils.toList(Preference.getString(ConfigName.WITHDRAWAL_SET,
                "[[\"10\",\"11\"],[\"20\",\"20\"],[\"50\",\"50\"],[\"100\",\"100\"]]"), float[].class);
        // A null result or a list with fewer than three entries is discarded and replaced by the
        // default four pairs. For example, a saved list of two pairs is never used.
        if (alipayList == null || alipayList.isEmpty() || 3 > alipayList.size()) {
            alipayList = new ArrayList<>();
            alipayList.addAll(JsonUtils.toList("[[\"10\",\"11\"],[\"20\",\"20\"],[\"50\",\"50\"],[\"100\",\"100\"]]", float[].class));
        }

        // On each edit, the confirmation field is hidden only when a saved account exists and the
        // typed text equals it. Any other text brings the field back.
        WidgetObservable.text(mAccount1Editor).map(onTextChangeEvent ->
                mAccount1Editor.getText().toString())
                .subscribe(account1 -> {
                    if (!TextUtils.isEmpty(alipayAccount) && StringUtil.isEqual(alipayAccount, account1)) {
                        mAccount2Layout.setVisibility(View.GONE);
                    } else {
                        mAccount2Layout.setVisibility(View.VISIBLE);
                    }
                });

        // The tier grid, the selection listener and the confirm listener are all set up only after
        // the user info arrives, so they work from the balance captured at that moment.
        App.requestUserInfo(userInfo -> {
            final float money = userInfo.money;
            TextView tv = findViewById(R.id.tv_gold_value);
            tv.setText(App.formatString(R.string.withdrawals_pay_value, money));
            // Colours the "<money>元" part of the label, then enlarges the number.
            TextStyleUtil.setColorSpan(tv, App.getColorValue(R.color.holo_red_light), true, money + "元");
            TextStyleUtil.setSizeSpan(tv, 1.2f, money);
            // Default selection is tier 0, applied only if the balance covers it.
            addToldValue(alipayList, money, 0);

            mTabLayout.setOnSelectListener((index, content) -> {
                if (index >= 0) {
                    final float needGold = getGoldValueByLocal(alipayList, index);
                    // A balance that is too low only triggers a toast here; position is still
                    // updated, and the block happens in onWithdrawClick.
                    if (money < needGold) {
                        ToastUtil.show(App.formatString(R.string.money_pay_so_little, needGold));
                    }
                    position = index;
                }
            });

            mOk.setOnClickListener(view -> {
                onWithdrawClick(money, userInfo, view);
            });
        });
    }

    /**
     * Returns element 1 of the pair at index. It returns 0 for a negative or out-of-range index or
     * a pair that is not of length 2. With the default list, index 0 gives 11.
     */
    private float getGoldValueByLocal(final ArrayList<float[]> alipayList, int index) {
        float result = 0;
        if (index >= 0) {
            try {
                if (alipayList != null && alipayList.size() > index) {
                    final float[] alipay = alipayList.get(index);
                    if (alipay != null && alipay.length == 2) {
                        result = alipay[1];
                    }
                }
            } catch (Exception e) {
                // If reading the list throws, the first four indices fall back to a built-in table
                // and any other index stays 0.
                if (index < 4) {
                    result = (new float[]{11.0F, 30.0F, 50.0F, 100.0F})[index];
                }
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same lookup as getGoldValueByLocal but returns element 0, the amount sent with the request.
     * With the default list, index 0 gives 10.
     */
    private float getGoldValueByServer(final ArrayList<float[]> alipayList, int index) {
        float result = 0;
        if (index >= 0) {
            try {
                if (alipayList != null && alipayList.size() > index) {
                    final float[] alipay = alipayList.get(index);
                    if (alipay != null && alipay.length == 2) {
                        result = alipay[0];
                    }
                }
            } catch (Exception e) {
                if (index < 4) {
                    result = (new float[]{10.0F, 30.0F, 50.0F, 100.0F})[index];
                }
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Title of one tier, taken from element 0, or 0 for a null or malformed pair.
     */
    private float getGoldTitle(final float[] citem, int index) {
        float result = 0;
        try {
            if (citem == null || citem.length != 2) {
                return result;
            }
            return citem[0];
        } catch (Exception e) {
            if (index < 4) {
                result = (new float[]{10.0F, 30.0F, 50.0F, 100.0F})[index];
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Required amount of one tier, taken from element 1, with the same 0 and fallback rules as
     * getGoldTitle.
     */
    private float getGoldValue(final float[] citem, int index) {
        float result = 0;
        try {
            if (citem == null || citem.length != 2) {
                return result;
            }
            return citem[1];
        } catch (Exception e) {
            if (index < 4) {
                result = (new float[]{11.0F, 30.0F, 50.0F, 100.0F})[index];
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inflates one grid cell per pair in list order, so a cell's index in the grid matches the
     * index used by the lookups above.
     */
    private void addToldValue(final ArrayList<float[]> alipayList, final float money, final int defSelectPos) {
        for (int i = 0; i < alipayList.size(); i++) {
            final LinearLayout item = (LinearLayout) View.inflate(this, R.layout.withdrawals_text_item, null);
            final float gold = getGoldTitle(alipayList.get(i), i);
            final float toldValue = getGoldValue(alipayList.get(i), i);
            ((TextView) item.findViewById(R.id.tv_gold_value)).setText(App.formatString(R.string.gold_value, StringUtil.formatNumber("" + gold)));
            final TextView goldref = (TextView) item.findViewById(R.id.tv_gold_flag);
            // For example, the pair 10 and 11 shows 10 with a flag reading 11, while 20 and 20
            // hides the flag.
            if (gold != toldValue) { //相等则不显示;
                goldref.setText(App.formatString(R.string.gold_value1, StringUtil.formatNumber("" + toldValue)));
                goldref.setVisibility(View.VISIBLE);
            } else {
                goldref.setVisibility(View.GONE);
            }
            mTabLayout.addView(item);
            //选择默认值
            if (i == defSelectPos && toldValue <= money) {
                // With a balance of 5 and a first tier needing 11, nothing is preselected, but
                // position is still 0.
                mTabLayout.setSelectPosition(defSelectPos);
            }
        }
    }

    void onWithdrawClick(final float money, final UserInfo userInfo, final View view) {
        // Re-checks the balance against the required amount of the current tier, since a selection
        // can be recorded even when it is unaffordable.
        if (money < getGoldValueByLocal(alipayList, position)) {
            ToastUtil.show(R.string.gold_short);
            return;
        }
        // Observable.just emits the current text once and synchronously on subscribe, so each
        // check below runs once per click on a snapshot of the fields.
        final Observable<Boolean> name = Observable.just(mNameEditor.getText())
                .map(editable -> !TextUtils.isEmpty(editable));

        final Observable<Editable> account1 = Observable.just(mAccount1Editor.getText());

        final Observable<Editable> account2 = Observable.just(mAccount2Editor.getText());

        name.subscribe(nameOK -> {
            if (!nameOK) {
                mNameEditor.setError(App.formatString(R.string.alpay_name_empty));
            }
        });

        account1.subscribe(accountOK -> {
            if (TextUtils.isEmpty(accountOK)) {
                mAccount1Editor.setError(App.formatString(R.string.account_empty));
            }
        });
        // True when the confirmation field is hidden, or when it is visible and both account texts
        // match exactly.
        final Observable<Boolean> account2show = Observable.combineLatest(account1, account2, (account1edit, account2edit) -> {
            return mAccount2Layout.getVisibility() == View.GONE || (mAccount2Layout.getVisibility() == View.VISIBLE && account1edit.toString().equals(account2edit.toString()));
        });
        account2show.subscribe(result -> {
            if (!result)
                mAccount2Editor.setError(App.formatString(R.string.account_not_same));
        });
        // Combines the four checks into one value; first() takes the single emission. The field
        // errors have already been set above, so this step only decides whether to submit.
        Observable.combineLatest(name, account1.map(account1Info -> {
                    final boolean accountOK = !TextUtils.isEmpty(account1Info);
                    return accountOK;
                }),
                account2.map(account2Info -> {
                    final boolean accountOK = mAccount2Layout.getVisibility() == View.GONE || (mAccount2Layout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(account2Info));
                    return accountOK;
                }), account2show, (nameOK, account1OK, account2OK, accountOK) -> {
                    return nameOK && account1OK && account2OK && accountOK;
                }).first().subscribe(result -> {
                    if (result) {
                        withDraw(userInfo, alipayList);
                    }
                });
    }

    public void withDraw(final UserInfo userInfo, final ArrayList<float[]> alipayList) {
        dialog.show();
        // Sends the tier's element 0, the name and the account. The dialog shown before the call
        // is dismissed in both callbacks.
        RxHttp.call("user_cash", response -> {
            // Skips all view and preference work if the activity has already been destroyed when
            // the response arrives.
            if (!isDestory()) {
                dialog.dismiss();
                // The name and account are saved only after a successful request, so the next
                // visit pre-fills them and hides the confirmation field.
                Preference.setString(ConfigName.APLIPAY_NAME, mNameEditor.getText().toString());
                Preference.setString(ConfigName.APLIPAY_ACCOUNT, mAccount1Editor.getText().toString());
                ToastUtil.show(R.string.withdraw_pay_send_complete);
                BusProvider.post(new InitUserEvent());
                finish();
            }
        }, (errorCode, reason) -> {
            if (!isDestory()) {
                dialog.dismiss();
                // Pairs each listed server error code with its own message string, using
                // withdraw_pay_fail and the server reason as the base.
                new ErrorCode.Builder(R.string.withdraw_pay_fail, reason)
                        .addInfo(R.string.payee_name_empty, 201016)
                        .addInfo(R.string.chinese_name_info, 201017)
                        .addInfo(R.string.payee_name_len_error, 201018)
                        .addInfo(R.string.alipay_account_empty, 201019)
                        .addInfo(R.string.mobileNum_not_support, 201003)
                        .addInfo(R.string.not_sufficient_funds, 201022)
                        .check();
            }
        }, getGoldValueByServer(alipayList, position), mNameEditor.getText(), mAccount1Editor.getText());
    }

    @Override
    protected void onDestroy() {
        // Dismisses and clears the dialog before the activity is torn down.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
