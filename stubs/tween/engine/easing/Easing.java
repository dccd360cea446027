// Stand-in for the old tween engine's easing.Easing (IntroScreen uses SMOOTH): 6.3.3 equations.
package tween.engine.easing;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Quad;

public final class Easing {

	public static final TweenEquation SMOOTH = Quad.INOUT;
}
