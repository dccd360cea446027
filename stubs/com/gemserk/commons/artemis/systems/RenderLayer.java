// Stand-in for gemserk commons-artemis' RenderLayer: draws the entities it takes.
package com.gemserk.commons.artemis.systems;

import com.artemis.Entity;

public interface RenderLayer {

	void init();

	boolean belongs(Entity e);

	void add(Entity e);

	void remove(Entity e);

	boolean isEnabled();

	void setEnabled(boolean enabled);

	void render();

	void dispose();
}
