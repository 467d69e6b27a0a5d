/*
 * Guide screen: its enter button records in preferences that the guide has been passed and opens
 * MainActivity, and its phone button calls the number in the phone_txt string.
 */
package com.melbetia.minidrip.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melbetia.minidrip.R;

public class GuideActivity extends ActivityBase {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onLoading(Bundle savedInstanceState) {
        initGuide();
    }

    private void initGuide() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEnter:
                // The flag is written before leaving, and commit writes synchronously, so it is
                // stored by the time MainActivity starts.
                savePre();
                finish();
                Intent intent = new Intent(this, MainActivity.class);
                startActivityForResult(intent, 0);
                break;

            case R.id.phone:
                // ACTION_CALL places the call directly instead of opening the dialer, and it needs
                // the CALL_PHONE permission.
                Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.phone_txt)));
                startActivity(phone);
                break;
        }
    }

    private void savePre() {
        SharedPreferences preferences = getSharedPreferences("minidrip",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }

}
