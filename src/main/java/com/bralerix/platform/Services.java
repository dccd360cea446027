package com.bralerix.platform;

import java.util.Map;

/**
 * Provides interaction with the surrounding environment.
 */
public interface Services {
	void openFacebook();

	/**
	 * Achievement calls share one int id, which names the same achievement for check and unlock.
	 */
	boolean isUnlocked(int achievementId);
	void unlockAchievement(int achievementId);
	
	void submitScore(int score);
	void showLeaderboard();

	void showMessage(String message, boolean longDuration);
	void openTwitter();
	void openFeed();
	void openPrivacyPolicy();
	
	void shareGame();

	void openMarket();
	void openMoreApps();
	void sendEmail();
	void showHints();

	void trackScreen(Class<?> screenClass);

	void showDialog(String title, String message);
	void trackEvent(String event, Map<String, String> params);
	void setAnalyticsEnabled(boolean enabled);

	void setAdsEnabled(boolean enabled);
	void setAdsVisible(boolean visible);
	void setBannerVisible(boolean visible);
	void setOverlayVisible(boolean visible);
	void setMenuMode(boolean menuMode);
	void setGameMode(boolean gameMode);
	void setWakeLock(boolean on);

	/**
	 * Compare getName() of the returned store with the Store constants.
	 */
	Store getStore();
	void openCoinShop();

	/**
	 * Consumable store items, such as the level unlocker 273.
	 */
	int getUnlockCount(int itemId);
	void consumeUnlock(int itemId);
	void showUnlockStore();
}
