/*
 * Drives the Q&A screen against the test server: paging through questions, the FAQ popup's
 * swipeable images, and sending an opinion that then tops the list. Each test logs in, opens the
 * screen through the coupon list's button, and waits on the main looper because the list loads
 * over the network.
 */
package feedbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import kr.ac.midero.quipu.couponuos.AppTest;
import kr.ac.midero.quipu.couponuos.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTest {

	private ActivityController<FeedbackActivity> openQna() throws InterruptedException {
		// btn_title1 on the coupon list starts the Q&A screen; the helper builds it from that very
		// intent.
		logIn().findViewById(R.id.btn_title1).performClick();
		return Robolectric.buildActivity(FeedbackActivity.class, nextIntent(FeedbackActivity.class)).setup();
	}

	private static ListView page(FeedbackActivity qna, String label, int rows) throws InterruptedException {
		TextView pageNum = (TextView) qna.findViewById(R.id.tv_fb_page);
		ListView list = (ListView) qna.findViewById(R.id.list_feedbackss);
		// Waits for both label and row count, so rows left from the previous page are not read by
		// mistake.
		waitFor(() -> pageNum.getText().toString().equals(label) && list.getAdapter().getCount() == rows);
		return list;
	}

	private static String text(ListView list, int position, int id) {
		// Inflates a fresh row for the position each time, so it shows the adapter's current data.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void qnaListPagesThroughQuestionsAndAnswers() throws Exception {
		FeedbackActivity qna = openQna().get();
		// Page 1 holds five rows and page 2 the sixth question alone.
		ListView list = page(qna, "1페이지", 5);
		assertEquals("쿠폰은 몇 장까지 받을 수 있나요?", text(list, 0, R.id.tv_fb_question));
		assertEquals("상점마다 한 장씩 받을 수 있습니다.", text(list, 0, R.id.tv_fb_ans));
		// An unanswered question shows this placeholder in place of an answer.
		assertEquals("아직 답변이 안된 항목입니다", text(list, 1, R.id.tv_fb_ans));
		assertEquals("아무것도 없잖아??", text(list, 2, R.id.tv_fb_question));

		// btn_title1 here moves to the next page and btn_title0 back one.
		qna.findViewById(R.id.btn_title1).performClick();
		assertEquals("앱이 잘 안 열려요.", text(page(qna, "2페이지", 1), 0, R.id.tv_fb_question));

		qna.findViewById(R.id.btn_title0).performClick();
		page(qna, "1페이지", 5);
		// Going back from the first page only shows a toast; the page stays at 1.
		qna.findViewById(R.id.btn_title0).performClick();
		assertEquals("맨 처음 페이지입니다", ShadowToast.getTextOfLatestToast());
		page(qna, "1페이지", 5);
	}

	private static void swipe(View image, float from, float to) {
		// Down and up come at the same instant and height, so only the horizontal distance from
		// from to to counts.
		long now = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void faqPopupSwitchesImagesOnLongSwipes() throws Exception {
		FeedbackActivity qna = openQna().get();
		qna.findViewById(R.id.btn_title2).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View faq1 = popup.getContentView().findViewById(R.id.iv_faq1);
		View faq2 = popup.getContentView().findViewById(R.id.iv_faq2);

		// A 200-pixel leftward swipe keeps the first image while 250 pixels switches to the
		// second, so the threshold lies between those two.
		swipe(faq1, 500, 300);
		assertEquals(View.VISIBLE, faq1.getVisibility());
		swipe(faq1, 500, 250);
		assertEquals(View.GONE, faq1.getVisibility());
		assertEquals(View.VISIBLE, faq2.getVisibility());
		// A rightward swipe of 250 pixels on the second image brings the first back.
		swipe(faq2, 250, 500);
		assertEquals(View.VISIBLE, faq1.getVisibility());
		assertEquals(View.GONE, faq2.getVisibility());

		popup.getContentView().findViewById(R.id.btn_faq_close).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void opinionIsSentAndJoinsTheList() throws Exception {
		ActivityController<FeedbackActivity> qna = openQna();
		page(qna.get(), "1페이지", 5);
		qna.get().findViewById(R.id.btn_title3).performClick();
		OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class, nextIntent(OpinionActivity.class)).setup().get();
		((EditText) opinion.findViewById(R.id.contentEditText)).setText("쿠폰이 더 많았으면 좋겠어요");
		opinion.findViewById(R.id.confirmBtn).performClick();
		waitFor(() -> "의견이 서버로 전송되었습니다.".equals(ShadowToast.getTextOfLatestToast()));

		// Pausing and resuming reloads the list; the new opinion then comes first as an unanswered
		// question while page 1 still holds five rows.
		qna.pause().resume();
		ListView list = page(qna.get(), "1페이지", 5);
		waitFor(() -> text(list, 0, R.id.tv_fb_question).equals("쿠폰이 더 많았으면 좋겠어요"));
		assertEquals("아직 답변이 안된 항목입니다", text(list, 0, R.id.tv_fb_ans));
	}
}
