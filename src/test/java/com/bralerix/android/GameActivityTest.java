/*
 * Robolectric tests that build a full GameActivity and check its Android side: manifest and
 * start-up, toasts and dialogs, the Intents for links, sharing, mail and the market, the store's
 * answers, the ad visibility and the screen-on flag. setUp marks the ad settings as loaded before
 * each build, and the shadowed AndroidGraphics lets libGDX start. Posted main-thread work runs
 * only when idle() drains the looper, so checks made after such work call it first.
 */
package com.bralerix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.bralerix.game.MainGame;
import com.mobclix.android.sdk.Mobclix;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow replaces checkGL20 for every activity built by these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameActivityTest.ShadowAndroidGraphics.class)
public class GameActivityTest {
	/** Robolectric has no EGL to ask: the GL host answers that GL ES 2.0 is there. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	/**
	 * A new activity is built for each test in setUp.
	 */
	GameActivity activity;

	@Before
	public void setUp() throws Exception {
		// no ad config server here: the ad settings count as loaded (and empty)
		Field status = Mobclix.class.getDeclaredField("configStatus");
		status.setAccessible(true);
		status.setInt(Mobclix.getInstance(), 1);
		// setup() drives the activity through create, start, resume and visible, so onCreate and
		// onStart have both run.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * True if any captured log line under the tag contains the text.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(text))
				return true;
		return false;
	}

	private static void idle() {
		// Runs whatever is queued on the main looper, so posted UI work has happened before an
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Uri nextStarted() {
		// Takes the next started Intent off the queue and returns its data URI; each call consumes
		// one.
		return shadowOf(activity).getNextStartedActivity().getData();
	}

	@Test
	public void onCreateStartsTheGameCountsTheLaunchAndAttachesTheAd() throws Exception {
		PackageManager pm = activity.getPackageManager();
		// These values come from the manifest: landscape, INTERNET only, and 0x20000, which
		// encodes GL ES 2.0 with the major version in the upper 16 bits.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				pm.getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		PackageInfo pkg = pm.getPackageInfo(activity.getPackageName(),
				PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS);
		assertArrayEquals(new String[] {Manifest.permission.INTERNET}, pkg.requestedPermissions);
		assertEquals(0x20000, pkg.reqFeatures[0].reqGlEsVersion);
		assertTrue(activity.getApplicationListener() instanceof MainGame);
		// initialize has made the activity the libGDX application.
		assertSame(activity, Gdx.app);
		// AppRater.appLaunched in onCreate counted exactly one launch.
		assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		assertSame(activity.findViewById(android.R.id.content), activity.adView.getParent());
		// the empty ad settings leave 320x50 disabled: the ad view tells AdListener, which logs it
		for (int i = 0; i < 500 && !logged("ads", "onFailedLoad"); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(logged("ads", "onFailedLoad"));
	}

	@Test
	public void showMessageToasts() {
		activity.showMessage("Hello", true);
		idle();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void showDialogHasTitleTextAndAnOkButtonThatDismissesIt() {
		activity.showDialog("Title", "Text");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		// The dialog's content holds one layout whose first child is the message and whose second
		// is the OK button.
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Text", ((TextView) layout.getChildAt(0)).getText().toString());
		Button ok = (Button) layout.getChildAt(1);
		assertEquals("OK", ok.getText().toString());
		ok.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void facebookOpensTheAppWhenOneResolvesFbAndTheWebPageOtherwise() {
		activity.openFacebook();
		// With nothing resolving the fb: URI, the web page opens over https.
		assertEquals("https", nextStarted().getScheme());
		Uri app = Uri.parse("fb://page/100000000000001");
		ResolveInfo info = new ResolveInfo();
		info.isDefault = true;
		// Registering a default handler for the fb: page intent makes openFacebook choose the app
		// link on the next call.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, app), info);
		activity.openFacebook();
		assertEquals(app, nextStarted());
	}

	@Test
	public void twitterBlogAndPrivacyOpenTheirPages() {
		activity.openTwitter();
		assertEquals("http://twitter.com/#!/ExampleStudio", nextStarted().toString());
		activity.openFeed();
		assertEquals("http://www.studio.example/", nextStarted().toString());
		activity.openPrivacyPolicy();
		assertEquals("http://www.studio.example/mobile-privacy-policy", nextStarted().toString());
	}

	@Test
	public void shareMailAndStorePagesStartTheirIntents() {
		activity.shareGame();
		// shareGame starts a chooser, so the SEND intent is read from its EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.studio.example/"));
		activity.sendEmail();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@studio.example", mail.getDataString());
		activity.openMarket();
		assertEquals("market://details?id=com.bralerix.android", nextStarted().toString());
		activity.openMoreApps();
		// Only the scheme is checked for the more-apps search.
		assertEquals("market", nextStarted().getScheme());
	}

	@Test
	public void theStoreOwnsNothingAndAPurchaseGoesUnpaid() {
		assertEquals("google", activity.getStore().getName());
		// Each of these ids reads as locked.
		for (int item : new int[] {230, 231, 232, 270, 273})
			assertFalse(activity.isUnlocked(item));
		activity.showUnlockStore();
		activity.openCoinShop();
		idle();
		// Both the unlock store and the coin shop fail, so there are two toasts with the same
		// text.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		// The failed purchase leaves the level unlocker's count at 0.
		assertEquals(0, activity.getUnlockCount(273));
	}

	private int adVisibility() {
		// Drains the looper first so the posted visibility change has been applied.
		idle();
		return activity.adView.getVisibility();
	}

	@Test
	public void theAdIsHiddenInALevelAndShownAtLevelEndAndTheWakeLockKeepsTheScreenOn() {
		// the screens' own calls: LevelScreen, then LevelEndState with its overlay, hideOverlay,
		// LevelSelectScreen, and LevelEndState without the overlay
		activity.setAdsVisible(false);
		activity.setOverlayVisible(false);
		// Both flags false: the banner is hidden.
		assertEquals(View.GONE, adVisibility());
		activity.setAdsEnabled(false);
		activity.setBannerVisible(true);
		// The banner flag alone shows it.
		assertEquals(View.VISIBLE, adVisibility());
		activity.setAdsEnabled(true);
		activity.setBannerVisible(false);
		// The ads flag alone shows it.
		assertEquals(View.VISIBLE, adVisibility());
		activity.setAdsEnabled(false);
		// Both flags are off again, so the banner hides.
		assertEquals(View.GONE, adVisibility());
		activity.setAdsEnabled(true);
		assertEquals(View.VISIBLE, adVisibility());
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		activity.setWakeLock(true);
		idle();
		// Masking with keepOn isolates the one bit: it equals keepOn when set and 0 when cleared.
		assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
		activity.setWakeLock(false);
		idle();
		assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
	}
}
