/*
 * Stand-in for the ad SDK's AdRequest, which no registry here serves: a request for an ad, and
 * why none came.
 */
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		/**
		 * Only NO_FILL exists here; the SDK also has invalid-request, network and internal-error
		 * codes.
		 */
		NO_FILL
	}
}
