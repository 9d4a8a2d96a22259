/*
 * Stand-in for the newsletter's subscription service at
 * https://www.subscriptions.example/appsubscribe.asmx, which cannot be had here: a SOAP 1.1
 * service over HTTPS on loopback. It routes on the SOAPAction header, keeps the subscribers that
 * Subscribe(Name, EmailID, BranchID) sends, and answers in the shape of an ASP.NET asmx reply
 * (SubscribeResponse / SubscribeResult); a call it cannot route or read gets a SOAP fault.
 *
 * On its own: java stubs/com/example/subscriptions/SubscriptionService.java [port]
 * The app reaches it through the JVM's proxy setting, -Dhttps.proxyHost=127.0.0.1
 * -Dhttps.proxyPort=PORT: the port takes the CONNECT for the app's host and tunnels it to the
 * service, whose self-signed certificate for that host keytool makes at start. The app's JVM
 * trusts it with -Djavax.net.ssl.trustStore=FILE -Djavax.net.ssl.trustStorePassword=subscriptions,
 * the FILE that the service prints. Any other request on the port is refused.
 */
package com.example.subscriptions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SubscriptionService {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String TEMPURI = "http://tempuri.org/";
	static final String HOST = "www.subscriptions.example";
	static final String PASSWORD = "subscriptions";
	/** The certificate and its context, made once for all the services of a JVM. */
	private static Path keyStore;
	private static SSLContext tls;
	private final HttpsServer server;
	private final ServerSocket tunnels;
	/** Name and branch of each subscriber, by email. */
	private final Map<String, String[]> subscribers = new ConcurrentHashMap<String, String[]>();

	public SubscriptionService(int port) throws IOException, GeneralSecurityException, InterruptedException {
		makeCertificate();
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/appsubscribe.asmx", this::handle);
		server.start();
		tunnels = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::accept, "subscription tunnels");
		accept.setDaemon(true);
		accept.start();
	}

	/** Has keytool make a self-signed certificate for the app's host, the first time only. */
	private static synchronized void makeCertificate() throws IOException, GeneralSecurityException, InterruptedException {
		if (tls != null) {
			return;
		}
		keyStore = Files.createTempDirectory("subscriptions").resolve("service.p12");
		keyStore.getParent().toFile().deleteOnExit();
		keyStore.toFile().deleteOnExit();
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "service", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=" + HOST,
				"-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12", "-keystore", keyStore.toString(),
				"-storepass", PASSWORD).inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool could not make the service's certificate");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD.toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
	}

	public static void main(String[] args) throws Exception {
		SubscriptionService service = new SubscriptionService(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Subscription service: HTTPS proxy 127.0.0.1:" + service.getPort() + ", trust store "
				+ keyStore + " (password " + PASSWORD + ")");
	}

	public int getPort() {
		return tunnels.getLocalPort();
	}

	/** Trusts the service's certificate, for a client in the same JVM. */
	public SSLContext getContext() {
		return tls;
	}

	public void stop() throws IOException {
		tunnels.close();
		server.stop(0);
	}

	private void accept() {
		while (!tunnels.isClosed()) {
			try {
				Socket client = tunnels.accept();
				new Thread(() -> tunnel(client)).start();
			} catch (IOException closed) {
				return;
			}
		}
	}

	/** Joins a client's CONNECT for the app's host to the HTTPS server; refuses anything else. */
	private void tunnel(Socket client) {
		try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
			OutputStream out = from.getOutputStream();
			if (!head(from.getInputStream()).startsWith("CONNECT " + HOST + ":443 ")) {
				out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Thread back = new Thread(() -> copy(to, from));
			back.start();
			copy(from, to);
			back.join();
		} catch (IOException | InterruptedException e) {
			// The client went away; its tunnel closes with it.
		}
	}

	/** The request line and headers, read up to the blank line that ends them. */
	private static String head(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int b;
		int last = 0;
		while ((b = in.read()) != -1) {
			head.write(b);
			// The last four bytes read, which end the head when they are CR LF CR LF.
			last = last << 8 | b;
			if (last == 0x0D0A0D0A) {
				break;
			}
		}
		return head.toString(StandardCharsets.US_ASCII);
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// Either side closed.
		}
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
			// A missing parameter gives a SOAP fault here, where ASP.NET would bind it as null and
			// call the method.
			throw new IllegalArgumentException("The call has no " + name);
		}
		return node.getTextContent();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
