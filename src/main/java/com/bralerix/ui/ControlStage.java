/*
 * A scene2d Stage that also turns keyboard keys into the same named button events the on-screen
 * buttons send, and forwards them to a ButtonListener. Back, delete and escape only set a pause
 * flag, which the owner polls and clears.
 */
package com.bralerix.ui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ControlStage extends Stage {
	private boolean jumpHeld;
	private boolean shootHeld;
	private boolean pauseRequested = false;
	private ButtonListener controls;
	
	public ControlStage(float width, float height, boolean keepAspectRatio,
			              ButtonListener controls) {
		// When the aspect ratio is kept, ExtendViewport extends one dimension instead of
		// stretching the virtual size.
		super(keepAspectRatio ? new ExtendViewport(width, height) : new StretchViewport(width, height));
		this.controls = controls;
	}
	
	@Override
	public boolean keyDown(int keyCode) {
		// Actors on the stage get the key first; only unhandled keys are mapped below.
		if (super.keyDown(keyCode))
			return true;
		else {
			// A key that is already held is not handled again
			switch (keyCode) {
				case Keys.Z:
					if (!jumpHeld) {
						controls.onButtonDown("jump");
						jumpHeld = true;
						return true;
					}
					return false;
				case Keys.A:
				case Keys.SLASH:
					if (!shootHeld) {
						controls.onButtonDown("shoot");
						shootHeld = true;
						return true;
					}
					return false;
				case Keys.BACK:
				case Keys.DEL:
				case Keys.ESCAPE:
					pauseRequested = true;
					return true;
				default:
					return false;
			}
		}
	}
	
	@Override
	public boolean keyUp(int keyCode) {
		switch (keyCode) {
			case Keys.Z:
				controls.onButtonUp("jump");
				jumpHeld = false;
				return true;
			case Keys.A:
			case Keys.SLASH:
				// Releasing A or slash clears only the held flag; no shoot release is sent, and
				// the key is reported as unhandled.
				shootHeld = false;
				return false;
			default:
				return false;
		}		                           
	}
	
	public boolean isPauseRequested() {
		return pauseRequested;
	}
	
	public void clearPauseRequest() {
		pauseRequested = false;
	}
}
