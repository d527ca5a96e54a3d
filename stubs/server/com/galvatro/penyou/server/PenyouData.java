// Part of the replacement for the app's backend: its data file, read from the class path.
package com.galvatro.penyou.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server's data, read from /penyou-data.json on the class path.
 */
final class PenyouData {

	static final class SubjectData {
		String id, title, authorName, digest;
		boolean highlight, published;
	}

	static final class ArticleData {
		String id, subject, title, digest, releaseTime, mainColor, text, related;
		boolean published;
		List<String> plants = new ArrayList<>();
	}

	static final class PlantData {
		String id, plantCode, name, latinName, alias, aliases, status, updatedAt, rating, videoId, description;
		List<Integer> traits = new ArrayList<>();
		List<String> usages = new ArrayList<>();
		Map<String, Integer> heat = Map.of();
		int images;
		boolean succulent;

		/** The name, the alias and every name in aliases. */
		List<String> names() {
			List<String> names = new ArrayList<>(List.of(name, alias));
			names.addAll(List.of(aliases.split("[、,，\\s]+")));
			names.removeIf(String::isEmpty);
			return names;
		}
	}

	static final class UsageData {
		String id, title, priority, parentId, icon, senceDepict, updatedAt;
		Long articleId;
	}

	static final class City {
		String name, pm25, now, weather, wind, temperature;
		double lng, lat;
	}

	static final class Rule {
		String field, contains, warning;
		Integer below, above, atLeast;
	}

	List<SubjectData> subjects;
	List<ArticleData> articles;
	List<PlantData> plants;
	Map<String, String> traitNames;
	List<UsageData> usages;
	List<City> cities;
	List<Rule> warningRules;
	Map<String, String> spirit;

	static PenyouData load() {
		try (InputStream in = PenyouData.class.getResourceAsStream("/penyou-data.json");
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, PenyouData.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	SubjectData subject(String id) {
		return subjects.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
	}

	ArticleData article(String id) {
		return articles.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
	}

	/** A plant by its code or its id. */
	PlantData plant(String code) {
		return plants.stream().filter(p -> p.plantCode.equals(code) || p.id.equals(code)).findFirst().orElse(null);
	}

	UsageData usage(String id) {
		return usages.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
	}

	/** An article is shown when it and its subject are published, or in preview mode. */
	boolean visible(ArticleData a, boolean preview) {
		SubjectData s = subject(a.subject);
		return preview || (a.published && s != null && s.published);
	}
}
