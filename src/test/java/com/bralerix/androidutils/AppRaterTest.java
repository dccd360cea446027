/*
 * Robolectric tests of AppRater's rating prompt, which is driven by a launch count and a
 * first-launch date. Each test registers a game name and a market intent, builds a real activity,
 * and calls AppRater.appLaunched. The tests seed or read the "apprater" shared preferences
 * directly. promptAfterThreeDays backdates the first launch by three days and then launches five
 * times, the point where the dialog appears. click presses a dialog button and drains the main
 * looper before checking that the dialog closed.
 */
package com.bralerix.androidutils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * One day in milliseconds, used to move date_firstlaunch into the past.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private final Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=g"));
	private Activity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Every test starts from this name and intent; appLaunchedBeforeSetupThrows replaces them
		// with an empty name and a null intent.
		AppRater.setup("Game", market);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("apprater", 0);
	}

	private void launch(int times) {
		for (int i = 0; i < times; i++)
			AppRater.appLaunched(activity);
	}

	private AlertDialog promptAfterThreeDays() {
		// commit writes synchronously, so the backdated date is stored before the launches below
		// read it.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
		launch(4);
		// The date is already old enough, yet four launches show no dialog, so the launch count
		// alone holds the prompt back until the fifth.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		launch(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs any work the click posted before the dialog's state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void fifthLaunchAfterThreeDaysPromptsAndSureOpensTheMarket() {
		AlertDialog dialog = promptAfterThreeDays();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Game"));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// filterEquals compares action and data, so the started intent only has to match the
		// market intent, not be the same object.
		assertTrue(market.filterEquals(shadowOf(activity).getNextStartedActivity()));
	}

	@Test
	public void noPromptBeforeThreeDays() {
		long before = System.currentTimeMillis();
		launch(5);
		long first = prefs.getLong("date_firstlaunch", 0);
		assertTrue(first >= before && first <= System.currentTimeMillis());
		// The first-launch time is set to one minute short of three days, an age of 2 days 23 h 59
		// min. Six launches then still give no prompt, so the date gate applies even once the
		// count is past five.
		prefs.edit().putLong("date_firstlaunch", first - 3 * DAY + 60000).commit();
		launch(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(6, prefs.getLong("launch_count", 0));
	}

	@Test
	public void remindMeLaterResetsTheCounters() {
		AlertDialog dialog = promptAfterThreeDays();
		long before = System.currentTimeMillis();
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(0, prefs.getLong("launch_count", -1));
		// The stored first-launch time is not earlier than the click, so remind-me-later restarts
		// the clock.
		assertTrue(prefs.getLong("date_firstlaunch", 0) >= before);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noThanksMeansNeverAgain() {
		AlertDialog dialog = promptAfterThreeDays();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		launch(5);
		// The latest dialog is still the one that was dismissed, so none of the five later
		// launches showed a new one; the count then reads 5.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(5, prefs.getLong("launch_count", 0));
	}

	@Test(expected = GdxRuntimeException.class)
	public void appLaunchedBeforeSetupThrows() {
		AppRater.setup("", null);
		AppRater.appLaunched(activity);
	}
}
