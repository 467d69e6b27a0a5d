/*
 * onCreateComponent receives the inflated view before the activity is attached, so it should only
 * look up and set views. onLoading runs once the activity exists. Like ActivityBase, a single
 * callback routes every get to the three hooks. The preference helpers share the activity's
 * private file and keys, which is how tabs see the user and store saved by screens. They go
 * through getActivity, so they work only while the fragment is attached.
 */
package com.melbetia.minidrip.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbetia.minidrip.activity.ActivityBase;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

/**
 * Every tab's base: inflates getLayoutId(), hands the view to onCreateComponent, then calls
 * onLoading once the activity exists. Requests made with get report to the hooks.
 */
public abstract class FragmentBase extends Fragment {
	/**
	 * Uses the shared client from Util.http when set, otherwise one per fragment.
	 */
	protected ZeroHttp http = Util.http != null ? Util.http : new ZeroHttp();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		onCreateComponent(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onLoading(savedInstanceState);
	}

	protected abstract int getLayoutId();

	protected abstract void onCreateComponent(View view);

	protected abstract void onLoading(Bundle savedInstanceState);

	/**
	 * One callback for all requests of this fragment; the hooks cannot tell which request
	 * answered.
	 */
	private final AjaxCallBack<String> requestCallBack = new AjaxCallBack<String>() {
		@Override
		public void onStart() {
			onRequestStart();
		}

		@Override
		public void onSuccess(String t) {
			onRequestSuccess(t);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			onRequestFailure(t, errorNo, strMsg);
		}
	};

	protected void get(String url, AjaxParams params) {
		http.get(url, params, requestCallBack);
	}

	protected void onRequestStart() {
	}

	protected void onRequestSuccess(String t) {
	}

	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
	}

	private SharedPreferences getPreferences() {
		return getActivity().getSharedPreferences("minidrip", Context.MODE_PRIVATE);
	}

	protected String getUserKey() {
		return getPreferences().getString("key", "");
	}

	protected String getUserName() {
		return getPreferences().getString("username", "");
	}

	protected void saveUser(String username, String key) {
		getPreferences().edit().putString("username", username).putString("key", key).commit();
	}

	protected String getStoreId() {
		// Store "1" is used when none has been chosen.
		return getPreferences().getString("storeId", "1");
	}

	protected void initCartNum(TextView cart_num) {
		// Delegates to the activity's static helper: an empty key shows 0, otherwise the cart
		// quantities are summed.
		ActivityBase.showCartNum(getUserKey(), cart_num);
	}
}
