// Stand-in for gemserk commons-gdx's TimeStepProvider: how far rendering stands between the last
// two updates (0 to 1), for systems that interpolate.
package com.gemserk.commons.gdx.time;

public interface TimeStepProvider {

	float getAlpha();
}
