/*
 * Displays a flat list of goods two per row: getCount halves the item count, and both
 * getViewHolder and initView map row n to list indices 2n and 2n+1. The base class's getView calls
 * getViewHolder on each freshly inflated row. That method wires the buy buttons, which play the
 * activity's buy animation and call the inherited addToCart, and the layout taps, which open the
 * detail screen. initView then fills names, flags, images and prices. A null cart badge passed to
 * the constructor hides both buy buttons, and setData patches one matching item in place.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.ActivityBase;
import com.melbetia.minidrip.activity.GoodsInfoActivity;
import com.melbetia.minidrip.model.Goods;
import com.melbetia.minidrip.placeholder.GoodsPlaceholder;

import java.util.List;

public class GoodsAdapter extends ListAdapterBase<Goods, GoodsPlaceholder>{
	/**
	 * Cart badge, also handed to the base class; here only its nullness is read, to decide whether
	 * the buy buttons are shown.
	 */
	private TextView cart_num;
	public GoodsAdapter(final Context context, List<Goods> list,TextView cart_num) {
		super(context, list,cart_num);
		this.cart_num=cart_num;
	}
	// each row shows two goods
	@Override
	public int getCount() {
		// Rounds up, so 5 goods give 5/2 + 5%2 = 2 + 1 = 3 rows, the last holding one item.
		return (getList().size()/2)+(getList().size()%2);
	}
	@Override
	protected int getViewId() {
		return R.layout.item_goods;
	}
	
	@Override
	protected GoodsPlaceholder getViewHolder(View v,final int position) {
		// First list index shown in this row; the right slot uses p + 1. It is final so the click
		// listeners below keep this row's indices.
		final int p=position*2;
		final GoodsPlaceholder holder = new GoodsPlaceholder();
		holder.goods1_name=(TextView) v.findViewById(R.id.goods1_name);
		holder.goods2_name=(TextView) v.findViewById(R.id.goods2_name);
		
		holder.goods1_txt=(TextView) v.findViewById(R.id.goods1_txt);
		holder.goods2_txt=(TextView) v.findViewById(R.id.goods2_txt);
		
		holder.flag1 = (TextView) v.findViewById(R.id.flag1);
		holder.flag2 = (TextView) v.findViewById(R.id.flag2);
		
		holder.goods1_price1=(TextView) v.findViewById(R.id.goods1_price1);
		holder.goods2_price1=(TextView) v.findViewById(R.id.goods2_price1);
		
		holder.goods1_price12=(TextView) v.findViewById(R.id.goods1_price12);
		holder.goods2_price12=(TextView) v.findViewById(R.id.goods2_price12);
		
		holder.goods1_img=(ImageView) v.findViewById(R.id.goods1_img);
		holder.goods2_img=(ImageView) v.findViewById(R.id.goods2_img);
		
		holder.goods1_buy=(ImageView) v.findViewById(R.id.goods1_buy);
		holder.goods1_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Goods g=getItem(p);
				if(g!=null){
					int[] startLocation = new int[2];
				    holder.goods1_img.getLocationOnScreen(startLocation);
				    // The fly-to-cart animation runs only when a user key is stored. addToCart is
				    // called either way and itself sends a user without a key to the login screen.
				    if(!getUserKey().equals("")){
				    	((ActivityBase)getContext()).initBuyAnimation(startLocation[0],startLocation[1],holder.goods1_img.getWidth(),holder.goods1_img.getHeight(),g.getGoods_image_url());
				    }
					addToCart(getList().get(p));
				}
			}
		});
		holder.goods2_buy=(ImageView) v.findViewById(R.id.goods2_buy);
		holder.goods2_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// getItem returns null past the end of the list, so a tap on the empty right slot
				// of an odd last row does nothing.
				Goods g=getItem(p+1);
				if(g!=null){

					int[] startLocation = new int[2];
				    holder.goods2_img.getLocationOnScreen(startLocation);
				    if(!getUserKey().equals("")){
				    	((ActivityBase)getContext()).initBuyAnimation(startLocation[0],startLocation[1],holder.goods2_img.getWidth(),holder.goods2_img.getHeight(),g.getGoods_image_url());
				    }
					addToCart(getList().get(p+1));
				}
			}
		});
		holder.goods1_layout=(LinearLayout) v.findViewById(R.id.goods1_layout);
		holder.goods2_layout=(LinearLayout) v.findViewById(R.id.goods2_layout);
		holder.goods1_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			// Opens the detail screen, passing the goods id under the key goods_id.
			Intent intent=new Intent(getContext(),GoodsInfoActivity.class);
			intent.putExtra("goods_id",getList().get(p).getGoods_id());
			getContext().startActivity(intent);
				
			}
		});
		holder.goods2_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			Intent intent=new Intent(getContext(),GoodsInfoActivity.class);
			// initView sets this layout INVISIBLE when the row has no second item, and invisible
			// views take no taps.
			intent.putExtra("goods_id",getList().get(p+1).getGoods_id());
			getContext().startActivity(intent);
				
			}
		});
		// With no cart badge to update, both buy buttons are hidden.
		if(cart_num==null){
			holder.goods1_buy.setVisibility(View.GONE);
			holder.goods2_buy.setVisibility(View.GONE);
		}
		return holder;
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void initView(GoodsPlaceholder vp, final int position) {
		
		int p=position*2;
		Goods g1=getItem(p);
		if(g1!=null){
		vp.goods1_name.setText(g1.getGoods_name());
		vp.goods1_txt.setText(g1.getGoods_jingle());
		// The group flag takes precedence over the xianshi flag. The xianshi flag is read only
		// when the group flag is non-null and not "true", and the one-character badge goes into
		// flag1.
		if(g1.getGroup_flag()!=null){
			if(g1.getGroup_flag().equals("true")){
				vp.flag1.setVisibility(View.VISIBLE);
				vp.flag1.setText("抢");
			}else if(g1.getXianshi_flag().equals("true")){
				vp.flag1.setVisibility(View.VISIBLE);
				vp.flag1.setText("限");
			}
		}
		showImage(vp.goods1_img, g1.getGoods_image_url());
		// Price choice: with no storage value, the regular price is shown. Storage above zero
		// shows the promotional price, with the market price struck through, if either flag is
		// "true"; otherwise it shows the regular price. Storage of zero or less shows a fixed
		// out-of-stock label. For example, storage "3" with group flag "true" shows the pro price
		// and the struck-out market price.
		if(g1.getGoods_storage()==null){
		vp.goods1_price1.setText(getContext().getResources().getString(R.string.price, g1.getGoods_price()));
		}else{
			// Storage is a numeric string parsed as a float, so values such as "2.0" are accepted.
			if(Float.parseFloat(g1.getGoods_storage())>0){
				if("true".equals(g1.getGroup_flag())||"true".equals(g1.getXianshi_flag())){
					vp.goods1_price1.setText(getContext().getResources().getString(R.string.price, g1.getGoods_pro_price()));

					vp.goods1_price12.setVisibility(View.VISIBLE);
					vp.goods1_price12.setText(getContext().getResources().getString(R.string.price, g1.getGoods_marketprice()));
					vp.goods1_price12.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}else{
					vp.goods1_price1.setText(getContext().getResources().getString(R.string.price, g1.getGoods_price()));
				}
			}else{
				vp.goods1_price1.setText("已售罄");
			}
		}
		}
		
		
		// The right slot mirrors the left. When the row's second index is past the end, getItem
		// gives null and the else branch hides the layout while keeping its space.
		Goods g2 = getItem(p+1);
		if(g2!=null){
		vp.goods2_name.setText(g2.getGoods_name());
		vp.goods2_txt.setText(g2.getGoods_jingle());
		if(g2.getGroup_flag()!=null){
			if(g2.getGroup_flag().equals("true")){
				vp.flag2.setVisibility(View.VISIBLE);
				vp.flag2.setText("抢");
			}else if(g2.getXianshi_flag().equals("true")){
				vp.flag2.setVisibility(View.VISIBLE);
				vp.flag2.setText("限");
			}
		}
		showImage(vp.goods2_img, g2.getGoods_image_url());
		if(g2.getGoods_storage()==null){
			vp.goods2_price1.setText(getContext().getResources().getString(R.string.price, g2.getGoods_price()));
		}else{
			if(Float.parseFloat(g2.getGoods_storage())>0){
				if("true".equals(g2.getGroup_flag())||"true".equals(g2.getXianshi_flag())){
					vp.goods2_price1.setText(getContext().getResources().getString(R.string.price, g2.getGoods_pro_price()));
					vp.goods2_price12.setVisibility(View.VISIBLE);
					vp.goods2_price12.setText(getContext().getResources().getString(R.string.price, g2.getGoods_marketprice()));
					vp.goods2_price12.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

				}else{
					vp.goods2_price1.setText(getContext().getResources().getString(R.string.price, g2.getGoods_price()));
				}
			}else{
				vp.goods2_price1.setText("已售罄");
			}
		}
		}else{
			vp.goods2_layout.setVisibility(View.INVISIBLE);
		}
	}

/**
 * Finds the first item whose goods id equals the given one and copies the image URL, name, price
 * and jingle onto it; other fields and items are untouched. notifyDataSetChanged is not called, so
 * rows already on screen keep their old values until they are rebuilt.
 */
public void setData(Goods goods){
	for(int i=0;i<getList().size();i++){
		
		if(goods.getGoods_id().equals(getItem(i).getGoods_id())){
			getItem(i).setGoods_image_url(goods.getGoods_image_url());
			getItem(i).setGoods_name(goods.getGoods_name());
			getItem(i).setGoods_price(goods.getGoods_price());
			getItem(i).setGoods_jingle(goods.getGoods_jingle());
			break;
		}
	}
}
}
