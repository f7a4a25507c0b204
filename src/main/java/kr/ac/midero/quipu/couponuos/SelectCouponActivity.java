/*
 * Shows the coupon catalogue as a two-column list and rotates ads above it. On each resume it
 * checks connectivity, loads the user's coupons into serverData and loads the ads into mStoreList.
 * The coupon list is rebuilt by one of two filters: a shop-name search typed into a search box
 * that can be toggled, or a category button. Both keep only active coupons and pass the result to
 * setList, which pairs the entries into rows through getList. A single background thread shows the
 * next ad every 1.5 seconds through runOnUiThread. The nested adapter downloads each row's images
 * with an AsyncTask and opens CouponInfoActivity for coupons that are not sold out.
 */
package kr.ac.midero.quipu.couponuos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import feedbacks.FeedbackActivity;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import kr.ac.midero.quipu.DB.ServerUtil;
import kr.ac.midero.quipu.Data.AdvertiseData;
import kr.ac.midero.quipu.Data.CouponData;
import kr.ac.midero.quipu.Data.SelectCouponData;
import kr.ac.midero.quipu.Data.ServerDBFormat;
import kr.ac.midero.quipu.Utils.ContextUtil;
import kr.ac.midero.quipu.Utils.HangulUtils;
import kr.ac.midero.quipu.Utils.ImageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCouponActivity extends CommonActivity {

	ImageButton btn_feedback;
	ImageButton btn_mycoupon;
	ImageButton btn_mySearch;
	ImageButton moveStoreBtn;

	EditText et_search;
	ListView couponList;
	/**
	 * serverData holds every coupon from the latest response, active or not. db holds the filtered
	 * subset shown last, and list holds the same subset paired into rows.
	 */
	ArrayList<ServerDBFormat> serverData = new ArrayList<ServerDBFormat>(), db;
	ArrayList<SelectCouponData> list;
	TextView adsDescName, adsStoreName;

	/**
	 * Stays null until the first text change; a null or blank key means no name filter.
	 */
	String searchKey;
	Button lotteBtn, uosBtn, etcBtn;

	/**
	 * Starts false, so the first tap on the search button shows the box and raises the keyboard.
	 */
	boolean searchOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because the platform rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_select_coupon);
		// Called after setContentView so the custom title layout goes into the title area
		// requested above.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title);

		btn_feedback = (ImageButton) findViewById(R.id.btn_title1);
		btn_mycoupon = (ImageButton) findViewById(R.id.btn_title3);
		btn_mySearch = (ImageButton) findViewById(R.id.btn_title2);
		et_search = (EditText) findViewById(R.id.et_select_coupon_search);
		couponList = (ListView) findViewById(R.id.list_select_coupon);

		adsDescName = (TextView) findViewById(R.id.txtAdsStoreDesc);
		adsStoreName = (TextView) findViewById(R.id.txtAdsStoreName);
		moveStoreBtn = (ImageButton) findViewById(R.id.moveToStoreInfoBtn);

		lotteBtn = (Button) findViewById(R.id.lotteBtn);
		uosBtn = (Button) findViewById(R.id.uosBtn);
		etcBtn = (Button) findViewById(R.id.etcBtn);

		searchOn = false;

		btn_feedback.setImageResource(R.drawable.title_qna);
		btn_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectCouponActivity.this,
						FeedbackActivity.class);
				startActivity(intent);
			}
		});

		btn_mycoupon.setImageResource(R.drawable.my_coupon);
		btn_mycoupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						MyCouponActivity.class);
				intent.putExtra("nameOfShop", "");
				startActivity(intent);
			}
		});

		btn_mySearch.setImageResource(R.drawable.title_search);
		btn_mySearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Each tap flips searchOn, so the box visibility and the soft keyboard always
				// change together.
				if (searchOn) {
					et_search.setVisibility(View.GONE);
					mgr.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
					searchOn = false;
				} else {
					et_search.setVisibility(View.VISIBLE);
					et_search.requestFocus();
					mgr.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
					searchOn = true;
				}
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// Every keystroke filters the whole of serverData again. The category buttons
				// never set searchKey, so the next keystroke replaces a category filter with a
				// name filter.
				searchKey = s.toString();
				getFilterdData();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		lotteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFilterdDataByType("롯백");
			}
		}); // lotte-category click-listener

		uosBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFilterdDataByType("시립대");
			}
		}); // uosBtn - click listener

		etcBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFilterdDataByType("기타");
			}
		}); // etc-category click-listener
	}

	/**
	 * Keeps active coupons whose type exactly equals the given string and ignores searchKey. For
	 * example, active coupons of types A, B and A filtered by A give two coupons, which make one
	 * row.
	 */
	public void getFilterdDataByType(String type) {
		ArrayList<ServerDBFormat> filteredData = new ArrayList<ServerDBFormat>();
		for (int i = 0; i < serverData.size(); i++) {
			Boolean isAdd = false;
			ServerDBFormat tmp = serverData.get(i);

			// Inactive coupons keep isAdd false and are skipped whatever their type.
			if (tmp.getIsActive() == 1) {

				if(tmp.getType().equals(type)){
					isAdd= true;
				}else{
					isAdd= false;
				}
			}

			if (isAdd) {
				// 조건에 맞으면 결과목록에 추가
				filteredData.add(tmp);
			}
		}
		setList(filteredData);
	}

	protected void onResume() {
		super.onResume();
		Log.i("user log", "onResume");
		// Runs on every resume, so returning to the screen refreshes the coupon quantities.
		checkAndGetData();

		// The ad request is sent whatever checkNetwork reports.
		ServerUtil.get_advertise(SelectCouponActivity.this,
				new ServerUtil.JsonResponseHandler() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// The old ads are dropped before parsing, so the rotation only cycles
							// through ads from the latest response. The rotation thread reads the
							// list under the same lock.
							synchronized (mStoreList) {
							mStoreList.clear();
							JSONArray coupons = json.getJSONObject("data")
									.getJSONArray("advertise");
							for (int i = 0; i < coupons.length(); i++) {
								JSONObject jsonCoupon = coupons
										.getJSONObject(i);
								AdvertiseData adv = AdvertiseData
										.couponFromJson(jsonCoupon);
								mStoreList.add(adv);
							}
							}
							// Called after the lock is released. Only the first call starts the
							// thread; later responses only replace the list contents that the
							// thread reads.
							showAds();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Shared between the ad callback and the rotation thread. It is never reassigned here, which
	 * lets it serve as their common lock.
	 */
	private ArrayList<AdvertiseData> mStoreList = new ArrayList<AdvertiseData>();

	private void checkAndGetData() {
		// When offline, only the toast appears, and the list keeps whatever it showed before.
		if (checkNetwork())
			getServerData();
		else
			Toast.makeText(SelectCouponActivity.this,
					"네트워크 상태를 확인해 주십시오", Toast.LENGTH_LONG).show();
	}

	/**
	 * Only mobile and Wi-Fi connections count as connected. Any other network type, and one that
	 * the device lacks, is reported as offline.
	 */
	private boolean checkNetwork() {
		boolean isConnected = false;

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Check if wifi or mobile network is connected. If any of them
		// is connected then it will return true, otherwise false;

		if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
			isConnected = true;
			Log.d("user log", "Network connect success");
		} else
			Log.d("user log", "Network connect fail");

		return isConnected;
	}

	private void getServerData() {
		// A fresh empty list replaces the old one, so filters that run before the response arrives
		// produce no rows.
		serverData = new ArrayList<ServerDBFormat>();

		ServerUtil.getCoupon(this, ContextUtil.getUSER_ID(this),
				new ServerUtil.JsonResponseHandler() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// Cleared again before parsing, so only coupons from this response
							// remain.
							serverData.clear();
							JSONArray coupons = json.getJSONObject("data")
									.getJSONArray("coupons");
						for (int i = 0; i < coupons.length(); i++) {
							JSONObject jsonCoupon = coupons.getJSONObject(i);
							CouponData coupon = CouponData
									.couponFromJson(jsonCoupon);
							// Copies the parsed coupon field by field in the constructor's
							// argument order.
							ServerDBFormat tmp = new ServerDBFormat(
									coupon.nameOfShop, coupon.tel,
									coupon.address, coupon.description,
									coupon.quantity, coupon.imageAddress,
									coupon.isActive, coupon.serverId,
									coupon.type);
							serverData.add(tmp);
							// The list is filtered again after each coupon is appended, so the
							// last pass covers the whole response. A response with no coupons
							// never reaches this call, and the list keeps its old rows.
							getFilterdData();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					}
				});
	}

	/**
	 * Keeps active coupons whose name matches searchKey, or every active coupon when the key is
	 * blank, and shows the result.
	 */
	public void getFilterdData() {
		ArrayList<ServerDBFormat> filteredData = new ArrayList<ServerDBFormat>();
		for (int i = 0; i < serverData.size(); i++) {
			Boolean isAdd = false;
			ServerDBFormat tmp = serverData.get(i);

			if (tmp.getIsActive() == 1) {
				// When the key is present, a coupon matches if the raw key appears anywhere in the
				// string that HangulUtils returns for the shop name and key.
				if (searchKey != null && !"".equals(searchKey.trim())) {
					// 검색어가 있는경우
					// 음절 -> 초성 변환
					String iniName = HangulUtils.getHangulInitialSound(
							tmp.getNameOfShop(), searchKey);

					// 이름 or 초성으로 검색
					if (iniName.indexOf(searchKey) >= 0) {
						isAdd = true;
					} else {
						isAdd = false;
					}
				} else {
					// 검색어가 없는경우 조건에 맞으면 추가
					isAdd = true;
				}
			}

			if (isAdd) {
				// 조건에 맞으면 결과목록에 추가
				filteredData.add(tmp);
			}
		}
		setList(filteredData);
	}

	/**
	 * Builds a new adapter on each call instead of updating the old one, and uses the base
	 * context; the click handlers rely on that context.
	 */
	public void setList(ArrayList<ServerDBFormat> data) {
		this.db = data;
		list = getList(db);
		SelectCouponAdapter adapter = new SelectCouponAdapter(getBaseContext(),
				android.R.layout.simple_list_item_1, list);
		couponList.setAdapter(adapter);
	}

	/**
	 * Pairs coupons into rows, left then right. For 5 coupons, iteration is 2, which gives rows
	 * (0,1) and (2,3). The odd tail then adds coupon 4 on the left with a placeholder on the
	 * right. An empty list gives no rows.
	 */
	public ArrayList<SelectCouponData> getList(ArrayList<ServerDBFormat> db) {
		ArrayList<SelectCouponData> array = new ArrayList<SelectCouponData>();
		int iteration = db.size() / 2;
		Log.i("Iteration >>> ", iteration + "");
		for (int i = 0; i < iteration; i++) {
			SelectCouponData data = new SelectCouponData();
			data.setNameOfShop_left(db.get(i * 2).getNameOfShop());
			data.setImageAdress_left(db.get(i * 2).getImageAddress());
			data.setDescription_left(db.get(i * 2).getDescription());
			data.setTel_left(db.get(i * 2).getTel());
			data.setAddress_left(db.get(i * 2).getAddress());
			data.setQuantity_left(db.get(i * 2).getQuantity());
			// A quantity of zero or less marks the coupon sold out, so negative stock counts too.
			data.setWasSoldout_left((db.get(i * 2).getQuantity() <= 0));
			data.setServerId_left(db.get(i * 2).getserverId());

			data.setNameOfShop_right(db.get(i * 2 + 1).getNameOfShop());
			data.setImageAdress_right(db.get(i * 2 + 1).getImageAddress());
			data.setDescription_right(db.get(i * 2 + 1).getDescription());
			data.setTel_right(db.get(i * 2 + 1).getTel());
			data.setAddress_right(db.get(i * 2 + 1).getAddress());
			data.setQuantity_right(db.get(i * 2 + 1).getQuantity());
			data.setWasSoldout_right((db.get(i * 2 + 1).getQuantity() <= 0));
			data.setServerId_right(db.get(i * 2 + 1).getserverId());

			array.add(data);
		}

		if ((db.size() % 2) != 0) {
			Log.i("Is data odd? >>> ", "YES");
			SelectCouponData data = new SelectCouponData();
			data.setNameOfShop_left(db.get(iteration * 2).getNameOfShop());
			data.setImageAdress_left(db.get(iteration * 2).getImageAddress());
			data.setDescription_left(db.get(iteration * 2).getDescription());
			data.setTel_left(db.get(iteration * 2).getTel());
			data.setAddress_left(db.get(iteration * 2).getAddress());
			data.setQuantity_left(db.get(iteration * 2).getQuantity());
			data.setWasSoldout_left((db.get(iteration * 2).getQuantity() <= 0));
			data.setServerId_left(db.get(iteration * 2).getserverId());

			// getView checks for the string "null" in the right shop name to detect a
			// single-coupon row.
			data.setNameOfShop_right("null");
			data.setImageAdress_right("null");
			data.setDescription_right("null");
			data.setTel_right("null");
			data.setAddress_right("null");
			data.setQuantity_right(0);
			// Marked sold out so the right click handler ignores taps on the empty half.
			data.setWasSoldout_right(true);
			data.setServerId_right(0);

			array.add(data);
		}

		return array;
	}


	/** The one rotation thread, started by the first ad response and interrupted in onDestroy. */
	private Thread adsThread;

	/**
	 * Starts the rotation thread only once; while adsThread is set, later calls return at once.
	 */
	private void showAds() {
		if (adsThread != null)
			return;
		adsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				timeProcess();
			}
		});

		adsThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The interrupt makes Thread.sleep throw, and timeProcess then returns, ending the thread.
		if (adsThread != null)
			adsThread.interrupt();
	}

	private void timeProcess() {
		// j counts ticks. Taking it modulo the current size keeps the index in range even when a
		// new response shrinks the list; with 3 ads, j = 4 shows ad 1.
		int j = 0;
		// This loop runs until the thread is interrupted. It runs on a background thread and passes
		// each UI change to runOnUiThread, because views may only be touched on the main thread.
		while (true) {
			synchronized (mStoreList) {
			// no advertisements to rotate through
			if (!mStoreList.isEmpty()) {
			// Captured as final so the UI runnable and the click listener show and open the same
			// ad.
			final AdvertiseData tempData = mStoreList.get(j%mStoreList.size());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					adsDescName.setText(tempData.description);
					adsStoreName.setText(tempData.nameOfShop);

					// The listener is replaced on every tick, so the link button always opens the
					// ad that is on screen.
					moveStoreBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri linkURI = Uri.parse(tempData.linkURL);
							Intent it = new Intent(Intent.ACTION_VIEW, linkURI);
							startActivity(it);
						}
					});
				}
			});
			}
			}
			try {
				// Sleeps outside the lock, so the ad callback can replace the list between ticks.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				return;
			}
			j++;
		}
	}

	public class SelectCouponAdapter extends ArrayAdapter<SelectCouponData> {

		/**
		 * The same list that is given to the superclass, read directly by getView.
		 */
		private ArrayList<SelectCouponData> items;

		public SelectCouponAdapter(Context context, int textViewResourceId,
				ArrayList<SelectCouponData> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		/**
		 * Starts a download of the named image into the target button.
		 */
		private void setProfileImage(String imgName, ImageView target) {
			ImageDownTask temp = new ImageDownTask();
			// The tag names the image that the button now waits for; a download for another
			// image, started before the row was reused, is dropped.
			target.setTag(imgName);
			temp.targetImg = target;
			temp.imgName = imgName;
			// The arguments are unused; doInBackground reads the name and target from the task's
			// fields instead.
			temp.execute((Void) null, null, null);
		}

		public class ImageDownTask extends AsyncTask<Void, Void, Void> {

			public ImageView targetImg;
			public String imgName;

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Log.i("DEV", "imgName = " + imgName);

					// The image address is a fixed base, the given name and a .jpg suffix.
					URL url = new URL(
							"http://coupon-images.example/images/" + imgName
									+ ".jpg");
					URLConnection conn = url.openConnection();
					conn.connect();

					BufferedInputStream bis = new BufferedInputStream(
							conn.getInputStream());
					BitmapFactory.Options option = new BitmapFactory.Options();
					// A sample size of 2 decodes the image at half width and half height, which is
					// a quarter of the pixels.
					option.inSampleSize = 2;
					final Bitmap bm = BitmapFactory.decodeStream(bis, null,
							option);

					bis.close();
					// The bitmap is set on the main thread, because views may only be touched
					// there.
					SelectCouponActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Matches the tag set in setProfileImage; if the row was reused for
							// another image meanwhile, the result is discarded.
							if (imgName.equals(targetImg.getTag()))
								targetImg.setImageBitmap(ImageHelper
										.getRoundedCornerBitmap(bm, 6));
						}
					});
				} catch (Exception e) {
					// Any failure is only logged, and the button keeps whatever image it showed
					// before.
					try {
						Log.e("DEV", e.toString());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view's text, image and visibility is set again in both
			// branches below.
			View v = convertView;
			if (v == null) {
				LayoutInflater li = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = li.inflate(R.layout.list_select_coupon, null);
			}
			final SelectCouponData data = items.get(position);

			if (data != null) {
				ImageButton btn_left = null;
				ImageButton btn_right = null;

				TextView nameOfShop_left = null;
				TextView nameOfShop_right = null;

				TextView descrip_left = null;
				TextView descrip_right = null;

				ImageView soldout_left = null;
				ImageView soldout_right = null;

				RelativeLayout right_layout = null;

				TextView quantity_left = null;
				TextView quantity_right = null;

				btn_left = (ImageButton) v
						.findViewById(R.id.btn_select_coupon_left);
				btn_right = (ImageButton) v
						.findViewById(R.id.btn_select_coupon_right);

				nameOfShop_left = (TextView) v
						.findViewById(R.id.tv_select_coupon_shop_left);
				nameOfShop_right = (TextView) v
						.findViewById(R.id.tv_select_coupon_shop_right);

				descrip_left = (TextView) v
						.findViewById(R.id.tv_select_coupon_descrip_left);
				descrip_right = (TextView) v
						.findViewById(R.id.tv_select_coupon_descrip_right);

				soldout_left = (ImageView) v
						.findViewById(R.id.img_select_coupon_soldout_left);
				soldout_right = (ImageView) v
						.findViewById(R.id.img_select_coupon_soldout_right);

				right_layout = (RelativeLayout) v
						.findViewById(R.id.rl_select_coupon);

				quantity_left = (TextView) v
						.findViewById(R.id.tv_select_coupon_quantity_left);
				quantity_right = (TextView) v
						.findViewById(R.id.tv_select_coupon_quantity_right);

				// A real right coupon fills both halves; the placeholder from getList takes the
				// other branch.
				if (!data.getNameOfShop_right().equals("null")) {
					setProfileImage(data.getImageAdress_left(), btn_left);
					setProfileImage(data.getImageAdress_right(), btn_right);

					btn_left.setFocusable(false);
					btn_right.setFocusable(false);

					nameOfShop_left.setText(data.getNameOfShop_left());
					nameOfShop_right.setText(data.getNameOfShop_right());

					descrip_left.setText(data.getDescription_left());
					descrip_right.setText(data.getDescription_right());

					quantity_left.setText(data.getQuantity_left() + "개");
					quantity_right.setText(data.getQuantity_right() + "개");

					if (data.getWasSoldout_left())
						soldout_left.setVisibility(View.VISIBLE);
					else
						soldout_left.setVisibility(View.INVISIBLE);

					if (data.getWasSoldout_right())
						soldout_right.setVisibility(View.VISIBLE);
					else
						soldout_right.setVisibility(View.INVISIBLE);

					// These views may have been hidden when the row last showed a single coupon,
					// so they are shown again.
					nameOfShop_right.setVisibility(View.VISIBLE);
					btn_right.setVisibility(View.VISIBLE);
					descrip_right.setVisibility(View.VISIBLE);
					right_layout.setVisibility(View.VISIBLE);
					quantity_right.setVisibility(View.VISIBLE);
				} else {
					setProfileImage(data.getImageAdress_left(), btn_left);
					// Clearing the tag makes any pending download for the old right image fail the
					// tag check, so it cannot overwrite the placeholder image.
					btn_right.setTag(null);
					btn_right.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.select_none));

					btn_left.setFocusable(false);
					btn_right.setFocusable(false);

					nameOfShop_left.setText(data.getNameOfShop_left());
					nameOfShop_right.setVisibility(View.INVISIBLE);

					descrip_left.setText(data.getDescription_left());
					descrip_right.setVisibility(View.INVISIBLE);

					quantity_left.setText(data.getQuantity_left() + "개");
					quantity_right.setVisibility(View.INVISIBLE);

					if (data.getWasSoldout_left())
						soldout_left.setVisibility(View.VISIBLE);
					else
						soldout_left.setVisibility(View.INVISIBLE);
					soldout_right.setVisibility(View.INVISIBLE);
					right_layout.setVisibility(View.INVISIBLE);
				}

				Button Click_left = null;
				Button Click_right = null;

				Click_left = (Button) v
						.findViewById(R.id.clikable_select_coupon_left);
				Click_right = (Button) v
						.findViewById(R.id.clikable_select_coupon_right);

				// The listeners are reset on each call, so they capture this row's data rather
				// than that of a recycled row.
				Click_left.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Taps on a sold-out coupon do nothing.
						if (!(data.getWasSoldout_left())) {
							Bundle extra = new Bundle();
							// The whole row is sent, and the "left" extra tells which half was
							// tapped. SelectCouponData has to be Serializable for putSerializable.
							extra.putSerializable("data", data);
							Intent intent = new Intent(getContext(),
									CouponInfoActivity.class);
							// getContext() here is the base context given in setList, not an
							// activity, and starting an activity from such a context needs
							// FLAG_ACTIVITY_NEW_TASK.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtras(extra);
							intent.putExtra("left", true);
							getContext().startActivity(intent);
						}
					}
				});

				Click_right.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!(data.getWasSoldout_right())) {
							Bundle extra = new Bundle();
							extra.putSerializable("data", data);
							Intent intent = new Intent(getContext(),
									CouponInfoActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtras(extra);
							intent.putExtra("left", false);
							getContext().startActivity(intent);
						}
					}
				});
			}

			return v;
		}
	}
}
