/*
 * handle routes each request by its path. The feature switches and the stats are checked against
 * the signature over all their parameters. The heartbeat leaves acctype and ext out of its
 * signature, and the permission list and the pages are not checked at all. Any other path gets a
 * 404 with no body. start and stop keep a single running instance, so every caller of start sees
 * the same received list and settings. A stats launch hands out a token, and every later stats
 * call must carry that token or "0". For a minor, each signed heartbeat adds heartbeatMinutes to
 * the uid's total. With 90 minutes a day and 5 a beat, the fourteenth beat leaves 20 and answers
 * online (1). The fifteenth leaves 15 and warns (2, since 15 ≤ 15). The eighteenth leaves 0 and
 * sends the player offline (8).
 */
package com.callalin.mapleliven.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the publisher's servers that the China channel SDK reaches: feature switches
 * (/gm/funstatus.php), stats (/tsidata/api/v1/...), the anti-addiction heartbeat, the
 * permission-page list and the privacy, notice and download pages. A small HTTP server on
 * 127.0.0.1:PORT (the port the manifest's meta-data names). It checks each signature the way the
 * client makes it, keeps every request it is sent, and answers from its small state.
 */
public class PublisherServer {
	public static final int PORT = 18765;
	private static final String STATS_SECRET = "YOUR_SIGN_SECRET";
	private static final String FUN_SECRET = "SIGN_SECRET_PLACEHOLDER";
	private static PublisherServer running;

	/** A request as it arrived: its path, its parameters and whether its signature was right. */
	public static class Received {
		public final String path;
		public final Map<String, String> params;
		public final boolean signed;

		Received(String path, Map<String, String> params, boolean signed) {
			this.path = path;
			this.params = params;
			this.signed = signed;
		}

		@Override
		public String toString() {
			return path + " " + params + (signed ? "" : " (bad sign)");
		}
	}

	public final List<Received> received = new CopyOnWriteArrayList<>();
	/** The operator's settings. */
	public volatile int privacyVersion = 1;
	public volatile boolean noticeOn = true;
	public volatile int versionCode = 1;
	public volatile int lastVersion = 0;
	public volatile String heartbeatWay = "sdkboth";
	public volatile int heartbeatMinutes = 5;
	public volatile int minorMinutesPerDay = 90;
	/** Account type per uid as the publisher knows it ("1" adult, "2" minor, "-1" not registered); else the client's acc_type. */
	public final Map<String, String> accountTypes = new ConcurrentHashMap<>();
	/** Accounts the operator sends offline, with the message. */
	public final Map<String, String> kicked = new ConcurrentHashMap<>();
	private final Map<String, Integer> onlineMinutes = new ConcurrentHashMap<>();
	public final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final HttpServer http;

	private PublisherServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static synchronized PublisherServer start() throws IOException {
		if (running == null) running = new PublisherServer();
		return running;
	}

	public static synchronized void stop() {
		if (running != null) running.http.stop(0);
		running = null;
	}

	/** The requests received on a path ending with the given text. */
	public List<Received> requests(String pathEnd) {
		List<Received> list = new ArrayList<>();
		for (Received r : received)
			if (r.path.endsWith(pathEnd)) list.add(r);
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = query(ex.getRequestURI().getRawQuery());
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		String type = "application/json";
		String body;
		if (path.equals("/gm/funstatus.php")) {
			boolean ok = signed(p, FUN_SECRET);
			received.add(new Received(path, p, ok));
			body = ok ? funStatus(base) : "{\"code\":1,\"msg\":\"sign error\"}";
		} else if (path.startsWith("/tsidata/api/v1/")) {
			boolean ok = signed(p, STATS_SECRET);
			received.add(new Received(path, p, ok));
			body = stats(path.substring(path.lastIndexOf('/') + 1), p, ok);
		} else if (path.equals("/heartbeat")) {
			Map<String, String> signedPart = new LinkedHashMap<>(p);
			signedPart.remove("acctype");
			signedPart.remove("ext");
			boolean ok = signed(signedPart, STATS_SECRET);
			received.add(new Received(path, p, ok));
			body = heartbeat(p, ok);
		} else if (path.matches("/permisspage/aos/[^/]+/permisspage.xml")) {
			received.add(new Received(path, p, true));
			type = "text/xml";
			body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Pages appid=\"" + path.split("/")[3] + "\">\n"
					+ "<Node pageContent=\"" + base + "/privacy.html\"/>\n<Node pageContent=\"" + base + "/notice.html\"/>\n</Pages>\n";
		} else if (path.equals("/privacy.html") || path.equals("/notice.html") || path.equals("/download")) {
			received.add(new Received(path, p, true));
			type = "text/html";
			body = page(path);
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String funStatus(String base) {
		return "{\"code\":0,\"data\":{\"notice\":" + (noticeOn ? 1 : 0)
				+ ",\"vertips\":" + (lastVersion > 0 ? 0 : 1) + ",\"protocol\":0,\"protocolurl\":\"" + base + "/privacy.html\""
				+ ",\"privacy_protocol\":{\"isopen\":" + (privacyVersion > 0 ? 0 : 1) + ",\"version\":" + privacyVersion + ",\"url\":\"" + base + "/privacy.html\"}"
				+ ",\"heartbeat_api\":{\"way\":\"" + heartbeatWay + "\",\"interval_min\":" + heartbeatMinutes + ",\"api\":\"" + base + "/heartbeat\"}"
				+ ",\"noticeurl\":\"" + base + "/notice.html\""
				+ ",\"vertipsobj\":{\"version_code\":" + versionCode + ",\"last_version\":" + lastVersion + ",\"url\":\"" + base + "/download\"}}}";
	}

	private String stats(String name, Map<String, String> p, boolean ok) {
		if (!ok) return "{\"code\":1,\"msg\":\"sign error\"}";
		if (name.equals("launch")) {
			String token = UUID.randomUUID().toString();
			tokens.add(token);
			return "{\"code\":0,\"data\":{\"token\":\"" + token + "\"}}";
		}
		if (!"0".equals(p.get("token")) && !tokens.contains(p.get("token")))
			return "{\"code\":2,\"msg\":\"unknown token\"}";
		return "{\"code\":0,\"msg\":\"ok\"}";
	}

	private String heartbeat(Map<String, String> p, boolean ok) {
		String uid = p.get("uid");
		if (!ok) return answer(1, "sign error");
		if (kicked.containsKey(uid)) return answer(6, kicked.get(uid));
		String type = accountTypes.get(uid);
		if (type == null) {
			Matcher m = Pattern.compile("\"acc_type\"\\s*:\\s*\"(-?\\d+)\"").matcher(String.valueOf(p.get("ext")));
			type = m.find() ? m.group(1) : "-1";
		}
		if (type.equals("1")) return answer(0, "adult");
		if (!type.equals("2")) return answer(7, "请先完成实名认证");
		int left = minorMinutesPerDay - onlineMinutes.merge(uid, heartbeatMinutes, Integer::sum);
		if (left <= 0) return answer(8, "今日游戏时间已用完，请下线休息");
		if (left <= 3 * heartbeatMinutes) return answer(2, "今日剩余游戏时间" + left + "分钟");
		return answer(1, "online");
	}

	private static String answer(int code, String msg) {
		return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
	}

	private String page(String path) {
		if (path.equals("/privacy.html"))
			return "<html><body><h3>用户协议与隐私政策 (第" + privacyVersion + "版)</h3><p>本游戏收集设备信息用于统计。</p></body></html>";
		if (path.equals("/notice.html"))
			return "<html><body><h3>公告</h3><p>欢迎来到游戏。</p>"
					+ "<button onclick=\"window.winObj.closeWindow()\">关闭</button></body></html>";
		return "<html><body>新版本 " + versionCode + "</body></html>";
	}

	/** The client's signature: values in key order (empty as "0"), joined by '|', then '|' and the secret, MD5. */
	static boolean signed(Map<String, String> params, String secret) {
		List<String> keys = new ArrayList<>(params.keySet());
		keys.remove("sign");
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			String value = params.get(key);
			sb.append(value == null || value.isEmpty() ? "0" : value).append('|');
		}
		return md5(sb + secret).equalsIgnoreCase(String.valueOf(params.get("sign")));
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new LinkedHashMap<>();
		if (raw == null) return map;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}
}
