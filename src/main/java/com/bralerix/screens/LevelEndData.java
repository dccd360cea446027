package com.bralerix.screens;

/**
 * What a finished or failed level hands to the level end screen.
 */
public class LevelEndData {

	public int world;
	public int level;
	public LevelResult result;
	public int deathX;
	public int score;
	public int coinsCollected;
	public int enemies1Killed;
	public int enemies2Killed;
	public int coinsTotal;
	public int enemies1Total;
	public int enemies2Total;
	public int maxScore;
}
