package com.bralerix.desktop;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.badlogic.gdx.Gdx;
import com.bralerix.platform.Services;
import com.bralerix.platform.Store;

/**
 * Services on a desktop: messages, dialogs and analytics go to the log, links open in the
 * browser. The store is "other" and sells nothing here, so nothing is owned; there are no ads.
 */
public class DesktopServices implements Services {

	private static final Store STORE = new Store() {
		public String getName() {
			return Store.OTHER;
		}
	};

	private final Set<Integer> ownedItems = new HashSet<Integer>();

	/**
	 * Marks a store item as owned; the game itself never calls this.
	 */
	public void setOwned(int itemId) {
		ownedItems.add(itemId);
	}

	public void openFacebook() {
		Gdx.net.openURI("https://www.facebook.com/pages/Example-Studio/100000000000001");
	}

	public boolean isUnlocked(int achievementId) {
		return ownedItems.contains(achievementId);
	}

	public void unlockAchievement(int achievementId) {
		Gdx.app.log("achievement", "unlocked " + achievementId);
	}

	public void submitScore(int score) {
		Gdx.app.log("leaderboard", "score " + score);
	}

	public void showLeaderboard() {
		Gdx.app.log("leaderboard", "no leaderboard on the desktop");
	}

	public void showMessage(String message, boolean longDuration) {
		Gdx.app.log("message", message);
	}

	public void openTwitter() {
		Gdx.net.openURI("http://twitter.com/#!/ExampleStudio");
	}

	public void openFeed() {
		Gdx.net.openURI("http://www.studio.example/");
	}

	public void openPrivacyPolicy() {
		Gdx.net.openURI("http://www.studio.example/mobile-privacy-policy");
	}

	public void shareGame() {
		Gdx.net.openURI("http://twitter.com/home?status=Neil%20Rajah%20http://www.studio.example/");
	}

	public void openMarket() {
		Gdx.net.openURI("http://www.studio.example/");
	}

	public void openMoreApps() {
		Gdx.net.openURI("http://www.studio.example/");
	}

	public void sendEmail() {
		Gdx.net.openURI("mailto:support@studio.example");
	}

	public void showHints() {
		Gdx.net.openURI("http://www.studio.example/");
	}

	public void trackScreen(Class<?> screenClass) {
		Gdx.app.log("analytics", "screen " + screenClass.getSimpleName());
	}

	public void showDialog(String title, String message) {
		Gdx.app.log(title, message);
	}

	public void trackEvent(String event, Map<String, String> params) {
		Gdx.app.log("analytics", event + (params == null ? "" : " " + params));
	}

	public void setAnalyticsEnabled(boolean enabled) {
	}

	public void setAdsEnabled(boolean enabled) {
	}

	public void setAdsVisible(boolean visible) {
	}

	public void setBannerVisible(boolean visible) {
	}

	public void setOverlayVisible(boolean visible) {
	}

	public void setMenuMode(boolean menuMode) {
	}

	public void setGameMode(boolean gameMode) {
	}

	public void setWakeLock(boolean on) {
	}

	public Store getStore() {
		return STORE;
	}

	public void openCoinShop() {
		showMessage("The coin shop is not available on the desktop.", false);
	}

	public int getUnlockCount(int itemId) {
		return ownedItems.contains(itemId) ? 1 : 0;
	}

	public void consumeUnlock(int itemId) {
		ownedItems.remove(itemId);
	}

	public void showUnlockStore() {
		showMessage("The store is not available on the desktop.", false);
	}

}
