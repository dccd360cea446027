/*
 * String tags for named entities. TextComponent.loadFont fetches the WORLD_INFO entity from the
 * world's tag manager by this value.
 */
package com.bralerix.components;

public class EntityNames {
	
	public static final String PLAYER = "Player";
	public static final String WORLD_INFO = "WorldInfo";
	public static final String WORLD_CAMERA = "WorldCamera";
	public static final String BACKGROUND_CAMERA_1 = "BackgroundCamera1";
	public static final String BACKGROUND_CAMERA_2 = "BackgroundCamera2";
}
