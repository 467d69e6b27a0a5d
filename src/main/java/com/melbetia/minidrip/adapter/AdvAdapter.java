/*
 * Each page is created on demand as a new ImageView and is removed again when the pager lets it
 * go.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melbetia.minidrip.R;
import com.tool.andbase.ZeroBitmap;

import java.util.List;

/**
 * Pages of images, one per URL: the store's slides on the home page, the goods picture on the goods page.
 * An empty URL shows the default image. Each page is a bare ImageView added to the ViewPager, so the
 * pager's children are the images themselves (the goods page reads child 0 for the cart animation).
 * fill: true for the home banner, whose strip is sized to the slides (640x400), so each image is stretched
 * over the whole page; false keeps the image's proportions and centres it (a goods picture).
 */
public class AdvAdapter extends PagerAdapter {
	private Context context;
	private List<String> list;
	private boolean fill;
	private ZeroBitmap bitmap;

	public AdvAdapter(Context context, List<String> list, boolean fill) {
		this.context = context;
		this.list = list;
		this.fill = fill;
		// Each adapter has its own loader, configured to show the default image both while loading
		// and when loading fails.
		this.bitmap = ZeroBitmap.create(context);
		this.bitmap.configLoadingImage(R.drawable.default_img);
		this.bitmap.configLoadfailImage(R.drawable.default_img);
	}

	/**
	 * Gives the adapter's own list; after a change to it the pager needs notifyDataSetChanged to
	 * redraw.
	 */
	public List<String> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setScaleType(fill ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
		String url = list.get(position);
		if (TextUtils.isEmpty(url)) {
			image.setImageResource(R.drawable.default_img);
		} else {
			bitmap.display(image, url);
		}
		// The view must be added to the container here; destroyItem removes the same object.
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
