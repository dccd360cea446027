// Stand-in for gemserk commons-artemis' TagComponent: the tag TagSystem registers the entity under.
package com.gemserk.commons.artemis.components;

import com.artemis.Component;

public class TagComponent extends Component {

	private final String tag;

	public TagComponent(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
