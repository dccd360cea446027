/*
 * Plays, pauses and stops music and plays sounds by looking names up in one static ResourceCache
 * shared by every call. setCache must run first. Until then, and whenever the lookup returns null,
 * each method does nothing.
 */
package com.bralerix.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.bralerix.game.resources.ResourceCache;

public class AudioPlayer {
	private static ResourceCache<String> cache;
	
	public static void setCache(ResourceCache<String> resourceCache) {
		cache = resourceCache;
	}
	
	public static void playMusic(String name) {
		if (cache != null) {
			// The value stored under this name must be a Music; any other type makes this cast
			// throw ClassCastException, and the same holds for stopMusic and pauseMusic.
			Music musicResource = (Music)cache.getResourceValue(name);
			if (musicResource != null) {
				if (!musicResource.isLooping())
					musicResource.setLooping(true);
				if (!musicResource.isPlaying())
					musicResource.play();
			}
		}
	}
	
	public static void stopMusic(String name) {
		if (cache != null) {
			Music musicResource = (Music)cache.getResourceValue(name);
			if (musicResource != null)
				musicResource.stop();
		}
	}
	
	public static void pauseMusic(String name) {
		if (cache != null) {
			Music musicResource = (Music)cache.getResourceValue(name);
			if (musicResource != null)
				musicResource.pause();
		}
	}
	
	public static void playSound(String name) {
		if (cache != null) {
			Sound soundResource = (Sound)cache.getResourceValue(name);
			if (soundResource != null)
				soundResource.play();
		}
	}
}
