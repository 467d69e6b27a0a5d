/*
 * Shows the signed-in user's order groups in a pull-to-refresh list, fetched one page at a time.
 * onLoading either sends the user to login or requests page one. Pull-down resets to page one, and
 * pull-up works out the next page from how many items the adapter already holds. sendPost records
 * in isRefresh whether the reply should replace or extend the list. The onRequest overrides read
 * that flag, swap the loading animation, the empty-list text and the list, and end the pull
 * gesture. The adapter is created once, on the first successful reply, and reused afterwards.
 */
package com.melbetia.minidrip.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.LoginActivity;
import com.melbetia.minidrip.activity.MainActivity;
import com.melbetia.minidrip.adapter.OrderListAdapter;
import com.melbetia.minidrip.model.OrderList;
import com.melbetia.minidrip.util.Constant;
import com.tool.andbase.http.AjaxParams;
import com.tool.pulltorefresh.PullToRefreshBase;
import com.tool.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OrderFragment extends FragmentBase {

    private PullToRefreshListView mListView;
    private OrderListAdapter mAdapter;
    /**
     * One-based page number sent as curpage; it is reset to 1 for a refresh and recomputed from
     * the adapter size on pull-up.
     */
    private int mCurrentPage = 1;
    private ImageView gifview;
    private AnimationDrawable aniDraw;
    private RelativeLayout gif_layout;
    private TextView no_data;
    /**
     * Set by sendPost and read in onRequestSuccess, so that a reply to a pull-down replaces the
     * list instead of being appended; it is cleared after the replace.
     */
    private boolean isRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void onCreateComponent(View view) {
        gifview = (ImageView) view.findViewById(R.id.gifview);
        gif_layout = (RelativeLayout) view.findViewById(R.id.gif_layout);
        no_data = (TextView) view.findViewById(R.id.no_data);
        // The cast needs gifview's background to be an AnimationDrawable, otherwise a
        // ClassCastException is thrown here; the animation starts at once so it plays before the
        // first request.
        aniDraw = (AnimationDrawable) gifview.getBackground();
        aniDraw.start();
        mListView = (PullToRefreshListView) view.findViewById(R.id.refreshScrollView);
    }

    @Override
    protected void onLoading(Bundle savedInstanceState) {
        // BOTH enables both pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh in the listener below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(onRefreshListener);
        // An empty user key means nobody is signed in, so login is started for a result with
        // request code 102 and nothing is requested until onActivityResult sees result code 200.
        if (getUserKey().equals("")) {
            Intent login = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(login, 102);
        } else {
            sendPost(false);
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
            mCurrentPage = 1;
            sendPost(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (mAdapter != null) {
                // Another page is requested only when the list is a non-empty exact multiple of
                // the page size, meaning every page so far came back full. With a page size of 10,
                // 20 items give curpage 20 / 10 + 1 = 3, while 25 items mean the last page was
                // short, so nothing is requested.
                if (mAdapter.getList().size() >= Integer.parseInt(Constant.PAGESIZE) && mAdapter.getList().size() % Integer.parseInt(Constant.PAGESIZE) == 0) {
                    mCurrentPage = mAdapter.getList().size() / Integer.parseInt(Constant.PAGESIZE) + 1;
                    sendPost(false);
                } else {
                    // nothing more to load; just end the refresh animation shortly after
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling inside the single run lets the Timer's thread finish; the
                            // completion call is posted to the UI thread because a TimerTask runs
                            // on the Timer's own background thread.
                            timer.cancel();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mListView.onRefreshComplete();
                                }
                            });
                        }
                    }, 200L);
                }
            } else {
                // With no adapter yet, no page has loaded, so pull-up only ends the gesture after
                // the same 200 ms delay.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mListView.onRefreshComplete();
                            }
                        });
                    }
                }, 200L);
            }
        }
    };

    public void sendPost(boolean isRefresh) {
        this.isRefresh = isRefresh;
        // A refresh always restarts at the first page, whatever mCurrentPage held before.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        AjaxParams params = new AjaxParams();
        params.put("act", "member_order");
        params.put("op", "order_list");
        // The page parameter carries the page size and curpage the page number; key sends the
        // user's key with the request.
        params.put("page", Constant.PAGESIZE);
        params.put("curpage", mCurrentPage + "");
        params.put("key", getUserKey());
        get("http://shop.example/mobile/index.php", params);
    }

    @Override
    protected void onRequestStart() {
        // The loading animation is shown only while the list is empty, so pulling over existing
        // rows keeps them visible with just the pull indicator.
        if (mAdapter == null || mAdapter.getList().size() == 0) {
            no_data.setVisibility(View.GONE);
            gif_layout.setVisibility(View.VISIBLE);
            gifview.setVisibility(View.VISIBLE);
            aniDraw.start();
        }
    }

    @Override
    protected void onRequestSuccess(String t) {
        // Ends the pull gesture and hides the loading layout before parsing, so the indicator
        // stops whatever the reply contains.
        mListView.onRefreshComplete();
        aniDraw.stop();
        gif_layout.setVisibility(View.GONE);
        JSONObject data = JSONObject.parseObject(t);
        com.melbetia.minidrip.model.Error error = null;
        // When datas is not a JSON array, its text is also tried as an Error; a non-null error
        // message is shown as a toast and the list is left unchanged.
        if (!data.getString("datas").startsWith("[")) {
            error = JSONObject.parseObject(data.getString("datas"), com.melbetia.minidrip.model.Error.class);
        }
        if (getActivity() != null) {
            if (error != null && error.getError() != null) {
                Toast.makeText(getActivity(), error.getError(), Toast.LENGTH_SHORT).show();
            } else {
                // Orders arrive under datas.order_group_list, and each element is parsed into one
                // OrderList group.
                ArrayList<OrderList> orderLists = (ArrayList<OrderList>) JSONObject.parseArray(data.getJSONObject("datas").getString("order_group_list"), OrderList.class);
                if (mAdapter == null) {
                    mAdapter = new OrderListAdapter(getActivity(), orderLists, this);
                    mListView.setAdapter(mAdapter);
                    // On an empty first page, gif_layout stays visible only to hold the no_data
                    // text, with the animation image hidden.
                    if (orderLists.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        gif_layout.setVisibility(View.VISIBLE);
                        gifview.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        gif_layout.setVisibility(View.GONE);
                        gifview.setVisibility(View.GONE);
                    }
                } else {
                    // Later replies either replace the adapter's rows after a refresh or append
                    // the next page.
                    if (isRefresh) {
                        mAdapter.refresh(orderLists);
                        isRefresh = false;
                    } else {
                        mAdapter.addItem(orderLists);
                    }
                }
            }
        }
    }

    @Override
    protected void onRequestFailure(Throwable t, int errorNo, String message) {
        // A failure stops the animation and shows a fixed toast. It always ends the pull gesture,
        // even when the fragment is detached.
        aniDraw.stop();
        gif_layout.setVisibility(View.GONE);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }
        mListView.onRefreshComplete();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A result of 200 loads the first page when a key is
        // present and returns to the main page when the key is still empty.
        switch (resultCode) {
            case 200:
                if (getUserKey().equals("")) {
                    ((MainActivity) getActivity()).goMainPage();
                } else {
                    sendPost(false);
                }
                break;
            default:
                break;
        }
    }
}
