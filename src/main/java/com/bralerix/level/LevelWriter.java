package com.bralerix.level;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;

/**
 * Build step: writes level-1-N.xml, N = 1..40, made by LevelGenerator, into the folder given as
 * the first argument. LevelGenerator logs through Gdx.app, so a headless application runs it.
 */
public class LevelWriter {

	public static final int NUM_LEVELS = 40;

	public static void main(String[] args) {
		FileHandle folder = new FileHandle(args[0]);
		new HeadlessApplication(new ApplicationAdapter() {
		});
		try {
			for (int n = 1; n <= NUM_LEVELS; n++) {
				String xml = new LevelGenerator().generateLevel(1, n).toString();
				folder.child("level-1-" + n + ".xml").writeString(xml, false, "UTF-8");
			}
		} finally {
			Gdx.app.exit();
		}
	}
}
