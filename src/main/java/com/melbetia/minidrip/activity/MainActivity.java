/*
 * Hosts three tab pages, each a fragment swapped into one container, and records in mCurrentStatus
 * which tab is showing. The goXPage methods set that state, toggle each tab's button and image,
 * and replace the container's fragment under a fixed tag. onClick, onActivityResult and
 * getChildItem then find the live fragment by that tag and hand work to it. Leaving with the back
 * key takes two presses within two seconds: a timer task posts to a handler, and the handler
 * resets the flag. The activity also holds the selected Shop for callers and stops push work on
 * logout.
 */
package com.melbetia.minidrip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.fragment.FragmentBase;
import com.melbetia.minidrip.fragment.MainFragment;
import com.melbetia.minidrip.fragment.OrderFragment;
import com.melbetia.minidrip.fragment.UserFragment;
import com.melbetia.minidrip.model.Shop;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ActivityBase {
	/**
	 * Each page is added under its tag so it can be found again; since replace drops the previous
	 * fragment, only the current tab's tag resolves.
	 */
	public final static String MAIN_TAG = "main";
	private final static String ORDER_TAG = "order";
	private final static String USER_TAG = "user";
	private Button main, order, user;
	private ImageView main_img, order_img, user_img;
	public final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	public enum ViewerState {
		MAIN, ORDER, USER
	}
	/**
	 * Starts at MAIN to match the page goMainPage shows from onLoading; click and result
	 * forwarding read it to pick the fragment.
	 */
	private ViewerState mCurrentStatus = ViewerState.MAIN;
	private Timer timer;
	private MyTimerTask task;
	/**
	 * True during the two-second window after a first back press; a second press while it is true
	 * goes on to default back handling.
	 */
	private boolean isExit = false;
	private Shop currentShop;

	/**
	 * The handler is built on the thread that creates the activity, so message 1, sent from the
	 * timer thread, is handled there and ends the exit window.
	 */
	@SuppressLint({ "HandlerLeak", "HandlerLeak" })
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isExit = false;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		main = (Button) findViewById(R.id.main_btn);
		order = (Button) findViewById(R.id.order_btn);
		user = (Button) findViewById(R.id.user_btn);
		main_img = (ImageView) findViewById(R.id.main_img);
		order_img = (ImageView) findViewById(R.id.order_img);
		user_img = (ImageView) findViewById(R.id.user_img);
		timer = new Timer(true);// 该构造函数的参数作用守护
		goMainPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit == false) {
				isExit = true;
				Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
				// Cancels any earlier pending reset so a stale task cannot clear the flag during
				// this new window; a TimerTask cannot be scheduled twice, hence a new one each
				// time.
				if (timer != null && task != null) {
					task.cancel();
				}
				task = new MyTimerTask();
				timer.schedule(task, 2000);
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer's thread, so it only posts message 1 and leaves the change to
			// isExit to the handler.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	public void goMainPage() {
		mCurrentStatus = ViewerState.MAIN;
		// Resets all three tabs to button shown and image hidden, then swaps the chosen tab to its
		// image, so one tab looks selected.
		setButtonVisable();
		main.setVisibility(View.GONE);
		main_img.setVisibility(View.VISIBLE);
		// A new fragment is built on each call; onClick skips the call when the tab is already
		// current, so the page is not rebuilt.
		MainFragment mainFragment = new MainFragment();
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		mFragmentTransaction.replace(R.id.framelayout, mainFragment, MAIN_TAG);
		// Commits even after the activity state is saved, where a plain commit would throw; a
		// transaction made then may be lost on restore.
		mFragmentTransaction.commitAllowingStateLoss();

	}

	public void goOrderPage() {
		mCurrentStatus = ViewerState.ORDER;
		setButtonVisable();
		order.setVisibility(View.GONE);
		order_img.setVisibility(View.VISIBLE);
		OrderFragment orderFragment = new OrderFragment();
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		mFragmentTransaction.replace(R.id.framelayout, orderFragment,
				ORDER_TAG);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	private void goUserPage() {
		mCurrentStatus = ViewerState.USER;
		setButtonVisable();
		user.setVisibility(View.GONE);
		user_img.setVisibility(View.VISIBLE);
		UserFragment userFragment = new UserFragment();
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager
				.beginTransaction();
		mFragmentTransaction.replace(R.id.framelayout, userFragment,
				USER_TAG);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	private void setButtonVisable() {
		main.setVisibility(View.VISIBLE);
		order.setVisibility(View.VISIBLE);
		user.setVisibility(View.VISIBLE);
		main_img.setVisibility(View.GONE);
		order_img.setVisibility(View.GONE);
		user_img.setVisibility(View.GONE);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main:
			if (mCurrentStatus != ViewerState.MAIN) {
				goMainPage();
			}
			break;
		case R.id.order:
			if (mCurrentStatus != ViewerState.ORDER) {
				goOrderPage();
			}
			break;
		case R.id.user:
			if (mCurrentStatus != ViewerState.USER) {
				goUserPage();
			}
			break;
		default:
			// Any other view goes to the current tab's fragment, found by tag; this relies on
			// mCurrentStatus naming the fragment that is in the container.
			if(mCurrentStatus==ViewerState.MAIN){
				MainFragment mainFragment=(MainFragment) getSupportFragmentManager().findFragmentByTag(MAIN_TAG);
				mainFragment.onClick(view);
			}else if(mCurrentStatus==ViewerState.ORDER){
				OrderFragment orderFragment=(OrderFragment) getSupportFragmentManager().findFragmentByTag(ORDER_TAG);
				orderFragment.onClick(view);
			}else{
				UserFragment userFragment=(UserFragment) getSupportFragmentManager().findFragmentByTag(USER_TAG);
				userFragment.onClick(view);
			}
			break;
		}
	}

	/**
	 * Maps 0, 1 and 2 to the main, order and user fragments; any other index, or a tab that is not
	 * showing, gives null.
	 */
	public FragmentBase getChildItem(int item) {
		FragmentBase fragment = null;
		switch (item) {
		case 0:
			fragment = (MainFragment) getSupportFragmentManager()
					.findFragmentByTag(MAIN_TAG);
			break;
		case 1:
			fragment = (OrderFragment) getSupportFragmentManager()
					.findFragmentByTag(ORDER_TAG);
			break;
		case 2:
			fragment = (UserFragment) getSupportFragmentManager()
					.findFragmentByTag(USER_TAG);
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mCurrentStatus==ViewerState.MAIN){
			MainFragment mainFragment=(MainFragment) getSupportFragmentManager().findFragmentByTag(MAIN_TAG);
			mainFragment.onActivityResult(requestCode, resultCode, data);
		}else if(mCurrentStatus==ViewerState.ORDER){
			OrderFragment orderFragment=(OrderFragment) getSupportFragmentManager().findFragmentByTag(ORDER_TAG);
			orderFragment.onActivityResult(requestCode, resultCode, data);
		}else{
			UserFragment userFragment=(UserFragment) getSupportFragmentManager().findFragmentByTag(USER_TAG);
			userFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Called once the saved user is cleared: undoes the rest of sign-in, the push binding.
	 */
	public void logout() {
		// Stops the push service's work using the application context.
		PushManager.stopWork(getApplicationContext());
	}

	public Shop getCurrentShop() {
		return currentShop;
	}

	public void setCurrentShop(Shop currentShop) {
		this.currentShop = currentShop;
	}
}
