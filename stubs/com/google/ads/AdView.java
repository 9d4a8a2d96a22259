/*
 * Stand-in for the ad SDK's banner AdView, which no registry here serves. There is no ad service
 * here: a load never fills, so the banner stays empty and takes no room.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing, where the SDK fetches and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
