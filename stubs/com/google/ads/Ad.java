/*
 * Stand-in for the ad SDK's Ad, which no registry here serves: what an ad listener is told about.
 * The ad service itself is not rebuilt; this stand-in never fills an ad.
 */
package com.google.ads;

public interface Ad {
}
