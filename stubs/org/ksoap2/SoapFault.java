/*
 * Stand-in for the SOAP client library's SoapFault, which no registry here serves: a fault that
 * the service answered, thrown by the call with its code and text.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	public SoapFault(String faultcode, String faultstring) {
		// The message joins code and text; ksoap2's is the faultstring alone.
		super(faultcode + ": " + faultstring);
	}
}
