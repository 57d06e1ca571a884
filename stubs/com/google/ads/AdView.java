// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: not the real SDK.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/** A banner: a plain view of the banner's size that serves no ad. */
public class AdView extends View {
	private final String adUnitId;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "Banner load requested for " + adUnitId);
	}

	/** The stand-in holds no web view or request, so there is nothing to release. */
	public void destroy() {
	}
}
