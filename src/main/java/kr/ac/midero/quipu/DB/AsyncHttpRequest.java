/*
 * Runs blocking HttpRequest calls on an AsyncTask background thread and reports to an
 * HttpResponseHandler on the UI thread. get, post and multipart each wrap how the request is built
 * in an AsyncTaskHandler and give it to AsyncHttpRequestTask. The request code picks the message
 * of the spinner shown while the call runs. The callback order is onPrepare before the call, then
 * either onResponse followed by onFinish, or onCancelled.
 */
package kr.ac.midero.quipu.DB;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import com.github.kevinsawicki.http.HttpRequest;

public class AsyncHttpRequest {

	/**
	 * With params, HttpRequest.get(url, params, true) appends them to the URL as a URL-encoded
	 * query string.
	 */
	public static void get(Context context, final String url, final Map<String, String> params, int request, HttpResponseHandler responseHandler) {
		AsyncTaskHandler taskHandler = new AsyncTaskHandler() {
			@Override
			public String doInBackground() {
				return (params == null ? HttpRequest.get(url).body() : 
					HttpRequest.get(url, params, true).body());
			}
		};
		new AsyncHttpRequestTask(context, taskHandler, responseHandler, request).execute();
	}
	
	/**
	 * With params, they are sent as a form-encoded request body.
	 */
	public static void post(Context context, final String url, final Map<String, String> params, int request, HttpResponseHandler responseHandler) {
		AsyncTaskHandler taskHandler = new AsyncTaskHandler() {
			@Override
			public String doInBackground() {
				return (params == null ? HttpRequest.post(url).body() : 
					HttpRequest.post(url).form(params).body());
			}
		};
		new AsyncHttpRequestTask(context, taskHandler, responseHandler, request).execute();
	}

	/**
	 * Keys must be Strings. Values may be String, Number, File or InputStream, or an Entry pairing
	 * a filename with one of those; a value of any other type is skipped without error.
	 */
	public static void multipart(Context context, final String url, final Map<?, ?> params, int request, HttpResponseHandler responseHandler) {
		AsyncTaskHandler taskHandler = new AsyncTaskHandler() {
			@Override
			public String doInBackground() {
				if (params == null)
					return HttpRequest.post(url).body();
				
				HttpRequest request = HttpRequest.post(url);
				Iterator<?> it = params.entrySet().iterator();
				while (it.hasNext()) {
					Entry<?, ?> pair = (Entry<?, ?>) it.next();
					
					// A key that is not a String throws ClassCastException on the background
					// thread.
					String name = (String) pair.getKey();
					Object value = pair.getValue();
					
					if (value instanceof String) {
						request.part(name, (String) value);
					} else if (value instanceof Number) {
						request.part(name, (Number) value);
					} else if (value instanceof File) {
						request.part(name, (File) value);
					} else if (value instanceof InputStream) {
						request.part(name, (InputStream) value);
					} else if (value instanceof Entry<?, ?>) {
						// 값이 (파일 이름, 내용) 쌍이면 파일 이름과 함께 전송
						Entry<?, ?> sp = (Entry<?, ?>) value;
						
						String filename = (String) sp.getKey();
						value = sp.getValue();
						
						if (value instanceof String) {
							request.part(name, filename, (String) value);
						} else if (value instanceof Number) {
							request.part(name, filename, (Number) value);
						} else if (value instanceof File) {
							request.part(name, filename, (File) value);
						} else if (value instanceof InputStream) {
							// Passes null as the content type for a named stream part.
							request.part(name, filename, null, (InputStream) value);
						}
					}
				}
				return request.body();
			}
		};
		new AsyncHttpRequestTask(context, taskHandler, responseHandler, request).execute();
	}
	
	// Core Code
	private interface AsyncTaskHandler {
		public String doInBackground();
	}
	
	/**
	 * Bridges the UI-thread callbacks and the background handler; one instance runs a single
	 * request.
	 */
	private static class AsyncHttpRequestTask extends AsyncTask<Void, Void, String> {
		protected Context mContext = null;
		private ProgressDialog mProgress = null;
		private AsyncTaskHandler mHandler = null;
		private HttpResponseHandler mResponseHandler = null;
		private int mRequest = 0;
		
		public AsyncHttpRequestTask(Context context, AsyncTaskHandler handler, HttpResponseHandler responseHandler, int request) {
			mContext = context;
			mHandler = handler;
			mResponseHandler = responseHandler;
			mRequest = request;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// A null context means no progress dialog, but the request still runs.
			if (mContext != null) {
				String waitDialogMsg;
				// Codes 1 to 4 choose a specific message, and any other code falls back to the
				// default text.
				switch (mRequest) {
					case 1:
						waitDialogMsg = "쿠폰 정보를 받아오는 중입니다";
						break;		
					
					case 2:
						waitDialogMsg = "서버 데이터를 처리하는 중입니다";
						break;
						
					case 3:
						waitDialogMsg = "로그인 중입니다";
						break;
						
					case 4:
						waitDialogMsg = "피드백 데이터를 받아오는 중입니다";
						break;
						
					default:
						waitDialogMsg = "안되잖아. 뭐가 안되는거야.";
						break;
				}

		        mProgress = new ProgressDialog(mContext);
		        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        mProgress.setMessage(waitDialogMsg);
		        // Not cancelable, so the user cannot dismiss the spinner while waiting.
		        mProgress.setCancelable(false);
		        mProgress.setProgress(0);
		        mProgress.show();
			}
			
	        if (mResponseHandler != null) {
	        	// When onPrepare returns false the task is cancelled, so onCancelled runs instead
	        	// of onPostExecute and onResponse is never called.
	        	if (!mResponseHandler.onPrepare())
	        		cancel(true);
	        }
		}
		
		@Override
		protected String doInBackground(Void... arg) {
			return mHandler.doInBackground();
		}
		
		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			if (mResponseHandler != null) {
				// onResponse runs before onFinish, and the dialog is dismissed only after both
				// handler calls return.
				mResponseHandler.onResponse(result);
				mResponseHandler.onFinish();
			}
			if (mProgress != null)
				mProgress.dismiss();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (mResponseHandler != null) 
				mResponseHandler.onCancelled();
			if (mProgress != null) 
				mProgress.dismiss();
		}
	}
	
	public static interface HttpResponseHandler {
		public boolean onPrepare();
		public void onFinish();
		public void onCancelled();
		public void onResponse(String response);
	}
    
}
