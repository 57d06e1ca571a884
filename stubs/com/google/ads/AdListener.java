// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: not the real SDK.
package com.google.ads;

/** The callbacks that an ad makes as it loads and is shown. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
