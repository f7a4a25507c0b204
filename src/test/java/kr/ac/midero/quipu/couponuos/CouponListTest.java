package kr.ac.midero.quipu.couponuos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CouponListTest extends AppTest {

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits for the list to hold the given rows, and returns it. */
	static ListView rows(SelectCouponActivity coupons, int count) throws InterruptedException {
		ListView list = (ListView) coupons.findViewById(R.id.list_select_coupon);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void listShowsTheActiveCouponsTwoToARow() throws Exception {
		// six coupons, one inactive: five in three rows
		ListView list = rows(logIn(), 3);

		View first = row(list, 0);
		assertEquals("롯데리아", text(first, R.id.tv_select_coupon_shop_left));
		assertEquals("세트 주문 시 음료 무료", text(first, R.id.tv_select_coupon_descrip_left));
		assertEquals("스타벅스", text(first, R.id.tv_select_coupon_shop_right));
		assertEquals("5개", text(first, R.id.tv_select_coupon_quantity_right));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.img_select_coupon_soldout_left).getVisibility());

		View second = row(list, 1);
		assertEquals("시립대 서점", text(second, R.id.tv_select_coupon_shop_left));
		assertEquals(View.VISIBLE, second.findViewById(R.id.img_select_coupon_soldout_left).getVisibility());

		View last = row(list, 2);
		assertEquals("김밥천국", text(last, R.id.tv_select_coupon_shop_left));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.rl_select_coupon).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.tv_select_coupon_shop_right).getVisibility());

		ImageButton image = (ImageButton) first.findViewById(R.id.btn_select_coupon_left);
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void searchFindsByNameAndByInitialSounds() throws Exception {
		SelectCouponActivity coupons = logIn();
		rows(coupons, 3);
		EditText search = (EditText) coupons.findViewById(R.id.et_select_coupon_search);
		View searchButton = coupons.findViewById(R.id.btn_title2);
		searchButton.performClick();
		assertEquals(View.VISIBLE, search.getVisibility());

		search.setText("ㅅㄹ");
		ListView list = rows(coupons, 1);
		assertEquals("시립대 서점", text(row(list, 0), R.id.tv_select_coupon_shop_left));

		search.setText("김밥");
		assertEquals("김밥천국", text(row(rows(coupons, 1), 0), R.id.tv_select_coupon_shop_left));

		// 스타벅스, 시립대 서점 and 학생식당 hold the sound ㅅ
		search.setText("ㅅ");
		rows(coupons, 2);

		searchButton.performClick();
		assertEquals(View.GONE, search.getVisibility());
	}

	@Test
	public void categoryButtonsKeepTheirKind() throws Exception {
		SelectCouponActivity coupons = logIn();
		rows(coupons, 3);

		coupons.findViewById(R.id.lotteBtn).performClick();
		View lotte = row(rows(coupons, 1), 0);
		assertEquals("롯데리아", text(lotte, R.id.tv_select_coupon_shop_left));
		assertEquals("스타벅스", text(lotte, R.id.tv_select_coupon_shop_right));

		coupons.findViewById(R.id.uosBtn).performClick();
		View uos = row(rows(coupons, 1), 0);
		assertEquals("시립대 서점", text(uos, R.id.tv_select_coupon_shop_left));
		assertEquals("학생식당", text(uos, R.id.tv_select_coupon_shop_right));

		// the inactive 기타 shop stays out
		coupons.findViewById(R.id.etcBtn).performClick();
		View etc = row(rows(coupons, 1), 0);
		assertEquals("김밥천국", text(etc, R.id.tv_select_coupon_shop_left));
		assertEquals(View.INVISIBLE, etc.findViewById(R.id.rl_select_coupon).getVisibility());
	}

	@Test
	public void bannerTurnsThroughTheAdsAndOpensTheShownOne() throws Exception {
		SelectCouponActivity coupons = logIn();
		TextView name = (TextView) coupons.findViewById(R.id.txtAdsStoreName);
		TextView description = (TextView) coupons.findViewById(R.id.txtAdsStoreDesc);
		waitFor(() -> name.getText().toString().equals("롯데리아"));
		assertEquals("새 버거 출시", description.getText().toString());
		waitFor(() -> name.getText().toString().equals("스타벅스"));

		coupons.findViewById(R.id.moveToStoreInfoBtn).performClick();
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://starbucks.example/", link.getDataString());
	}

	@Test
	public void tapOpensTheCouponUnlessSoldOut() throws Exception {
		ListView list = rows(logIn(), 3);

		row(list, 0).findViewById(R.id.clikable_select_coupon_right).performClick();
		CouponInfoActivity info = next(CouponInfoActivity.class);
		assertEquals("스타벅스", text(info.getWindow().getDecorView(), R.id.tv_info_name));
		assertEquals("롯데백화점 청량리점 1층\n02-2210-1002",
				text(info.getWindow().getDecorView(), R.id.tv_info_description2));

		row(list, 1).findViewById(R.id.clikable_select_coupon_left).performClick();
		row(list, 2).findViewById(R.id.clikable_select_coupon_right).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
