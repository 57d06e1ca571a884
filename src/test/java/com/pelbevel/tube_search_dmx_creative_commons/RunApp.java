/*
 * Launches the app's activity under Robolectric and prints what a user would see: the activity
 * class and title, the view tree, and any open alert dialog with its buttons. The activity is
 * found through the manifest for the chosen intent action, then built, printed and destroyed in
 * that order.
 */
package com.pelbevel.tube_search_dmx_creative_commons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric, its host here, and prints what a user would see:
 * mvn -q test -Dtest=RunApp [-Daction=android.intent.action.APPLICATION_PREFERENCES]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		// The action comes from the system property of that name and defaults to MAIN.
		String action = System.getProperty("action", Intent.ACTION_MAIN);
		Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		if (Intent.ACTION_MAIN.equals(action)) {
			// The launcher category is added only for MAIN, so the launcher entry is resolved;
			// other actions resolve by action and package alone.
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// No matching manifest entry means there is nothing to start, so the run stops with the
		// action named.
		if (info == null) {
			throw new IllegalStateException("The manifest has no activity for " + action);
		}
		// asSubclass throws ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		Activity activity = controller.get();
		System.out.println("Activity: " + type.getName());
		System.out.println("Title: " + activity.getTitle());
		ViewGroup content = activity.findViewById(android.R.id.content);
		print(content.getChildAt(0), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may be absent, of another type, or already dismissed; only a showing
		// AlertDialog is printed.
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			AlertDialog alert = (AlertDialog) dialog;
			System.out.println("Dialog: " + shadowOf(alert).getTitle());
			System.out.println("  " + shadowOf(alert).getMessage());
			System.out.println("  [" + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
					+ alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		}
		controller.pause().stop().destroy();
	}

	/**
	 * Prints one line per view, indented two spaces per level of depth. A web view also shows its
	 * last URL, and a text view shows its text.
	 */
	private static void print(View view, String indent) {
		String line = indent + view.getClass().getName();
		if (view instanceof WebView) {
			line += " showing " + shadowOf((WebView) view).getLastLoadedUrl();
		} else if (view instanceof TextView) {
			line += ": " + ((TextView) view).getText();
		}
		System.out.println(line);
		// The adapter check comes first because an AdapterView is also a ViewGroup; its adapter
		// items are listed instead of its child views.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "  - " + list.getAdapter().getItem(i));
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
