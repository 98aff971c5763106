/*
 * Stand-in for the tutor's data server (the servlet at /servlet/ServletDatabase), which is not to be had.
 * Plain JDK HTTP server for local runs and tests only. It reads the posted Java-serialized Vector of
 * Strings and answers with a Java-serialized String or Integer:
 *   ["KEY", ...]                      -> "no" (the licence key is always refused)
 *   [..., "Topic: - <topic>"]         -> session id (Integer), the final sign-in vector
 *   [<one entry>]                     -> "unique" (new-user name check)
 *   [user, pass, "... Not Answered"]  -> 1 (existing-user check)
 *   anything else (survey, new-user data) -> a record id (String)
 * Every post but the key request is printed and appended to the record file.
 * Usage: java stubs/dataserver/DataServer.java [port=8080] [recordFile=dataserver-records.txt]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.Vector;

public class DataServer {
	private static int lastId = 0;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String recordFile = args.length > 1 ? args[1] : "dataserver-records.txt";
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/servlet/ServletDatabase", exchange -> {
			Object reply;
			try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
				reply = answer((Vector) in.readObject(), recordFile);
			} catch (Exception e) {
				System.out.println("DataServer: bad request " + e);
				exchange.sendResponseHeaders(400, -1);
				exchange.close();
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(reply);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/x-java-serialized-object");
			exchange.sendResponseHeaders(200, bytes.size());
			exchange.getResponseBody().write(bytes.toByteArray());
			exchange.close();
		});
		server.start();
		System.out.println("DataServer listening on 127.0.0.1:" + port + ", recording to " + recordFile);
	}

	private static synchronized Object answer(Vector request, String recordFile) throws Exception {
		if (request.size() > 0 && "KEY".equals(request.elementAt(0))) {
			System.out.println("DataServer: licence key request refused");
			return "no";
		}
		String last = request.size() > 0 ? request.lastElement().toString() : "";
		Object reply;
		if (last.startsWith("Topic:")) {
			reply = Integer.valueOf(++lastId);
		} else if (request.size() == 1) {
			reply = "unique";
		} else if (request.size() == 3 && last.endsWith("Not Answered")) {
			reply = Integer.valueOf(1);
		} else {
			reply = String.valueOf(++lastId);
		}
		try (PrintWriter record = new PrintWriter(new FileWriter(recordFile, true))) {
			record.println("=== " + new Date() + " reply " + reply);
			System.out.println("=== DataServer post, reply " + reply);
			for (Object entry : request) {
				record.println(entry);
				System.out.println(entry);
			}
		}
		return reply;
	}
}
