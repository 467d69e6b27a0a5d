/*
 * Shows a list of saved addresses, one row per Address, and lets the user delete an entry after
 * confirming in a dialog. getViewHolder looks up the row's text views and wires the delete icon.
 * Confirming the dialog shows a progress dialog and posts a delete request for the item at the
 * position the holder was built with. When the server answers with datas equal to "1", the hosting
 * AddressActivity reloads through sendPost, so the adapter's context must be an AddressActivity.
 */
package com.melbetia.minidrip.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.AddressActivity;
import com.melbetia.minidrip.model.Address;
import com.melbetia.minidrip.placeholder.AddressPlaceholder;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.List;

public class AddressAdapter extends ListAdapterBase<Address, AddressPlaceholder> {

	public AddressAdapter(Context context, List<Address> list) {
		super(context, list);
	}

	@Override
	protected int getViewId() {
		return R.layout.item_address;
	}

	@Override
	protected AddressPlaceholder getViewHolder(View view, final int position) {
		final AddressPlaceholder holder = new AddressPlaceholder();
		holder.address = (TextView) view.findViewById(R.id.address);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.tel = (TextView) view.findViewById(R.id.tel);
		holder.delete = (ImageView) view.findViewById(R.id.delete);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap, and the OK and Cancel handlers close over
				// this instance so either one can dismiss it.
				final Dialog deleteDialog = new Dialog(getContext(), R.style.dialog);
				View viewLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, null);
				TextView text = (TextView) viewLayout.findViewById(R.id.text);
				text.setText(getContext().getString(R.string.dialog_delete_item_txt));
				((RelativeLayout) viewLayout.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						// The confirmation closes first; the progress dialog opened here is closed
						// by both callbacks of deleteAddress.
						showProgressDialog();
						deleteAddress(getItem(position).getAddress_id());
					}
				});
				((RelativeLayout) viewLayout.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});
				deleteDialog.setCancelable(true);
				// The dialog width is the screen width minus 100, so a 1080-wide screen gives a
				// 980-wide dialog.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.getScreenWidth(getContext()) - 100, LinearLayout.LayoutParams.FILL_PARENT);
				deleteDialog.setContentView(viewLayout, layoutParams);
				deleteDialog.show();
			}
		});
		return holder;
	}
	
	/**
	 * The list is not edited here; the deleted row disappears only through the activity's sendPost
	 * refresh after a successful reply.
	 */
	private void deleteAddress(String addressId) {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "address_del");
		params.put("address_id", addressId);
		params.put("key", getUserKey());
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				dissmissProgressDialog();
				JSONObject jsonObject = JSONObject.parseObject(t);
				// Only a datas value of exactly "1" counts as success; any other value leaves the
				// list as it is and shows no message.
				if(jsonObject.getString("datas").equals("1")){
					((AddressActivity)getContext()).sendPost();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				dissmissProgressDialog();
			}
		});
	}
	
	@Override
	protected void initView(AddressPlaceholder holder, int position) {
		final Address address = getItem(position);
		if(address != null){
			holder.name.setText(address.getTrue_name());
			holder.tel.setText(address.getTel_phone());
			// String.valueOf turns a null area into the text "null" instead of throwing, and the
			// area and street are joined with a single space.
			holder.address.setText(new StringBuilder(String.valueOf(address.getArea_info())).append(" ").append(address.getAddress()).toString());
		}
	}
}
