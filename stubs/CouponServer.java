/*
 * Stand-in for the coupon server (coupon-server.example, paths /ci/...) and the image server
 * (coupon-images.example, /images/NAME.jpg), which can't be had here. Written from the app's own
 * calls: only the paths and fields that ServerUtil and SelectCouponActivity use. It keeps its state
 * in memory, starting from coupon-server-data.tsv beside it, and computes every answer from it.
 * Every student starts unpaid: only a test's own call to markPaid changes that.
 *
 * By hand, from the project's root: java stubs/CouponServer.java 8080
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class CouponServer {

	/** Questions on one page of get_feedback_list. */
	public static final int PAGE_SIZE = 5;

	private final List<String[]> students = new ArrayList<String[]>();
	private final List<String[]> coupons = new ArrayList<String[]>();
	private final List<String[]> advertises = new ArrayList<String[]>();
	private final List<String[]> feedbacks = new ArrayList<String[]>();
	private final List<String> paid = new ArrayList<String>();
	private final HttpServer server;

	public CouponServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs", "coupon-server-data.tsv"), StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.isEmpty())
				continue;
			String[] fields = line.split("\t", -1);
			String[] record = Arrays.copyOfRange(fields, 1, fields.length);
			if (fields[0].equals("student"))
				students.add(record);
			else if (fields[0].equals("coupon"))
				coupons.add(record);
			else if (fields[0].equals("advertise"))
				advertises.add(record);
			else if (fields[0].equals("feedback"))
				feedbacks.add(record);
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> handle(exchange));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The student-fee check: a student logs in only once marked paid. */
	public synchronized void markPaid(String stdNum) {
		paid.add(stdNum);
	}

	public synchronized int getQuantity(int serverId) {
		return Integer.parseInt(coupon(serverId + "")[5]);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		if (path.startsWith("/images/") && path.endsWith(".jpg")) {
			body = image(path.substring("/images/".length()));
			type = "image/jpeg";
		} else {
			String answer = answer(path, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = answer.getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String path, Map<String, String> params) {
		if (path.equals("/ci/auth/checkLogin")) {
			String[] student = student(params);
			if (student == null)
				return "{\"message\":\"fail\"}";
			if (!paid.contains(student[2]))
				return "{\"message\":\"not_paid\"}";
			return "{\"message\":\"success\",\"userId\":" + quote(student[0]) + "}";
		}
		if (path.equals("/ci/auth/updatePw")) {
			String[] student = student(params);
			if (student != null)
				student[3] = params.get("newPw");
			return "{\"result\":" + (student != null) + "}";
		}
		if (path.equals("/ci/coupons/get_coupon_temp")) {
			List<String> list = new ArrayList<String>();
			for (String[] c : coupons)
				list.add("{\"serverId\":" + c[0] + ",\"nameOfShop\":" + quote(c[1]) + ",\"tel\":" + quote(c[2])
						+ ",\"address\":" + quote(c[3]) + ",\"description\":" + quote(c[4]) + ",\"quantity\":" + c[5]
						+ ",\"imageAddress\":" + quote(c[6]) + ",\"isActive\":" + c[7] + ",\"kindOfStore\":" + quote(c[8]) + "}");
			return data("coupons", list);
		}
		if (path.equals("/ci/coupons/get_advertise_list")) {
			List<String> list = new ArrayList<String>();
			for (String[] a : advertises)
				list.add("{\"name\":" + quote(a[0]) + ",\"linkURL\":" + quote(a[1]) + ",\"description\":" + quote(a[2])
						+ ",\"imageAddress\":" + quote(a[3]) + "}");
			return data("advertise", list);
		}
		if (path.equals("/ci/coupons/add_activity")) {
			String[] c = coupon(params.get("coupon_id"));
			boolean given = c != null && Integer.parseInt(c[5]) > 0;
			if (given)
				c[5] = (Integer.parseInt(c[5]) - 1) + "";
			return "{\"result\":" + given + "}";
		}
		if (path.equals("/ci/coupons/send_feedback")) {
			feedbacks.add(0, new String[] { params.get("content"), "" });
			return "{\"result\":true}";
		}
		if (path.equals("/ci/coupons/get_feedback_list")) {
			int from = Integer.parseInt(params.get("page")) * PAGE_SIZE;
			List<String> list = new ArrayList<String>();
			for (int i = from; i < Math.min(from + PAGE_SIZE, feedbacks.size()); i++) {
				String[] f = feedbacks.get(i);
				list.add("{\"content\":" + quote(f[0]) + ",\"reply\":" + (f[1].isEmpty() ? "null" : quote(f[1])) + "}");
			}
			return data("feedback", list);
		}
		return null;
	}

	private String[] student(Map<String, String> params) {
		for (String[] s : students)
			if (s[1].equals(params.get("name")) && s[2].equals(params.get("stdNum")) && s[3].equals(params.get("pw")))
				return s;
		return null;
	}

	private String[] coupon(String serverId) {
		for (String[] c : coupons)
			if (c[0].equals(serverId))
				return c;
		return null;
	}

	private static String data(String name, List<String> list) {
		return "{\"result\":true,\"data\":{" + quote(name) + ":[" + String.join(",", list) + "]}}";
	}

	private static String quote(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\')
				out.append('\\').append(c);
			else if (c < 0x20)
				out.append(String.format("\\u%04x", (int) c));
			else
				out.append(c);
		}
		return out.append('"').toString();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	/** A plain placeholder: one solid colour, picked from the image's name. */
	private static byte[] image(String name) throws IOException {
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				image.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		CouponServer server = new CouponServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Coupon server stand-in on localhost:" + server.getPort());
	}
}
