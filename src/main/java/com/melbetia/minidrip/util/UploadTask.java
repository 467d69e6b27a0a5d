/*
 * Runs one HTTP POST off the main thread: the entity given to the constructor is sent as JSON to
 * the first URL argument, and the reply becomes a single string handed to the callback. Bodies of
 * 200 and 500 replies are read, gunzipped when needed, and decoded as UTF-8; other statuses and
 * failures become text of the form {dealResult:false,errorMsg:...}. Start, progress, finish and
 * cancel hooks run on the main thread, and each skips a null callback.
 */
package com.melbetia.minidrip.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class UploadTask extends AsyncTask<String, Integer, String> {

	private StringEntity mEntity;
	private final UploadCallback mCallback;

	public UploadTask(StringEntity entity, UploadCallback callback) {
		this.mEntity = entity;
		this.mCallback = callback;
	}

	@Override
	protected String doInBackground(String... sUrl) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		String result = null;
		// Error replies are built by appending a code and a closing brace, e.g. status 404 gives
		// {dealResult:false,errorMsg:404}.
		String errorPrefix = "{dealResult:false,errorMsg:";
		try {
			// Only the first argument is used; calling with none throws here and ends in the
			// generic catch.
			HttpPost httpPost = new HttpPost(sUrl[0]);
			httpPost.addHeader("Content-Type", "application/json");
			if(mEntity != null){
				httpPost.setEntity(mEntity);
			}else{
				httpPost.setEntity(null);
			}
			// Both the connect and read timeouts are 50000 ms; hitting either yields code 600.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 50000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 50000);
			HttpResponse httpResp = httpClient.execute(httpPost);
			int res = httpResp.getStatusLine().getStatusCode();
			if (res == 200) {
				result = getJsonObject(httpResp);
			} else if (res == 403) {
				result = errorPrefix + "403" + "}";
			} else if (res == 404) {
				result = errorPrefix + "404" + "}";
			} else if (res == 500) {
				// A 500 reply keeps its body so the server's own error text reaches the callback.
				result = getJsonObject(httpResp);
			} else if (res == 503) {
				result = errorPrefix + "503" + "}";
			} else {
				result = errorPrefix + res + "}";
			}
			// If the body could not be read, result is null and this call throws, so the generic
			// catch still leaves a non-null result.
			Log.d("upload", "upload image" + result.toString());
		}  catch (SocketTimeoutException e ) {
			Log.e("upload", e.toString());
			result = errorPrefix + "600" + "}";
		} catch (ConnectTimeoutException e ) {
			Log.e("upload", e.toString());
			result = errorPrefix + "600" + "}";
		} catch (Exception e) {
			Log.e("upload", e.toString());
			result = errorPrefix + "无法连接到服务器" + "}";			
		} finally {
			if (httpClient != null && httpClient.getConnectionManager() != null) {
				// Runs on success and failure alike, releasing the client created for this run.
				httpClient.getConnectionManager().shutdown();
			}
		}
		Log.d("result", result);
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mCallback != null) {
			mCallback.onStart();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if (mCallback != null) {
			mCallback.onProgress(progress);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mCallback != null) {
			mCallback.onFinished(result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (mCallback != null) {
			mCallback.onCancelled();
		}
	}

	/**
	 * Any failure while reading returns null; a reply with no entity throws at getContentEncoding,
	 * outside the try.
	 */
	private String getJsonObject(HttpResponse httpResponse) {
		HttpEntity entity = httpResponse.getEntity();
		Header header = entity.getContentEncoding();
		String s = null;
		try {
			InputStream is;
			if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(entity.getContent());
			} else {
				is = entity.getContent();
			}
			byte[] b = readInputStream(is);
			s = new String(b, "UTF-8");
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
		return s;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, keeping the whole body in
	 * memory, then closes it.
	 */
	public byte[] readInputStream(InputStream inStream) throws Exception{  
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] buffer = new byte[1024];  
        int len = 0;  
        while( (len=inStream.read(buffer)) != -1 ){  
            outStream.write(buffer, 0, len);  
        }  
        inStream.close();  
        return outStream.toByteArray();  
    }
	/**
	 * 监听回调
	 * 
	 */
	public interface UploadCallback {

		/**
		 * 开始上传
		 */
		public void onStart();

		/**
		 * 上传完成
		 */
		public void onFinished(String result);

		/**
		 * 上传进度
		 * 
		 * @param progress
		 */
		public void onProgress(Integer... progress);

		/**
		 * 上传取消
		 */
		public void onCancelled();
	}
}
