// Replacement for the app's backend (api.example, assets.example, a.herbal.example), Baidu's weather API and the Youku player script.
package com.galvatro.penyou.server;

import com.galvatro.penyou.server.PenyouData.ArticleData;
import com.galvatro.penyou.server.PenyouData.City;
import com.galvatro.penyou.server.PenyouData.PlantData;
import com.galvatro.penyou.server.PenyouData.Rule;
import com.galvatro.penyou.server.PenyouData.SubjectData;
import com.galvatro.penyou.server.PenyouData.UsageData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server on 127.0.0.1 that answers for every host of the app, told apart by the Host header.
 */
public class PenyouServer {

	/** A spirit chat message of one device: a warning or answer from the spirit, or a message of the user. */
	public record Message(boolean fromSpirit, String text, List<String> plantCodes, boolean read) {
	}

	private static final int PAGE_SIZE = 4;
	private static final String[] LISTS = { "plants", "usages", "subjects", "articles", "infos", "recommendations",
			"images", "plantCodes", "warnings" };
	private static final Pattern NUMBER = Pattern.compile("(?<!\\d)-?\\d+");

	private static PenyouServer running;

	private final PenyouData data = PenyouData.load();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, List<Message>> messages = new HashMap<>();
	private final ExecutorService executor;
	private final HttpServer http;

	private PenyouServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "penyou-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on 127.0.0.1:80, or returns the one already running. */
	public static PenyouServer start() {
		return start(80);
	}

	private static synchronized PenyouServer start(int port) {
		if (running == null) {
			try {
				running = new PenyouServer(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return running;
	}

	public void stop() {
		synchronized (PenyouServer.class) {
			http.stop(0);
			executor.shutdown();
			if (running == this)
				running = null;
		}
	}

	public static void main(String[] args) throws InterruptedException {
		int port = Integer.getInteger("penyou.port", 80);
		start(port);
		System.out.println("Penyou server on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}

	/** The push token last registered by the device, or null. */
	public synchronized String deviceToken(String device) {
		return tokens.get(device);
	}

	/** The spirit messages of the device, oldest first. */
	public synchronized List<Message> messages(String starterId) {
		return List.copyOf(messages.getOrDefault(starterId, List.of()));
	}

	private synchronized void addMessage(String starterId, Message message) {
		messages.computeIfAbsent(starterId, k -> new ArrayList<>()).add(message);
	}

	private synchronized List<Message> readMessages(String starterId) {
		List<Message> list = messages.getOrDefault(starterId, new ArrayList<>());
		List<Message> shown = List.copyOf(list);
		list.replaceAll(m -> new Message(m.fromSpirit(), m.text(), m.plantCodes(), true));
		return shown;
	}

	private synchronized int unread(String starterId) {
		return (int) messages.getOrDefault(starterId, List.of()).stream().filter(m -> !m.read()).count();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			String path = ex.getRequestURI().getPath();
			try {
				Map<String, String> query = form(ex.getRequestURI().getRawQuery());
				switch (host + path) {
				case "api.example/app/api" -> {
					Map<String, String> params = new HashMap<>(query);
					params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
					json(ex, api(params));
				}
				case "api.example/app/spirit" -> spirit(ex, query);
				case "assets.example/resources/upload/app/launch-image" ->
					send(ex, 200, "image/png", Pages.png(path, 90, 160));
				case "a.herbal.example/app/article" -> articlePage(ex, query.getOrDefault("id", ""));
				case "a.herbal.example/app/plants-encyclopedia" -> plantPage(ex, query.getOrDefault("plantCode", ""));
				case "api.map.baidu.com/telematics/v3/weather" -> json(ex, weather(query.get("location")));
				case "player.youku.com/jsapi" -> send(ex, 200, "application/javascript; charset=utf-8",
						Pages.PLAYER_JS.getBytes(StandardCharsets.UTF_8));
				default -> {
					if (host.equals("assets.example") && path.startsWith("/images/"))
						send(ex, 200, "image/png", Pages.png(path, 64, 64));
					else
						text(ex, 404, "Not found: " + host + path);
				}
				}
			} catch (IllegalArgumentException | JsonParseException e) {
				text(ex, 400, "Bad request: " + e.getMessage());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			text(ex, 500, String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	// ---- the API at api.example/app/api

	private Map<String, Object> api(Map<String, String> p) {
		String call = p.getOrDefault("call", "");
		boolean preview = "preview".equals(p.get("mode"));
		Map<String, Object> r = new LinkedHashMap<>();
		for (String list : LISTS)
			r.put(list, List.of());
		switch (call) {
		case "plant-sync" -> {
			String since = arg(p, "since");
			r.put("plants", data.plants.stream().filter(x -> x.updatedAt.compareTo(since) > 0).map(this::plant).toList());
			r.put("since", data.plants.stream().map(x -> x.updatedAt).max(Comparator.naturalOrder()).orElse(since));
		}
		case "usage-sync" -> {
			String since = arg(p, "since");
			r.put("usages", data.usages.stream().filter(x -> x.updatedAt.compareTo(since) > 0).map(this::usage).toList());
			r.put("since", data.usages.stream().map(x -> x.updatedAt).max(Comparator.naturalOrder()).orElse(since));
		}
		case "subjects" -> r.put("subjects",
				data.subjects.stream().filter(s -> preview || s.published).map(this::subject).toList());
		case "articles" -> r.put("articles", articles(arg(p, "id"), preview, arg(p, "since"), arg(p, "until")));
		case "article" -> {
			ArticleData a = data.article(arg(p, "id"));
			if (a != null && data.visible(a, preview))
				r.put("article", article(a));
		}
		case "infos" -> {
			String until = arg(p, "until");
			r.put("infos", data.articles.stream()
					.filter(a -> a.subject.equals(arg(p, "id")) && data.visible(a, preview))
					.filter(a -> until.isEmpty() || a.releaseTime.compareTo(until) < 0)
					.sorted(Comparator.comparing((ArticleData a) -> a.releaseTime).reversed())
					.map(a -> Map.of("id", a.id, "title", a.title)).toList());
		}
		case "plant-imgs" -> {
			PlantData plant = data.plant(arg(p, "id"));
			r.put("images", plant == null ? List.of() : Pages.plantImages(plant));
		}
		case "trait-plant" -> {
			String sent = arg(p, "traits");
			int[] ids = sent.isEmpty() ? null : gson.fromJson(sent, int[].class);
			List<Integer> traits = new ArrayList<>();
			if (ids != null)
				for (int id : ids)
					traits.add(id);
			r.put("plants", traits.isEmpty() ? List.of() : data.plants.stream()
					.filter(x -> x.traits.containsAll(traits))
					.sorted(Comparator.comparing((PlantData x) -> x.plantCode)).map(this::plant).toList());
		}
		case "plant-recommendation" -> r.put("recommendations", recommendations(arg(p, "category"), arg(p, "count")));
		case "usage-plant" -> r.put("plantCodes",
				data.plants.stream().filter(x -> x.usages.contains(arg(p, "id"))).map(x -> x.plantCode).toList());
		case "has-unread-msg" -> r.put("unread", String.valueOf(unread(arg(p, "starterId"))));
		case "weather-warnings" -> {
			List<String> warnings = warnings(p);
			String starter = arg(p, "starter");
			if (!starter.isEmpty())
				for (String w : warnings)
					addMessage(starter, new Message(true, w, List.of(), false));
			r.put("warnings", warnings);
		}
		case "device" -> {
			if (!arg(p, "device").isEmpty())
				synchronized (this) {
					tokens.put(arg(p, "device"), arg(p, "token"));
				}
			return Map.of();
		}
		default -> {
			return Map.of();
		}
		}
		return r;
	}

	private static String arg(Map<String, String> p, String name) {
		String value = p.get(name);
		return value == null ? "" : value;
	}

	/** One page of a subject's articles, newest first: the newest before until, or the next ones after since. */
	private List<Map<String, Object>> articles(String subjectId, boolean preview, String since, String until) {
		List<ArticleData> list = data.articles.stream()
				.filter(a -> a.subject.equals(subjectId) && data.visible(a, preview))
				.filter(a -> since.isEmpty() || a.releaseTime.compareTo(since) > 0)
				.filter(a -> !since.isEmpty() || until.isEmpty() || a.releaseTime.compareTo(until) < 0)
				.sorted(Comparator.comparing((ArticleData a) -> a.releaseTime).reversed()).toList();
		list = since.isEmpty() ? list.subList(0, Math.min(PAGE_SIZE, list.size()))
				: list.subList(Math.max(0, list.size() - PAGE_SIZE), list.size());
		return list.stream().map(this::article).toList();
	}

	private List<Map<String, Object>> recommendations(String category, String count) {
		int limit = count.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(count.trim());
		return data.plants.stream().filter(x -> x.heat.containsKey(category))
				.sorted(Comparator.comparing((PlantData x) -> x.heat.get(category)).reversed()
						.thenComparing(x -> x.plantCode))
				.limit(Math.max(0, limit))
				.map(x -> Map.<String, Object>of("plantCode", x.plantCode, "rating", x.rating, "heat",
						String.valueOf(x.heat.get(category))))
				.toList();
	}

	/** The warnings whose rule matches the weather sent. */
	private List<String> warnings(Map<String, String> p) {
		List<String> warnings = new ArrayList<>();
		for (Rule rule : data.warningRules) {
			String value = arg(p, rule.field);
			List<Integer> numbers = new ArrayList<>();
			Matcher m = NUMBER.matcher(value);
			while (m.find())
				numbers.add(Integer.parseInt(m.group()));
			boolean hit;
			if (rule.contains != null)
				hit = value.contains(rule.contains);
			else if (numbers.isEmpty())
				hit = false;
			else if (rule.below != null)
				hit = Collections.min(numbers) < rule.below;
			else if (rule.above != null)
				hit = Collections.max(numbers) > rule.above;
			else
				hit = rule.atLeast != null && Collections.max(numbers) >= rule.atLeast;
			if (hit)
				warnings.add(rule.warning);
		}
		return warnings;
	}

	private Map<String, Object> plant(PlantData x) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", x.id);
		m.put("plantCode", x.plantCode);
		m.put("name", x.name);
		m.put("latinName", x.latinName);
		m.put("alias", x.alias);
		m.put("aliases", x.aliases);
		m.put("cover", Pages.plantCover(x));
		m.put("status", x.status);
		m.put("updatedAt", x.updatedAt);
		return m;
	}

	private Map<String, Object> usage(UsageData x) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", x.id);
		m.put("title", x.title);
		m.put("status", "V");
		m.put("priority", x.priority);
		m.put("parentId", x.parentId);
		m.put("type", "L");
		m.put("icon", x.icon);
		m.put("senceDepict", x.senceDepict);
		m.put("articleId", x.articleId);
		return m;
	}

	private Map<String, Object> subject(SubjectData x) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", x.id);
		m.put("title", x.title);
		m.put("authorName", x.authorName);
		m.put("digest", x.digest);
		m.put("cover", Pages.cover("subject", x.id));
		m.put("highlight", x.highlight);
		return m;
	}

	private Map<String, Object> article(ArticleData x) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", x.id);
		m.put("title", x.title);
		m.put("digest", x.digest);
		m.put("cover", Pages.cover("article", x.id));
		m.put("url", Pages.articleUrl(x.id));
		m.put("type", "article");
		m.put("subject", subject(data.subject(x.subject)));
		m.put("releaseTime", x.releaseTime);
		m.put("mainColor", x.mainColor);
		return m;
	}

	// ---- Baidu weather

	private Map<String, Object> weather(String location) {
		String[] parts = location == null ? new String[0] : location.split(",");
		double lng, lat;
		try {
			lng = Double.parseDouble(parts[0].trim());
			lat = Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			lng = lat = Double.NaN;
		}
		// In this stub the location must be a "longitude,latitude" pair; a city name or anything
		// else gets error -3 with no results. The Baidu weather API also took a city name. A valid
		// pair is answered from the nearest listed city by straight-line distance in degrees, so
		// any point on Earth gets some city's weather.
		if (parts.length != 2 || !(Math.abs(lng) <= 180 && Math.abs(lat) <= 90))
			return Map.of("error", -3, "status", "No result available", "results", List.of());
		double x = lng, y = lat;
		City c = data.cities.stream()
				.min(Comparator.comparingDouble(city -> Math.hypot(city.lng - x, city.lat - y))).orElseThrow();
		LocalDate today = LocalDate.now();
		String day = today.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA) + " "
				+ today.format(DateTimeFormatter.ofPattern("MM月dd日")) + " (实时：" + c.now + "℃)";
		Map<String, Object> w = new LinkedHashMap<>();
		w.put("date", day);
		w.put("dayPictureUrl", "");
		w.put("nightPictureUrl", "");
		w.put("weather", c.weather);
		w.put("wind", c.wind);
		w.put("temperature", c.temperature);
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("currentCity", c.name);
		result.put("pm25", c.pm25);
		result.put("index", List.of());
		// weather_data here always holds one entry, for today only, and index is always empty. The
		// Baidu weather API gave forecasts for several days and a filled list of index entries.
		result.put("weather_data", List.of(w));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("error", 0);
		r.put("status", "success");
		r.put("date", today.toString());
		r.put("results", List.of(result));
		return r;
	}

	// ---- pages

	private void articlePage(HttpExchange ex, String id) throws IOException {
		ArticleData a = data.article(id);
		if (a == null)
			html(ex, 404, Pages.notFound("盆友文章", "这篇文章不存在或已下线。"));
		else
			html(ex, 200, Pages.article(data, a));
	}

	private void plantPage(HttpExchange ex, String code) throws IOException {
		PlantData p = data.plant(code);
		if (p == null)
			html(ex, 404, Pages.notFound("植物百科", "没有找到这种植物。"));
		else
			html(ex, 200, Pages.plant(data, p));
	}

	/** The spirit chat page: GET shows a device's messages and marks them read; POST adds a message and its answer. */
	private void spirit(HttpExchange ex, Map<String, String> query) throws IOException {
		Map<String, String> f = new HashMap<>(query);
		if (ex.getRequestMethod().equals("POST")) {
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			byte[] body = ex.getRequestBody().readAllBytes();
			f.putAll(type.startsWith("multipart/form-data") ? multipart(type, body)
					: form(new String(body, StandardCharsets.UTF_8)));
		}
		String starterId = arg(f, "starterId");
		if (starterId.isEmpty())
			throw new IllegalArgumentException("starterId missing");
		if (ex.getRequestMethod().equals("POST")) {
			String text = arg(f, "text").trim();
			String photo = arg(f, "photo");
			boolean hasPhoto = photo.matches("\\d+") && !photo.equals("0");
			if (hasPhoto)
				text = (text + " [照片 " + photo + " 字节]").trim();
			if (!text.isEmpty()) {
				addMessage(starterId, new Message(false, text, List.of(), true));
				addMessage(starterId, answer(text));
			}
		}
		html(ex, 200, Pages.spirit(data, starterId, readMessages(starterId)));
	}

	/** The spirit's answer: the plants whose names the text mentions, or the not-recognised text. */
	private Message answer(String text) {
		List<String> codes = data.plants.stream().filter(x -> x.names().stream().anyMatch(text::contains))
				.map(x -> x.plantCode).toList();
		return new Message(true, data.spirit.get(codes.isEmpty() ? "notRecognised" : "found"), codes, false);
	}

	// ---- request and response helpers

	private static Map<String, String> form(String encoded) {
		Map<String, String> map = new HashMap<>();
		if (encoded == null || encoded.isEmpty())
			return map;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			if (!name.isEmpty())
				map.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	/** The text fields of a multipart body; a file field gives its size in bytes. */
	private static Map<String, String> multipart(String contentType, byte[] body) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!b.find())
			throw new IllegalArgumentException("no boundary");
		Map<String, String> map = new HashMap<>();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head);
			if (!name.find())
				continue;
			String value = head.contains("filename=") ? String.valueOf(content.length())
					: new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			map.put(name.group(1), value);
		}
		return map;
	}

	private void json(HttpExchange ex, Object reply) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void html(HttpExchange ex, int status, String page) throws IOException {
		send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static void text(HttpExchange ex, int status, String text) throws IOException {
		send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}
}
