/*
 * Stand-in for the GlobalChat server, which can't be had here: a small working replacement on the
 * JDK's own HTTP server, on port 8080 of this machine (stubs/hosts points chatserver.example and
 * chat-server.example here). It answers GET /chat/cs as GlobalChat calls it, from its own state:
 * the groups of each channel (a "Lobby" in each) with their members and messages. Every reply is
 * text lines ending in "\r\n"; error text holds no ':' and is no number, so the client reads it as
 * an error.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ChatServer {

	static class Group {
		/** nick to avatar */
		final Map<String, String> members = new LinkedHashMap<>();
		/** message id n is at index n - 1, as "n:avatar,nick,message" */
		final List<String> messages = new ArrayList<>();
	}

	/** channel to its groups by name */
	final Map<String, Map<String, Group>> channels = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		ChatServer chat = new ChatServer();
		server.createContext("/chat/cs", exchange -> chat.reply(exchange));
		server.start();
		System.out.println("chat server on port 8080");
	}

	void reply(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		byte[] body = answer(query).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	synchronized String answer(Map<String, String> query) {
		String command = query.get("command");
		Map<String, Group> groups = channels.computeIfAbsent(String.valueOf(query.get("chanel")), c -> new LinkedHashMap<>());
		// a list with no line would be an empty reply, which the client takes for a failure
		groups.putIfAbsent("Lobby", new Group());
		String nick = query.get("nick");
		String name = query.get("group");
		if (command == null) {
			int online = 0;
			for (Map<String, Group> channel : channels.values()) {
				for (Group group : channel.values()) {
					online += group.members.size();
				}
			}
			return "Welcome to GlobalChat - " + online + " online\r\n";
		} else if (command.equals("get")) {
			StringBuilder list = new StringBuilder();
			for (Map.Entry<String, Group> group : groups.entrySet()) {
				list.append(group.getKey()).append('(').append(group.getValue().members.size()).append(")\r\n");
			}
			return list.toString();
		} else if (command.equals("join")) {
			if (nick == null || nick.isEmpty() || name == null || !name.matches("[^()\r\n]+")) {
				return "refused - a group name must not be empty or hold brackets\r\n";
			}
			Group group = groups.computeIfAbsent(name, n -> new Group());
			group.members.put(nick, query.get("avatar"));
			return (group.messages.size() + 1) + "\r\n";
		} else if (command.equals("leave")) {
			Group group = groups.get(name);
			if (group != null) {
				group.members.remove(nick);
			}
			return "bye\r\n";
		}
		Group group = groups.get(name);
		if (group == null || !group.members.containsKey(nick)) {
			return "you are not in this group\r\n";
		}
		int from;
		try {
			from = Integer.parseInt(query.get("msgID"));
		} catch (NumberFormatException e) {
			return "no message id\r\n";
		}
		if (command.equals("post")) {
			String id = Integer.toString(group.messages.size() + 1);
			group.messages.add(id + ":" + group.members.get(nick) + "," + nick + "," + query.get("msg"));
		} else if (!command.equals("refresh")) {
			return "unknown command\r\n";
		}
		StringBuilder lines = new StringBuilder();
		for (int id = Math.max(from, 1); id <= group.messages.size(); id++) {
			lines.append(group.messages.get(id - 1)).append("\r\n");
		}
		return lines.length() > 0 ? lines.toString() : from + "\r\n";
	}
}
