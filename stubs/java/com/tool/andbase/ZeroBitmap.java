// Stand-in for the andbase image loader (the library is not served): display(ImageView, url) shows the
// loading image, fetches the URL on a background thread (java.net.HttpURLConnection), decodes it with
// BitmapFactory, keeps it in a memory cache shared by all instances (LruCache sized as a share of the heap)
// and sets it on the main thread, or the failure image when the fetch or the decoding fails.
package com.tool.andbase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ZeroBitmap {
	private static final int TIMEOUT = 30 * 1000;
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheBytes(0.125f)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Math.max(1, value.getByteCount());
		}
	};
	/** The URL each view was last asked to show (main thread only), so a late answer for a reused row is dropped. */
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	private int loadingImage;
	private int loadfailImage;
	private int threadSize = 3;
	private ThreadPoolExecutor executor;

	private ZeroBitmap() {
	}

	/** The images are taken from each ImageView's own context, so the context is not kept. */
	public static ZeroBitmap create(Context context) {
		return new ZeroBitmap();
	}

	public ZeroBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public ZeroBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	/** Takes effect when this loader starts its threads, at its first fetch. */
	public ZeroBitmap configBitmapLoadThreadSize(int size) {
		threadSize = size;
		return this;
	}

	/** percent: the share of the maximum heap that the shared memory cache may hold. */
	public ZeroBitmap configMemoryCachePercent(float percent) {
		cache.resize(cacheBytes(percent));
		return this;
	}

	/** Call on the main thread, with a URL (the callers skip empty ones). */
	public void display(final ImageView imageView, final String url) {
		if (imageView == null) {
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			wanted.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		wanted.put(imageView, url);
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		}
		if (executor == null) {
			executor = new ThreadPoolExecutor(threadSize, threadSize, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), r -> {
						Thread t = new Thread(r, "ZeroBitmap");
						t.setDaemon(true);
						return t;
					});
			executor.allowCoreThreadTimeOut(true);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(() -> {
			Bitmap bitmap = load(url);
			main.post(() -> {
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				if (url.equals(wanted.get(imageView))) {
					wanted.remove(imageView);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else if (loadfailImage != 0) {
						imageView.setImageResource(loadfailImage);
					}
				}
			});
		});
	}

	private static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			byte[] data;
			try (InputStream in = conn.getInputStream()) {
				data = in.readAllBytes();
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException | RuntimeException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static int cacheBytes(float percent) {
		return (int) Math.min(Integer.MAX_VALUE, (long) (Runtime.getRuntime().maxMemory() * percent));
	}
}
