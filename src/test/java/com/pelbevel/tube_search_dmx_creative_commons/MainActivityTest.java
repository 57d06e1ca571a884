/*
 * Robolectric tests that drive the main activity through its lifecycle and check its layout, the
 * YouTube-app dialog and its two buttons, the reload menu item, and the moments when an
 * interstitial is shown. Each test keeps its controller in the shared field, so the @After method
 * can tear down whatever activity is still alive. Interstitials are counted from the log lines
 * that InterstitialAd.show writes under the "InterstitialAd" tag. The count is read only after
 * idling the main looper, so loads posted by InterstitialAd.loadAd have already reached their
 * listener.
 */
package com.pelbevel.tube_search_dmx_creative_commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The page the activity's web view must have loaded last, both at startup and after a reload.
	 */
	private static final String START_URL = "file:///android_asset/www/index.html";
	private static final String YOUTUBE = "com.google.android.youtube";

	/**
	 * Set by start() or directly by a test; destroy() reads it, so a test that builds its own
	 * controller must still store it here.
	 */
	private ActivityController<TubeSearchDMXCreativeCommonsMainActivity> controller;

	/**
	 * setup() carries the new activity through create, start and resume before it is returned.
	 */
	private TubeSearchDMXCreativeCommonsMainActivity start() {
		controller = Robolectric.buildActivity(TubeSearchDMXCreativeCommonsMainActivity.class).setup();
		return controller.get();
	}

	/**
	 * Skips an activity that was never built or is already destroyed: two tests destroy their own
	 * activity, and destroying it twice would fail.
	 */
	@After
	public void destroy() {
		// Destroying disarms the page-load timer that Cordova starts on each load.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Public and static so the preferences tests can reuse it. Idling runs each posted load
	 * callback first, so the value is a running total for the test. For example, it is 1 right
	 * after setup and 2 after one more pause.
	 */
	public static int interstitialsShown() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	/**
	 * The content frame's first child, which the activity lays out as a vertical LinearLayout.
	 */
	private static LinearLayout root(TubeSearchDMXCreativeCommonsMainActivity activity) {
		return (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void showsTheStartPageWithTheBannerUnderIt() {
		LinearLayout root = root(start());

		assertEquals(2, root.getChildCount());
		assertEquals(START_URL, shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
		assertTrue(root.getChildAt(1) instanceof AdView);
	}

	@Test
	public void showsOnlyTheInterstitialInTheFieldWhenItsLoadArrives() {
		// Only create() runs here so the test can step start, resume and pause itself.
		controller = Robolectric.buildActivity(TubeSearchDMXCreativeCommonsMainActivity.class).create();
		controller.start().resume().pause();

		// The load begun in onCreate arrives after onPause replaced it: only onPause's one is shown.
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void asksForTheYouTubeAppOnlyWhenItIsMissing() {
		// A fresh Robolectric package manager has no YouTube package, so the first launch must
		// show the dialog.
		TubeSearchDMXCreativeCommonsMainActivity activity = start();
		assertFalse(activity.isPackageInstalled(YOUTUBE));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("YouTube app required", shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.no_youtube_app_installed_dialog_message), shadowOf(dialog).getMessage());
		// Ends the first activity before the second launch replaces the controller field.
		destroy();

		// Clears the remembered dialog, so the null check below proves the second launch showed
		// none.
		ShadowDialog.reset();
		PackageInfo youtube = new PackageInfo();
		youtube.packageName = YOUTUBE;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
		assertTrue(start().isPackageInstalled(YOUTUBE));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void downloadOpensTheStorePageForYouTubeAndFinishes() {
		TubeSearchDMXCreativeCommonsMainActivity activity = start();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs anything the click posted before the started intent is inspected.
		shadowOf(Looper.getMainLooper()).idle();

		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://market.android.com/details?id=com.google.android.youtube", market.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitFinishesAndBackOnlyClosesTheDialog() {
		TubeSearchDMXCreativeCommonsMainActivity activity = start();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Back must dismiss the dialog without finishing the activity.
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Shows the dialog again under id 2; the test then clicks the negative button on the same
		// dialog object.
		activity.showDialog(2);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Quitting only finishes the activity and starts nothing else.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void reloadFromTheOptionsMenuLoadsTheStartPageAgain() {
		TubeSearchDMXCreativeCommonsMainActivity activity = start();
		WebView webView = (WebView) root(activity).getChildAt(0);
		// Moves the web view off the start page, so the later check can prove the reload went back
		// to it.
		webView.loadUrl("about:blank");
		MenuItem reload = shadowOf(activity).getOptionsMenu().findItem(Menu.FIRST);
		assertEquals("Reload", reload.getTitle());

		assertTrue(activity.onOptionsItemSelected(reload));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(START_URL, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void pauseShowsAFreshInterstitialButLeavingShowsNone() {
		TubeSearchDMXCreativeCommonsMainActivity activity = start();
		assertEquals(1, interstitialsShown());
		controller.pause();
		assertEquals(2, interstitialsShown());

		controller.resume();
		// Finishing before the pause must stop that pause from showing an interstitial; the count
		// stays at 2.
		activity.finish();
		controller.pause().stop().destroy();
		assertEquals(2, interstitialsShown());
	}

	@Test
	public void aPauseByTheInterstitialOnScreenLoadsNoOther() {
		TubeSearchDMXCreativeCommonsMainActivity activity = start();
		assertEquals(1, interstitialsShown());
		Ad shown = new InterstitialAd(activity, "shown");

		// While an interstitial is marked on screen, a pause must not load another one.
		activity.onPresentScreen(shown);
		controller.pause();
		assertEquals(1, interstitialsShown());

		activity.onDismissScreen(shown);
		// After the dismissal, the next pause shows one again.
		controller.resume().pause();
		assertEquals(2, interstitialsShown());
	}

	@Test
	public void rotationTellsTheOrientationAndShowsAnInterstitial() {
		TubeSearchDMXCreativeCommonsMainActivity activity = start();
		assertEquals(1, interstitialsShown());
		Configuration config = new Configuration(activity.getResources().getConfiguration());

		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		// The same instance shows that the activity handles the change itself and is not
		// recreated.
		assertSame(activity, controller.get());
		assertEquals("Landscape", ShadowToast.getTextOfLatestToast());
		assertEquals(2, interstitialsShown());

		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals("Portrait", ShadowToast.getTextOfLatestToast());
		assertEquals(3, interstitialsShown());

		// An undefined orientation gives no toast and no interstitial, so the totals stay at 2 and
		// 3.
		config.orientation = Configuration.ORIENTATION_UNDEFINED;
		activity.onConfigurationChanged(config);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(3, interstitialsShown());
	}
}
