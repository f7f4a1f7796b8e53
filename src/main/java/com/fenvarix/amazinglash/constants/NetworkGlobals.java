/*
 * Runs HTTP calls off the main thread and returns each response body as a local broadcast.
 * PerformAsyncTaskProcess picks GET, form-encoded POST or raw-body POST by its flag and calls the
 * matching static helper, and each helper builds a new CustomHttpClient. onPreExecute registers
 * the caller's receiver for the event name before the request starts, and onPostExecute broadcasts
 * the body under that action. This order ensures the receiver is in place before the result is
 * sent. haveInternet is a separate connectivity check.
 */
package com.fenvarix.amazinglash.constants;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvarix.amazinglash.network.CustomHttpClient;
import com.fenvarix.utilslib.Utils;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class NetworkGlobals {

	/**
	 * Returns true only when there is an active network that reports connected. Roaming and
	 * non-roaming give the same result, and no distinction is made between Wi-Fi and mobile.
	 */
	public static boolean haveInternet(Context context) {
		boolean hasConnectedWifi = false;
		boolean hasConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			if (activeNetwork.isRoaming()) {
				hasConnectedMobile = true;
			} else {
				hasConnectedMobile = true;
			}
		} else {
			// not connected to the internet
			hasConnectedMobile = false;
		}
		return hasConnectedMobile;
	}

	public static class PerformAsyncTaskProcess extends
			AsyncTask<Void, Void, String> {

		Context ctx;
		String url, postData, eventName;
		/**
		 * 1 selects GET, 2 selects form POST and 3 selects raw POST. Any other value leaves the
		 * result as "" rather than null, so no alert is shown and receivers get "\n\n".
		 */
		int flag;
		/**
		 * Created only when shouldShowProgress is true, which is why its dismissal is guarded by
		 * the same flag.
		 */
		ProgressDialog pd;
		List<NameValuePair> values;
		boolean shouldShowProgress;
		BroadcastReceiver receiver;

		public PerformAsyncTaskProcess(int flag, Context ctx, String url,
				String data, List<NameValuePair> values, String serviceName,
				BroadcastReceiver receiver, boolean shouldShowProgress) {
			this.flag = flag;
			this.ctx = ctx;
			this.url = url;
			this.postData = data;
			this.values = values;
			this.shouldShowProgress = shouldShowProgress;
			this.eventName = serviceName;
			this.receiver = receiver;
		}

		@Override
		protected String doInBackground(Void... params) {
			String jsonData = "";

			if (flag == 1) {
				// for http GET request
				jsonData = NetworkGlobals.performHttpGet(url);

			} else if (flag == 2) {
				// form-encoded POST request
				jsonData = NetworkGlobals.postParams(url, values);

			} else if (flag == 3) {
				jsonData = NetworkGlobals.postData(url, postData);
			}
			return jsonData;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (shouldShowProgress)
				pd.dismiss();
			// The helpers return null on failure. Null becomes "" plus an alert, so receivers
			// always get a non-null message. ctx must be an Activity for this cast.
			if (result == null) {
				result = "";
				Utils.showIosAlert((Activity) ctx, "Error",
						"Please check your network connection and try again.");
			}
			Intent intent = new Intent(eventName);
			// Two newlines are always appended, so a failed call reaches receivers as "\n\n"
			// rather than as an empty string.
			intent.putExtra("message", result + "\n\n");
			LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (shouldShowProgress) {
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading..");
				pd.show();
			}
			// The receiver is registered only for a non-empty event name with a receiver present.
			// Without one, onPostExecute still broadcasts, but nothing here listens for it.
			if (eventName != null && eventName.length() > 0 && receiver != null) {
				LocalBroadcastManager.getInstance(ctx).registerReceiver(
						receiver, new IntentFilter(eventName));
			}
		}

	}

	/**
	 * Catches every Exception and returns null, which onPostExecute turns into the network alert.
	 * postParams and postData catch only IOException, so other exceptions escape from them.
	 */
	public static String performHttpGet(String url) {
		String returnString = null;
		try {
			HttpClient client = new CustomHttpClient();
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = client.execute(httpget);
			HttpEntity resEntity = response.getEntity();

			returnString = EntityUtils.toString(resEntity);
		} catch (Exception e) {
			Log.d("[GET REQUEST]", "Network exception", e);
		}
		return returnString;
	}

	/**
	 * Returns null on IOException. values must not be null, because it is encoded.
	 */
	public static String postParams(String url, List<NameValuePair> values) {
		HttpClient client = new CustomHttpClient();
		HttpPost request = new HttpPost(url);
		String val = null;
		try {
			request.setEntity(new UrlEncodedFormEntity(values));
			HttpResponse response = client.execute(request);
			HttpEntity et = response.getEntity();
			val = EntityUtils.toString(et);
		} catch (IOException e) {
			Log.d("[POST REQUEST]", "Network exception", e);
		}
		// Prints the URL whether or not the request succeeded.
		System.out.println("lottery: " + url);
		return val;
	}

	/**
	 * Posts data as the request body and returns the response body, or null on IOException.
	 */
	public static String postData(String url, String data) {
		HttpClient client = new CustomHttpClient();
		HttpPost request = new HttpPost(url);
		try {
			// The body is sent as UTF-8 text. A null response from the task is then handled by
			// onPostExecute.
			request.setEntity(new StringEntity(data, "UTF-8"));
			return EntityUtils.toString(client.execute(request).getEntity());
		} catch (IOException e) {
			Log.d("[POST REQUEST]", "Network exception", e);
			return null;
		}
	}
}
