/*
 * Robolectric tests for the preferences activity. They check its single sound preference and that
 * preference's default, the interstitial shown on opening and after a change, and orientation
 * handling. Interstitials are counted with MainActivityTest.interstitialsShown, which idles the
 * main looper before reading the log. Every test sets the controller, which @After then destroys.
 */
package com.pelbevel.tube_search_dmx_creative_commons.preferences;

import static com.pelbevel.tube_search_dmx_creative_commons.MainActivityTest.interstitialsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesFromXmlTest {
	/**
	 * The key of the one preference on the screen; the test expects it to start out true.
	 */
	private static final String SOUND = "sound_toggle_preference";

	private ActivityController<PreferencesFromXml> controller;

	private PreferencesFromXml start() {
		controller = Robolectric.buildActivity(PreferencesFromXml.class).setup();
		return controller.get();
	}

	@After
	public void destroy() {
		// Runs after every test, which requires each test to have assigned the controller.
		controller.pause().stop().destroy();
	}

	@Test
	public void opensWithThePreferencesTheirDefaultAndAnInterstitial() {
		PreferencesFromXml activity = start();

		assertEquals(1, activity.getPreferenceScreen().getPreferenceCount());
		assertEquals(SOUND, activity.getPreferenceScreen().getPreference(0).getKey());
		// A false fallback means this passes only if the stored default really is true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(SOUND, false));
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void leavingBeforeTheInterstitialLoadsShowsNone() {
		// Finishing straight after create, before the looper is idled, means the load's callback
		// runs with the activity already finishing, so nothing is shown.
		controller = Robolectric.buildActivity(PreferencesFromXml.class).create();
		controller.get().finish();
		assertEquals(0, interstitialsShown());
	}

	@Test
	public void changingAPreferenceShowsANewInterstitial() {
		PreferencesFromXml activity = start();
		assertEquals(1, interstitialsShown());

		((CheckBoxPreference) activity.findPreference(SOUND)).setChecked(false);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(SOUND, true));
		assertEquals(2, interstitialsShown());
	}

	@Test
	public void rotationKeepsThePreferencesOnceAndTellsTheOrientation() {
		PreferencesFromXml activity = start();
		assertEquals(1, interstitialsShown());
		Configuration config = new Configuration(activity.getResources().getConfiguration());

		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		assertSame(activity, controller.get());
		// The count staying at 1 after each change shows the preferences are not added a second
		// time.
		assertEquals(1, activity.getPreferenceScreen().getPreferenceCount());
		assertEquals("Landscape", ShadowToast.getTextOfLatestToast());
		assertEquals(2, interstitialsShown());

		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(1, activity.getPreferenceScreen().getPreferenceCount());
		assertEquals("Portrait", ShadowToast.getTextOfLatestToast());
		assertEquals(3, interstitialsShown());

		// An undefined orientation adds no toast and no interstitial, so the totals stay at 2 and
		// 3.
		config.orientation = Configuration.ORIENTATION_UNDEFINED;
		activity.onConfigurationChanged(config);
		assertEquals(1, activity.getPreferenceScreen().getPreferenceCount());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(3, interstitialsShown());
	}
}
