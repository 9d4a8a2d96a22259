/*
 * Stand-in for the SOAP client library's SoapEnvelope, which no registry here serves: the SOAP
 * 1.1 envelope's namespace and the bodies sent and received.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** What the body carries out, and the element that the reply's body holds. */
	public Object bodyOut, bodyIn;

	/** Only SOAP 1.1 is spoken, so the version is not kept. */
	public SoapEnvelope(int version) {
	}
}
