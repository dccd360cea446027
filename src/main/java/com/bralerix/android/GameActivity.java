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
import com.flurry.android.FlurryAgent;
import com.mobclix.android.sdk.MobclixAdView;

import billing.Billing;
import signin.SignIn;

/**
 * The Android start: the game in libGDX's GL view with a Mobclix banner on top, and the Services
 * that BaseActivity leaves.
 */
public class GameActivity extends BaseActivity {

	static final int LEVEL_UNLOCKER = 273;
	/** The coin pack has no item id in the game's code: this one names it for the store. */
	static final int COINS = 1;
	private static final String FLURRY_KEY = "example-flurry-key";
	private static final String STUDIO_URL = "http://www.studio.example/";

	private static final Store STORE = new Store() {
		public String getName() {
			return Store.GOOGLE;
		}
	};

	final Billing billing = new Billing();
	final SignIn signIn = new SignIn();
	MobclixAdView adView;
	private boolean adsEnabled = true, adsShown = true, analyticsEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppRater.setup("Neil Rajah", marketIntent("details?id=" + getPackageName()));
		AppRater.appLaunched(this);
		initialize(new MainGame(this, () -> true), new AndroidApplicationConfiguration());
		adView = new MobclixAdView(this, "320x50");
		adView.addMobclixAdViewListener(new AdListener());
		addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	public void onStart() {
		super.onStart();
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
		if (!billing.purchase(itemId))
			showMessage("The purchase was not completed.", false);
	}

	public boolean isUnlocked(int itemId) {
		return billing.getOwnedCount(itemId) > 0;
	}

	public void unlockAchievement(int achievementId) {
		signIn.unlockAchievement(achievementId);
	}

	public void submitScore(int score) {
		signIn.submitScore(score);
	}

	public void showLeaderboard() {
		showDialog("Leaderboard", "Best score: " + signIn.getBestScore());
	}

	public void shareGame() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "Neil Rajah " + STUDIO_URL);
		startActivity(Intent.createChooser(share, "Share"));
	}

	public void openMarket() {
		startActivity(marketIntent("details?id=" + getPackageName()));
	}

	public void openMoreApps() {
		startActivity(marketIntent("search?q=pub:Example+Studio"));
	}

	public void sendEmail() {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@studio.example")));
	}

	public void showHints() {
		open(STUDIO_URL);
	}

	public void trackScreen(Class<?> screenClass) {
		if (analyticsEnabled)
			trackEvent(screenClass.getSimpleName(), null);
	}

	public void setAnalyticsEnabled(boolean enabled) {
		analyticsEnabled = enabled;
	}

	/** The banner shows while ads are enabled and shown. */
	private void updateAd() {
		final boolean visible = adsEnabled && adsShown;
		runOnUiThread(() -> adView.setVisibility(visible ? View.VISIBLE : View.GONE));
	}

	public void setAdsEnabled(boolean enabled) {
		adsEnabled = enabled;
		updateAd();
	}

	public void setAdsVisible(boolean visible) {
		adsShown = visible;
		updateAd();
	}

	public void setBannerVisible(boolean visible) {
		setAdsVisible(visible);
	}

	/** The only ad view is the banner; the level-end overlay is the game's own stage. */
	public void setOverlayVisible(boolean visible) {
	}

	public void setMenuMode(boolean menuMode) {
		setAdsVisible(menuMode);
	}

	public void setGameMode(boolean gameMode) {
		setAdsVisible(!gameMode);
	}

	public void setWakeLock(final boolean on) {
		runOnUiThread(() -> {
			if (on)
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			else
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		});
	}

	public Store getStore() {
		return STORE;
	}

	public void openCoinShop() {
		buy(COINS);
	}

	public int getUnlockCount(int itemId) {
		return billing.getOwnedCount(itemId);
	}

	public void consumeUnlock(int itemId) {
		billing.consume(itemId);
	}

	public void showUnlockStore() {
		buy(LEVEL_UNLOCKER);
	}
}
