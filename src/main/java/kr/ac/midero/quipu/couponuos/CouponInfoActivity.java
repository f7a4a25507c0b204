/*
 * Shows one half of a two-coupon list row and lets the user get that coupon. On the button it
 * checks the local store for this shop and user: an unused held coupon opens at once, otherwise
 * the server is asked to reduce the coupon's quantity and, when it answers, the local row is
 * either reset to unused or inserted before the user's coupon screen opens.
 */
package kr.ac.midero.quipu.couponuos;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kr.ac.midero.quipu.DB.DBHelper;
import kr.ac.midero.quipu.DB.ServerUtil;
import kr.ac.midero.quipu.Data.SelectCouponData;
import kr.ac.midero.quipu.Utils.ContextUtil;

import org.json.JSONObject;

/**
 * @category CouponInfoActivity
 * @function : 선택한 쿠폰 한 장의 정보를 보여주고 쿠폰을 받음
 *
 * The intent carries the whole row as "data" and the chosen half as "left".
 */
public class CouponInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_info);

		// The extra is required; without it the reads below fail.
		SelectCouponData data = (SelectCouponData) getIntent().getSerializableExtra("data");
		// Falls back to the left half when the extra is absent.
		boolean left = getIntent().getBooleanExtra("left", true);

		final String nameOfShop = left ? data.getNameOfShop_left() : data.getNameOfShop_right();
		final String tel = left ? data.getTel_left() : data.getTel_right();
		final String address = left ? data.getAddress_left() : data.getAddress_right();
		final String description = left ? data.getDescription_left() : data.getDescription_right();
		// The id the server knows this coupon by; it goes out as a string in the request below.
		final int serverId = left ? data.getServerId_left() : data.getServerId_right();

		((TextView) findViewById(R.id.tv_info_name)).setText(nameOfShop);
		((TextView) findViewById(R.id.tv_info_description1)).setText(description);
		((TextView) findViewById(R.id.tv_info_description2)).setText(address + "\n" + tel);

		findViewById(R.id.Iv_info_getCoupon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final DBHelper helper = new DBHelper(CouponInfoActivity.this);
				final SQLiteDatabase db = helper.getWritableDatabase();
				final String userId = ContextUtil.getUSER_ID(CouponInfoActivity.this);
				// True when a row for this shop and user is already stored, whether used or not.
				final boolean overlap = helper.checkOverlap(db, nameOfShop, userId);

				// An unused coupon of this shop is already held: it opens without a server call.
				if (overlap && !helper.checkUsed(db, nameOfShop, userId)) {
					helper.close();
					showMyCoupon(nameOfShop);
					return;
				}
				ServerUtil.reduceQuantityByServerId(CouponInfoActivity.this, userId, serverId + "",
						new ServerUtil.JsonResponseHandler() {

							@Override
							public void onResponse(JSONObject json) {
								// A used coupon of the same shop is reset to unused rather than
								// stored twice; a first coupon is inserted with both numbers 0,
								// the second of them being the used flag.
								if (overlap)
									helper.ReGetCoupon(db, nameOfShop, userId);
								else
									helper.Insert(db, "Interior", nameOfShop, tel, address, description, 0, 0, userId);
								helper.close();
								showMyCoupon(nameOfShop);
							}
						});
			}
		});
	}

	/**
	 * Shows the done mark and opens the coupon screen with the shop name, which that screen uses
	 * to open the matching row.
	 */
	private void showMyCoupon(String nameOfShop) {
		findViewById(R.id.iv_info_complete).setVisibility(View.VISIBLE);
		Intent intent = new Intent(this, MyCouponActivity.class);
		intent.putExtra("nameOfShop", nameOfShop);
		startActivity(intent);
	}
}
