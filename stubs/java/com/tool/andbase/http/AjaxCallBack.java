// Stand-in for the andbase HTTP library's request callback (the library is not served): every method is
// optional to override; ZeroHttp calls them on the main thread. progress(...) switches the onLoading reports
// on or off and sets the shortest time between two of them (on by default, every 1000 ms, plus a last one).
package com.tool.andbase.http;

public abstract class AjaxCallBack<T> {
	private boolean progress = true;
	private int rate = 1000;

	public AjaxCallBack<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	public void onStart() {
	}

	/** count: total bytes (the bytes read so far when the length is unknown), current: bytes read so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo: the HTTP status code for an HTTP error answer, 0 otherwise. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
