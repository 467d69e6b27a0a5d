/*
 * Base for list adapters over a List<T> with a holder type K. getView inflates the subclass's
 * layout for every row, asks getViewHolder for a holder, stores it as the view's tag and calls
 * initView to fill it. The list is held by reference, so addItem, addItemToFirst and removeItem
 * change the caller's list before notifying the view. Helpers for subclasses cover image loading
 * through ZeroBitmap, reading the stored user key, adding goods to the cart with a badge
 * increment, a progress dialog and sizing a ListView to its rows.
 */
package com.melbetia.minidrip.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.activity.LoginActivity;
import com.melbetia.minidrip.model.Goods;
import com.tool.andbase.ZeroBitmap;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ListAdapterBase<T,K> extends BaseAdapter {
	private final String TAG=ListAdapterBase.class.getSimpleName();
	private List<T> list;
	private Class<T> clazz;
	private Context context;
	/**
	 * Item of the row being built, set by getView before getViewHolder and initView run.
	 */
	private T currentData = null;
	private ZeroBitmap bitmap;
	protected LayoutInflater inflater;
	protected ViewGroup parent;
	protected ProgressDialog progDialog = null;
	private TextView cart_num;
	public ListAdapterBase(Context context, List<T> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// Reads T from the subclass's generic superclass, so a subclass must pass a concrete type
		// argument; GoodsAdapter yields Goods.
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		initZeroBitmap();
	}
	public ListAdapterBase(Context context, List<T> list,TextView cart_num) {
		this.cart_num=cart_num;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		initZeroBitmap();
	}
	public Context getContext(){
		return context;
	}
	



	private void initZeroBitmap() {
		bitmap = ZeroBitmap.create(context);
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * Replaces the list reference, whereas addItem changes the existing list.
	 */
	public void refresh(List<T> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void addItem(List<T> list) {
		// With a null list, additions are silently ignored.
		if (this.list != null) {
			this.list.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	public void addItemToFirst(List<T> list) {
		if (this.list != null) {
			this.list.addAll(0, list);
			this.notifyDataSetChanged();
		}
	}

	public void removeItem(T model) {
		// Matches by equals, and remove drops only the first equal element.
		if (list.contains(model)) {
			list.remove(model);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		// Positions past the end yield null, which GoodsAdapter relies on for a half-filled last
		// row.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Looks up a getId method declared on T itself by reflection. A missing method, a null id
		// or a non-numeric id falls back to the position.
		if (clazz != null) {
			try {
				Method method = clazz.getDeclaredMethod("getId");
				Object id = method.invoke(getItem(position));
				if (id != null) {
					return Long.parseLong(id.toString());
				}
			} catch (Exception e) {
				Log.d(TAG, "Cannot get method from generic type.", e);
			}
		}
		return position;
	}

	protected T getCurrentData() {
		return currentData;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		currentData = getItem(position);
		// A new view is inflated on every call and convertView is never reused, so each row gets
		// fresh listeners and starts from the layout's defaults.
		convertView = inflater.inflate(getViewId(), null);
		K holder=getViewHolder(convertView,position);
		convertView.setTag(holder);
		this.parent = parent;
			initView(holder,position);
		return convertView;
	}

	protected void showImage(ImageView imageView, String url) {
		if (!TextUtils.isEmpty(url) && bitmap != null)
			bitmap.display(imageView, url);
	}

	protected String getUserKey() {
		SharedPreferences per=getContext().getSharedPreferences("minidrip", Context.MODE_PRIVATE);
		// An empty string means no user key, which every caller treats as not logged in.
		return (per!=null?per.getString("key","") : "");
	}
	
	protected void addToCart(final Goods g) {
		// Without a key, the user is sent to login and no request is made.
		if(getUserKey().equals("")){
			Intent login=new Intent(getContext(),LoginActivity.class);
			getContext().startActivity(login);
		}else{
		AjaxParams params=new AjaxParams();
		params.put("act","member_cart");
		params.put("op", "cart_add_mobile");
		params.put("quantity", "1");
		params.put("goods_id", g.getGoods_id());
		params.put("key", getUserKey());
		ZeroHttp http=new ZeroHttp();
		http.post("http://shop.example/mobile/index.php", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				com.melbetia.minidrip.model.Error error = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"), com.melbetia.minidrip.model.Error.class);
				if (error.getError() == null) {
					if(cart_num!=null){
						// Adds one to the badge unless it shows "99+"; any other badge text must
						// parse as an integer.
						if(!cart_num.getText().toString().equals("99+")){
							cart_num.setText(String.valueOf(Integer.parseInt(cart_num.getText().toString())+1));
						}
					}
				}else{
					Toast.makeText(getContext(),error.getError(),Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(getContext(),"操作失败",Toast.LENGTH_SHORT).show();
			}
		});
		}
	}
	
	

	/**
	 * Sums each row's unconstrained measured height plus the dividers between rows. For example,
	 * three rows of 50 px with 1 px dividers give 150 + 2 = 152.
	 */
	public static void setListViewHeight(ListView lv) {
		ListAdapter la = lv.getAdapter();
		if (la != null) {
			int h = 0;
			int cnt = la.getCount();
			for (int i = 0; i < cnt; i++) {
				View item = la.getView(i, null, lv);
				item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				h += item.getMeasuredHeight();
			}
			ViewGroup.LayoutParams lp = lv.getLayoutParams();
			// There are cnt - 1 dividers, so an empty list subtracts one divider height.
			lp.height = h + (lv.getDividerHeight() * (cnt - 1));
			lv.setLayoutParams(lp);
		}
	}

	protected abstract K getViewHolder(View view,int position);

	protected abstract void initView(K holder,int position);

	protected abstract int getViewId();

	protected void showProgressDialog() {
		// One dialog instance is reused across calls; the user cannot cancel it, so
		// dissmissProgressDialog must be called to close it.
		if (progDialog == null)
			progDialog = new ProgressDialog(getContext());
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("请稍等...");
		progDialog.show();
	}

	protected void dissmissProgressDialog() {
		if (progDialog != null)
			progDialog.dismiss();
	}
}
