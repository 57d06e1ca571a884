// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: not the real SDK.
package com.google.ads;

/** What an ad load asks for. */
public class AdRequest {
	/** Why a load failed; this stand-in never fails a load. */
	public enum ErrorCode {
	}

	/** Test devices matter only to a real ad server; this stand-in serves no ads. */
	public void addTestDevice(String deviceId) {
	}
}
