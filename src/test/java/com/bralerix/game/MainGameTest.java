package com.bralerix.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.bralerix.HeadlessGdx;
import com.bralerix.desktop.DesktopServices;
import com.gemserk.commons.gdx.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainGameTest {

	private MainGame game;

	@Before
	public void start() {
		HeadlessGdx.start();
		Gdx.app.getPreferences("neil-rajah").clear();
		game = new MainGame(new DesktopServices(), () -> false);
		game.create();
	}

	@After
	public void stop() {
		game.dispose();
	}

	/** Frames (about 60 a second) until the screen shows or the time runs out. */
	private void runUntil(Screen screen, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (game.getScreen() != screen && System.currentTimeMillis() < end) {
			HeadlessGdx.frame(game);
			Thread.sleep(15);
		}
	}

	@Test
	public void splashLoadsEveryResourceThenMovesToTheMainMenu() throws InterruptedException {
		assertSame(game.getScreenByName(ScreenNames.SPLASH), game.getScreen());
		Screen menu = game.getScreenByName(ScreenNames.MAIN_MENU);
		// the splash leaves only once its queue is at 100%, then waits 2 s and fades for 0.5 s
		runUntil(menu, 1500);
		assertNotSame(menu, game.getScreen());
		runUntil(menu, 6000);
		assertSame(menu, game.getScreen());
	}
}
