// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: not the real SDK.
package com.google.ads;

/** An ad that reports to an {@link AdListener}. */
public interface Ad {
}
