// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: not the real SDK.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** What an ad load asks for. */
public class AdRequest {
	/** Why a load failed; this stand-in never fails a load. */
	public enum ErrorCode {
	}

	private final Set<String> testDevices = new HashSet<String>();

	public void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}
}
