/*
 * Implements the platform Services for desktop builds. Report-only calls write to Gdx.app.log, and
 * link calls hand a URI to Gdx.net.openURI. Ownership lives in one in-memory set that only
 * setOwned fills; isUnlocked and getUnlockCount read it, and consumeUnlock clears entries. The two
 * store calls just show a message, and the ad, analytics switch, mode and wake-lock calls do
 * nothing.
 */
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

	/**
	 * Being a set, it holds each id at most once, so getUnlockCount is 0 or 1, and one
	 * consumeUnlock clears an id however often setOwned added it.
	 */
	private final Set<Integer> ownedItems = new HashSet<Integer>();

	/**
	 * Marks a store item as owned; the game itself never calls this.
	 */
	public void setOwned(int itemId) {
		ownedItems.add(itemId);
	}

	@Override
	public void openFacebook() {
		Gdx.net.openURI("https://www.facebook.com/pages/Example-Studio/100000000000001");
	}

	@Override
	public boolean isUnlocked(int achievementId) {
		// Reads the same set as the store items, so an id passed to setOwned also reads as
		// unlocked here.
		return ownedItems.contains(achievementId);
	}

	@Override
	public void unlockAchievement(int achievementId) {
		Gdx.app.log("achievement", "unlocked " + achievementId);
	}

	@Override
	public void submitScore(int score) {
		Gdx.app.log("leaderboard", "score " + score);
	}

	@Override
	public void showLeaderboard() {
		Gdx.app.log("leaderboard", "no leaderboard on the desktop");
	}

	@Override
	public void showMessage(String message, boolean longDuration) {
		// longDuration has no effect on the log line.
		Gdx.app.log("message", message);
	}

	@Override
	public void openTwitter() {
		Gdx.net.openURI("http://twitter.com/#!/ExampleStudio");
	}

	@Override
	public void openFeed() {
		Gdx.net.openURI("http://www.studio.example/");
	}

	@Override
	public void openPrivacyPolicy() {
		Gdx.net.openURI("http://www.studio.example/mobile-privacy-policy");
	}

	@Override
	public void shareGame() {
		Gdx.net.openURI("http://twitter.com/home?status=Neil%20Rajah%20http://www.studio.example/");
	}

	@Override
	public void openMarket() {
		Gdx.net.openURI("http://www.studio.example/");
	}

	@Override
	public void openMoreApps() {
		Gdx.net.openURI("http://www.studio.example/");
	}

	@Override
	public void sendEmail() {
		Gdx.net.openURI("mailto:support@studio.example");
	}

	@Override
	public void showHints() {
		Gdx.net.openURI("http://www.studio.example/");
	}

	@Override
	public void trackScreen(Class<?> screenClass) {
		Gdx.app.log("analytics", "screen " + screenClass.getSimpleName());
	}

	@Override
	public void showDialog(String title, String message) {
		Gdx.app.log(title, message);
	}

	@Override
	public void trackEvent(String event, Map<String, String> params) {
		// A null map logs the event alone; otherwise the map's text follows after a space, e.g.
		// "start {level=3}".
		Gdx.app.log("analytics", event + (params == null ? "" : " " + params));
	}

	/**
	 * Analytics cannot be switched off here: trackScreen and trackEvent always log.
	 */
	@Override
	public void setAnalyticsEnabled(boolean enabled) {
	}

	@Override
	public void setAdsEnabled(boolean enabled) {
	}

	@Override
	public void setAdsVisible(boolean visible) {
	}

	@Override
	public void setBannerVisible(boolean visible) {
	}

	@Override
	public void setOverlayVisible(boolean visible) {
	}

	@Override
	public void setMenuMode(boolean menuMode) {
	}

	@Override
	public void setGameMode(boolean gameMode) {
	}

	@Override
	public void setWakeLock(boolean on) {
	}

	@Override
	public Store getStore() {
		return STORE;
	}

	@Override
	public void openCoinShop() {
		// No purchase path exists here, so both shop calls end in a logged message via
		// showMessage.
		showMessage("The coin shop is not available on the desktop.", false);
	}

	@Override
	public int getUnlockCount(int itemId) {
		return ownedItems.contains(itemId) ? 1 : 0;
	}

	@Override
	public void consumeUnlock(int itemId) {
		// Removing an id that is not in the set changes nothing.
		ownedItems.remove(itemId);
	}

	@Override
	public void showUnlockStore() {
		showMessage("The store is not available on the desktop.", false);
	}

}
