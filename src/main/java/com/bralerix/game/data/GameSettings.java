/*
 * Persists the game's options, one-time prompt flags, purchased upgrades and the current player
 * profile in a libGDX Preferences store that the constructor opens by name. Every setter writes
 * one key and flushes straight away, so each change is on disk before the call returns. Each
 * getter reads its key back with a default that applies when the key was never written. The player
 * profile is kept as one serialized string: ProfileSerializer turns it into a PlayerProfile on the
 * first request, and that object is cached for later reads.
 */
package com.bralerix.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameSettings {
    /**
     * Opened in the constructor through Gdx.app, so the libGDX application must already exist
     * before a GameSettings is built.
     */
    private final Preferences preferences;
    /**
     * Filled lazily by getPlayerProfile, where null means not yet loaded; saveProfile never
     * touches it.
     */
    private PlayerProfile cachedProfile;
    private ProfileSerializer serializer;

    public GameSettings(String name) {
        preferences = Gdx.app.getPreferences(name);
        cachedProfile = null;
        serializer = new ProfileSerializer();
    }

    /**
     * The display and sound toggles default to true, so a fresh install starts with all of them
     * on; the prompted and purchased flags further down default to false.
     */
    public boolean isMusicEnabled() {
        return preferences.getBoolean("musicEnabled", true);
    }

    public void setMusicEnabled(boolean musicEnabled) {
        preferences.putBoolean("musicEnabled", musicEnabled);
        preferences.flush();
    }

    public boolean isSoundsEnabled() {
        return preferences.getBoolean("soundsEnabled", true);
    }

    public void setSoundsEnabled(boolean enabled) {
        preferences.putBoolean("soundsEnabled", enabled);
        preferences.flush();
    }

    public boolean isCutsceneEnabled() {
        return preferences.getBoolean("cutsceneEnabled", true);
    }

    public void setCutsceneEnabled(boolean enabled) {
        preferences.putBoolean("cutsceneEnabled", enabled);
        preferences.flush();
    }

    public boolean isFarBackgroundEnabled() {
        return preferences.getBoolean("farBackgroundEnabled", true);
    }

    public void setFarBackgroundEnabled(boolean enabled) {
        preferences.putBoolean("farBackgroundEnabled", enabled);
        preferences.flush();
    }

    public boolean isNearBackgroundEnabled() {
        return preferences.getBoolean("nearBackgroundEnabled", true);
    }

    public void setNearBackgroundEnabled(boolean enabled) {
        preferences.putBoolean("nearBackgroundEnabled", enabled);
        preferences.flush();
    }

    public boolean isOverlayEnabled() {
        return preferences.getBoolean("overlayEnabled", true);
    }

    public void setOverlayEnabled(boolean enabled) {
        preferences.putBoolean("overlayEnabled", enabled);
        preferences.flush();
    }

    public boolean isCutsceneSkipPrompted() {
        return preferences.getBoolean("cutsceneSkipPrompted", false);
    }

    public void setCutsceneSkipPrompted(boolean cutsceneSkipPrompted) {
        preferences.putBoolean("cutsceneSkipPrompted", cutsceneSkipPrompted);
        preferences.flush();
    }

    public boolean isLastLevelPrompted() {
        return preferences.getBoolean("lastLevelPrompted", false);
    }

    public void setLastLevelPrompted(boolean lastLevelPrompted) {
        preferences.putBoolean("lastLevelPrompted", lastLevelPrompted);
        preferences.flush();
    }

    public boolean isUpgradeUnlockedPrompted() {
        return preferences.getBoolean("upgradeUnlockedPrompted", false);
    }

    public void setUpgradeUnlockedPrompted(boolean upgradeUnlockedPrompted) {
        preferences.putBoolean("upgradeUnlockedPrompted", upgradeUnlockedPrompted);
        preferences.flush();
    }

    public boolean isJumpHelpPrompted() {
        return preferences.getBoolean("jumpHelpPrompted", false);
    }

    public void setJumpHelpPrompted(boolean jumpHelpPrompted) {
        preferences.putBoolean("jumpHelpPrompted", jumpHelpPrompted);
        preferences.flush();
    }

    public boolean isShootHelpPrompted() {
        return preferences.getBoolean("shootHelpPrompted", false);
    }

    public void setShootHelpPrompted(boolean shootHelpPrompted) {
        preferences.putBoolean("shootHelpPrompted", shootHelpPrompted);
        preferences.flush();
    }

    public boolean isHealthUpgradePurchased() {
        return preferences.getBoolean("purchasedHealthUpgrade", false);
    }

    public void setHealthUpgradePurchased(boolean purchased) {
        preferences.putBoolean("purchasedHealthUpgrade", purchased);
        preferences.flush();
    }

    public boolean isKnifeRechargeUpgradePurchased() {
        return preferences.getBoolean("purchasedKnifeRechargeUpgrade", false);
    }

    public void setKnifeRechargeUpgradePurchased(boolean purchased) {
        preferences.putBoolean("purchasedKnifeRechargeUpgrade", purchased);
        preferences.flush();
    }

    public boolean isTripleKnifeUpgradePurchased() {
        return preferences.getBoolean("purchasedTripleKnifeUpgrade", false);
    }

    public void setTripleKnifeUpgradePurchased(boolean purchased) {
        preferences.putBoolean("purchasedTripleKnifeUpgrade", purchased);
        preferences.flush();
    }

    public boolean isUnlockAllLevelsUpgradePurchased() {
        return preferences.getBoolean("purchasedUnlockAllLevelsUpgrade", false);
    }

    public void setUnlockAllLevelsUpgradePurchased(boolean purchased) {
        preferences.putBoolean("purchasedUnlockAllLevelsUpgrade", purchased);
        preferences.flush();
    }

    /**
     * The release id is appended to the key, so release 3 is stored under newReleaseInfoPrompted3
     * and each release is tracked separately.
     */
    public boolean isNewReleaseInfoPrompted(int releaseId) {
        return preferences.getBoolean("newReleaseInfoPrompted" + releaseId, false);
    }

    /**
     * Only ever writes true; no method here clears the flag for a release.
     */
    public void setNewReleaseInfoPrompted(int releaseId) {
        preferences.putBoolean("newReleaseInfoPrompted" + releaseId, true);
        preferences.flush();
    }

    /**
     * Reads the stored string only while nothing is cached; later calls return the same object, so
     * changes made to it are seen by every caller even before saveProfile runs.
     */
    public PlayerProfile getPlayerProfile() {
        if (cachedProfile == null) {
            String profileString = preferences.getString("currentPlayerProfile");
            // Preferences.getString returns an empty string for a missing key, which is how a
            // first run falls through to a blank profile.
            if (!"".equals(profileString)) {
                cachedProfile = serializer.loadProfile(profileString);
            } else {
                cachedProfile = new PlayerProfile();
            }
        }
        return cachedProfile;
    }

    /**
     * Stores the serialized form of the given profile but leaves cachedProfile as it is, so saving
     * a different instance does not change what getPlayerProfile returns afterwards.
     */
    public void saveProfile(PlayerProfile profile) {
        preferences.putString("currentPlayerProfile", serializer.serializeProfile(profile));
        preferences.flush();
    }

}
