/*
 * Base for the screen tests: before each test it starts a fresh CouponServer on a free port and
 * routes the app's plain HTTP traffic to it through the proxy settings, and after each test it
 * stops that server. Helpers run the main looper while polling a condition, follow the intents the
 * app starts, and log in a student marked as paid.
 */
package kr.ac.midero.quipu.couponuos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CouponServer;

/** Starts the coupon server's stand-in, points the app's fixed hosts at it, and follows the app's intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final String NAME = "김시립";
	protected static final String NUMBER = "2012920001";
	protected static final String PASSWORD = "pass1";

	protected CouponServer server;

	@Before
	public void startServer() throws Exception {
		server = new CouponServer(0);
		System.setProperty("http.proxyHost", "localhost");
		// The app calls fixed hosts, so proxying every HTTP connection is what sends its requests
		// to this server.
		System.setProperty("http.proxyPort", server.getPort() + "");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, as a device would while the network answers. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		boolean done = condition.getAsBoolean();
		// At most 500 rounds of 20 ms, about ten seconds, before the assertion fails; each round
		// runs pending main-thread work so callbacks posted from network threads get delivered.
		for (int i = 0; i < 500 && !done; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			done = condition.getAsBoolean();
		}
		assertTrue(done);
	}

	/** @return the next intent that the app started, which must open the given screen */
	protected static Intent nextIntent(Class<? extends Activity> type) throws InterruptedException {
		final Intent[] next = new Intent[1];
		// A lambda cannot assign a local, so a one-element array carries the intent out.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Fails when the next started intent opens a different screen than the one asked for.
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** @return the screen that the app's next started intent opens */
	protected static <T extends Activity> T next(Class<T> type) throws InterruptedException {
		return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
	}

	protected static LoginActivity typeLogin(String name, String number, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_name)).setText(name);
		((EditText) login.findViewById(R.id.et_login_number)).setText(number);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		return login;
	}

	/** A paid student logs in with the button and reaches the coupon list. */
	protected SelectCouponActivity logIn() throws InterruptedException {
		// Unpaid students are refused at login, so the number is marked paid before the button is
		// pressed.
		server.markPaid(NUMBER);
		typeLogin(NAME, NUMBER, PASSWORD).findViewById(R.id.btn_login_confirm).performClick();
		return next(SelectCouponActivity.class);
	}
}
