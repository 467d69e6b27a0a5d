/*
 * Form that creates a new shipping address or edits an existing one, with three linked region
 * spinners whose lists come from the server. When an Address arrives as the "data" extra, the text
 * fields are filled from it. The names in its space-separated area_info are then matched against
 * each list as it loads. Without one, fixed starting IDs and positions are used. Choosing a
 * province or city updates the shared ID fields and loads the next level, and a city or area reply
 * is dropped if its parent ID changed while it was in flight. Saving checks the inputs, posts
 * either address_add or address_edit, and closes the screen on success.
 */
package com.melbetia.minidrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.MyArrayAdapter;
import com.melbetia.minidrip.model.Address;
import com.melbetia.minidrip.model.Area;
import com.melbetia.minidrip.model.Error;
import com.melbetia.minidrip.model.Province;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends ActivityBase {

	private EditText name, tel, street;
	private Spinner province, city, area;
	/**
	 * These are the currently chosen region IDs, sent as area_id on each list request and again on
	 * save. They start at fixed values so the first city and area loads have a parent before the
	 * user picks anything.
	 */
	private String provinceID = "6", cityID = "108", areaID = "1538";
	/**
	 * These names come from the edited address's area_info and are set only in edit mode. Each
	 * loader uses them to pick its matching entry after the list arrives.
	 */
	private String provinceName, cityName, areaName;
	/**
	 * This is the address being edited, or null when creating. It decides the prefill, the
	 * preselection, and whether save sends address_edit or address_add.
	 */
	private Address address;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_addaddress;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		province = (Spinner) findViewById(R.id.province);
		city = (Spinner) findViewById(R.id.city);
		area = (Spinner) findViewById(R.id.area);
		name = (EditText) findViewById(R.id.name);
		tel = (EditText) findViewById(R.id.tel);
		street = (EditText) findViewById(R.id.street);

		province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection callbacks also fire after the adapter or selection is set in code. The
				// ID is therefore compared first, and the city list is reloaded only when the
				// province really changed.
				if (!provinceID.equals(((MyArrayAdapter) parent.getAdapter())
						.getItem(position).getId())) {
					provinceID = ((MyArrayAdapter) parent.getAdapter()).getItem(
							position).getId();
					getCityList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (!cityID.equals(((MyArrayAdapter) parent.getAdapter())
						.getItem(position).getId())) {
					cityID = ((MyArrayAdapter) parent.getAdapter()).getItem(
							position).getId();
					getAreaList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Area is the last level, so its selection only records the ID sent on save and
				// loads nothing further.
				areaID = ((MyArrayAdapter) parent.getAdapter()).getItem(
						position).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// An Address passed as the "data" extra switches the screen into edit mode.
		address = (Address) getIntent().getSerializableExtra("data");
		if (address != null) {
			name.setText(address.getTrue_name());
			tel.setText(address.getTel_phone());
			street.setText(address.getAddress());
			// area_info holds the province, city and area names separated by single spaces, the
			// same format the save request builds. For example, "A B C" gives provinceName A,
			// cityName B and areaName C.
			String[] info = address.getArea_info().split(" ");
			provinceName = info[0];
			cityName = info[1];
			areaName = info[2];
		}

		// All three lists are requested at once with the starting IDs, and their replies arrive
		// independently. Later selection callbacks reload the city and area lists as the IDs
		// change.
		getProvinceList();
		getCityList();
		getAreaList();
	}

	/**
	 * Loads the top-level regions without an area_id and copies each area_list entry's id and name
	 * into an Area for the spinner adapter.
	 */
	private void getProvinceList() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "area_list");
		params.put("key", getUserKey());
		http.post("http://shop.example/mobile/index.php", params,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						JSONObject data = JSONObject.parseObject(t);
						Error error = null;
						// A datas value that does not start with "[" may carry an error, so it is
						// first read as an Error. The list is built only when no error text is
						// present.
						if (!data.getString("datas").startsWith("[")) {
							error = JSONObject.parseObject(
									data.getString("datas"), Error.class);
						}
						if (error == null || error.getError() == null) {
							JSONObject datas = JSONObject.parseObject(data
									.getString("datas"));
							List<Province> list = JSONObject.parseArray(
									datas.getString("area_list"), Province.class);
							ArrayList<Area> areaList = new ArrayList<Area>();
							for (int i = 0; i < list.size(); i++) {
								Area item = new Area();
								item.setId(list.get(i).getArea_id());
								item.setName(list.get(i).getArea_name());
								areaList.add(item);
							}
							MyArrayAdapter adapter = new MyArrayAdapter(
									AddAddressActivity.this, areaList);
							province.setAdapter(adapter);
							// In edit mode, the first entry whose name is contained in
							// provinceName is selected. Here the match uses containment, while the
							// city and area lists compare names for equality.
							if (address != null) {
								for (int i = 0; i < adapter.getCount(); i++) {
									Area item = adapter.getItem(i);
									if (provinceName.contains(item.getName())) {
										province.setSelection(i);
										break;
									}
								}
							} else {
								// new address: preselect the default province
								province.setSelection(5);
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Toast.makeText(AddAddressActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void getCityList() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "area_list");
		// The province ID is captured when the request is made, and the reply is applied only if
		// provinceID still equals it. A slower reply for an earlier province therefore cannot
		// overwrite the list for the current one. For example, switching away from "6" before its
		// reply arrives makes that reply be ignored.
		final String parentID = provinceID;
		params.put("area_id", provinceID);
		params.put("key", getUserKey());
		http.post("http://shop.example/mobile/index.php", params,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						JSONObject data = JSONObject.parseObject(t);
						Error error = null;
						if (!data.getString("datas").startsWith("[")) {
							error = JSONObject.parseObject(
									data.getString("datas"), Error.class);
						}
						if ((error == null || error.getError() == null)
								&& parentID.equals(provinceID)) {
							JSONObject datas = JSONObject.parseObject(data
									.getString("datas"));
							List<Province> list = JSONObject.parseArray(
									datas.getString("area_list"), Province.class);
							ArrayList<Area> areaList = new ArrayList<Area>();
							for (int i = 0; i < list.size(); i++) {
								Area item = new Area();
								item.setId(list.get(i).getArea_id());
								item.setName(list.get(i).getArea_name());
								areaList.add(item);
							}
							MyArrayAdapter adapter = new MyArrayAdapter(
									AddAddressActivity.this, areaList);
							// After the adapter is replaced, the city listener compares IDs, so
							// getAreaList runs only if the resulting city ID differs from cityID.
							city.setAdapter(adapter);
							if (address != null) {
								for (int i = 0; i < adapter.getCount(); i++) {
									Area item = adapter.getItem(i);
									if (item.getName().equals(cityName)) {
										city.setSelection(i);
										break;
									}
								}
							} else {
								// For a new address, position 1 is preselected only while the
								// province is still the starting "6". Other provinces keep the
								// spinner's default entry.
								if ("6".equals(provinceID)) {
									city.setSelection(1);
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Toast.makeText(AddAddressActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void getAreaList() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "area_list");
		// The same stale-reply guard as the city list applies here, keyed on cityID.
		final String parentID = cityID;
		params.put("area_id", cityID);
		params.put("key", getUserKey());
		http.post("http://shop.example/mobile/index.php", params,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						JSONObject data = JSONObject.parseObject(t);
						Error error = null;
						if (!data.getString("datas").startsWith("[")) {
							error = JSONObject.parseObject(
									data.getString("datas"), Error.class);
						}
						if ((error == null || error.getError() == null)
								&& parentID.equals(cityID)) {
							JSONObject datas = JSONObject.parseObject(data
									.getString("datas"));
							List<Province> list = JSONObject.parseArray(
									datas.getString("area_list"), Province.class);
							ArrayList<Area> areaList = new ArrayList<Area>();
							for (int i = 0; i < list.size(); i++) {
								Area item = new Area();
								item.setId(list.get(i).getArea_id());
								item.setName(list.get(i).getArea_name());
								areaList.add(item);
							}
							MyArrayAdapter adapter = new MyArrayAdapter(
									AddAddressActivity.this, areaList);
							area.setAdapter(adapter);
							if (address != null) {
								for (int i = 0; i < adapter.getCount(); i++) {
									Area item = adapter.getItem(i);
									if (item.getName().equals(areaName)) {
										area.setSelection(i);
										break;
									}
								}
							} else {
								// For a new address under the starting city "108", position 6 (the
								// seventh entry) is preselected. Otherwise the spinner keeps its
								// default entry.
								if ("108".equals(cityID)) {
									area.setSelection(6);
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Toast.makeText(AddAddressActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * The save checks run in order and stop at the first failure, so each tap shows at most one
	 * message.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.saveAdress:
			if (name.getText().toString().equals("")) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			} else if (tel.getText().toString().equals("")) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else if (tel.getText().toString().trim().length() != 11) {
				Toast.makeText(this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
			} else if (street.getText().toString().equals("")) {
				Toast.makeText(this, "请输入街道", Toast.LENGTH_SHORT).show();
			} else if (province.getSelectedItem() == null
					|| city.getSelectedItem() == null
					|| area.getSelectedItem() == null) {
				// This is reached when any list has not loaded yet or came back empty, since a
				// spinner with no items has no selected item.
				Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
			} else {
				// Both callbacks dismiss this dialog, so every outcome of the request closes it.
				showProgressDialog();
				ZeroHttp http = new ZeroHttp();
				AjaxParams params = new AjaxParams();
				params.put("act", "member_address");
				// Edit mode targets the existing record by its address_id and uses op
				// address_edit.
				if (address != null) {
					params.put("op", "address_edit");
					params.put("address_id", address.getAddress_id());
				} else {
					params.put("op", "address_add");
				}
				params.put("true_name", name.getText().toString());
				params.put("mob_phone", tel.getText().toString());
				params.put("tel_phone", tel.getText().toString());
				// The IDs come from the shared fields, while area_info is rebuilt from the names
				// the spinners show. No province ID is sent.
				params.put("city_id", cityID);
				params.put("area_id", areaID);
				params.put("address", street.getText().toString());
				params.put(
						"area_info",
						((Area) province.getSelectedItem()).getName() + " "
								+ ((Area) city.getSelectedItem()).getName()
								+ " "
								+ ((Area) area.getSelectedItem()).getName());
				params.put("key", getUserKey());
				http.post("http://shop.example/mobile/index.php", params,
						new AjaxCallBack<String>() {

							@Override
							public void onSuccess(String t) {
								dissmissProgressDialog();
								JSONObject data = JSONObject.parseObject(t);
								Error error = null;
								// A datas value of "1" or an array counts as success. Anything
								// else is read as an Error, and its message is shown if present.
								if (!data.getString("datas").equals("1")
										&& !data.getString("datas").startsWith(
												"[")) {
									error = JSONObject.parseObject(
											data.getString("datas"),
											Error.class);
								}
								if (error != null && error.getError() != null) {
									Toast.makeText(AddAddressActivity.this,
											error.getError(),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(AddAddressActivity.this,
											"保存成功", Toast.LENGTH_SHORT).show();
									// Closing returns to the address list, which reloads in
									// onResume and so shows the saved change.
									finish();
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								dissmissProgressDialog();
								Toast.makeText(AddAddressActivity.this, "保存失败",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
			break;
		}
	}

}
