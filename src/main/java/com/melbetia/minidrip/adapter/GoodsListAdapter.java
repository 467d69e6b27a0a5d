/*
 * Pages goods lists in a ViewPager, one page per category in ids. instantiateItem inflates a page,
 * starts its loading animation, registers this object as the list's load-more listener and calls
 * sendPost for the page's category. sendPost derives the page number from how many goods the
 * list's GoodsAdapter already holds, fetches one page, and then either creates the adapter or
 * appends to it. onLoad works on mCurrentView, the page the pager last set as primary. refresh
 * swaps the visible page's category id and forces every page to rebuild.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.GoodsListActivity;
import com.melbetia.minidrip.model.Classes;
import com.melbetia.minidrip.model.GoodsData;
import com.melbetia.minidrip.util.Constant;
import com.melbetia.minidrip.view.QuickReturnListView;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.ArrayList;

public class GoodsListAdapter extends PagerAdapter implements QuickReturnListView.OnLoadListener {
    private ArrayList<Classes> ids;
    private LayoutInflater inflater;
    /**
     * Preferences file holding the user key and store id.
     */
    private SharedPreferences per=null;
    private Context context;
    /**
     * Page last passed to setPrimaryItem; onLoad reads its views, so it is null until the pager
     * has set a primary item.
     */
    private View mCurrentView;
	/**
	 * Server page to request, recomputed before each request and shared by all pages.
	 */
	private int mCurrentPage = 1;
	private TextView cart_num;
    public GoodsListAdapter(Context context, ArrayList<Classes> ids,TextView cart_num) {
        this.ids = ids;
        this.context=context;
        this.cart_num=cart_num;
        this.inflater = LayoutInflater.from(context);
        per=context.getSharedPreferences("minidrip", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public int getItemPosition(Object object) {
         // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which
         // refresh relies on to reload a category under its new id.
         return POSITION_NONE;
    }

    @Override
	public Object instantiateItem(View container, final int position) {
        View view = inflater.inflate(R.layout.item_goodslist, null);
        ((ViewPager)container).addView(view);
        ImageView gifview=(ImageView) view.findViewById(R.id.gifview);
        final RelativeLayout gif_layout=(RelativeLayout) view.findViewById(R.id.gif_layout);
        final AnimationDrawable aniDraw=(AnimationDrawable) gifview.getBackground();
        aniDraw.start();
        QuickReturnListView mListView=(QuickReturnListView) view.findViewById(R.id.refreshScrollView);
        mListView.setOnLoadListener(this);
        final TextView no_data=(TextView) view.findViewById(R.id.no_data);
        // A freshly inflated list is expected to have no adapter yet, so sendPost requests page 1
        // and builds the GoodsAdapter in its callback.
        sendPost(ids.get(position).getGc_id(),gifview,gif_layout,aniDraw,no_data,mListView);
         return view;
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
    
	private String getUserKey() {
		return per.getString("key","");
	}
	private String getStoreId() {
		// Falls back to store id "1" when none is stored.
		return per.getString("storeId","1");
	}
private void sendPost(String gc_id,final ImageView gifview,final RelativeLayout gif_layout,
		final AnimationDrawable aniDraw,final TextView no_data,final QuickReturnListView mListView){
		// The list's adapter is a HeaderViewListAdapter wrapping the GoodsAdapter; null means this
		// page has not loaded yet.
		HeaderViewListAdapter adapter=(HeaderViewListAdapter) mListView.getAdapter();
		GoodsAdapter temp=null;
		if(adapter!=null){
			temp=(GoodsAdapter)adapter.getWrappedAdapter();
		}
		final GoodsAdapter mAdapter=temp;
    	ZeroHttp http = new ZeroHttp();
        AjaxParams params = new AjaxParams();
        params.put("act", "goods");
        params.put("op", "goods_list");
        params.put("store_id", getStoreId());
        // The page parameter carries the page size; the page number goes in curpage.
        params.put("page", Constant.PAGESIZE);
        params.put("ukey", getUserKey());
        params.put("gc_id", gc_id);
    	if(mAdapter!=null){
			// Page number from the loaded count. If Constant.PAGESIZE were "10", 20 loaded goods
			// give 20/10 + 1 = 3, and 25 goods also give 3.
			mCurrentPage=mAdapter.getList().size()/Integer.parseInt(Constant.PAGESIZE)+1;
		}else{
			mCurrentPage=1;
		}
		params.put("curpage", mCurrentPage + "");
		http.get("http://shop.example/mobile/index.php", params, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				// The spinner is shown only for a first load, not for load-more.
				if (mAdapter==null || mAdapter.getList().size() == 0) {
					no_data.setVisibility(View.GONE);
					gif_layout.setVisibility(View.VISIBLE);
					gifview.setVisibility(View.VISIBLE);
					aniDraw.start();
				}
			}

			@Override
			public void onSuccess(String t) {
				aniDraw.stop();
				gif_layout.setVisibility(View.GONE);
				// Server errors arrive inside the datas object. A non-null error string is toasted
				// and the list is left unchanged.
				com.melbetia.minidrip.model.Error error = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"), com.melbetia.minidrip.model.Error.class);
				if(error.getError()==null){
					GoodsData result = JSONObject.parseObject(t, GoodsData.class);
					if (result.getCode().equals("200")) {
						if (mAdapter==null) {
							// This local shadows the captured mAdapter; later requests find the
							// new adapter through mListView.getAdapter().
							GoodsAdapter mAdapter = new GoodsAdapter(context,result.getDatas().getGoods_list(),cart_num);
							mListView.setAdapter(mAdapter);
							if (result.getDatas().getGoods_list().size() > 0) {
								no_data.setVisibility(View.GONE);
								gif_layout.setVisibility(View.GONE);
								gifview.setVisibility(View.GONE);
							} else {
								no_data.setVisibility(View.VISIBLE);
								gif_layout.setVisibility(View.VISIBLE);
								gifview.setVisibility(View.GONE);
							}
						} else {				
							mAdapter.addItem(result.getDatas().getGoods_list());
						}
						mListView.intItemOffsetY();
						// Reports rows added, counted two goods per row like
						// GoodsAdapter.getCount: 7 goods give 3 + 1 = 4.
						mListView.setResultSize(result.getDatas().getGoods_list().size()/2+result.getDatas().getGoods_list().size()%2);
					}
				}else{
					Toast.makeText(context,error.getError(),Toast.LENGTH_SHORT).show();
				}
				// Both callbacks end here, releasing the list's loading state whether or not data
				// arrived.
				mListView.onLoadComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(context,"获取数据失败",Toast.LENGTH_SHORT).show();
				aniDraw.stop();
				gif_layout.setVisibility(View.GONE);
				 mListView.onLoadComplete();
			}
		});
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentView = (View) object;
    }

public void onLoad() {
	final ImageView gifview=(ImageView) mCurrentView.findViewById(R.id.gifview);
    RelativeLayout gif_layout=(RelativeLayout) mCurrentView.findViewById(R.id.gif_layout);
    AnimationDrawable aniDraw=(AnimationDrawable) gifview.getBackground();
	QuickReturnListView mListView=(QuickReturnListView) mCurrentView.findViewById(R.id.refreshScrollView);
	TextView no_data=(TextView) mCurrentView.findViewById(R.id.no_data);
	GoodsAdapter mAdapter=(GoodsAdapter)((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
	if(mAdapter!=null){
		mCurrentPage=mAdapter.getList().size()/Integer.parseInt(Constant.PAGESIZE)+1;
	}
	// Requests only when no adapter exists or the computed page is above 1. With a page size of
	// 10, 0 to 9 loaded goods give page 1 and no request, so a short first page ends loading.
	if(mAdapter==null || mCurrentPage!=1){
		// The category comes from the pager's current item, so the context must be a
		// GoodsListActivity.
		sendPost(ids.get(((GoodsListActivity)context).getViewPager().getCurrentItem()).getGc_id(),gifview,gif_layout,aniDraw,no_data,mListView);
	}
}

public void refresh(String gc_id) {
	// Overwrites the category of the visible page; the rebuild then reloads that page from page 1.
	ids.get(((GoodsListActivity)context).getViewPager().getCurrentItem()).setGc_id(gc_id);
	notifyDataSetChanged();
}
}
