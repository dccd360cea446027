// Stand-in for gemserk commons-gdx's LibgdxResourceBuilder: registers libGDX resources, loaded
// lazily from internal files, each through add(id, DataLoader).
package com.gemserk.commons.gdx.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.gemserk.animation4j.gdx.Animation;
import com.gemserk.resources.ResourceManager;
import com.gemserk.resources.dataloaders.DataLoader;

import java.util.ArrayList;
import java.util.List;

public class LibgdxResourceBuilder {

	protected final ResourceManager<String> resourceManager;

	public LibgdxResourceBuilder(ResourceManager<String> resourceManager) {
		this.resourceManager = resourceManager;
	}

	protected void add(String id, DataLoader dataLoader) {
		resourceManager.add(id, dataLoader);
	}

	/** The font's glyphs from fntFile, drawn from the page image imageFile. */
	public void font(String id, final String imageFile, final String fntFile, final TextureFilter minFilter, final TextureFilter magFilter) {
		add(id, new DataLoader<BitmapFont>() {
			public BitmapFont load() {
				Texture texture = new Texture(Gdx.files.internal(imageFile));
				texture.setFilter(minFilter, magFilter);
				return new BitmapFont(Gdx.files.internal(fntFile), new TextureRegion(texture), false);
			}

			public void unload(BitmapFont font) {
				font.dispose();
				font.getRegion().getTexture().dispose();
			}
		});
	}

	/** In the image file's own format. */
	public void texture(String id, String file, TextureFilter minFilter, TextureFilter magFilter) {
		texture(id, file, minFilter, magFilter, null);
	}

	public void texture(String id, final String file, final TextureFilter minFilter, final TextureFilter magFilter, final Format format) {
		add(id, new DataLoader<Texture>() {
			public Texture load() {
				Texture texture = new Texture(Gdx.files.internal(file), format, false);
				texture.setFilter(minFilter, magFilter);
				return texture;
			}

			public void unload(Texture texture) {
				texture.dispose();
			}
		});
	}

	public void textureAtlas(String id, final String file) {
		add(id, new DataLoader<TextureAtlas>() {
			public TextureAtlas load() {
				return new TextureAtlas(Gdx.files.internal(file));
			}

			public void unload(TextureAtlas atlas) {
				atlas.dispose();
			}
		});
	}

	public void atlasRegion(String id, final String atlasId, final String name) {
		add(id, new DataLoader<AtlasRegion>() {
			public AtlasRegion load() {
				return atlas(atlasId).findRegion(name);
			}
		});
	}

	/** Every region of that name, in index order. */
	public void atlasRegions(String id, final String atlasId, final String name) {
		add(id, new DataLoader<List<AtlasRegion>>() {
			public List<AtlasRegion> load() {
				List<AtlasRegion> regions = new ArrayList<AtlasRegion>();
				for (AtlasRegion region : atlas(atlasId).findRegions(name))
					regions.add(region);
				return regions;
			}
		});
	}

	/** Frames are the regions named prefix, in index order; frameTime in milliseconds. */
	public void animation(String id, String atlasId, String prefix, boolean loop, int frameTime) {
		animation(id, atlasId, prefix, loop, null, frameTime);
	}

	/** frames: the indexes of the regions to show, in order. Each lookup gives a new Animation. */
	public void animation(String id, final String atlasId, final String prefix, final boolean loop, final int[] frames, final int frameTime) {
		add(id, new DataLoader<Array<AtlasRegion>>() {
			public Array<AtlasRegion> load() {
				return atlas(atlasId).findRegions(prefix);
			}

			public Object value(Array<AtlasRegion> regions) {
				Sprite[] sprites = new Sprite[frames != null ? frames.length : regions.size];
				for (int i = 0; i < sprites.length; i++)
					sprites[i] = new Sprite(regions.get(frames != null ? frames[i] : i));
				return new Animation(sprites, frameTime, loop);
			}
		});
	}

	public void sound(String id, final String file) {
		add(id, new DataLoader<Sound>() {
			public Sound load() {
				return Gdx.audio.newSound(Gdx.files.internal(file));
			}

			public void unload(Sound sound) {
				sound.dispose();
			}
		});
	}

	public void music(String id, final String file) {
		add(id, new DataLoader<Music>() {
			public Music load() {
				return Gdx.audio.newMusic(Gdx.files.internal(file));
			}

			public void unload(Music music) {
				music.dispose();
			}
		});
	}

	private TextureAtlas atlas(String atlasId) {
		return resourceManager.getResourceValue(atlasId);
	}
}
