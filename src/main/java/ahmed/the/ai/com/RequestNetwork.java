/*
 * Runs one blocking HttpURLConnection request per call on a new background thread and reads the
 * whole body plus the first value of each header. For a POST it can first write the stored params
 * as a URL-encoded form. Results go to the listener through Activity.runOnUiThread. params and
 * requestType are read only when the thread runs, so setParams must come before
 * startRequestNetwork and must not change while a request is in flight. One instance can start
 * several requests; the tag comes back unchanged so a listener can tell them apart.
 */
package ahmed.the.ai.com;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one HTTP request off the UI thread and answers on the activity's UI thread. Any HTTP
 * answer goes to onResponse with its body and headers; only a failed connection goes to
 * onErrorResponse.
 */
public class RequestNetwork {
	/**
	 * Starts as an empty map, so a POST made without calling setParams sends an empty form body.
	 */
	private HashMap<String, Object> params = new HashMap<>();
	/**
	 * Only 0 is acted on; any other value sends no body at all, even on POST.
	 */
	private int requestType = 0;
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Type 0 sends the fields as a form body on POST.
	 */
	public void setParams(HashMap<String, Object> params, int requestType) {
		this.params = params;
		this.requestType = requestType;
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					// 15000 ms for connecting and 15000 ms for each read; running past either
					// throws and ends in onErrorResponse.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					// GET, and POST with a type other than 0, send no body. Fields follow HashMap
					// iteration order, so their order in the body is not fixed; for example {a=1,
					// b="x y"} encodes to a=1&b=x+y.
					if (method.equals(RequestNetworkController.POST) && requestType == 0) {
						StringBuilder form = new StringBuilder();
						for (Map.Entry<String, Object> entry : params.entrySet()) {
							if (form.length() > 0) form.append("&");
							form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
						}
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = connection.getOutputStream();
						out.write(form.toString().getBytes("UTF-8"));
						out.close();
					}
					int code = connection.getResponseCode();
					// Codes of 400 and up read the error stream, so a 404 page body still reaches
					// onResponse, not onErrorResponse. getErrorStream may return null, and the
					// check below turns that into an empty body.
					InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						// Copies 8192 bytes at a time until read returns -1, then decodes the
						// collected bytes once as UTF-8.
						byte[] buffer = new byte[8192];
						int count;
						while ((count = in.read(buffer)) != -1) body.write(buffer, 0, count);
						in.close();
					}
					final String response = body.toString("UTF-8");
					final HashMap<String, Object> headers = new HashMap<>();
					for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
						// The status line is reported under a null key and is dropped here; a
						// header sent several times keeps only its first value.
						if (header.getKey() != null) headers.put(header.getKey(), header.getValue().get(0));
					}
					// Both callbacks run on the UI thread, so listeners may update views directly.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onResponse(tag, response, headers);
						}
					});
				} catch (final Exception e) {
					// Every failure lands here, including a malformed URL, a timeout or an unknown
					// method name; a null message reaches the listener as the text "null" through
					// String.valueOf.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onErrorResponse(tag, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		
		void onErrorResponse(String tag, String message);
	}
}
