// Part of the replacement for the app's backend: its pages, the player script and placeholder images.
package com.galvatro.penyou.server;

import com.galvatro.penyou.server.PenyouData.ArticleData;
import com.galvatro.penyou.server.PenyouData.PlantData;
import com.galvatro.penyou.server.PenyouServer.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * URLs, HTML pages, the player script and placeholder images of the server.
 */
final class Pages {

	static final String ASSETS = "http://assets.example";

	private static final String STYLE = "<style>body{font-family:sans-serif;margin:12px;color:#333;line-height:1.6}"
			+ "img{max-width:100%}a{color:#2e7d32}.msg{margin:8px 0;padding:8px;border-radius:6px}"
			+ ".spirit{background:#e8f5e9}.user{background:#eeeeee;text-align:right}</style>";

	private Pages() {
	}

	static String plantCover(PlantData p) {
		return ASSETS + "/images/plant/" + p.plantCode + "-1.png";
	}

	static List<String> plantImages(PlantData p) {
		List<String> urls = new ArrayList<>();
		for (int i = 1; i <= p.images; i++)
			urls.add(ASSETS + "/images/plant/" + p.plantCode + "-" + i + ".png");
		return urls;
	}

	static String cover(String kind, String id) {
		return ASSETS + "/images/cover/" + kind + "-" + id + ".png";
	}

	static String articleUrl(String id) {
		return "http://a.herbal.example/app/article?id=" + id;
	}

	static String plantPageUrl(String code) {
		return "http://a.herbal.example/app/plants-encyclopedia?plantCode=" + code + "&openId=&category=&version=v3";
	}

	static String article(PenyouData data, ArticleData a) {
		StringBuilder body = new StringBuilder();
		body.append("<h1>").append(esc(a.title)).append("</h1><p>").append(esc(data.subject(a.subject).title))
				.append(" · ").append(esc(a.releaseTime)).append("</p><img src=\"").append(cover("article", a.id))
				.append("\">");
		for (String line : a.text.split("\n"))
			body.append("<p>").append(esc(line)).append("</p>");
		if (!a.plants.isEmpty()) {
			body.append("<h3>文中提到的植物</h3><ul>");
			for (String code : a.plants)
				body.append("<li><a href=\"penyou://action=plant-detail&param=").append(code).append("\">")
						.append(esc(data.plant(code).name)).append("</a></li>");
			body.append("</ul>");
		}
		ArticleData related = a.related == null ? null : data.article(a.related);
		if (related != null)
			body.append("<h3>相关阅读</h3><p><a href=\"penyou://action=article-detail&param=").append(related.id)
					.append("\">").append(esc(related.title)).append("</a></p>");
		return page(a.title, body.toString());
	}

	static String plant(PenyouData data, PlantData p) {
		List<String> traits = new ArrayList<>();
		for (Integer t : p.traits)
			traits.add(data.traitNames.getOrDefault(String.valueOf(t), String.valueOf(t)));
		List<String> usages = new ArrayList<>();
		for (String u : p.usages)
			usages.add(data.usage(u).title);
		String body = "<img src=\"" + plantCover(p) + "\"><h1>" + esc(p.name) + "</h1><p><i>" + esc(p.latinName)
				+ "</i></p><p>别名：" + esc(p.aliases) + "</p><p>特征：" + esc(String.join("、", traits))
				+ "</p><p>用途：" + esc(String.join("、", usages)) + "</p><p>" + esc(p.description) + "</p>"
				+ "<p><a href=\"penyou://action=plant-album&param=" + p.plantCode + "\">查看相册（" + p.images
				+ "张）</a></p><p><a href=\"penyou://action=plant-video&param=" + p.videoId + "\">观看视频</a></p>";
		return page(p.name + " - 植物百科", body);
	}

	static String spirit(PenyouData data, String starterId, List<Message> messages) {
		StringBuilder body = new StringBuilder("<h2>小盆友</h2>");
		for (Message m : messages) {
			body.append("<div class=\"msg ").append(m.fromSpirit() ? "spirit" : "user").append("\"><b>")
					.append(m.fromSpirit() ? "小盆友" : "我").append("</b><p>").append(esc(m.text())).append("</p>");
			for (String code : m.plantCodes())
				body.append("<p><a href=\"").append(esc(plantPageUrl(code))).append("\">")
						.append(esc(data.plant(code).name)).append("</a></p>");
			body.append("</div>");
		}
		body.append("<form method=\"post\" enctype=\"multipart/form-data\" action=\"/app/spirit\">")
				.append("<input type=\"hidden\" name=\"starterId\" value=\"").append(esc(starterId)).append("\">")
				.append("<input type=\"text\" name=\"text\" placeholder=\"问问小盆友\">")
				.append("<input type=\"file\" name=\"photo\" accept=\"image/*\">")
				.append("<button type=\"submit\">发送</button></form>");
		return page("小盆友", body.toString());
	}

	static String notFound(String title, String text) {
		return page(title, "<p>" + esc(text) + "</p>");
	}

	/**
	 * YKU.Player here only turns the element with the given id black and writes the video id into
	 * it as text, while Youku's player script builds a playable video in that element; when no
	 * element has the id, this version does nothing.
	 */
	static final String PLAYER_JS = "var YKU = window.YKU || {};\n"
			+ "YKU.Player = function (id, opts) {\n"
			+ "  var el = document.getElementById(id);\n"
			+ "  if (el) { el.style.background = '#000'; el.style.color = '#fff';"
			+ " el.textContent = '优酷视频 ' + (opts && opts.vid); }\n"
			+ "};\n"
			+ "window.YKU = YKU;\n";

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
				+ "</title>" + STYLE + "</head><body>" + body + "</body></html>";
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A solid square PNG whose colour comes from the key. */
	static byte[] png(String key, int width, int height) {
		int rgb = key.hashCode() & 0x7f7f7f | 0x404040;
		byte[] raw = new byte[height * (1 + 3 * width)];
		for (int y = 0, i = 0; y < height; y++) {
			raw[i++] = 0;
			for (int x = 0; x < width; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				d.write(raw);
			}
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(ihdr);
			h.writeInt(width);
			h.writeInt(height);
			h.write(new byte[] { 8, 2, 0, 0, 0 });
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
