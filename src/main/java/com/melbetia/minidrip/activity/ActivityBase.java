/*
 * Subclasses build their screen inside onLoading, because onCreate has already set the layout by
 * then. Every get and post of one activity goes through a single callback into the same three
 * hooks. A subclass that makes more than one request must therefore tell the answers apart itself.
 * The preference helpers use the same private file and keys as FragmentBase, so the signed-in
 * user, the store and the footprints are shared by every screen and tab. The cart count and the
 * buy animation are static or view helpers that other screens call directly.
 */
package com.melbetia.minidrip.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.ListAdapterBase;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroBitmap;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

/**
 * Every screen's base: sets the layout of getLayoutId(), then calls onLoading. Requests made with
 * get or post report to onRequestStart, onRequestSuccess and onRequestFailure. The signed-in user,
 * the chosen store and the footprints live in the "minidrip" preferences.
 */
public abstract class ActivityBase extends FragmentActivity {
	private static final String SERVICE_URL = "http://shop.example/mobile/index.php";
	private static final String JSON_URL = "http://203.0.113.10:8080/minidrip/";
	/**
	 * Reuses the client in Util.http when one has been set there; otherwise each activity gets its
	 * own client.
	 */
	protected ZeroHttp http = Util.http != null ? Util.http : new ZeroHttp();
	/**
	 * Both must be assigned by the subclass before initBuyAnimation runs, which reads their layout
	 * and screen position.
	 */
	protected ImageView goodsImg, cart;
	private ProgressDialog progDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		onLoading(savedInstanceState);
	}

	protected abstract int getLayoutId();

	protected abstract void onLoading(Bundle savedInstanceState);

	/**
	 * One callback object serves every request of this activity, so the hooks cannot know which
	 * request an answer belongs to.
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

	protected void post(String url, AjaxParams params) {
		http.post(url, params, requestCallBack);
	}

	// The other version's JSON calls: the path after its server's /minidrip/.
	protected void post(String path, org.json.JSONObject object) {
		http.post(JSON_URL + path, object, requestCallBack);
	}

	protected void onRequestStart() {
	}

	protected void onRequestSuccess(String t) {
	}

	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
	}

	/**
	 * The dialog is created once and reused. It is not cancelable, so it stays up until
	 * dissmissProgressDialog is called, normally from the success and failure hooks.
	 */
	protected void showProgressDialog() {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setCancelable(false);
		progDialog.setMessage("请稍等...");
		progDialog.show();
	}

	protected void dissmissProgressDialog() {
		if (progDialog != null)
			progDialog.dismiss();
	}

	private SharedPreferences getPreferences() {
		return getSharedPreferences("minidrip", Context.MODE_PRIVATE);
	}

	private void putString(String name, String value) {
		// commit writes synchronously, so a read that follows on the same thread sees the new
		// value.
		getPreferences().edit().putString(name, value).commit();
	}

	protected String getUserKey() {
		return getPreferences().getString("key", "");
	}

	protected String getUserName() {
		return getPreferences().getString("username", "");
	}

	// The buyer id of the other version's calls: this version keeps only the key.
	protected String getBuyerId() {
		return getUserKey();
	}

	protected void saveUser(String username, String key) {
		getPreferences().edit().putString("username", username).putString("key", key).commit();
	}

	/**
	 * Falls back to store "1" when no store has been chosen yet.
	 */
	protected String getStoreId() {
		return getPreferences().getString("storeId", "1");
	}

	protected void saveStoreId(String storeId) {
		putString("storeId", storeId);
	}

	protected String getLocation() {
		return getPreferences().getString("location", "");
	}

	protected void saveLocation(String province) {
		putString("location", province);
	}

	// The ids of the goods viewed, newest first, comma-separated.
	protected String getFoot() {
		return getPreferences().getString("foot", "");
	}

	/**
	 * Removing the id first keeps each id once and moves a re-viewed one to the front. Example:
	 * with "3,5,7" stored, saveFoot("5") first leaves "3,7" and then stores "5,3,7".
	 */
	protected void saveFoot(String goodsId) {
		clearFoot(goodsId);
		String foot = getFoot();
		putString("foot", foot.equals("") ? goodsId : goodsId + "," + foot);
	}

	protected void clearFoot(String goodsId) {
		StringBuilder foot = new StringBuilder();
		// With nothing stored, split gives a single empty string, which the empty check skips, so
		// the result is "" rather than a stray comma.
		for (String id : getFoot().split(",")) {
			if (!id.equals("") && !id.equals(goodsId)) {
				foot.append(foot.length() == 0 ? "" : ",").append(id);
			}
		}
		putString("foot", foot.toString());
	}

	// Shows the signed-in user's count of goods in the cart, "99+" past 99.
	protected void initCartNum(TextView cart_num) {
		showCartNum(getUserKey(), cart_num);
	}

	/**
	 * Static so that fragments can call it too. It uses its own client and callback, not the
	 * activity's, so the request hooks are never fired by it. With no key it shows 0 without
	 * asking the server.
	 */
	public static void showCartNum(String key, final TextView cart_num) {
		if (key.equals("")) {
			cart_num.setText("0");
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("act", "member_cart");
		params.put("op", "cart_list");
		params.put("key", key);
		new ZeroHttp().post(SERVICE_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// A missing "datas" object or "cart_list" array counts as an empty cart, giving
				// "0".
				JSONObject datas = JSONObject.parseObject(t).getJSONObject("datas");
				JSONArray list = datas == null ? null : datas.getJSONArray("cart_list");
				int count = 0;
				for (int i = 0; list != null && i < list.size(); i++) {
					count += list.getJSONObject(i).getIntValue("goods_num");
				}
				// The count is the sum of the goods_num values, not the number of rows: quantities
				// 60 and 50 give 110, which is shown as "99+".
				cart_num.setText(count > 99 ? "99+" : String.valueOf(count));
			}
		});
	}

	// The goods image flies from where it is shown to the cart, which then bounces.
	public void initBuyAnimation(int startX, int startY, int width, int height, String url) {
		showImage(goodsImg, url);
		ViewGroup.LayoutParams lp = goodsImg.getLayoutParams();
		lp.width = width;
		lp.height = height;
		goodsImg.setLayoutParams(lp);
		goodsImg.setVisibility(View.VISIBLE);
		int[] origin = new int[2];
		int[] end = new int[2];
		goodsImg.getLocationOnScreen(origin);
		cart.getLocationOnScreen(end);
		AnimationSet set = new AnimationSet(true);
		// With no pivot given, the scale shrinks toward the view's top-left corner, which is the
		// point the translation moves.
		set.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f));
		set.addAnimation(new TranslateAnimation(startX - origin[0], end[0] - origin[0],
				startY - origin[1], end[1] - origin[1]));
		set.setDuration(800);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding the image at the end keeps the copy from staying on screen once the
				// animation is over; the cart's bounce then starts.
				goodsImg.setVisibility(View.GONE);
				cart.startAnimation(AnimationUtils.loadAnimation(ActivityBase.this, R.anim.cart_anim));
			}
		});
		goodsImg.startAnimation(set);
	}

	protected void setListViewHeight(ListView lv) {
		ListAdapterBase.setListViewHeight(lv);
	}

	protected void showImage(ImageView imageView, String url) {
		// An empty or null URL leaves the image view unchanged. The shared Util.bitmap loader is
		// used when set, otherwise a new one for this context.
		if (!TextUtils.isEmpty(url))
			(Util.bitmap != null ? Util.bitmap : ZeroBitmap.create(this)).display(imageView, url);
	}

	protected void hideSoftInput() {
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	// Binds the signed-in user to the push service, so messages reach this device.
	protected void autoBindBaiduYunTuiSong() {
		if (!getUserKey().equals("")) {
			PushManager.startWork(getApplicationContext(), getUserName());
		}
	}
}
