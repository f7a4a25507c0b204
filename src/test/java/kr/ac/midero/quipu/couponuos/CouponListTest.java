package kr.ac.midero.quipu.couponuos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests the coupon list screen: rows pairing two active coupons each, search by name or by initial
 * sounds, category buttons, the ad banner and its thread, taps that open a coupon, the network
 * check, and images that arrive after a row has been reused. The list loads from the test server,
 * so each test first waits for the expected row count.
 */
public class CouponListTest extends AppTest {

	static View row(ListView list, int position) {
		// Passing null makes the adapter build a new row view, so each call sees current data.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Waits for the list to hold the given rows, and returns it. */
	static ListView rows(SelectCouponActivity coupons, int count) throws InterruptedException {
		ListView list = (ListView) coupons.findViewById(R.id.list_select_coupon);
		// The adapter may still be null before the first load, so that is checked before the
		// count.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void listShowsTheActiveCouponsTwoToARow() throws Exception {
		// six coupons, one inactive: five in three rows
		ListView list = rows(logIn(), 3);

		// 롯데리아 on the left and 스타벅스 on the right share the first row; the quantity shows with the
		// suffix 개.
		View first = row(list, 0);
		assertEquals("롯데리아", text(first, R.id.tv_select_coupon_shop_left));
		assertEquals("세트 주문 시 음료 무료", text(first, R.id.tv_select_coupon_descrip_left));
		assertEquals("스타벅스", text(first, R.id.tv_select_coupon_shop_right));
		assertEquals("5개", text(first, R.id.tv_select_coupon_quantity_right));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.img_select_coupon_soldout_left).getVisibility());

		View second = row(list, 1);
		assertEquals("시립대 서점", text(second, R.id.tv_select_coupon_shop_left));
		// The sold-out mark shows on 시립대 서점 and stays hidden on coupons still in stock.
		assertEquals(View.VISIBLE, second.findViewById(R.id.img_select_coupon_soldout_left).getVisibility());

		View last = row(list, 2);
		assertEquals("김밥천국", text(last, R.id.tv_select_coupon_shop_left));
		// Five coupons leave the third row with a left half only, so the right half's frame and
		// name are hidden.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.rl_select_coupon).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.tv_select_coupon_shop_right).getVisibility());

		ImageButton image = (ImageButton) first.findViewById(R.id.btn_select_coupon_left);
		// Images arrive after the rows, so the test waits for the drawable.
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void searchFindsByNameAndByInitialSounds() throws Exception {
		SelectCouponActivity coupons = logIn();
		rows(coupons, 3);
		EditText search = (EditText) coupons.findViewById(R.id.et_select_coupon_search);
		View searchButton = coupons.findViewById(R.id.btn_title2);
		// btn_title2 shows the search field, and a second press hides it again.
		searchButton.performClick();
		assertEquals(View.VISIBLE, search.getVisibility());

		// ㅅㄹ matches 시립대 서점, whose first syllables 시 and 립 start with ㅅ and ㄹ.
		search.setText("ㅅㄹ");
		ListView list = rows(coupons, 1);
		assertEquals("시립대 서점", text(row(list, 0), R.id.tv_select_coupon_shop_left));

		// Plain syllables match the name directly.
		search.setText("김밥");
		assertEquals("김밥천국", text(row(rows(coupons, 1), 0), R.id.tv_select_coupon_shop_left));

		// 스타벅스, 시립대 서점 and 학생식당 hold the sound ㅅ
		search.setText("ㅅ");
		// Three matching shops fill two rows, the second holding a left half only.
		rows(coupons, 2);

		searchButton.performClick();
		assertEquals(View.GONE, search.getVisibility());
	}

	@Test
	public void categoryButtonsKeepTheirKind() throws Exception {
		SelectCouponActivity coupons = logIn();
		rows(coupons, 3);

		// Each category button keeps only its own kind: 롯데리아 and 스타벅스 share one, 시립대 서점 and 학생식당
		// another.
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
		// The banner shows 롯데리아 first and turns to 스타벅스 while the test keeps the looper running.
		waitFor(() -> name.getText().toString().equals("롯데리아"));
		assertEquals("새 버거 출시", description.getText().toString());
		waitFor(() -> name.getText().toString().equals("스타벅스"));

		// The button opens the link of the ad shown at that moment, as an ACTION_VIEW intent.
		coupons.findViewById(R.id.moveToStoreInfoBtn).performClick();
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://starbucks.example/", link.getDataString());
	}

	@Test
	public void tapOpensTheCouponUnlessSoldOut() throws Exception {
		ListView list = rows(logIn(), 3);

		// Clicking a half's frame opens the info screen for that coupon, with address and phone on
		// two lines.
		row(list, 0).findViewById(R.id.clikable_select_coupon_right).performClick();
		CouponInfoActivity info = next(CouponInfoActivity.class);
		assertEquals("스타벅스", text(info.getWindow().getDecorView(), R.id.tv_info_name));
		assertEquals("롯데백화점 청량리점 1층\n02-2210-1002",
				text(info.getWindow().getDecorView(), R.id.tv_info_description2));

		// A sold-out half and the empty half of the last row both start nothing.
		row(list, 1).findViewById(R.id.clikable_select_coupon_left).performClick();
		row(list, 2).findViewById(R.id.clikable_select_coupon_right).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void networkCheckTakesWifiAloneAndOfflineListsNothing() throws Exception {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// a device without a mobile radio
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// Wi-Fi alone, with no mobile entry at all, must count as online for the list to load.
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		rows(logIn(), 3);

		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// A screen built while offline shows the toast and loads no rows, and category and search
		// then work on an empty list.
		SelectCouponActivity offline = Robolectric.buildActivity(SelectCouponActivity.class).setup().get();
		assertEquals("네트워크 상태를 확인해 주십시오", ShadowToast.getTextOfLatestToast());
		offline.findViewById(R.id.uosBtn).performClick();
		((EditText) offline.findViewById(R.id.et_select_coupon_search)).setText("김밥");
		rows(offline, 0);
	}

	private static long adThreads() {
		// Counts live threads whose stack shows a method named like timeProcess, taken here as the
		// banner's timer threads.
		return Thread.getAllStackTraces().values().stream().filter(trace -> Arrays.stream(trace)
				.anyMatch(frame -> frame.getMethodName().contains("timeProcess"))).count();
	}

	@Test
	public void bannerTurnsOnOneThreadThatEndsWithTheScreen() throws Exception {
		long before = adThreads();
		ActivityController<SelectCouponActivity> screen = Robolectric.buildActivity(SelectCouponActivity.class).setup();
		waitFor(() -> adThreads() == before + 1);

		// Pausing and resuming must not start a second banner thread; the wait for the reload's
		// dialog and the 200 ms sleep give a second one time to appear if it would.
		screen.pause().resume();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		Thread.sleep(200);
		assertEquals(before + 1, adThreads());

		screen.pause().stop().destroy();
		// Destroying the screen ends its banner thread.
		waitFor(() -> adThreads() == before);
	}

	@Test
	public void aLateImageStaysOutOfTheRowThatWasReused() throws Exception {
		ListView list = rows(logIn(), 3);
		List<Runnable> downloads = new ArrayList<Runnable>();
		// Downloads are queued instead of run, so the test decides the order in which they finish.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		// 롯데리아 and 스타벅스 wait for their images while the row is reused for 김밥천국 alone;
		// the older downloads finish last
		View reused = list.getAdapter().getView(0, null, list);
		// Reusing the row for position 2 queues the 김밥천국 image after the two queued for position
		// 0.
		list.getAdapter().getView(2, reused, list);
		ImageButton left = (ImageButton) reused.findViewById(R.id.btn_select_coupon_left);
		ImageButton right = (ImageButton) reused.findViewById(R.id.btn_select_coupon_right);
		Drawable none = right.getDrawable();

		// Reversed, the newest download runs first and the two older ones afterwards.
		Collections.reverse(downloads);
		downloads.remove(0).run();
		Drawable kimbap = left.getDrawable();
		for (Runnable download : downloads)
			download.run();
		// The older images must not replace 김밥천국 on the left or fill the hidden right button.
		assertSame(kimbap, left.getDrawable());
		assertSame(none, right.getDrawable());
	}
}
