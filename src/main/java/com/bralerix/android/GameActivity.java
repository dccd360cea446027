/*
 * Runs the game on Android: onCreate sets up the app rater, starts MainGame in the libGDX view
 * through initialize, and lays a 320x50 ad banner over that view at the top centre. The game calls
 * back through the overrides here. Store calls go to Billing, achievements and scores go to
 * SignIn, and links, mail and sharing become Intents. Every ad call folds into two flags, and
 * updateAd turns those flags into the banner's visibility on the UI thread.
 */
package com.bralerix.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bralerix.androidutils.AdListener;
import com.bralerix.androidutils.AppRater;
import com.bralerix.androidutils.BaseActivity;
import com.bralerix.game.MainGame;
import com.bralerix.platform.Store;
import com.bralerix.platform.Toggle;
import com.flurry.android.FlurryAgent;
import com.mobclix.android.sdk.MobclixAdView;

import billing.Billing;
import signin.SignIn;

/**
 * The Android start: the game in libGDX's GL view with a Mobclix banner on top, and the Services
 * that BaseActivity leaves.
 */
public class GameActivity extends BaseActivity {

	/**
	 * The item id that showUnlockStore buys; isUnlocked, getUnlockCount and consumeUnlock take ids
	 * of this kind.
	 */
	static final int LEVEL_UNLOCKER = 273;
	/** The coin pack has no item id in the game's code: this one names it for the store. */
	static final int COINS = 1;
	private static final String FLURRY_KEY = "example-flurry-key";
	/**
	 * Used both in shareGame's text and as the page showHints opens.
	 */
	private static final String STUDIO_URL = "http://www.studio.example/";

	/**
	 * getStore hands back this one instance every time; the test reads its name as "google".
	 */
	private static final Store STORE = new Store() {
		public String getName() {
			return Store.GOOGLE;
		}
	};

	/**
	 * Billing answers every ownership query and purchase; SignIn takes achievements and scores and
	 * supplies the best score for showLeaderboard.
	 */
	final Billing billing = new Billing();
	final SignIn signIn = new SignIn();
	MobclixAdView adView;
	/**
	 * adsShown starts true because the newly added ad view is visible until the game first turns
	 * ads off. analyticsEnabled gates only trackScreen.
	 */
	private boolean adsShown = true, bannerShown, analyticsEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires super.onCreate before the window and content views are used below.
		super.onCreate(savedInstanceState);
		// setup must come before appLaunched, which counts this launch in the apprater
		// preferences, as the test checks.
		AppRater.setup("Neil Rajah", marketIntent("details?id=" + getPackageName()));
		AppRater.appLaunched(this);
		// A toggle that always reports on, passed to MainGame as its second argument.
		Toggle supported = new Toggle() {
			public boolean isOn() {
				return true;
			}
		};
		// initialize makes the libGDX view the content view, so the ad view added after it is
		// stacked on top.
		initialize(new MainGame(this, supported), new AndroidApplicationConfiguration());
		adView = new MobclixAdView(this, "320x50");
		adView.addMobclixAdViewListener(new AdListener());
		// addContentView keeps the GL view and adds the banner at its own size, pinned top-centre
		// by the gravity.
		addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start opens an analytics session with FLURRY_KEY.
		FlurryAgent.onStartSession(this, FLURRY_KEY);
	}

	private Intent marketIntent(String query) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
	}

	private void open(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** The store answers unpaid here, so a purchase only tells the player it did not go through. */
	private void buy(int itemId) {
		// A message appears only when purchase returns false; a true result shows nothing here.
		if (!billing.purchase(itemId))
			showMessage("The purchase was not completed.", false);
	}

	@Override
	public boolean isUnlocked(int itemId) {
		// An item is unlocked exactly when its owned count is positive; getUnlockCount returns the
		// raw count.
		return billing.getOwnedCount(itemId) > 0;
	}

	@Override
	public void unlockAchievement(int achievementId) {
		signIn.unlockAchievement(achievementId);
	}

	@Override
	public void submitScore(int score) {
		signIn.submitScore(score);
	}

	@Override
	public void showLeaderboard() {
		showDialog("Leaderboard", "Best score: " + signIn.getBestScore());
	}

	@Override
	public void shareGame() {
		// The chooser wraps this SEND intent, so the started Intent carries it under EXTRA_INTENT.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "Neil Rajah " + STUDIO_URL);
		startActivity(Intent.createChooser(share, "Share"));
	}

	@Override
	public void openMarket() {
		startActivity(marketIntent("details?id=" + getPackageName()));
	}

	@Override
	public void openMoreApps() {
		startActivity(marketIntent("search?q=pub:Example+Studio"));
	}

	@Override
	public void sendEmail() {
		// SENDTO with a mailto: URI offers only mail apps.
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@studio.example")));
	}

	@Override
	public void showHints() {
		open(STUDIO_URL);
	}

	@Override
	public void trackScreen(Class<?> screenClass) {
		// With analytics off, screens are not reported at all; events go out with no parameters.
		if (analyticsEnabled)
			trackEvent(screenClass.getSimpleName(), null);
	}

	@Override
	public void setAnalyticsEnabled(boolean enabled) {
		analyticsEnabled = enabled;
	}

	/**
	 * Two switches share the one ad view: the screens' ads (enabled, visible, menu and game mode)
	 * and the banner or overlay. Either one on shows it.
	 */
	private void updateAd() {
		// The flags are read on the calling thread, and only the view change is posted to the UI
		// thread, where Android views must be touched. For example, adsShown false and bannerShown
		// true gives VISIBLE.
		final boolean visible = adsShown || bannerShown;
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void setAdsEnabled(boolean enabled) {
		adsShown = enabled;
		updateAd();
	}

	@Override
	public void setAdsVisible(boolean visible) {
		// setAdsVisible is just another route to setAdsEnabled.
		setAdsEnabled(visible);
	}

	@Override
	public void setBannerVisible(boolean visible) {
		bannerShown = visible;
		updateAd();
	}

	@Override
	public void setOverlayVisible(boolean visible) {
		setBannerVisible(visible);
	}

	@Override
	public void setMenuMode(boolean menuMode) {
		// Menu mode turns ads on; setGameMode(false) also turns them on and setGameMode(true)
		// turns them off.
		setAdsEnabled(menuMode);
	}

	@Override
	public void setGameMode(boolean gameMode) {
		setAdsEnabled(!gameMode);
	}

	@Override
	public void setWakeLock(final boolean on) {
		// Window flags are changed on the UI thread; FLAG_KEEP_SCREEN_ON keeps the display on
		// while this window shows.
		runOnUiThread(new Runnable() {
			public void run() {
				if (on)
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	@Override
	public Store getStore() {
		return STORE;
	}

	@Override
	public void openCoinShop() {
		buy(COINS);
	}

	@Override
	public int getUnlockCount(int itemId) {
		return billing.getOwnedCount(itemId);
	}

	@Override
	public void consumeUnlock(int itemId) {
		// Consuming lowers what getUnlockCount and isUnlocked report afterwards.
		billing.consume(itemId);
	}

	@Override
	public void showUnlockStore() {
		buy(LEVEL_UNLOCKER);
	}
}
