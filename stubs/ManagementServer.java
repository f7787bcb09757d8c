/*
 * Stand-in for the kiosk's management server, which can't be had: a small working replacement
 * that receives the app's heartbeats ("HBServer") and usage reports ("reportingServer").
 * It listens on 127.0.0.1 at the port given, prints the form fields of each POST and, given the
 * AES key ("aeskey"), also prints the decrypted "data" field. It answers 200 with no body.
 *
 *   java stubs/ManagementServer.java 8080 [32-character key]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ManagementServer {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		String key = args.length > 1 ? args[1] : "";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			StringBuilder out = new StringBuilder(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq <= 0) {
					continue;
				}
				String name = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				out.append("\n  ").append(name).append(" = ").append(value);
				if (name.equals("data") && !key.isEmpty()) {
					out.append("\n  data decrypted = ").append(decrypt(value, key));
				}
			}
			System.out.println(out);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("management server stand-in on http://127.0.0.1:" + port + "/");
	}

	/** The app's encode: AES/ECB/PKCS5Padding with the key's 32 characters, Base64. */
	static String decrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "(not decrypted: " + e.getMessage() + ")";
		}
	}
}
