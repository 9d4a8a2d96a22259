/*
 * Stand-in for the SOAP client library's HttpTransportSE, which no registry here serves: POSTs an
 * envelope to the service's URL with the SOAPAction header and reads the reply into it. The JVM's
 * own proxy and TLS settings (https.proxyHost, https.proxyPort, its trust store) apply to the URL.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
	private final String url;
	/** Taken from the caller; the stand-in keeps no dumps of what it sent and received. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
		// No timeout is set, so the JVM default applies; ksoap2 sets 20 seconds.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request);
			}
			// A SOAP 1.1 fault comes with status 500, and its envelope is read like any reply.
			int status = connection.getResponseCode();
			InputStream reply = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (reply == null) {
				throw new IOException("HTTP " + status + " with no reply");
			}
			try (InputStream in = reply) {
				envelope.parse(in);
			}
		} finally {
			connection.disconnect();
		}
	}
}
