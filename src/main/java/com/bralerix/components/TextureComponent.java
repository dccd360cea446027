/*
 * Wraps one Texture set at construction; with no setter, the reference cannot be replaced.
 */
package com.bralerix.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.Texture;

public class TextureComponent extends Component {
	
	private Texture texture;

	public TextureComponent(Texture texture) {
		this.texture = texture;
	}
	
	public Texture getTexture() {
		return texture;
	}

}
