/*
 * Lets the user choose a province and city, then an area in that city, and lists that area's
 * stores; tapping a store saves its id and closes with a result asking the caller to refresh.
 * onLoading builds the views and the city dialog, then initCity fetches the province, city and
 * area tree into addressList and fills both pickers. getAreaList builds the area column from the
 * current picker positions and calls sendPost, whose reply comes back through onRequestSuccess or
 * onRequestFailure. The pickers, addressList and mCurrentAreaIndex are shared, so getAreaList must
 * only run once the pickers hold a confirmed choice. Both exits set result code 100, with
 * needRefresh "true" after a store pick and "false" otherwise.
 */
package com.melbetia.minidrip.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.AreaAdapter;
import com.melbetia.minidrip.adapter.ShopAdapter;
import com.melbetia.minidrip.model.AddressInfo;
import com.melbetia.minidrip.model.Area;
import com.melbetia.minidrip.model.AreaData;
import com.melbetia.minidrip.model.Error;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.ArrayList;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.NumberPicker.OnValueChangeListener;

public class ShopListActivity extends ActivityBase
{
	private ListView areaList;
	private ListView shopList;

	private Dialog cityDialog;
	private NumberPicker provincePicker;
	private NumberPicker cityPicker;
	private TextView city;

	private ArrayList<AddressInfo> addressList;
	private ShopAdapter shopAdapter;
	private AreaAdapter areaAdapter;
	/**
	 * Position in areaAdapter's list of the selected area, read by sendPost; reset to 0 whenever a
	 * new city's areas are built, matching the first entry, which getAreaList marks chosen.
	 */
	private int mCurrentAreaIndex = 0;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_shoplist;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState)
	{
		areaList = (ListView) findViewById(R.id.areaList);
		shopList = (ListView) findViewById(R.id.shopList);
		city = (TextView) findViewById(R.id.city);

		shopList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				saveStoreId(shopAdapter.getList().get(position).getStore_id());

				Intent intent = new Intent();
				intent.putExtra("needRefresh", "true");
				ShopListActivity.this.setResult(100, intent);
				// Calls super.finish() rather than this class's finish(), which would replace the
				// result with needRefresh "false".
				ShopListActivity.super.finish();
			}
		});

		cityDialog = new Dialog(this, R.style.dialog);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_city, null);
		provincePicker = (NumberPicker) contentView.findViewById(R.id.province);
		cityPicker = (NumberPicker) contentView.findViewById(R.id.city);
		RelativeLayout ok = (RelativeLayout) contentView.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only a different city reloads the areas and stores; confirming the city already
				// shown just closes the dialog. The null check covers the case where initCity has
				// not yet filled the city picker.
				if (cityPicker.getDisplayedValues() != null
						&& !city.getText()
						.toString()
						.equals(cityPicker.getDisplayedValues()[cityPicker
								.getValue()]))
				{
					city.setText(cityPicker.getDisplayedValues()[cityPicker
							.getValue()]);
					mCurrentAreaIndex = 0;
					getAreaList();

				}
				cityDialog.dismiss();
			}
		});
		RelativeLayout cancel = (RelativeLayout) contentView
				.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cityDialog.dismiss();
			}
		});
		cityDialog.setCancelable(true);
		// The dialog is the screen width less 100 pixels and fills the height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				Util.getScreenWidth(this) - 100, LinearLayout.LayoutParams.MATCH_PARENT);
		cityDialog.setContentView(contentView, layoutParams);

		initCity();
	}

	private void initCity()
	{
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "city");
		params.put("op", "get_city");

		http.get("http://shop.example/mobile/index.php", params,
				new AjaxCallBack<String>()
				{
					@Override
					public void onSuccess(String t)
					{
						JSONObject jsonObject = JSONObject.parseObject(t);
						Error error = null;
						// On success datas is a JSON array; anything else is read as an Error, and
						// a non-null error message ends the callback with the pickers left empty.
						if (!jsonObject.getString("datas").startsWith("["))
						{
							error = JSONObject.parseObject(
									jsonObject.getString("datas"), Error.class);
						}

						if (error != null)
						{
							if (error.getError() != null)
							{
								return;
							}
						}
						addressList = (ArrayList<AddressInfo>) JSONObject
								.parseArray(jsonObject.getString("datas"),
										AddressInfo.class);

						if (addressList != null)
						{
							int pIndex = 0;
							int cIndex = 0;
							String[] provinces = new String[addressList.size()];

							for (int i = 0; i < addressList.size(); i++)
							{
								provinces[i] = addressList.get(i)
										.getProvince_name();

								// pIndex ends as the last province whose name equals
								// getLocation(), or 0 when none match.
								if (provinces[i].equals(getLocation()))
								{
									pIndex = i;
								}
							}
							provincePicker.setDisplayedValues(provinces);
							provincePicker.setMinValue(0);
							provincePicker.setMaxValue(provinces.length - 1);
							provincePicker.setValue(pIndex);
							provincePicker.setFocusable(true);
							provincePicker.setFocusableInTouchMode(true);
							provincePicker
									.setOnValueChangedListener(new OnValueChangeListener()
									{
										@Override
										public void onValueChange(
												NumberPicker picker,
												int oldVal, int newVal)
										{
											// Rebuilds the city wheel for the newly shown province
											// and moves it to the first city; the city label and
											// area list change only when OK is pressed.
											String[] cities = new String[addressList
													.get(newVal).getCity()
													.size()];

											for (int i = 0; i < addressList
													.get(newVal).getCity()
													.size(); i++)
											{
												cities[i] = addressList
														.get(newVal)
														.getCity().get(i)
														.getCity_name();
											}
											// Clearing the displayed values first keeps the picker
											// from indexing the previous province's array while
											// its range is changed to the new length.
											cityPicker.setDisplayedValues(null);
											cityPicker.setMinValue(0);
											cityPicker
													.setMaxValue(cities.length - 1);
											cityPicker.setValue(0);
											cityPicker.setDisplayedValues(cities);
											cityPicker.setFocusable(true);
											cityPicker
													.setFocusableInTouchMode(true);
										}
									});

							// Fills the city wheel for the preselected province; cIndex ends as
							// the last city equal to the default, or 0 when none match.
							String[] cities = new String[addressList
									.get(pIndex).getCity().size()];

							for (int i = 0; i < addressList.get(pIndex)
									.getCity().size(); i++)
							{
								cities[i] = addressList.get(pIndex).getCity()
										.get(i).getCity_name();

								// Default city to preselect, depending on the located province
								String defaultCity = "大连市";
								if (getLocation().equals("吉林省"))
								{
									defaultCity = "通化市";
								}
								if (cities[i].equals(defaultCity))
								{
									cIndex = i;
								}
							}
							cityPicker.setDisplayedValues(cities);
							cityPicker.setMinValue(0);
							cityPicker.setMaxValue(cities.length - 1);
							cityPicker.setValue(cIndex);
							cityPicker.setFocusable(true);
							cityPicker.setFocusableInTouchMode(true);

							// The label takes the picker positions just set, and getAreaList then
							// lists that city's areas and requests the first area's stores.
							city.setText(addressList.get(
									provincePicker.getValue()).getCity()
									.get(cityPicker.getValue()).getCity_name());

							getAreaList();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg)
					{
						System.out.println("error");
						Toast.makeText(ShopListActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Requests stores for the shown city and the selected area, always with curpage 1; it goes
	 * through the base class's get, so the reply arrives in onRequestSuccess or onRequestFailure.
	 */
	private void sendPost()
	{
		AjaxParams params = new AjaxParams();
		params.put("act", "store");
		params.put("op", "search");
		// The city shown and its area list, not the wheels, which may hold a choice not confirmed.
		params.put("city", city.getText().toString());
		// Needs areaAdapter set and mCurrentAreaIndex inside its list, so a city with no areas
		// makes this lookup throw.
		params.put("areaname",
				areaAdapter.getList().get(mCurrentAreaIndex).getName());
		params.put("page", "100");
		params.put("curpage", "1");

		get("http://shop.example/mobile/index.php", params);
	}

	@Override
	protected void onRequestSuccess(String t)
	{
		JSONObject jsonObject = JSONObject.parseObject(t);
		Error error = null;
		if (!jsonObject.getString("datas").startsWith("["))
		{
			error = JSONObject.parseObject(jsonObject.getString("datas"),
					Error.class);
		}

		// Same datas check as initCity: an error message is toasted and the store list emptied;
		// otherwise the whole reply is read as AreaData.
		if (error == null || error.getError() == null)
		{
			AreaData areaData = JSONObject.parseObject(t, AreaData.class);
			// Any code other than "200" leaves the current store list as it is.
			if (areaData.getCode().equals("200"))
			{
				shopAdapter = new ShopAdapter(this, areaData.getDatas());
				shopList.setAdapter(shopAdapter);
			}
		} else
		{
			Toast.makeText(this, error.getError(), Toast.LENGTH_SHORT)
					.show();

			shopAdapter = null;
			shopList.setAdapter(shopAdapter);
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String message)
	{
		Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every exit other than a store pick, including the back button in onClick, reports
	 * needRefresh "false".
	 */
	@Override
	public void finish()
	{
		Intent intent = new Intent();
		intent.putExtra("needRefresh", "false");
		this.setResult(100, intent);
		super.finish();
	}

	/**
	 * Builds one Area per area of the city at the current picker positions, with only the first
	 * marked chosen, then requests that first area's stores. For a city with three areas the items
	 * are 0 to 2 and only item 0 starts chosen.
	 */
	private void getAreaList()
	{
		ArrayList<Area> areas = new ArrayList<Area>();
		for (int i = 0; i < addressList.get(provincePicker.getValue())
				.getCity().get(cityPicker.getValue()).getArea().size(); i++)
		{
			Area area = new Area();
			if (i == 0)
			{
				area.setChoosen(true);
			}
			area.setName(addressList.get(provincePicker.getValue()).getCity()
					.get(cityPicker.getValue()).getArea().get(i).getArea_name());
			areas.add(area);
		}

		areaAdapter = new AreaAdapter(this, areas);
		areaList.setAdapter(areaAdapter);
		areaList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Marks only the tapped area chosen and remembers its position; tapping item 2
				// leaves items 0 and 1 unchosen and sets mCurrentAreaIndex to 2 before sendPost
				// reads it.
				for (int i = 0; i < areaAdapter.getList().size(); i++)
				{
					if (i == position)
					{
						areaAdapter.getList().get(i).setChoosen(true);
						mCurrentAreaIndex = i;
					} else
					{
						areaAdapter.getList().get(i).setChoosen(false);
					}
				}
				areaAdapter.notifyDataSetChanged();

				sendPost();
				// The previous area's stores are cleared so they do not stay on screen under the
				// new selection.
				shopAdapter = null;
				shopList.setAdapter(shopAdapter);
			}
		});

		sendPost();
	}

	/**
	 * back goes through finish() so the result reports no refresh; the city label opens the picker
	 * dialog.
	 */
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back:
				finish();
				break;
			case R.id.city:
				cityDialog.show();
				break;
			default:
				break;
		}
	}
}
