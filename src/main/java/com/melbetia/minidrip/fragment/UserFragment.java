/*
 * Shows the signed-in user's name and a menu whose rows open the order page, addresses, history,
 * about or a logout confirmation. onLoading starts a login when no user key is stored and
 * otherwise builds the logout dialog. onActivityResult reruns onLoading after a result code of
 * 200, so the dialog exists once a login finishes. onResume refreshes the name every time the
 * fragment returns to the front.
 */
package com.melbetia.minidrip.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.AboutActivity;
import com.melbetia.minidrip.activity.AddressActivity;
import com.melbetia.minidrip.activity.FootActivity;
import com.melbetia.minidrip.activity.LoginActivity;
import com.melbetia.minidrip.activity.MainActivity;
import com.melbetia.minidrip.util.Util;

public class UserFragment extends FragmentBase {
    private Dialog logout;
    private TextView name;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void onCreateComponent(View view) {
        name = (TextView) view.findViewById(R.id.name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a name saved while another screen was in front appears on
        // return.
        name.setText(getUserName());
    }

    @Override
    protected void onLoading(Bundle savedInstanceState) {
        // With an empty key, login is started with request code 101 and the dialog is not built.
        if (getUserKey().equals("")) {
            Intent login = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(login, 101);
        } else {
            logout = new Dialog(getActivity(), R.style.dialog);
            View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text, null);
            ((TextView) viewLayout.findViewById(R.id.text)).setText("确定退出登录？");
            ((RelativeLayout) viewLayout.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored name and key are overwritten with empty strings before the dialog
                    // closes and MainActivity is told to log out and show the main page.
                    saveUser("", "");
                    logout.dismiss();
                    ((MainActivity) getActivity()).logout();
                    ((MainActivity) getActivity()).goMainPage();
                }
            });
            ((RelativeLayout) viewLayout.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout.dismiss();
                }
            });
            logout.setCancelable(true);
            // The dialog width is the screen width minus 100, for example 1080 gives 980; the
            // height matches the parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.getScreenWidth(getActivity()) - 100, LinearLayout.LayoutParams.MATCH_PARENT);
            logout.setContentView(viewLayout, params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 200:
                if (getUserKey().equals("")) {
                    ((MainActivity) getActivity()).goMainPage();
                } else {
                    // Passing null works because onLoading never reads savedInstanceState; this
                    // pass builds the logout dialog now that a key exists.
                    onLoading(null);
                }
                break;
            default:
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_order:
                ((MainActivity) getActivity()).goOrderPage();
                break;
            case R.id.my_address:
                Intent address = new Intent(getActivity(), AddressActivity.class);
                getActivity().startActivity(address);
                break;
            case R.id.my_histroy:
                Intent foot = new Intent(getActivity(), FootActivity.class);
                getActivity().startActivity(foot);
                break;
            case R.id.about:
                Intent about = new Intent(getActivity(), AboutActivity.class);
                getActivity().startActivity(about);
                break;
            case R.id.logout:
                // Shows the confirmation dialog built in onLoading.
                logout.show();
                break;
            default:
                break;
        }
    }
}
