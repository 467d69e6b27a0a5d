/*
 * Drives checkout for the cart ids passed in the intent. On load it fires the first buy step to
 * list each store's goods. It also fetches the member's saved addresses and three cascading region
 * lists for a new-address form. Choosing, saving or loading an address stores its address, city
 * and area ids in fields and calls getOffPay, which rewrites per-store freight, the total and the
 * offpay hashes. The order submit in onClick then sends those hashes, vat_hash and addressID in
 * the second buy step. Every handler treats a "datas" value not starting with "[" as a possible
 * Error object.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.MyArrayAdapter;
import com.melbetia.minidrip.adapter.OrderInfoListAdapter;
import com.melbetia.minidrip.model.Address;
import com.melbetia.minidrip.model.AdvData;
import com.melbetia.minidrip.model.Area;
import com.melbetia.minidrip.model.CartShopList;
import com.melbetia.minidrip.model.Error;
import com.melbetia.minidrip.model.Province;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends ActivityBase {
	private ScrollView scrollview;
	private RadioGroup radiogroup;
	private RadioButton radiobutton;
	private RadioButton radiobuttonBuy;
	private LinearLayout addAddress;
	private TextView saveAdress;
	private Spinner province;
	private Spinner city;
	private Spinner area;
	/**
	 * Current region ids. The spinner listeners refetch the child list only when a new selection
	 * differs from these, getCityList and getAreaList send them as the parent area_id, and a
	 * chosen address overwrites cityID and areaID for the freight request.
	 */
	private String provinceID = "6";
	private String cityID = "108";
	private String areaID = "1538";
	private ListView listview;
	private TextView total;
	private EditText name;
	private EditText tel;
	private EditText street;
	private TextView name_address;
	private TextView address_address;
	private TextView tel_address;
	private TextView modify;
	private LinearLayout address_layout;
	private RelativeLayout radio_layout;
	private LinearLayout delete_layout;
	/**
	 * Stays empty until an address is chosen or loaded; the ok button refuses to submit while it
	 * equals "".
	 */
	private String addressID = "";
	/**
	 * Both offpay hashes are written only by a successful getOffPay response that finds the list
	 * adapter set, and buy_step2 sends them as they stand.
	 */
	private String offpay_hash_batch;
	private String offpay_hash;
	/**
	 * Both come from the buy_step1 response; getOffPay reads freight_hash, so a getOffPay call
	 * made before that response sends it while still null.
	 */
	private String vat_hash;
	private String freight_hash;
	/**
	 * Replaced on every getAddressList success; the tag on each address radio button is an index
	 * into this list.
	 */
	private ArrayList<Address> addressList = new ArrayList<Address>();
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order;
	}
	@Override
	protected void onLoading(Bundle savedInstanceState) {
		scrollview = (ScrollView)findViewById(R.id.scrollview);
		radiogroup = (RadioGroup)findViewById(R.id.radiogroup);
		radiobutton = (RadioButton)findViewById(R.id.radiobutton);
		radiobuttonBuy = (RadioButton)findViewById(R.id.radiobuttonBuy);
		addAddress = (LinearLayout)findViewById(R.id.addAddress);
		saveAdress = (TextView)findViewById(R.id.saveAdress);
		province = (Spinner)findViewById(R.id.province);
		city = (Spinner)findViewById(R.id.city);
		area = (Spinner)findViewById(R.id.area);
		listview = (ListView)findViewById(R.id.listview);
		total = (TextView)findViewById(R.id.total);
		name = (EditText)findViewById(R.id.name);
		tel = (EditText)findViewById(R.id.tel);
		street = (EditText)findViewById(R.id.street);
		name_address = (TextView)findViewById(R.id.name_address);
		address_address = (TextView)findViewById(R.id.address_address);
		tel_address = (TextView)findViewById(R.id.tel_address);
		modify = (TextView)findViewById(R.id.modify);
		address_layout = (LinearLayout)findViewById(R.id.address_layout);
		radio_layout = (RelativeLayout)findViewById(R.id.radio_layout);
		delete_layout = (LinearLayout)findViewById(R.id.delete_layout);
		// Adapter items expose getId, so a pick whose id equals provinceID is ignored and a new
		// one updates it and reloads the city spinner.
		province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (!provinceID.equals(((MyArrayAdapter)arg0.getAdapter()).getItem(arg2).getId())) {
					provinceID = ((MyArrayAdapter)arg0.getAdapter()).getItem(arg2).getId();
					getCityList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if(!cityID.equals(((MyArrayAdapter)arg0.getAdapter()).getItem(arg2).getId())){
					cityID = ((MyArrayAdapter)arg0.getAdapter()).getItem(arg2).getId();
					getAreaList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// The area spinner is the last level, so it only records the id and fetches nothing.
		area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				areaID = ((MyArrayAdapter)arg0.getAdapter()).getItem(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// Only the new-address radio button reacts: it shows the form and moves the three spinners
		// to fixed positions. Picking a saved address changes nothing until save is pressed.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if (arg1 == radiobutton.getId()) {
					addAddress.setVisibility(View.VISIBLE);
					province.setSelection(5);
					city.setSelection(1);
					area.setSelection(6);
				}
				
			}
		});
		// These five requests run independently and their callbacks may return in any order.
		// getCityList and getAreaList start from the default provinceID and cityID.
		sendPost();
		getAddressList();
		getProvinceList();
		getCityList();
		getAreaList();
	}
	/**
	 * buy_step1 for the cart ids in the intent. Any error or failure finishes the activity,
	 * because there is nothing to order without the store list.
	 */
	private void sendPost() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_buy");
		params.put("op", "buy_step1");
		params.put("ifcart", "1");
		params.put("cart_id", getIntent().getStringExtra("cart_id"));
		params.put("key", getUserKey());
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				JSONObject jObj = JSONObject.parseObject(t);
				Error error = null;
				if (!jObj.getString("datas").startsWith("[")) {
					error = JSONObject.parseObject(jObj.getString("datas"), Error.class);
				}
				if(error != null && error.getError() != null){
					Toast.makeText(OrderActivity.this, error.getError(), Toast.LENGTH_SHORT).show();
					finish();
				}else{
					JSONObject j = JSONObject.parseObject(jObj.getString("datas"));
					vat_hash = j.getString("vat_hash");
					freight_hash = j.getString("freight_hash");
					// Fired before the adapter is set on the next lines; the freight part of its
					// callback is skipped if the adapter is still unset when the response arrives.
					getOffPay();
					JSONObject storeCartList = JSONObject.parseObject(j.getString("store_cart_list"));
					// store_cart_list is an object keyed per store, so its values are rendered as
					// a JSON array string and parsed as CartShopList rows, in the map's iteration
					// order.
					ArrayList<CartShopList> list = (ArrayList<CartShopList>)JSONObject.parseArray(storeCartList.values().toString(), CartShopList.class);
					OrderInfoListAdapter adapter = new OrderInfoListAdapter(OrderActivity.this, list);
					listview.setAdapter(adapter);
					setListViewHeight(listview);
					calcTotal();
					scrollview.smoothScrollTo(0, 20);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(OrderActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
	/**
	 * Sums each store's goods total plus the freight on its first goods item, which is the field
	 * getOffPay writes. Example: 30.5 + 5 and 12 + 0 gives "47.50". Float.parseFloat throws on a
	 * null or non-numeric string.
	 */
	private void calcTotal() {
		float t = 0;
		List<CartShopList> list = ((OrderInfoListAdapter)listview.getAdapter()).getList();
		for(int i=0;i<list.size();i++){
			float totalFree = Float.parseFloat(list.get(i).getStore_goods_total());
			float totalTrans = Float.parseFloat(list.get(i).getGoods_list().get(0).getGoods_freight());
			t += totalFree + totalTrans;
		}
		DecimalFormat df = new DecimalFormat("0.00");
		total.setText(df.format(t));
	}
	/**
	 * A server error or failed request leaves the current radio buttons and summary as they are.
	 */
	private void getAddressList() {//获取地址列表
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "address_list");
		params.put("key", getUserKey());
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				JSONObject jObj = JSONObject.parseObject(t);
				Error error = null;
				if (!jObj.getString("datas").startsWith("[")) {
					error = JSONObject.parseObject(jObj.getString("datas"), Error.class);
				}
				if(error != null && error.getError() != null){
					
				}else{
					// keep the last child (the "new address" button), drop the listed addresses
					int count = radiogroup.getChildCount()-1;
					for(int i=0;i<count;i++){
						radiogroup.removeViewAt(0);
					}
					// Delete rows are rebuilt with the buttons so row k stays beside radio button
					// k.
					delete_layout.removeAllViews();
					JSONObject j = JSONObject.parseObject(jObj.getString("datas"));
					addressList = (ArrayList<Address>)JSONObject.parseArray(j.getString("address_list"), Address.class);
					// With no saved address the selector and save button are shown and the summary
					// is hidden, so the user must add one first.
					if (addressList.size() == 0) {
						radio_layout.setVisibility(View.VISIBLE);
						saveAdress.setVisibility(View.VISIBLE);
						address_layout.setVisibility(View.GONE);
						modify.setVisibility(View.GONE);
						getStoreState();
					}else{
						// The first address becomes the default: its ids feed getOffPay and its
						// fields fill the summary.
						addressID = addressList.get(0).getAddress_id();
						areaID = addressList.get(0).getArea_id();
						cityID = addressList.get(0).getCity_id();
						getOffPay();
						name_address.setText(addressList.get(0).getTrue_name());
						address_address.setText(addressList.get(0).getTrue_name()+" "+addressList.get(0).getArea_info()+" "+addressList.get(0).getAddress());
						tel_address.setText(addressList.get(0).getTel_phone());
						for(int i=0;i<addressList.size();i++){
							RadioButton r = new RadioButton(OrderActivity.this);
							r.setTextColor(getResources().getColor(android.R.color.black));
							r.setTextSize(12);
							r.setText(addressList.get(i).getTrue_name()+" "+addressList.get(i).getArea_info()+" "+addressList.get(i).getAddress());
							r.setTag(i);
							// Inserting at index 0 puts the buttons in reverse, with the
							// new-address button kept last. For three addresses the group reads 2,
							// 1, 0, then new; the tag keeps the list index for onClick.
							radiogroup.addView(r,0);
							final int index = i ;
							View deleteView = LayoutInflater.from(OrderActivity.this).inflate(R.layout.item_delete, null);
							deleteView.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// radio buttons are inserted at the top, so the order is reversed
									deleteAddress(addressList.size() - 1 - index);
								}
							});
							// Delete rows are appended in list order, so with three addresses row
							// 0 sits beside the button for address 2, and the click maps 0 to 2.
							delete_layout.addView(deleteView);
						}
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
			}
		});
	}
	/**
	 * Deletes by the address id at that index. Only a "datas" of exactly "1" reloads the list,
	 * which rebuilds both the buttons and the delete rows.
	 */
	private void deleteAddress(int index) {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "address_del");
		params.put("address_id", addressList.get(index).getAddress_id());
		params.put("key", getUserKey());
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				JSONObject j = JSONObject.parseObject(t);
				if (j.getString("datas").equals("1")) {
					getAddressList();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
			}
		});
	}
	/**
	 * A GET request keyed by getStoreId that sends no user key. Unlike the other handlers, it
	 * parses "datas" as Error without first checking for "[".
	 */
	private void getStoreState() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "store");
		params.put("op", "get_store_state");
		params.put("store_id", getStoreId());
		http.get("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				JSONObject json = JSONObject.parseObject(t);
				Error error = JSONObject.parseObject(json.getString("datas"), Error.class);
				if(error.getError() != null){
					return;
				}
				AdvData advData = JSONObject.parseObject(t, AdvData.class);
				if (advData.getCode().equals("200")) {
					
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
			}
		});
	}

	/**
	 * The top-level area_list request sends no area_id. Province records are copied into Area
	 * id/name pairs because MyArrayAdapter holds Area items.
	 */
	private void getProvinceList() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "area_list");
		params.put("key", getUserKey());
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				JSONObject json =JSONObject.parseObject(t);
				Error error = null;
				if (!json.getString("datas").startsWith("[")) {
					error = JSONObject.parseObject(json.getString("datas"), Error.class);
				}
				if(error != null && error.getError() != null){
					
				}else{
					JSONObject j = JSONObject.parseObject(json.getString("datas"));
					ArrayList<Province> list = (ArrayList<Province>)JSONObject.parseArray(j.getString("area_list"), Province.class);
					ArrayList<Area> areaList = new ArrayList<Area>();
					for(int i=0;i<list.size();i++){
						Area a = new Area();
						a.setId(list.get(i).getArea_id());
						a.setName(list.get(i).getArea_name());
						areaList.add(a);
					}
					MyArrayAdapter adapter = new MyArrayAdapter(OrderActivity.this, areaList);
					province.setAdapter(adapter);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
			}
		});
	}
	/**
	 * Same op as the province list but with area_id set to provinceID, so it returns that
	 * province's children.
	 */
	private void getCityList() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "area_list");
		params.put("area_id", provinceID);
		params.put("key", getUserKey());
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				JSONObject json =JSONObject.parseObject(t);
				Error error = null;
				if (!json.getString("datas").startsWith("[")) {
					error = JSONObject.parseObject(json.getString("datas"), Error.class);
				}
				if(error != null && error.getError() != null){
					
				}else{
					JSONObject j = JSONObject.parseObject(json.getString("datas"));
					ArrayList<Province> list = (ArrayList<Province>)JSONObject.parseArray(j.getString("area_list"), Province.class);
					ArrayList<Area> areaList = new ArrayList<Area>();
					for(int i=0;i<list.size();i++){
						Area a = new Area();
						a.setId(list.get(i).getArea_id());
						a.setName(list.get(i).getArea_name());
						areaList.add(a);
					}
					MyArrayAdapter adapter = new MyArrayAdapter(OrderActivity.this, areaList);
					city.setAdapter(adapter);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
			}
		});
	}
	/**
	 * Uses cityID as the parent. This fills the last spinner, whose selection is sent as area_id
	 * when saving.
	 */
	private void getAreaList() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "area_list");
		params.put("area_id", cityID);
		params.put("key", getUserKey());
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				JSONObject json =JSONObject.parseObject(t);
				Error error = null;
				if (!json.getString("datas").startsWith("[")) {
					error = JSONObject.parseObject(json.getString("datas"), Error.class);
				}
				if(error != null && error.getError() != null){
					
				}else{
					JSONObject j = JSONObject.parseObject(json.getString("datas"));
					ArrayList<Province> list = (ArrayList<Province>)JSONObject.parseArray(j.getString("area_list"), Province.class);
					ArrayList<Area> areaList = new ArrayList<Area>();
					for(int i=0;i<list.size();i++){
						Area a = new Area();
						a.setId(list.get(i).getArea_id());
						a.setName(list.get(i).getArea_name());
						areaList.add(a);
					}
					MyArrayAdapter adapter = new MyArrayAdapter(OrderActivity.this, areaList);
					area.setAdapter(adapter);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
			}
		});
	}
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Nothing happens unless some radio button in the group is checked.
		case R.id.saveAdress:
			if (radiogroup.getCheckedRadioButtonId() == -1) {
				return;
			}
			// The new-address branch only acts while the form is visible; checks run in order and
			// the first failing one shows a toast and returns.
			if (radiobutton.isChecked()) {
				if (addAddress.getVisibility() == View.VISIBLE) {
					if(name.getText().toString().equals("")){
						Toast.makeText(OrderActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
						return;
					}
					if (tel.getText().toString().equals("")) {
						Toast.makeText(OrderActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
						return;
					}
					// The empty check above runs before trimming, so "   " passes it and is caught
					// here. A trimmed length other than 11 is rejected, while the untrimmed text
					// is what gets sent.
					if (tel.getText().toString().trim().length() != 11) {
						Toast.makeText(OrderActivity.this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
						return;
					}
					if (street.getText().toString().equals("")) {
						Toast.makeText(OrderActivity.this, "请输入街道", Toast.LENGTH_SHORT).show();
						return;
					}
					// A spinner has no selection until its list has loaded, so this blocks saving
					// before the region requests return.
					if (province.getSelectedItem() == null || city.getSelectedItem() == null || area.getSelectedItem() == null) {
						Toast.makeText(OrderActivity.this, "请选择所在地区", Toast.LENGTH_SHORT).show();
						return;
					}
					ZeroHttp http = new ZeroHttp();
					AjaxParams params = new AjaxParams();
					params.put("act", "member_address");
					params.put("op", "address_add");
					params.put("true_name", name.getText().toString());
					params.put("mob_phone", tel.getText().toString());
					// The same number is sent as both phone fields.
					params.put("tel_phone", tel.getText().toString());
					params.put("city_id", ((Area)city.getSelectedItem()).getId());
					params.put("area_id", ((Area)area.getSelectedItem()).getId());
					params.put("address", street.getText().toString());
					// Only city and area ids are sent; the province appears only by name in
					// area_info, built as "province city area" with single spaces.
					params.put("area_info", ((Area)province.getSelectedItem()).getName()+" "+((Area)city.getSelectedItem()).getName()+" "+((Area)area.getSelectedItem()).getName());
					params.put("key", getUserKey());
					http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							JSONObject json = JSONObject.parseObject(t);
							Error error = null;
							if (!json.getString("datas").startsWith("[")) {
								error = JSONObject.parseObject(json.getString("datas"), Error.class);
							}
							if(error != null && error.getError() != null){
								Toast.makeText(OrderActivity.this, error.getError(), Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(OrderActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
								name.setText("");
								tel.setText("");
								street.setText("");
								addAddress.setVisibility(View.GONE);
								// Clears the address buttons before reloading; getAddressList does
								// the same again when its response succeeds.
								int count = radiogroup.getChildCount()-1;
								for(int i=0;i<count;i++){
									radiogroup.removeViewAt(0);
								}
								delete_layout.removeAllViews();
								getAddressList();
								// The summary is shown at once, but its text changes only when
								// getAddressList returns and fills it from the first listed
								// address.
								radio_layout.setVisibility(View.GONE);
								saveAdress.setVisibility(View.GONE);
								addAddress.setVisibility(View.GONE);
								address_layout.setVisibility(View.VISIBLE);
							}
						}
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							Toast.makeText(OrderActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					
				}
			}else{
				// Any other checked button is a saved address, and its tag gives the addressList
				// index set in getAddressList.
				RadioButton r = (RadioButton)radiogroup.findViewById(radiogroup.getCheckedRadioButtonId());
				Address address = addressList.get(Integer.parseInt(r.getTag().toString()));
				name_address.setText(address.getTrue_name());
				address_address.setText(address.getTrue_name()+" "+address.getArea_info()+" "+address.getAddress());
				tel_address.setText(address.getTel_phone());
				addressID = address.getAddress_id();
				areaID = address.getArea_id();
				cityID = address.getCity_id();
				// A different address can change freight, so fees, the total and the offpay hashes
				// are refreshed.
				getOffPay();
				radio_layout.setVisibility(View.GONE);
				saveAdress.setVisibility(View.GONE);
				addAddress.setVisibility(View.GONE);
				address_layout.setVisibility(View.VISIBLE);
			}
			break;
		// Reopens the selector; the summary hides until an address is confirmed again.
		case R.id.modify:
			radio_layout.setVisibility(View.VISIBLE);
			saveAdress.setVisibility(View.VISIBLE);
			address_layout.setVisibility(View.GONE);
			break;
		// Order submit checks, in order: an address id is set, radiobuttonBuy is checked, and
		// every store meets its start fee.
		case R.id.ok:
			if (addressID.equals("")) {
				Toast.makeText(OrderActivity.this, "请填写收货人信息", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!radiobuttonBuy.isChecked()) {
				Toast.makeText(OrderActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
				return;
			}
			for(int i=0;i<listview.getAdapter().getCount();i++){
				OrderInfoListAdapter adapter = (OrderInfoListAdapter)listview.getAdapter();
				// A store whose start_fee exceeds its goods total blocks the order; for example,
				// start fee 20 against total 15 stops here with that store's name.
				if (Float.parseFloat(adapter.getList().get(i).getInfo().getStart_fee()) > Float.parseFloat(adapter.getList().get(i).getStore_goods_total())) {
					Toast.makeText(OrderActivity.this, "下单失败,没有达到"+adapter.getList().get(i).getStore_name()+"的起送价!", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// buy_step2 uses fixed values for offline payment, no deposit or card payment, an
			// empty voucher array, and no invoice or fcode.
			ZeroHttp http = new ZeroHttp();
			AjaxParams params = new AjaxParams();
			params.put("act", "member_buy");
			params.put("op", "buy_step2");
			params.put("ifcart", "1");
			params.put("cart_id", getIntent().getStringExtra("cart_id"));
			params.put("pd_pay", "0");
			params.put("rcb_pay", "0");
			params.put("voucher", "[]");
			params.put("invoice_id", "");
			params.put("pay_name", "offline");
			params.put("offpay_hash_batch", offpay_hash_batch);
			params.put("offpay_hash", offpay_hash);
			params.put("vat_hash", vat_hash);
			params.put("address_id", addressID);
			params.put("fcode", "");
			params.put("key", getUserKey());
			List<CartShopList> list = ((OrderInfoListAdapter)listview.getAdapter()).getList();
			// builds a JSON array of {"sid":storeId,"msg":remark} from each store's remark field
			String s = "[";
			for (int i = 0; i < list.size(); i++) {
				// Finds each store's remark field by a fixed child path in row i of the ListView.
				// Changing the row layout in OrderInfoListAdapter breaks this lookup with a cast
				// error or null.
				LinearLayout layout =(LinearLayout) ((LinearLayout)((LinearLayout)listview.getChildAt(i)).getChildAt(1)).getChildAt(1);
				EditText remarkEdittext = (EditText) layout.getChildAt(0);
				String remark = remarkEdittext.getText().toString();
				s += "{\"sid\":"+list.get(i).getGoods_list().get(0).getStore_id()+",";
				// toJSONString quotes and escapes the remark; the store id is inserted as it
				// stands, without quotes.
				s += "\"msg\":"+JSONObject.toJSONString(remark)+"},";
			}
			// Drops the trailing comma. For two stores the result is like
			// [{"sid":3,"msg":"a"},{"sid":7,"msg":""}].
			s = s.substring(0, s.length()-1);
			s += "]";
			params.put("remark", s);
			http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					showProgressDialog();
				}
				@Override
				public void onSuccess(String t) {
					dissmissProgressDialog();
					JSONObject jObj = JSONObject.parseObject(t);
					Error error = null;
					if (!jObj.getString("datas").startsWith("[")) {
						error = JSONObject.parseObject(jObj.getString("datas"), Error.class);
					}
					if(error != null && error.getError() != null){
						Toast.makeText(OrderActivity.this, error.getError(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(OrderActivity.this, "订单生成成功", Toast.LENGTH_SHORT).show();
						Intent i = new Intent();
						i.putExtra("result", "true");
						// The caller gets result code 100 with extra "result" set to "true", and
						// only after a created order.
						setResult(100, i);
						finish();
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					dissmissProgressDialog();
					Toast.makeText(OrderActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Asks change_address for freight at the current areaID and cityID. "content" maps store ids
	 * to fees, and each fee replaces the freight on that store's first goods item.
	 */
	private void getOffPay() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_buy");
		params.put("op", "change_address");
		params.put("area_id", areaID);
		params.put("city_id", cityID);
		params.put("freight_hash", freight_hash);
		params.put("key", getUserKey());
		http.post("http://mall.example/mobile/index.php", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				JSONObject jObj = JSONObject.parseObject(t);
				Error error = null;
				if (!jObj.getString("datas").startsWith("[")) {
					error = JSONObject.parseObject(jObj.getString("datas"), Error.class);
				}
				if(error != null && error.getError() != null){
					Toast.makeText(OrderActivity.this, error.getError(), Toast.LENGTH_SHORT).show();
				}else if (listview.getAdapter() != null) {
					JSONObject j = JSONObject.parseObject(jObj.getString("datas"));
					JSONObject feeList = JSONObject.parseObject(j.getString("content"));
					List<CartShopList> list = ((OrderInfoListAdapter)listview.getAdapter()).getList();
					for(int i=0;i<list.size();i++){
						CartShopList cartShopList = list.get(i);
						String fee = feeList.getString(cartShopList.getGoods_list().get(0).getStore_id());
						// A store missing from "content" keeps its earlier freight; for example,
						// {"3":"6.00"} updates only the store whose first item has store id 3.
						if (fee != null) {
							cartShopList.getGoods_list().get(0).setGoods_freight(fee);
						}
					}
					calcTotal();
					((OrderInfoListAdapter)listview.getAdapter()).notifyDataSetChanged();
					offpay_hash_batch = j.getString("offpay_hash_batch");
					offpay_hash = j.getString("offpay_hash");
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(OrderActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
