package com.bralerix;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Path;

/**
 * libGDX's headless backend (files, audio, preferences, natives) with a GL20 that does nothing
 * but create shaders and programs and report them compiled and linked; Gdx.graphics hands out
 * that GL and an 800x480 screen. Tests drive frames themselves with frame().
 */
public final class HeadlessGdx {

	public static final MockGraphics GRAPHICS = new MockGraphics() {
		@Override
		public GL20 getGL20() {
			return Gdx.gl20;
		}

		@Override
		public int getWidth() {
			return 800;
		}

		@Override
		public int getHeight() {
			return 480;
		}
	};

	private static HeadlessApplication app;

	private HeadlessGdx() {
	}

	public static synchronized void start() {
		if (app != null)
			return;
		// The headless backend reads preferencesDirectory relative to the user's home, so the
		// folder under target/ is given as a path from there.
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		Path home = Path.of(System.getProperty("user.home")).toAbsolutePath();
		config.preferencesDirectory = home.relativize(Path.of("target", "prefs").toAbsolutePath()) + "/";
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS))
						((IntBuffer) args[2]).put(0, 1);
					Class<?> type = method.getReturnType();
					if (type == int.class)
						return name.startsWith("glCreate") ? 1 : 0;
					if (type == boolean.class)
						return false;
					if (type == String.class)
						return "";
					return null;
				});
		Gdx.graphics = GRAPHICS;
	}

	/** One frame: the clock ticks, then the listener renders. */
	public static void frame(com.badlogic.gdx.ApplicationListener listener) {
		GRAPHICS.updateTime();
		listener.render();
	}
}
