/*
 * Builds a shop home screen: a header that gives way to a compact cart button on scroll, an
 * auto-advancing ad pager, a horizontal category strip, seven category tiles with item counts, and
 * a promotion entry. onLoading sizes the ad area and starts GET requests for categories, store
 * state and promotion count, and the category response starts one count request per tile. Each
 * callback first parses "datas" for an error string and checks that the fragment is still attached
 * before touching views. A scheduled executor sends the current page to a Handler every five
 * seconds, and the Handler advances it, wrapping at the slide count that the store request sets.
 * Returning from the shop list with a refresh flag clears and re-requests everything; the timer is
 * stopped when the view is destroyed and when the shop list opens.
 */
package com.melbetia.minidrip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.CartActivity;
import com.melbetia.minidrip.activity.GoodsListActivity;
import com.melbetia.minidrip.activity.SalesActivity;
import com.melbetia.minidrip.activity.SearchActivity;
import com.melbetia.minidrip.activity.ShopListActivity;
import com.melbetia.minidrip.adapter.AdvAdapter;
import com.melbetia.minidrip.model.AdvData;
import com.melbetia.minidrip.model.Classes;
import com.melbetia.minidrip.model.ClassesData;
import com.melbetia.minidrip.model.Error;
import com.melbetia.minidrip.model.GoodsData;
import com.melbetia.minidrip.util.Util;
import com.melbetia.minidrip.view.CirclePageIndicator;
import com.melbetia.minidrip.view.MyScrollView;
import com.melbetia.minidrip.view.ScrollViewListener;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainFragment extends FragmentBase {
    /**
     * Fallback category ids for the seven tiles, indexed 0 to 6 by classId; used only while
     * class_list is null or shorter than the tile index.
     */
    private static final String[] CLASS_ID = {"4", "31", "51", "86", "126", "180", "308"};
    // 头部
    private RelativeLayout header;
    private LinearLayout cart_layout1;
    // ------商家滚动栏-----
    private ViewPager pager;
    private CirclePageIndicator indicator;
    /**
     * Filled by the goods_class response in initClasses and read by classId; it stays null until
     * that first response succeeds, so tile clicks before then use CLASS_ID.
     */
    private ArrayList<Classes> class_list;
    private MyScrollView scrollView;
    // 当前界面位置
    private int currentItem;
    /**
     * Replaced by each autoPlay call and shut down in onDestroyView and when the shop list opens,
     * so no more page changes are posted after either.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    // 广告条
    private RelativeLayout ad_layout;
    /**
     * The *_txt labels take the category text and the *_count labels the estimated counts from
     * initClassesCount; class0_count shows the promotion total.
     */
    private TextView class1_txt, class2_txt, class3_txt, class4_txt,
            class5_txt, class6_txt, class7_txt, class0_count;
    private TextView class1_count, class2_count, class3_count, class4_count,
            class5_count, class6_count, class7_count;
    private LinearLayout class0, class_layout;
    /**
     * Slide count of the adapter currently installed: the store's slide list size, 1 for the
     * placeholder, or 0 after a refresh; changeHandler wraps to page 0 when the next index reaches
     * it.
     */
    private int advCount;
    private TextView title, cart_num;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Refreshes the cart badge each time the fragment comes back to the foreground; the null check
     * skips this while onCreateComponent has not yet bound cart_num.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cart_num != null) {
            initCartNum(cart_num);
        }
    }

    /**
     * Stops the slide timer together with the view, so the scheduler thread no longer posts
     * messages that would call setCurrentItem on a pager that is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
        }
    }

    /**
     * These fields must be bound before onLoading runs, since it and the request callbacks use
     * them without null checks.
     */
    @Override
    protected void onCreateComponent(View v) {
        pager = (ViewPager) v.findViewById(R.id.guide_pager);
        indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        class_layout = (LinearLayout) v.findViewById(R.id.class_list);
        title = (TextView) v.findViewById(R.id.title);
        cart_num = (TextView) v.findViewById(R.id.cart_num);
        cart_layout1 = (LinearLayout) v.findViewById(R.id.cart_layout1);
        header = (RelativeLayout) v.findViewById(R.id.header);
        ad_layout = (RelativeLayout) v.findViewById(R.id.ad_layout);
        scrollView = (MyScrollView) v.findViewById(R.id.scrollview);
        class0 = (LinearLayout) v.findViewById(R.id.class0);
        class0_count = (TextView) v.findViewById(R.id.class0_count);
        class1_txt = (TextView) v.findViewById(R.id.class1_txt);
        class1_count = (TextView) v.findViewById(R.id.class1_count);
        class2_txt = (TextView) v.findViewById(R.id.class2_txt);
        class2_count = (TextView) v.findViewById(R.id.class2_count);
        class3_txt = (TextView) v.findViewById(R.id.class3_txt);
        class3_count = (TextView) v.findViewById(R.id.class3_count);
        class4_txt = (TextView) v.findViewById(R.id.class4_txt);
        class4_count = (TextView) v.findViewById(R.id.class4_count);
        class5_txt = (TextView) v.findViewById(R.id.class5_txt);
        class5_count = (TextView) v.findViewById(R.id.class5_count);
        class6_txt = (TextView) v.findViewById(R.id.class6_txt);
        class6_count = (TextView) v.findViewById(R.id.class6_count);
        class7_txt = (TextView) v.findViewById(R.id.class7_txt);
        class7_count = (TextView) v.findViewById(R.id.class7_count);
    }

    @Override
    protected void onLoading(Bundle bundle) {

        // 调整广告条高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad_layout
                .getLayoutParams();
        // Keeps the ad area at a 640:400 ratio of the screen width; multiplying before dividing
        // keeps integer precision, e.g. a 720 px wide screen gives 720 * 400 / 640 = 450 px.
        params.height = Util.getScreenWidth(getActivity()) * 400 / 640;
        ad_layout.setLayoutParams(params);
        initClasses();
        // Once the content has scrolled more than 50 dp, the full header is hidden and
        // cart_layout1 with its badge appears instead; scrolling back within 50 dp reverses this.
        // Visibility is set on every scroll event, so there is no state to keep in step.
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView mScrollView, int x, int y,
                                        int oldx, int oldy) {
                if (y > Util.dip2px(getActivity(), 50)) {
                    header.setVisibility(View.GONE);
                    cart_layout1.setVisibility(View.VISIBLE);
                    cart_num.setVisibility(View.VISIBLE);
                } else {
                    header.setVisibility(View.VISIBLE);
                    cart_layout1.setVisibility(View.GONE);
                    cart_num.setVisibility(View.GONE);
                }
            }
        });
        // An empty adapter lets the indicator be bound to the pager at once; initStoreName later
        // swaps in the real slides on the same pager, so the indicator stays attached.
        AdvAdapter adapter = new AdvAdapter(getActivity(),
                new ArrayList<String>(), true);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // Tracks the page actually shown, including after a swipe, so autoPlay's next tick
        // advances from there.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                currentItem = pager.getCurrentItem();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // initClasses was started above; these two requests run independently and may answer in
        // any order, each touching only its own views, while initStoreName alone sets advCount.
        initStoreName();

        initSales();

        // Autoplay waits five seconds, giving the store request time to set advCount and the
        // slides; if the view is gone by then, autoPlay returns without starting a timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                autoPlay();
            }
        }, 5000);
    }

    /**
     * Shows the promotion entry class0 only when the server reports a positive totalcount for this
     * store, with text such as "12+ 商品 > " for 12; a zero count, a server error or a failed
     * request hides it.
     */
    private void initSales() {
        ZeroHttp http = new ZeroHttp();
        AjaxParams params = new AjaxParams();
        params.put("act", "goods");
        params.put("op", "get_promotion_count");
        params.put("store_id", getStoreId());
        http.get("http://mall.example/mobile/index.php", params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        JSONObject json = JSONObject.parseObject(t);
                        Error err = JSONObject.parseObject(
                                json.getString("datas"), Error.class);
                        // The callback can arrive after the fragment has been detached; with no
                        // activity nothing is updated.
                        if (getActivity() != null) {
                            if (err.getError() == null) {
                                JSONObject data = JSONObject
                                        .parseObject(json.getString("datas"));
                                // totalcount arrives as a string; it is parsed for the comparison
                                // and the same string is reused for the label.
                                int totalCount = Integer.parseInt(data
                                        .getString("totalcount"));
                                if (totalCount > 0) {
                                    class0_count.setText(data
                                            .getString("totalcount") + "+ 商品 > ");
                                    class0.setVisibility(View.VISIBLE);
                                } else {
                                    class0.setVisibility(View.GONE);
                                }
                            } else {
                                class0.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        class0.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the first page of goods for category gcid and writes an estimated item count into
     * the given tile label; initClasses calls it once per tile, so up to seven of these requests
     * can be in flight together.
     */
    private void initClassesCount(final TextView textview, String gcid) {
        ZeroHttp http = new ZeroHttp();
        AjaxParams params = new AjaxParams();
        params.put("act", "goods");
        params.put("op", "goods_list");
        params.put("ukey", getUserKey());
        params.put("page", "1");
        params.put("gc_id", gcid);
        params.put("store_id", getStoreId());
        http.get("http://mall.example/mobile/index.php", params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        JSONObject json = JSONObject.parseObject(t);
                        Error err = JSONObject.parseObject(
                                json.getString("datas"), Error.class);
                        if (getActivity() != null) {
                            if (err.getError() == null) {
                                GoodsData result = JSONObject.parseObject(t,
                                        GoodsData.class);
                                if (result.getCode().equals("200")) {
                                    // The count is the first page's size times the number of
                                    // pages, e.g. 10 goods on page 1 with page_total 4 gives "40+
                                    // 商品 > ".
                                    int count = result.getDatas().getGoods_list().size() * result.getPage_total();
                                    textview.setText(count + "+ 商品 > ");
                                }
                            } else {
                                // A server error string is shown as a toast and the tile label
                                // keeps the text it had.
                                Toast.makeText(getActivity(), err.getError(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // A failed request leaves the label unchanged.
                        System.out.println("error");
                    }
                });
    }

    /**
     * Loads the category list, builds one clickable strip item per category and fills the seven
     * fixed tiles from the first seven entries; it also stores the list in class_list so classId
     * can use the server's ids.
     */
    private void initClasses() {
        ZeroHttp http = new ZeroHttp();
        AjaxParams params = new AjaxParams();
        params.put("act", "goods_class");
        http.get("http://mall.example/mobile/index.php", params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        JSONObject json = JSONObject.parseObject(t);
                        Error err = JSONObject.parseObject(
                                json.getString("datas"), Error.class);
                        if (getActivity() != null) {
                            if (err.getError() == null) {
                                final ClassesData result = JSONObject.parseObject(t, ClassesData.class);
                                if (result.getCode().equals("200")) {
                                    // Setting class_list here is what switches classId from the
                                    // fallback ids to the server's order.
                                    class_list = result.getDatas()
                                            .getClass_list();
                                    // Each pass adds a view to class_layout, so calling this again
                                    // without clearing the layout would append a second set;
                                    // onActivityResult calls removeAllViews first.
                                    for (int i = 0; i < class_list.size(); i++) {
                                        // The click listener needs a final copy of the loop index
                                        // to look up its category when clicked.
                                        final int j = i;
                                        View view = LayoutInflater.from(getActivity()).inflate(
                                                R.layout.item_classes, null);
                                        // Each strip item is one fifth of the screen width, e.g.
                                        // 216 px on a 1080 px screen, and fills the strip's
                                        // height.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.getScreenWidth(getActivity()) / 5, LinearLayout.LayoutParams.MATCH_PARENT);
                                        TextView text = (TextView) view.findViewById(R.id.item);
                                        text.setText(result.getDatas().getClass_list().get(i)
                                                .getGc_name());
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                                                intent.putExtra("gc_id", result.getDatas().getClass_list().get(j).getGc_id() + "");
                                                getActivity().startActivity(intent);
                                            }
                                        });
                                        class_layout.addView(view, params);
                                        // Only the first seven categories also feed a tile: index
                                        // 0 goes to class1 and index 6 to class7, each with its
                                        // own count request; further categories appear only in the
                                        // strip.
                                        switch (i) {
                                            case 0:
                                                class1_txt.setText(class_list.get(i)
                                                        .getText());
                                                initClassesCount(class1_count,
                                                        class_list.get(i).getGc_id() + "");
                                                break;
                                            case 1:
                                                class2_txt.setText(class_list.get(i)
                                                        .getText());
                                                initClassesCount(class2_count,
                                                        class_list.get(i).getGc_id() + "");
                                                break;
                                            case 2:
                                                class3_txt.setText(class_list.get(i)
                                                        .getText());
                                                initClassesCount(class3_count,
                                                        class_list.get(i).getGc_id() + "");
                                                break;
                                            case 3:
                                                class4_txt.setText(class_list.get(i)
                                                        .getText());
                                                initClassesCount(class4_count,
                                                        class_list.get(i).getGc_id() + "");
                                                break;
                                            case 4:
                                                class5_txt.setText(class_list.get(i)
                                                        .getText());
                                                initClassesCount(class5_count,
                                                        class_list.get(i).getGc_id() + "");
                                                break;
                                            case 5:
                                                class6_txt.setText(class_list.get(i)
                                                        .getText());
                                                initClassesCount(class6_count,
                                                        class_list.get(i).getGc_id() + "");
                                                break;
                                            case 6:
                                                class7_txt.setText(class_list.get(i)
                                                        .getText());
                                                initClassesCount(class7_count,
                                                        class_list.get(i).getGc_id() + "");
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), err.getError(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // On failure the strip and tiles keep what they had, and the toast is shown
                    // only while the fragment is still attached.
                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        System.out.println("error");
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Reads the store's state to set the title and the ad slides, and sets advCount to match
     * whichever adapter it installs.
     */
    private void initStoreName() {
        ZeroHttp http = new ZeroHttp();
        AjaxParams params = new AjaxParams();
        params.put("act", "store");
        params.put("op", "get_store_state");
        params.put("store_id", getStoreId());
        http.get("http://mall.example/mobile/index.php", params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        JSONObject json = JSONObject.parseObject(t);
                        Error err = JSONObject.parseObject(
                                json.getString("datas"), Error.class);
                        if (getActivity() != null) {
                            if (err.getError() == null) {
                                AdvData result = JSONObject.parseObject(t,
                                        AdvData.class);
                                if (result.getCode().equals("200")) {
                                    // 判断是否营业
                                    if (result.getDatas().getStore_state()
                                            .equals("1")) {
                                        if (result.getDatas().getOwn_state()
                                                .equals("1")) {
                                            title.setText(result.getDatas().getStore_name() + "(营业)");
                                            // advCount must match the slide list so that
                                            // changeHandler wraps after the last slide; an empty
                                            // list gives 0, and every tick then lands on page 0.
                                            advCount = result.getDatas().getStore_slide().size();
                                            AdvAdapter adapter = new AdvAdapter(
                                                    getActivity(), result.getDatas()
                                                    .getStore_slide(), true);
                                            pager.setAdapter(adapter);
                                        } else {// 该店已打烊
                                            title.setText(result.getDatas().getStore_name() + "(打烊)");
                                            // A one-entry list gives the pager a single page, and
                                            // advCount 1 keeps autoplay on page 0.
                                            ArrayList<String> list = new ArrayList<String>();
                                            list.add("");
                                            advCount = list.size();
                                            AdvAdapter adapter = new AdvAdapter(
                                                    getActivity(), list, true);
                                            pager.setAdapter(adapter);
                                        }
                                    } else {// 该店已关闭
                                        // Same one-page setup as the branch above, with this
                                        // state's suffix in the title.
                                        title.setText(result.getDatas()
                                                .getStore_name() + "(已关闭)");
                                        ArrayList<String> list = new ArrayList<String>();
                                        list.add("");
                                        advCount = list.size();
                                        AdvAdapter adapter = new AdvAdapter(
                                                getActivity(), list, true);
                                        pager.setAdapter(adapter);
                                    }
                                }
                            } else {
                                // On a server error the title and pager keep their previous state.
                                Toast.makeText(getActivity(), err.getError(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        System.out.println("error");
                    }
                });
    }

    private void changePage(int item) {
        pager.setCurrentItem(item);
    }

    /**
     * A Handler made with no arguments is bound to the looper of the thread that constructs the
     * fragment, so changePage runs there even though the timer fires on its own thread.
     */
    private Handler changeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // arg1 carries the page shown when the timer fired; with 3 slides, page 2 becomes 3,
            // which is not below 3, so it wraps to 0.
            int item = msg.arg1;
            item++;
            if (item >= advCount) {
                item = 0;
            }
            changePage(item);
        }
    };

    /**
     * Starts a fixed-rate timer on its own thread that sends the current page to changeHandler at
     * once and then every five seconds; the getView check keeps a delayed call from starting it
     * after the view is gone.
     */
    private void autoPlay() {
        if (getView() == null) {
            return;
        }
        // The field holds only the executor from the latest call, and that is the one
        // onDestroyView and the shop-list click shut down.
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                // obtainMessage returns a pooled Message already targeted at changeHandler, so
                // sendToTarget queues it there.
                Message msg = changeHandler.obtainMessage();
                msg.arg1 = currentItem;
                msg.sendToTarget();
            }
        }, 0, 5000, TimeUnit.MILLISECONDS);
    }

    // The tiles show the server's classes in its order; before they come, the app's own ids.
    private String classId(int i) {
        // i runs from 0 to 6, the range of CLASS_ID; while i is within class_list's size the
        // server's id is used.
        return class_list != null && i < class_list.size() ? class_list.get(i).getGc_id() : CLASS_ID[i];
    }

    /**
     * Routes clicks by view id: cart and search open their screens, the shop list opens for a
     * result, class0 opens the promotions screen, and the seven tiles open the goods list with the
     * id from classId.
     */
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), GoodsListActivity.class);
        switch (v.getId()) {
            // The header cart and the compact cart shown after scrolling lead to the same screen.
            case R.id.cart:
            case R.id.cart_layout1:
                Intent cart = new Intent(getActivity(), CartActivity.class);
                getActivity().startActivity(cart);
                break;
            case R.id.search:
                Intent search = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(search);
                break;
            case R.id.shopList:
                Intent shopListIntent = new Intent(getActivity(), ShopListActivity.class);
                // Request code 100 is the one onActivityResult handles; autoplay is stopped here
                // and started again there when the shop list returns with a needRefresh extra.
                getActivity().startActivityForResult(shopListIntent, 100);
                if (mScheduledExecutorService != null) {
                    mScheduledExecutorService.shutdownNow();
                }
                break;
            case R.id.class0:
                Intent sales = new Intent(getActivity(), SalesActivity.class);
                getActivity().startActivity(sales);
                break;
            case R.id.class1:
                intent.putExtra("gc_id", classId(0));
                getActivity().startActivity(intent);
                break;
            case R.id.class2:
                intent.putExtra("gc_id", classId(1));
                getActivity().startActivity(intent);
                break;
            case R.id.class3:
                intent.putExtra("gc_id", classId(2));
                getActivity().startActivity(intent);
                break;
            case R.id.class4:
                intent.putExtra("gc_id", classId(3));
                getActivity().startActivity(intent);
                break;
            case R.id.class5:
                intent.putExtra("gc_id", classId(4));
                getActivity().startActivity(intent);
                break;
            case R.id.class6:
                intent.putExtra("gc_id", classId(5));
                getActivity().startActivity(intent);
                break;
            case R.id.class7:
                intent.putExtra("gc_id", classId(6));
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the shop-list result; autoplay restarts five seconds later whenever the result
     * carries a needRefresh extra, and a result with no data or without that extra leaves it
     * stopped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (data != null) {
                    if (data.hasExtra("needRefresh")) {
                        if (data.getStringExtra("needRefresh").equals("true")) {
                            // Clearing advCount and currentItem and installing an empty adapter
                            // leaves the pager empty until initStoreName fills it again;
                            // removeAllViews keeps initClasses from appending a second set of
                            // strip items.
                            advCount = 0;
                            currentItem = 0;
                            AdvAdapter adapter = new AdvAdapter(getActivity(), new ArrayList<String>(), true);
                            pager.setAdapter(adapter);
                            class_layout.removeAllViews();
                            initClasses();
                            initStoreName();
                            initSales();

                            // Same delayed start as in onLoading, so the new store data can arrive
                            // before autoplay relies on advCount.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    autoPlay();
                                }
                            }, 5000);
                        } else {
                            // Without a refresh the loaded data stays, and only the timer stopped
                            // when the shop list opened is started again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    autoPlay();
                                }
                            }, 5000);
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

}
