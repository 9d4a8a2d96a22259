/*
 * Stand-in for the SOAP client library's SoapPrimitive, which no registry here serves: a simple
 * value of a reply, such as a method's string result.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
