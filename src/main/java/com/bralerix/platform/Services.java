package com.bralerix.platform;

import java.util.Map;

/**
 * Provides interaction with the surrounding environment.
 */
public interface Services {
	void startSession();
	void flushEvents();

	/**
	 * Achievement calls share one int id, which names the same achievement for unlock, progress
	 * and display.
	 */
	boolean isUnlocked(int achievementId);
	int getAchievementProgress(int achievementId);
	void reportProgress(int achievementId);
	void unlockAchievement(int achievementId);
	void showAchievements();
	
	void setLevel(int level);
	void submitScore(int score);
	void showLeaderboard();
	void setMusicEnabled(boolean enabled);

	void setBooleanProperty(String name, boolean value);
	void setSoundEnabled(boolean enabled);
	void showInterstitial();
	void showBanner();
	void hideBanner();
	
	void showShareDialog();

	void rateApp();

	void logScreen(Class<?> screenClass);

	void logEvent(String event, String label);
	void logEventWithParams(String event, Map<String, String> params);

	/**
	 * Compare getName() of the returned store with the Store constants.
	 */
	Store getStore();
	void restorePurchases();

	void signIn();
	void signOut();
}
