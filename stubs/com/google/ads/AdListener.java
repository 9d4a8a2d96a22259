/*
 * Stand-in for the ad SDK's AdListener, which no registry here serves: the callbacks of an ad's
 * life. The stand-in ads only ever report onFailedToReceiveAd.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
