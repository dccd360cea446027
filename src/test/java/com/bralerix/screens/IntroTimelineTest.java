package com.bralerix.screens;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import aurelienribon.tweenengine.TweenManager;

import com.gemserk.commons.gdx.Screen;
import com.bralerix.HeadlessGdx;
import com.bralerix.desktop.DesktopServices;
import com.bralerix.game.MainGame;

public class IntroTimelineTest {

	@Test(timeout = 40000)
	public void timelinePlaysThroughThenMovesToLevelSelect() throws Exception {
		HeadlessGdx.start();
		MainGame game = new MainGame(new DesktopServices(), () -> true);
		game.create();
		Screen intro = game.getScreenByName("CutScene");
		TweenManager tweens = game.getTweenManager();
		long start = System.currentTimeMillis();
		game.setScreen(intro);
		assertTrue(tweens.size() > 0);
		// real time: the screen's tweens advance by the frame delta, its end by the wall clock
		while (game.getScreen() == intro) {
			HeadlessGdx.frame(game);
			Thread.sleep(16);
		}
		assertTrue(System.currentTimeMillis() - start >= 19000);
		assertSame(game.getScreenByName("LevelSelect"), game.getScreen());
		assertEquals(0, tweens.size());

		// shown again after the fade, it moves on by itself once more when its time is up
		for (int i = 0; i < 40; i++, Thread.sleep(16))
			HeadlessGdx.frame(game);
		game.setScreen(intro);
		Field started = IntroScreen.class.getDeclaredField("startTime");
		started.setAccessible(true);
		started.setLong(LevelPlayTest.field(intro, "gameState"), 0);
		for (int i = 0; i < 100 && game.getScreen() == intro; i++, Thread.sleep(16))
			HeadlessGdx.frame(game);
		assertSame(game.getScreenByName("LevelSelect"), game.getScreen());
	}
}
