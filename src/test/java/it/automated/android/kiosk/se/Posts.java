/*
 * Captures the kiosk's HTTP reports so tests can assert on them. The constructor starts a server
 * on a free loopback port. Each request to any path is parsed as a URL-encoded form, tagged with
 * its User-Agent header, queued, and answered with 200. Tests take the queued maps in arrival
 * order through next and close the server when done. The static form and decrypt helpers can also
 * be used on their own to read a body or an AES-encrypted field.
 */
package it.automated.android.kiosk.se;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** A JDK HTTP server on this machine that keeps the form fields of each POST it receives. */
final class Posts implements AutoCloseable {

	private final HttpServer server;
	private final BlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<Map<String, String>>();

	Posts() throws Exception {
		// Port 0 lets the OS pick a free port, and url reads the chosen port back, so parallel
		// servers never clash on a fixed number.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Map<String, String> fields = form(read(exchange.getRequestBody()));
			// The "" + turns a missing header into the text "null" instead of a null map value.
			fields.put("User-Agent", "" + exchange.getRequestHeaders().getFirst("User-Agent"));
			received.add(fields);
			// A length of -1 sends the 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
	}

	/** The next POST's fields, or null when none came within the wait. */
	Map<String, String> next(long millis) throws InterruptedException {
		return received.poll(millis, TimeUnit.MILLISECONDS);
	}

	static Map<String, String> form(String body) throws java.io.UnsupportedEncodingException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// A pair without '=' or with an empty name (eq of -1 or 0) is dropped, while an empty
		// value is kept: "a=&b" gives {a=""}. A later duplicate name overwrites the earlier one,
		// and the LinkedHashMap keeps the order in which names were first seen.
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	static String decrypt(String data, String key) throws Exception {
		// The key's UTF-8 bytes must form a valid AES key length, 16, 24 or 32 bytes, and data
		// must be Base64. The mode and padding have to match the ones used to encrypt, or doFinal
		// throws.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(data)), "UTF-8");
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString("UTF-8");
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
