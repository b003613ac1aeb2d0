package translator;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the online translation service, which can't be had here: a small HTTP server on the
 * JDK's com.sun.net.httpserver. GET /translate?lang=ja-en&text=... (or lang=en-ja) answers the text
 * translated word by word through the word list below, as plain UTF-8 text. Japanese has no spaces,
 * so the longest known word at each place is taken; what it does not know stays as it is.
 * Run: java -cp target/classes translator.TranslationServer PORT
 */
public final class TranslationServer {
	private static final String[][] WORDS = { { "こんにちは", "hello" }, { "ありがとう", "thanks" },
			{ "私", "I" }, { "あなた", "you" }, { "侍", "samurai" }, { "猫", "cat" }, { "犬", "dog" },
			{ "魚", "fish" }, { "水", "water" }, { "好き", "like" }, { "今日", "today" }, { "本", "book" },
			{ "日本", "Japan" }, { "日本語", "Japanese" } };

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** Starts the server on localhost at the given port; stop it with stop(0). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/translate", exchange -> {
			Map<String, String> params = new HashMap<>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			String text = params.getOrDefault("text", "");
			String lang = params.get("lang");
			int status = 200;
			String answer;
			if ("ja-en".equals(lang)) {
				answer = toEnglish(text);
			} else if ("en-ja".equals(lang)) {
				answer = toJapanese(text);
			} else {
				status = 400;
				answer = "unknown lang " + lang;
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	static String toEnglish(String text) {
		List<String> words = new ArrayList<>();
		StringBuilder unknown = new StringBuilder();
		for (int i = 0; i < text.length();) {
			String[] hit = null;
			for (String[] word : WORDS) {
				if (text.startsWith(word[0], i) && (hit == null || word[0].length() > hit[0].length())) {
					hit = word;
				}
			}
			if (hit == null) {
				unknown.append(text.charAt(i++));
				continue;
			}
			addUnknown(words, unknown);
			words.add(hit[1]);
			i += hit[0].length();
		}
		addUnknown(words, unknown);
		return String.join(" ", words);
	}

	private static void addUnknown(List<String> words, StringBuilder unknown) {
		String word = unknown.toString().trim();
		if (word.length() > 0) {
			words.add(word);
		}
		unknown.setLength(0);
	}

	static String toJapanese(String text) {
		StringBuilder out = new StringBuilder();
		boolean lastKnown = false;
		for (String word : text.trim().split("\\s+")) {
			String japanese = null;
			for (String[] known : WORDS) {
				if (known[1].equalsIgnoreCase(word)) {
					japanese = known[0];
				}
			}
			// Japanese words stand side by side; a space stays next to an untranslated word.
			if (out.length() > 0 && !(lastKnown && japanese != null)) {
				out.append(' ');
			}
			out.append(japanese != null ? japanese : word);
			lastKnown = japanese != null;
		}
		return out.toString();
	}
}
