/*
 * Tests the login screen: the launcher opens it, the button or Enter in the password field logs a
 * paid student in and moves to the coupon list, refused logins leave a toast and keep the screen,
 * and a changed password replaces the old one on the server.
 */
package kr.ac.midero.quipu.couponuos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import kr.ac.midero.quipu.DB.ServerUtil;
import kr.ac.midero.quipu.Utils.ContextUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void launcherOpensTheLoginScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so this checks which screen starts the app.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		for (int id : new int[] { R.id.et_login_name, R.id.et_login_number, R.id.et_login_password, R.id.btn_login_confirm })
			assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
	}

	@Test
	public void confirmButtonLogsInAndStoresTheUser() throws Exception {
		server.markPaid(NUMBER);
		LoginActivity login = typeLogin(NAME, NUMBER, PASSWORD);
		login.findViewById(R.id.btn_login_confirm).performClick();

		nextIntent(SelectCouponActivity.class);
		// A successful login finishes the login screen and stores the id the server returned, 1
		// for this student.
		assertTrue(login.isFinishing());
		assertEquals("1", ContextUtil.getUSER_ID(login));
	}

	@Test
	public void enterInThePasswordFieldLogsIn() throws Exception {
		server.markPaid(NUMBER);
		LoginActivity login = typeLogin(NAME, NUMBER, PASSWORD);
		View password = login.findViewById(R.id.et_login_password);
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Both key actions are sent, as a real press does; only one login dialog may show, so down
		// and up must not each send a request.
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// one press sends one login request, each with its spinner
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		nextIntent(SelectCouponActivity.class);
		assertTrue(login.isFinishing());
	}

	@Test
	public void unpaidAndWrongLoginsToastAndStay() throws Exception {
		LoginActivity unpaid = typeLogin(NAME, NUMBER, PASSWORD);
		unpaid.findViewById(R.id.btn_login_confirm).performClick();
		// The request runs in the background, so the test waits until a toast appears.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("학생회비를 납부하지 않은 사용자입니다", ShadowToast.getTextOfLatestToast());

		server.markPaid(NUMBER);
		LoginActivity wrong = typeLogin(NAME, NUMBER, "wrong");
		wrong.findViewById(R.id.btn_login_confirm).performClick();
		// Waiting on the count makes sure the second toast, not the first, is read.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("아이디와 비밀번호를 확인해 주세요", ShadowToast.getTextOfLatestToast());
		// Neither refused login leaves its screen.
		assertTrue(!unpaid.isFinishing() && !wrong.isFinishing());
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneDoesNot() throws Exception {
		server.markPaid(NUMBER);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		final JSONObject[] answer = new JSONObject[1];
		// Changes the password through ServerUtil directly, without a screen; a true result means
		// the server took it.
		ServerUtil.updatePassword(login, NAME, NUMBER, PASSWORD, "newpass", json -> answer[0] = json);
		waitFor(() -> answer[0] != null);
		assertTrue(answer[0].getBoolean("result"));

		final String[] messages = new String[2];
		// Both logins go out back to back, each writing its own slot so the two answers stay
		// apart.
		ServerUtil.sendLogInData(login, NAME, NUMBER, "newpass", json -> messages[0] = json.optString("message"));
		ServerUtil.sendLogInData(login, NAME, NUMBER, PASSWORD, json -> messages[1] = json.optString("message"));
		waitFor(() -> messages[1] != null);
		assertEquals("success", messages[0]);
		assertEquals("fail", messages[1]);
	}
}
