// Stand-in for the session, notification and ad server: answers the app's batches on localhost.
package com.zalvebex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalvebex.model.ActionType;
import com.zalvebex.model.Ad;
import com.zalvebex.model.KeyValuePair;
import com.zalvebex.model.NotificationConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each POST carries d = Base64 of a JSON array: the base parameters, then the events. Every event
 * is kept with its base parameters; a session start without session_id gets a fresh id. The reply
 * is Base64 of the XML that DefaultApiCallback reads, holding the session id and the
 * notifications, configs and ad set here.
 */
public class FuseApiServer {

	/** The port that res/values/fuse.xml names. */
	public static final int DEFAULT_PORT = 18085;

	private final int port;
	private HttpServer server;
	private final List<Map<String, String>> events = new ArrayList<Map<String, String>>();
	private int sessionCount;
	private List<NotificationConfig> notifications = new ArrayList<NotificationConfig>();
	private List<KeyValuePair> configs = new ArrayList<KeyValuePair>();
	private Ad ad;

	public FuseApiServer() {
		this(DEFAULT_PORT);
	}

	/** port 0 takes any free port. */
	public FuseApiServer(int port) {
		this.port = port;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				FuseApiServer.this.handle(exchange);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The base address for the "fuse.server.url" setting, e.g. http://localhost:18085/ */
	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	/** Every event received so far, each merged with its batch's base parameters. */
	public synchronized List<Map<String, String>> getEvents() {
		return new ArrayList<Map<String, String>>(events);
	}

	public synchronized void setNotifications(List<NotificationConfig> notifications) {
		this.notifications = notifications;
	}

	public synchronized void setConfigs(List<KeyValuePair> configs) {
		this.configs = configs;
	}

	public synchronized void setAd(Ad ad) {
		this.ad = ad;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		int status = HttpURLConnection.HTTP_OK;
		byte[] body = new byte[0];
		// Only the method and the presence of a Basic Authorization header are checked; the
		// credentials in that header are never verified.
		if (!exchange.getRequestMethod().equals("POST")) {
			status = HttpURLConnection.HTTP_BAD_METHOD;
		}
		else if (auth == null || !auth.startsWith("Basic ")) {
			status = HttpURLConnection.HTTP_UNAUTHORIZED;
		}
		else {
			try {
				// Query values are form-decoded, as a web server does ('+' becomes ' ', %2B '+').
				String d = null;
				for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
					if (parameter.startsWith("d=")) {
						d = URLDecoder.decode(parameter.substring(2), "UTF-8");
					}
				}
				// A request with no query or no d value throws a NullPointerException here, which
				// the RuntimeException catch turns into 400.
				String xml = answer(new String(Base64.getDecoder().decode(d), StandardCharsets.UTF_8));
				body = Base64.getEncoder().encode(xml.getBytes(StandardCharsets.UTF_8));
			} catch (JSONException e) {
				status = HttpURLConnection.HTTP_BAD_REQUEST;
			} catch (RuntimeException e) {
				status = HttpURLConnection.HTTP_BAD_REQUEST;
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized String answer(String batch) throws JSONException {
		JSONArray requests = new JSONArray(batch);
		Map<String, String> base = toMap(requests.getJSONObject(0));
		String sessionId = base.get("session_id");
		String sessionStart = String.valueOf(ActionType.ACTION_SESSION_START.getCode());
		for (int i = 1; i < requests.length(); i++) {
			Map<String, String> event = new LinkedHashMap<String, String>(base);
			event.putAll(toMap(requests.getJSONObject(i)));
			events.add(event);
			// Only the first session start in a batch that has no session_id mints an id; later
			// starts in the same batch reuse it.
			if (sessionId == null && sessionStart.equals(event.get("action"))) {
				sessionId = "session-" + (++sessionCount);
			}
		}

		StringBuilder xml = new StringBuilder("<response>");
		if (sessionId != null) {
			xml.append("<session").append(attribute("id", sessionId)).append("/>");
		}
		for (NotificationConfig n : notifications) {
			xml.append("<notification").append(attribute("id", n.getId())).append(attribute("type", n.getType()))
					.append(attribute("view_limit", n.getViewLimit())).append(attribute("skip_limit", n.getSkipLimit()))
					.append(attribute("forced", n.isForced() ? 1 : 0)).append(attribute("display_type", n.getDisplayType()))
					.append(attribute("action_type", n.getActionType())).append(attribute("title", n.getTitle()))
					.append(attribute("message", n.getMessage())).append(attribute("positive_text", n.getPositiveText()))
					.append(attribute("url", n.getUrl())).append("/>");
		}
		for (KeyValuePair config : configs) {
			xml.append("<config").append(attribute("key", config.getKey())).append(attribute("value", config.getValue())).append("/>");
		}
		if (ad != null) {
			xml.append("<ad").append(attribute("id", ad.getId())).append(attribute("action", ad.getAction()))
					.append(attribute("html", ad.getHtmlBody())).append("/>");
		}
		return xml.append("</response>").toString();
	}

	private static Map<String, String> toMap(JSONObject json) throws JSONException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, json.getString(key));
		}
		return map;
	}

	/** An absent value leaves the attribute out. */
	private static String attribute(String name, Object value) {
		if (value == null) {
			return "";
		}
		String text = value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("\n", "&#10;").replace("\r", "&#13;");
		return " " + name + "=\"" + text + "\"";
	}
}
