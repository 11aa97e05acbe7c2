// Stand-in for the app's backend: a loopback HTTP server that answers the android.php actions from the Store.
package com.zalrilio.studyabroad.server;

import com.sun.net.httpserver.HttpExchange;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public final class ApiServer {
	public interface Action {
		JSONObject run(Req r) throws Exception;
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final Map<String, Action> actions = new HashMap<>();

	private ApiServer(HttpServer http, Store store) {
		this.http = http;
		this.store = store;
		this.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-server");
			t.setDaemon(true);
			return t;
		});
	}

	public static ApiServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		Store store;
		try {
			store = Store.load();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("bad seed.json", e);
		}
		ApiServer s = new ApiServer(http, store);
		HomeActions.register(s);
		UserActions.register(s);
		ForumActions.register(s);
		PlaceActions.register(s);
		SchoolActions.register(s);
		SpecialtyActions.register(s);
		LabActions.register(s);
		PlanActions.register(s);
		http.createContext("/android.php", s::api);
		http.createContext("/pic/", s::pic);
		http.createContext("/upload/", s::upload);
		http.createContext("/article", s::article);
		http.setExecutor(s.pool);
		http.start();
		return s;
	}

	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.apiUrl());
		Thread.currentThread().join();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String apiUrl() {
		return baseUrl() + "/android.php";
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	void on(String action, Action a) {
		actions.put(action, a);
	}

	private void api(HttpExchange ex) throws IOException {
		JSONObject reply;
		try {
			Map<String, String> p = new HashMap<>();
			Map<String, Req.Upload> files = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
				parseMultipart(body, type, p, files);
			else
				parseForm(new String(body, StandardCharsets.UTF_8), p);
			Req r = new Req(this, p, files);
			Action a = actions.get(r.s("action", ""));
			if (a == null)
				reply = Api.err("未知的接口: " + r.s("action", ""));
			else
				synchronized (store) {
					reply = a.run(r);
				}
		} catch (Exception e) {
			reply = Api.err("服务器错误: " + e);
		}
		send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void pic(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/pic/".length());
		if (name.endsWith(".png"))
			name = name.substring(0, name.length() - 4);
		send(ex, 200, "image/png", Png.solid(name));
	}

	private void upload(HttpExchange ex) throws IOException {
		Req.Upload u;
		synchronized (store) {
			u = store.upload(ex.getRequestURI().getPath().substring("/upload/".length()));
		}
		if (u == null)
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, u.type, u.data);
	}

	private void article(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		JSONObject a;
		synchronized (store) {
			a = store.get("articles", Api.toInt(p.get("articleid"), 0));
		}
		if (a == null) {
			send(ex, 404, "text/html; charset=utf-8", "<html><body>文章不存在</body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// The app calls android_initwap() when the page has loaded; the page hands its share info to android.shareInfo.
		int id = a.optInt("id");
		JSONObject share = Api.o("share_title", a.optString("title"), "share_content", a.optString("summary"),
				"share_url", baseUrl() + "/article?x=1&articleid=" + id, "share_img", baseUrl() + "/pic/" + Store.pic("articles", a) + ".png");
		String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(a.optString("title")) + "</title>\n<script>\nvar share = "
				+ share.toString().replace("</", "<\\/") + ";\nfunction android_initwap(){android.shareInfo(JSON.stringify(share));}\n</script></head><body><h1>"
				+ esc(a.optString("title")) + "</h1><p>" + esc(a.optString("content")) + "</p></body></html>";
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		in.transferTo(b);
		return b.toByteArray();
	}

	private static void parseForm(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			if (!k.isEmpty())
				p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, Req.Upload> files) {
		String boundary = null;
		for (String part : type.split(";")) {
			part = part.trim();
			if (part.startsWith("boundary="))
				boundary = part.substring(9).replace("\"", "");
		}
		if (boundary == null)
			return;
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0)
				continue;
			String head = part.substring(0, h), value = part.substring(h + 4);
			if (value.endsWith("\r\n"))
				value = value.substring(0, value.length() - 2);
			String name = headerParam(head, "name"), filename = headerParam(head, "filename");
			if (name == null)
				continue;
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (filename != null) {
				String ct = "application/octet-stream";
				for (String line : head.split("\r\n"))
					if (line.toLowerCase().startsWith("content-type:"))
						ct = line.substring(13).trim();
				files.put(name, new Req.Upload(filename, ct, bytes));
			} else
				p.put(name, new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static String headerParam(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
	}
}
