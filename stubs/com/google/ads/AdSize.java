// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: not the real SDK.
package com.google.ads;

/** A banner's size in density-independent pixels. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
