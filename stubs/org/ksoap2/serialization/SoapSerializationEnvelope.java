/*
 * Stand-in for the SOAP client library's SoapSerializationEnvelope, which no registry here
 * serves: writes the call in a SOAP 1.1 envelope and reads the reply's body, a fault being an
 * exception.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** ASP.NET services want the parameters in the method's namespace; others take them unqualified. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first value of the reply, such as SubscribeResult in SubscribeResponse. */
	public Object getResponse() {
		Element result = firstElement((Element) bodyIn);
		return result == null ? null : new SoapPrimitive(result.getTextContent());
	}

	public String toXml() {
		SoapObject call = (SoapObject) bodyOut;
		String method = dotNet ? call.name : "n0:" + call.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(ENV).append("\"><v:Body><").append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(call.namespace)).append("\">");
		for (PropertyInfo property : call.properties) {
			// No xsi:type attributes are written, which ksoap2 adds unless implicitTypes is set.
			xml.append('<').append(property.name).append('>').append(escape(String.valueOf(property.value)))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(method).append("></v:Body></v:Envelope>").toString();
	}

	/** Reads a reply: its body's element becomes bodyIn, and a Fault is thrown. */
	public void parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		} catch (Exception e) {
			throw new IOException("The reply is not XML", e);
		}
		Element content = body == null ? null : firstElement(body);
		if (content == null) {
			throw new IOException("The reply has no SOAP body");
		}
		if (ENV.equals(content.getNamespaceURI()) && "Fault".equals(content.getLocalName())) {
			throw new SoapFault(text(content, "faultcode"), text(content, "faultstring"));
		}
		bodyIn = content;
	}

	private static Element firstElement(Element parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String text(Element fault, String name) {
		Node node = fault.getElementsByTagNameNS("*", name).item(0);
		return node == null ? "" : node.getTextContent();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
