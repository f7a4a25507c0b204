/*
 * Tests getting and using coupons: the info screen's button changes the server's quantity and the
 * local store, the coupon screen opens and stamps coupons, and DBHelper keeps each user's rows
 * apart. Tests start either from a logged-in coupon list or from rows written straight into
 * DBHelper.
 */
package kr.ac.midero.quipu.couponuos;

import static kr.ac.midero.quipu.couponuos.CouponListTest.row;
import static kr.ac.midero.quipu.couponuos.CouponListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import kr.ac.midero.quipu.DB.DBHelper;
import kr.ac.midero.quipu.Utils.ContextUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyCouponTest extends AppTest {

	/** From the coupon list, opens 롯데리아 (server id 1) and gets it. */
	private CouponInfoActivity getLotteria(SelectCouponActivity coupons) throws InterruptedException {
		// 롯데리아 is the left half of the first row; the get button then starts the server request.
		row(rows(coupons, 3), 0).findViewById(R.id.clikable_select_coupon_left).performClick();
		CouponInfoActivity info = next(CouponInfoActivity.class);
		info.findViewById(R.id.Iv_info_getCoupon).performClick();
		return info;
	}

	private static View myRow(MyCouponActivity mine, int position) {
		ListView list = (ListView) mine.findViewById(R.id.list_my_coupon);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void gettingACouponStoresItAndOpensItReadyToUse() throws Exception {
		SelectCouponActivity coupons = logIn();
		CouponInfoActivity info = getLotteria(coupons);

		MyCouponActivity mine = next(MyCouponActivity.class);
		// One get reduces the server's quantity of coupon 1 to 9.
		assertEquals(9, server.getQuantity(1));
		assertEquals(View.VISIBLE, info.findViewById(R.id.iv_info_complete).getVisibility());
		assertEquals(1, ((ListView) mine.findViewById(R.id.list_my_coupon)).getAdapter().getCount());
		// The coupon named by the intent opens expanded, ready to use.
		assertEquals(View.VISIBLE, myRow(mine, 0).findViewById(R.id.ll_my_coupon_clicked).getVisibility());

		// still unused: it opens again without the server
		info.findViewById(R.id.Iv_info_getCoupon).performClick();
		assertEquals("롯데리아", nextIntent(MyCouponActivity.class).getStringExtra("nameOfShop"));
		// The quantity stays 9, so no second request went out.
		assertEquals(9, server.getQuantity(1));
	}

	@Test
	public void usingACouponStampsItAndGettingItAgainMakesItUnused() throws Exception {
		SelectCouponActivity coupons = logIn();
		CouponInfoActivity info = getLotteria(coupons);
		MyCouponActivity mine = next(MyCouponActivity.class);

		View coupon = myRow(mine, 0);
		// The cancel button folds the coupon and shows the confirm strip; tapping the strip opens
		// it again.
		coupon.findViewById(R.id.btn_my_coupon_cancel).performClick();
		assertEquals(View.INVISIBLE, coupon.findViewById(R.id.ll_my_coupon_clicked).getVisibility());
		assertEquals(View.VISIBLE, coupon.findViewById(R.id.lin_my_coupon_confirm).getVisibility());

		coupon.findViewById(R.id.lin_my_coupon_confirm).performClick();
		// Using it stamps the row as used, folds it and writes the used flag to the store.
		myRow(mine, 0).findViewById(R.id.btn_my_coupon_use).performClick();
		assertEquals("쿠폰이 사용되었습니다", ShadowToast.getTextOfLatestToast());
		View used = myRow(mine, 0);
		assertEquals(View.VISIBLE, used.findViewById(R.id.iv_my_coupon_used).getVisibility());
		assertEquals(View.INVISIBLE, used.findViewById(R.id.ll_my_coupon_clicked).getVisibility());
		DBHelper helper = new DBHelper(mine);
		assertTrue(helper.checkUsed(helper.getReadableDatabase(), "롯데리아", "1"));

		// btn_title3 closes the coupon screen, and on the coupon list it opens that screen again,
		// now reading the used stamp from the store.
		mine.findViewById(R.id.btn_title3).performClick();
		assertTrue(mine.isFinishing());
		coupons.findViewById(R.id.btn_title3).performClick();
		View fromList = myRow(next(MyCouponActivity.class), 0);
		assertEquals(View.VISIBLE, fromList.findViewById(R.id.iv_my_coupon_used).getVisibility());

		// A used coupon goes to the server again: the quantity falls to 8 and the same row turns
		// unused instead of a second row being added.
		info.findViewById(R.id.Iv_info_getCoupon).performClick();
		nextIntent(MyCouponActivity.class);
		assertEquals(8, server.getQuantity(1));
		assertFalse(helper.checkUsed(helper.getReadableDatabase(), "롯데리아", "1"));
	}

	@Test
	public void selectingAUsedCouponScrollsToItsRowAfterTheUnusedOnes() throws Exception {
		// Logs user 1 in without the server, so the rows below belong to the current user.
		ContextUtil.setUserInfo(RuntimeEnvironment.getApplication(), "1", NUMBER, NAME);
		DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.Insert(db, "Interior", "롯데리아", "02", "B1", "음료", 0, 0, "1");
		// The second number is the used flag, so 스타벅스 goes in already used.
		helper.Insert(db, "Interior", "스타벅스", "02", "1층", "할인", 0, 1, "1");
		helper.Insert(db, "Interior", "학생식당", "02", "2층", "할인", 0, 0, "1");

		MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class,
				new Intent().putExtra("nameOfShop", "")).setup().get();
		// unused rows come first: 롯데리아, 학생식당, then the used 스타벅스
		myRow(mine, 2).findViewById(R.id.lin_my_coupon_confirm).performClick();
		// Confirming the row also selects its list position.
		assertEquals(2, ((ListView) mine.findViewById(R.id.list_my_coupon)).getSelectedItemPosition());
	}

	@Test
	public void localStoreKeepsEachUsersCoupons() {
		DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		helper.Insert(db, "Interior", "롯데리아", "02", "B1", "음료", 0, 0, "1");
		helper.Insert(db, "Interior", "스타벅스", "02", "1층", "할인", 0, 0, "1");
		// The same shop is stored for user 2 as well, to show that rows stay per user.
		helper.Insert(db, "Interior", "롯데리아", "02", "B1", "음료", 0, 0, "2");

		// Position 1 among user 1's rows maps to 스타벅스's row id, the same id the cursor gives in
		// its first column.
		int second = helper.getPositionsId(db, 1, "1");
		Cursor c = helper.Select(db, "1");
		c.moveToPosition(1);
		assertEquals(c.getInt(0), second);
		assertEquals("스타벅스", c.getString(1));
		c.close();

		assertFalse(helper.checkOverlap(db, "스타벅스", "2"));
		// checkUsed reports true for a shop the user holds no row of.
		assertTrue(helper.checkUsed(db, "스타벅스", "2"));

		// Using user 1's row id under user 2 changes nothing; under user 1 it marks the row used.
		helper.UseCoupon(db, second, "2");
		assertFalse(helper.checkUsed(db, "스타벅스", "1"));
		helper.UseCoupon(db, second, "1");
		assertTrue(helper.checkUsed(db, "스타벅스", "1"));
		assertEquals(1, helper.Select(db, 1, "1").getCount());

		// ReGetCoupon clears the used flag again.
		helper.ReGetCoupon(db, "스타벅스", "1");
		assertFalse(helper.checkUsed(db, "스타벅스", "1"));

		// Deleting by id removes only user 1's row, leaving one row for each user.
		helper.DeletBy_id(db, second, "1");
		assertEquals(1, helper.Select(db, "1").getCount());
		assertEquals(1, helper.Select(db, "2").getCount());
	}
}
