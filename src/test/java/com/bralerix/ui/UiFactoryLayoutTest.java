package com.bralerix.ui;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.bralerix.HeadlessGdx;
import com.bralerix.game.ScreenSize;

import org.junit.BeforeClass;
import org.junit.Test;

/** The screens' layout texts placing actors in UiFactory's tables (800 x 480 virtual screen). */
public class UiFactoryLayoutTest {

	@BeforeClass
	public static void screen() {
		HeadlessGdx.start();
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
		ScreenSize.updateScreenWidth();
		Gdx.graphics = HeadlessGdx.GRAPHICS;
	}

	private static Actor actor(Table table, String name, float width, float height) {
		Actor actor = new Actor();
		actor.setSize(width, height);
		table.register(name, actor);
		return actor;
	}

	@Test
	public void sideTableStacksHubButtonsTopLeft() {
		Table table = UiFactory.createSideTable();
		assertEquals(360, table.getX(), 0);
		assertEquals(440, table.getWidth(), 0);
		assertEquals(384, table.getHeight(), 0);
		Actor campaign = actor(table, "campaign", 100, 40);
		Actor upgrades = actor(table, "upgrades", 120, 40);
		Actor stuck = actor(table, "stuck", 80, 40);
		// HubScreen's layout
		table.parse("align:left,top * align:left,top pad:10 [campaign] ---[upgrades] ---[stuck] ");
		table.validate();
		// each row is 40 high plus 10 above and below
		assertEquals(10, campaign.getX(), 0);
		assertEquals(334, campaign.getY(), 0);
		assertEquals(10, upgrades.getX(), 0);
		assertEquals(274, upgrades.getY(), 0);
		assertEquals(214, stuck.getY(), 0);
	}

	@Test
	public void fullTableCentresThePromptOverItsTwoButtons() {
		Table table = UiFactory.createFullScreenTable();
		Actor prompt = actor(table, "prompt", 200, 30);
		Actor no = actor(table, "no", 50, 50);
		Actor yes = actor(table, "yes", 50, 50);
		// LevelEndState's and LevelSelectScreen's unlock prompt
		table.parse("[prompt] colspan:2 --- [no] [yes]");
		table.validate();
		// 200 x 80 in the middle of 800 x 480; the prompt's width is shared by both columns
		assertEquals(300, prompt.getX(), 0);
		assertEquals(250, prompt.getY(), 0);
		assertEquals(325, no.getX(), 0);
		assertEquals(425, yes.getX(), 0);
		assertEquals(200, yes.getY(), 0);
	}

	@Test
	public void nestedTablesAndEmptyCellsPlaceTheHud() {
		Table table = UiFactory.createFullScreenTable();
		Actor pause = actor(table, "pause", 60, 60);
		Actor jump = actor(table, "jump", 60, 60);
		Actor shoot = actor(table, "shoot", 60, 60);
		Actor credits = actor(table, "credits", 100, 20);
		// GameHud's corners, with a block nested the way the About and Credits screens nest theirs
		table.parse("align:bottom * align:center "
				+ "[] [pause] align:right,top expand ---"
				+ "[jump] align:left,bottom expand "
				+ "[shoot] align:right,bottom expand --- "
				+ "{ * pad:0,0,0,10 [credits] } colspan:2 align:left");
		table.validate();
		assertEquals(740, pause.getX(), 0);
		assertEquals(420, pause.getY(), 0);
		assertEquals(0, jump.getX(), 0);
		assertEquals(740, shoot.getX(), 0);
		assertSame(table, credits.getParent().getParent());
		assertEquals(0, credits.getParent().getX(), 0);
		assertEquals(110, credits.getParent().getWidth(), 0);
	}
}
