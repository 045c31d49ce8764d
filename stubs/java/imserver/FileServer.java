// Stand-in for the IM file server (port 8889, loopback only): uploads in two steps, downloads by fid.
package imserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload: POST /file/upload (form hash, fromuid, vercode) answers {token, key, url}; the multipart POST of key, token
 * and file to that url answers {fid}. The SDK's multipart body starts with a blank line, repeats the key and token
 * parts and ends without the closing "--": the file is what lies between its part header and the last delimiter.
 * Download: POST /file/download or /file/image (form fid, fromuid, vercode) answers {url}, or {errcode: 1} for an
 * unknown fid; GET url answers the bytes.
 */
public class FileServer {
	private static final String BOUNDARY = "----WebKitFormBoundaryLL7ybo6JOpDyMqfb";

	/** Stored files by fid. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Upload tokens handed out by step 1: token, then key. */
	private final Map<String, String> tokens = new HashMap<String, String>();
	private HttpServer server;
	private int nextId = 1;

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/file/upload", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = form(exchange);
				String hash = form.get("hash");
				if (hash == null || hash.length() == 0 || form.get("fromuid") == null) {
					answer(exchange, 400, "{}");
					return;
				}
				String token;
				synchronized (FileServer.this) {
					token = "t" + nextId++;
					tokens.put(token, hash);
				}
				answer(exchange, 200, json("token", token, "key", hash, "url", base() + "/file/put"));
			}
		});
		server.createContext("/file/put", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = read(exchange.getRequestBody());
				String text = new String(body, StandardCharsets.ISO_8859_1);
				String key = part(text, "key");
				String token = part(text, "token");
				String header = "filename=\"filename\"\r\n\r\n";
				int start = text.indexOf(header);
				int end = text.lastIndexOf("\r\n--" + BOUNDARY);
				synchronized (FileServer.this) {
					if (token == null || key == null || !key.equals(tokens.remove(token)) || start < 0 || end < start) {
						answer(exchange, 400, "{}");
						return;
					}
					start += header.length();
					byte[] data = new byte[end - start];
					System.arraycopy(body, start, data, 0, data.length);
					String fid = "f" + nextId++ + "_" + key;
					if (fid.length() > 60)
						fid = fid.substring(0, 60);
					files.put(fid, data);
					answer(exchange, 200, json("fid", fid));
				}
			}
		});
		HttpHandler download = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String fid = form(exchange).get("fid");
				boolean known;
				synchronized (FileServer.this) {
					known = fid != null && files.containsKey(fid);
				}
				if (known)
					answer(exchange, 200, json("url", base() + "/file/get/" + fid));
				else
					answer(exchange, 200, "{\"errcode\":1}");
			}
		};
		server.createContext("/file/download", download);
		server.createContext("/file/image", download);
		server.createContext("/file/get/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] data;
				synchronized (FileServer.this) {
					data = files.get(exchange.getRequestURI().getPath().substring("/file/get/".length()));
				}
				if (data == null) {
					answer(exchange, 404, "");
					return;
				}
				exchange.sendResponseHeaders(200, data.length);
				exchange.getResponseBody().write(data);
				exchange.close();
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static String part(String body, String name) {
		String header = "name=\"" + name + "\"\r\n\r\n";
		int start = body.indexOf(header);
		if (start < 0)
			return null;
		start += header.length();
		int end = body.indexOf("\r\n", start);
		return end < 0 ? null : body.substring(start, end);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int count; (count = in.read(buffer)) > 0;)
			out.write(buffer, 0, count);
		return out.toByteArray();
	}

	private static String json(String... keysAndValues) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2)
				json.put(keysAndValues[i], keysAndValues[i + 1]);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		exchange.close();
	}

	/** Starts the server as a process: {@code FileServer [port]} (default 8889). */
	public static void main(String[] args) throws Exception {
		int port = new FileServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8889);
		System.out.println("IM file stand-in server on 127.0.0.1:" + port);
	}
}
