/*
 * Shows the shopping cart as goods rows with quantity controls, a selection toggle and deletion,
 * and keeps each Cart item in step with the server. The add, cut and quantity-edit controls all go
 * through update, which posts the new quantity and, on success, copies the server's quantity and
 * total price into the item. The delete icon, and a cut at a quantity of 1, open a confirmation
 * dialog that leads to delete. After a change the hosting CartActivity recomputes the total with
 * calcTotalPrice, so the context must be a CartActivity.
 */
package com.melbetia.minidrip.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.CartActivity;
import com.melbetia.minidrip.model.Cart;
import com.melbetia.minidrip.placeholder.CartPlaceholder;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.List;

public class CartAdapter extends ListAdapterBase<Cart, CartPlaceholder> {

	public CartAdapter(Context context, List<Cart> list) {
		super(context, list);
	}

	@Override
	protected int getViewId() {
		return R.layout.item_cart;
	}

	@Override
	protected CartPlaceholder getViewHolder(View view, final int position) {
		// The holder is final because the select button's click handler below reads and updates
		// its image.
		final CartPlaceholder holder = new CartPlaceholder();
		holder.add = (TextView) view.findViewById(R.id.add);
		holder.add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passing null for num makes update send the current quantity plus one.
				update(position, true, null);
			}
		});
		holder.cut = (TextView) view.findViewById(R.id.cut);
		holder.cut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At a quantity of 1 or less, a cut would reach 0, so the row asks for deletion
				// instead. For example, a quantity of 3 sends 2, while a quantity of 1 opens this
				// dialog.
				if(getItem(position).getGoods_num() <= 1){
					final Dialog deleteDialog = new Dialog(getContext(), R.style.dialog);
					View viewLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, null);
					TextView text = (TextView) viewLayout.findViewById(R.id.text);
					text.setText(getContext().getString(R.string.dialog_delete_item_txt));
					((RelativeLayout) viewLayout.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// delete closes this dialog only when the server confirms, so after a
							// failure it stays open for another try.
							delete(deleteDialog, position);
						}
					});
					((RelativeLayout) viewLayout.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							deleteDialog.dismiss();
						}
					});
					deleteDialog.setCancelable(true);
					// The width is the screen width minus 100, which leaves a margin on each side.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.getScreenWidth(getContext()) - 100, LinearLayout.LayoutParams.FILL_PARENT);
					deleteDialog.setContentView(viewLayout, layoutParams);
					deleteDialog.show();
				}
				else{
					update(position, false, null);
				}
			}
		});
		holder.delete = (ImageView) view.findViewById(R.id.delete);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog deleteDialog = new Dialog(getContext(), R.style.dialog);
				View viewLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, null);
				TextView text = (TextView) viewLayout.findViewById(R.id.text);
				text.setText(getContext().getString(R.string.dialog_delete_item_txt));
				((RelativeLayout) viewLayout.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Both callbacks of delete close this progress dialog again.
						showProgressDialog();
						delete(deleteDialog, position);
					}
				});
				((RelativeLayout) viewLayout.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
				deleteDialog.setCancelable(true);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.getScreenWidth(getContext()) - 100, LinearLayout.LayoutParams.FILL_PARENT);
				deleteDialog.setContentView(viewLayout, layoutParams);
				deleteDialog.show();
			}
		});
		holder.goodsImg = (ImageView) view.findViewById(R.id.goodsImg);
		holder.goodsName = (TextView) view.findViewById(R.id.goodsName);
		holder.goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
		holder.goodsTotal = (TextView) view.findViewById(R.id.goodsTotal);
		holder.num = (TextView) view.findViewById(R.id.num);
		holder.num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getContext(), R.style.dialog);
				View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null);
				((TextView)view.findViewById(R.id.title)).setText(getContext().getString(R.string.dialog_edit_name_txt1));
				final EditText num = (EditText) view.findViewById(R.id.edit);
				// The field starts with the current quantity, and the cursor is placed after its
				// last digit.
				num.setText(getItem(position).getGoods_num() + "");
				num.setSelection(String.valueOf(getItem(position).getGoods_num()).length());
				num.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Number input plus a five-character limit keeps values such as 99999 within int
				// range for the parseInt below.
				num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
				((RelativeLayout) view.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An empty or zero entry is rejected with a toast and the dialog stays
						// open. Any other value is sent exactly as typed; for example, "007"
						// passes the zero check and is sent as "007".
						if(num.getText().toString().equals("")){
							Toast.makeText(getContext(), "数量不能为空", Toast.LENGTH_SHORT).show();
						}
						else if(Integer.parseInt(num.getText().toString()) == 0){
							Toast.makeText(getContext(), "数量不能为0", Toast.LENGTH_SHORT).show();
						}
						else{
							// isAdd is true so that on success the item takes the server's
							// quantity directly; num replaces the plus-one the add path would
							// otherwise send.
							update(position, true, num.getText().toString());
							dialog.dismiss();
						}
					}
				});
				((RelativeLayout) view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();						
					}
				});
				dialog.setCancelable(true);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.getScreenWidth(getContext()) - 100, LinearLayout.LayoutParams.FILL_PARENT);
				dialog.setContentView(view, layoutParams);
				dialog.show();
				// Wait briefly for the dialog to appear before requesting the soft keyboard
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						im.showSoftInput(num, 0);
					}
				}).start();
				
			}
		});
		holder.selectBtn = (ImageView) view.findViewById(R.id.selectBtn);
		holder.selectBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item's selected flag, the icon and the "on"/"off" tag are flipped together,
				// and then the activity recomputes the total.
				if(getItem(position).isSelected()){
					holder.selectBtn.setImageResource(R.drawable.icon_no);
					holder.selectBtn.setTag("off");
					getItem(position).setSelected(false);
				}
				else{
					holder.selectBtn.setImageResource(R.drawable.icon_yes);
					holder.selectBtn.setTag("on");
					getItem(position).setSelected(true);
				}
				((CartActivity)getContext()).calcTotalPrice();
			}
		});
		holder.shopName = (TextView) view.findViewById(R.id.shopName);
		return holder;
	}

	@Override
	protected void initView(CartPlaceholder holder, int position) {
		final Cart cart = getItem(position);
		if(cart != null){
			showImage(holder.goodsImg, cart.getGoods_image_url());
			holder.goodsName.setText(cart.getGoods_name());
			holder.goodsPrice.setText(cart.getGoods_price());
			holder.goodsTotal.setText(cart.getGoods_sum());
			holder.num.setText(cart.getGoods_num() + "");
			holder.shopName.setText(cart.getStore_name());
			// The icon is set in both branches, so a row never shows the selection state of the
			// item it held before.
			if(cart.isSelected()){
				holder.selectBtn.setImageResource(R.drawable.icon_yes);
			}
			else{
				holder.selectBtn.setImageResource(R.drawable.icon_no);
			}
		}
	}
	
	private void update(final int position, final boolean isAdd, String num) {
		AjaxParams params = new AjaxParams();
		params.put("act", "member_cart");
		params.put("op", "cart_edit_quantity");
		// The quantity sent is num when one is given, otherwise the current count plus or minus
		// one. For example, a count of 4 sends 5 for add and 3 for cut.
		if(num == null){
			if(isAdd){
				params.put("quantity", String.valueOf(getItem(position).getGoods_num() + 1));
			}
			else{				
				params.put("quantity", String.valueOf(getItem(position).getGoods_num() - 1));
			}
		}
		else{
			params.put("quantity", num);
		}
		params.put("cart_id", getItem(position).getCart_id());
		params.put("key", getUserKey());
		ZeroHttp http = new ZeroHttp();
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				JSONObject jsonObject = JSONObject.parseObject(t);
				// datas is parsed twice: first as an Error, to see whether the server reported a
				// message, then as a plain object holding quantity and total_price.
				com.melbetia.minidrip.model.Error error = JSONObject.parseObject(jsonObject.getString("datas"), com.melbetia.minidrip.model.Error.class);
				// The item, the total and the list change only when no error message came back;
				// otherwise the row keeps its old count and the server's message is shown in a
				// toast.
				if(error.getError() == null){
					JSONObject total = JSONObject.parseObject(jsonObject.getString("datas"));
					if(isAdd){
						getItem(position).setGoods_num(total.getIntValue("quantity"));
						getItem(position).setGoods_sum(total.getString("total_price"));
					}
					else{
						// The local count is still the value from before the request. A count
						// above 1 takes the server's new quantity and total, and a count of 1 or
						// less drops the row from the list.
						if(getItem(position).getGoods_num() > 1){							
							getItem(position).setGoods_num(total.getIntValue("quantity"));
							getItem(position).setGoods_sum(total.getString("total_price"));
						}
						else{
							getList().remove(position);
						}
					}
					((CartActivity)getContext()).calcTotalPrice();
					// The total is recalculated and the list redrawn only after the item's fields,
					// or its removal, are in place.
					notifyDataSetChanged();
				}
				else{
					Toast.makeText(getContext(), error.getError(), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure leaves the item unchanged and only shows a toast.
				Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * The row is removed only after the server returns datas of "1". Then the item is dropped from
	 * the list, the confirmation dialog closes, and the activity recomputes the total and calls
	 * initList before the list redraws.
	 */
	private void delete(final Dialog dialog, final int position){
		AjaxParams params = new AjaxParams();
		params.put("act", "member_cart");
		params.put("op", "cart_del");
		params.put("cart_id", getItem(position).getCart_id());
		params.put("key", getUserKey());
		ZeroHttp http = new ZeroHttp();
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				// Runs on every reply, so the progress dialog opened by the delete icon's confirm
				// handler always closes.
				dissmissProgressDialog();
				JSONObject jsonObject = JSONObject.parseObject(t);
				if(jsonObject.getString("datas").equals("1")){
					getList().remove(position);
					dialog.dismiss();
					((CartActivity)getContext()).calcTotalPrice();
					((CartActivity)getContext()).initList();
					notifyDataSetChanged();
				}
				else{
					// A reply other than "1" keeps the item and leaves the confirmation dialog
					// open.
					Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				dissmissProgressDialog();
				Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
