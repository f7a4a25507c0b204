/*
 * Checks the three request kinds against a local echo server that answers with the method, the
 * query string and the body. Each call shows a progress dialog whose text depends on the number
 * passed in, and the handler gets the body before that dialog is dismissed.
 */
package kr.ac.midero.quipu.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.LinkedHashMap;
import java.util.Map;

import kr.ac.midero.quipu.couponuos.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AsyncHttpRequestTest extends AppTest {

	/**
	 * Records the body it is handed; finished turns true only if onFinish comes after a response,
	 * so waiting on it also checks that order.
	 */
	private static class Recorder implements AsyncHttpRequest.HttpResponseHandler {
		String response;
		boolean finished;

		public boolean onPrepare() {
			return true;
		}

		public void onFinish() {
			finished = response != null;
		}

		public void onCancelled() {
		}

		public void onResponse(String response) {
			this.response = response;
		}
	}

	/** Runs the request and checks the spinner with its text; returns what the handler got. */
	private static String run(Recorder recorder, String spinnerText) throws InterruptedException {
		// The dialog must already be showing when the call returns, before any answer has arrived.
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		assertEquals(spinnerText, shadowOf(spinner).getMessage());
		waitFor(() -> recorder.finished);
		assertFalse(spinner.isShowing());
		return recorder.response;
	}

	@Test
	public void requestsRunBehindTheSpinnerAndHandBackTheBody() throws Exception {
		// Port 0 lets the system pick a free port, read back below to build the URL.
		HttpServer echo = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		echo.createContext("/", exchange -> {
			// getQuery() is null when the URL has no query, and string joining then writes the
			// text null.
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		echo.start();
		String url = "http://localhost:" + echo.getAddress().getPort() + "/echo";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", "2");

		Recorder get = new Recorder();
		AsyncHttpRequest.get(activity, url, params, 1, get);
		// GET carries the parameters in the query with an empty body, hence the trailing space.
		assertEquals("GET page=2 ", run(get, "쿠폰 정보를 받아오는 중입니다"));

		Recorder post = new Recorder();
		AsyncHttpRequest.post(activity, url, params, 3, post);
		// POST sends the same parameters as the body and no query.
		assertEquals("POST null page=2", run(post, "로그인 중입니다"));

		Map<String, Object> parts = new LinkedHashMap<String, Object>();
		parts.put("count", 7);
		// The entry's key becomes the part's file name and its value the part's content.
		parts.put("file", new SimpleEntry<String, String>("note.txt", "메모"));
		Recorder multipart = new Recorder();
		AsyncHttpRequest.multipart(activity, url, parts, 9, multipart);
		String body = run(multipart, "안되잖아. 뭐가 안되는거야.");
		// Each part starts with a boundary line of two dashes and its content ends in CRLF.
		assertTrue(body, body.startsWith("POST null --"));
		assertTrue(body, body.contains("name=\"count\"\r\n\r\n7\r\n"));
		assertTrue(body, body.contains("name=\"file\"; filename=\"note.txt\"\r\n\r\n메모\r\n"));
		echo.stop(0);
	}
}
