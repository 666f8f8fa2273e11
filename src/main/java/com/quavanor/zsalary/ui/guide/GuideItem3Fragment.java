/*
 * Shows the last guide page, whose start button ends the guide. A click stores IS_FIRSTOPENAPP as
 * true in Preference. It then opens MainActivity when App has a cached user, or LoginActivity when
 * it does not, and finishes the hosting activity.
 */
package com.quavanor.zsalary.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.preference.preference.ConfigName;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.MyFragment;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.ui.user.LoginActivity;

public class GuideItem3Fragment extends MyFragment {

    public static GuideItem3Fragment newInstance() {
        return new GuideItem3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide_item3, container, false);
        root.findViewById(R.id.bt_guide_start).setOnClickListener(v -> {
            Preference.setBoolean(ConfigName.IS_FIRSTOPENAPP, true);
            if (App.getUserInfo() != null) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                // In MainActivity, index 1 selects page 1, which is the news tab (slot 0).
                intent.putExtra("index", 1);
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
            // Finishing the guide activity takes it off the back stack, so Back on the next screen
            // does not return to the guide.
            getActivity().finish();
        });
        return root;
    }
}
