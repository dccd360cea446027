// Stand-in for the old tween engine's TweenState (IntroScreen's calls only): each one builds and
// starts a Universal Tween Engine 6.3.3 tween. Type 0 fades alpha, type 1 sets bounds (x, y, w, h),
// through the accessors MainGame registers; times are milliseconds.
package tween.engine;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;

public class TweenState {

	private final Tween tween;

	private TweenState(Tween tween) {
		this.tween = tween;
	}

	public static TweenState create(Object target, int type, int durationMs) {
		return new TweenState(Tween.to(target, type, durationMs));
	}

	public TweenState alpha(float alpha) {
		tween.target(alpha);
		return this;
	}

	public TweenState bounds(float x, float y, float width, float height) {
		tween.target(x, y, width, height);
		return this;
	}

	public TweenState delay(int delayMs) {
		tween.delay(delayMs);
		return this;
	}

	public TweenState ease(TweenEquation easing) {
		tween.ease(easing);
		return this;
	}

	public Tween start(TweenManager manager) {
		return tween.start(manager);
	}
}
