/*
 * Stand-in for the newsletter's subscription service at
 * http://www.subscriptions.example/appsubscribe.asmx, which cannot be had here: a SOAP 1.1
 * service on a loopback port. It routes on the SOAPAction header, keeps the subscribers that
 * Subscribe(Name, EmailID, BranchID) sends, and answers in the shape of an ASP.NET asmx reply
 * (SubscribeResponse / SubscribeResult); a call it cannot route or read gets a SOAP fault.
 *
 * On its own: java stubs/com/example/subscriptions/SubscriptionService.java [port]
 * The app reaches it through the JVM's proxy setting, -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT: the service answers the proxy-form request for the app's fixed URL.
 */
package com.example.subscriptions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SubscriptionService {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String TEMPURI = "http://tempuri.org/";
	private final HttpServer server;
	/** Name and branch of each subscriber, by email. */
	private final Map<String, String[]> subscribers = new ConcurrentHashMap<String, String[]>();

	public SubscriptionService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/appsubscribe.asmx", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		SubscriptionService service = new SubscriptionService(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Subscription service on 127.0.0.1:" + service.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		int status = 200;
		String reply;
		try {
			if (!(TEMPURI + "Subscribe").equals(action)) {
				throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: "
						+ action + ".");
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document call = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			reply = "<SubscribeResponse xmlns=\"" + TEMPURI + "\"><SubscribeResult>"
					+ subscribe(value(call, "Name"), value(call, "EmailID"), value(call, "BranchID"))
					+ "</SubscribeResult></SubscribeResponse>";
		} catch (Exception e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String subscribe(String name, String email, String branch) {
		if (subscribers.putIfAbsent(email.trim().toLowerCase(Locale.ROOT), new String[] { name, branch }) != null) {
			return "This email is already subscribed";
		}
		return "Subscribed Successfully";
	}

	/** A parameter of the call, which ASP.NET reads only in the method's namespace. */
	private static String value(Document call, String name) {
		Node node = call.getElementsByTagNameNS(TEMPURI, name).item(0);
		if (node == null) {
			throw new IllegalArgumentException("The call has no " + name);
		}
		return node.getTextContent();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
