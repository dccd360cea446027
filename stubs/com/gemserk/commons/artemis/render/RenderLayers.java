// Stand-in for gemserk commons-artemis' RenderLayers: named render layers, drawn in the order added.
package com.gemserk.commons.artemis.render;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.gemserk.commons.artemis.systems.RenderLayer;

public class RenderLayers implements Iterable<RenderLayer> {

	private final Map<String, RenderLayer> layers = new LinkedHashMap<String, RenderLayer>();

	public void add(String name, RenderLayer layer) {
		layers.put(name, layer);
	}

	public Iterator<RenderLayer> iterator() {
		return layers.values().iterator();
	}
}
