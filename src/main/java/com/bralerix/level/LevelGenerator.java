package com.bralerix.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.bralerix.platform.MersenneRandom;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds a level as an XML element tree, one ground column per x. Tuning values are static and
 * overwritten by each configureLevel call, so they always reflect the last configured level.
 */
public class LevelGenerator {
	private static int ENEMY1_SHOOT_DELAY;
	private static int ENEMY2_SHOOT_DELAY;
	private static int exitZoneStart; // last column in which features may be placed
	private static final float flatProbability1 = 0.0f;
	private static final float upProbability1 = 0.25f;
	private static final float downProbability1 = 0.1f;
	private static final int MIN_CHANGE_INTERVAL1 = 2;
	private static final int MIN_CHANGE_INTERVAL = 8;
	private static final int flatInterval1 = 7;
	private static final int upInterval = 5;
	private static final int downInterval = 6;
	private static final int MIN_STEP_UP = 1;
	private static final int MIN_STEP_DOWN = 1;
	private static final int flatInterval2 = 2;
	private static final int FLAT_LIMIT = 6;
	private static final int MIN_PLATFORM_GAP = 3;
	private static final int MAX_PLATFORM_LENGTH = 21;
	private static final int MAX_PLATFORM_HEIGHT = 10;
	private static final int MAX_TRAP_HEIGHT = 2;
	private static final int MIN_PLATFORM_LENGTH = 6;
	private static final int MIN_PICKUP_DIST = 10;
	private static final int MAX_DIFFICULTY_LEVEL = 50;
	private static float THRESHOLD_UP = 0.15f; // ground going up
	private static float THRESHOLD_DOWN = 0.15f; // ground going down
	private static float THRESHOLD_HOLE = 0.05f; // holes in the ground
	private static float THRESHOLD_TRAP = 1.0f; // traps
	private static float THRESHOLD_VERTICAL_TRAP = 1.0f; // vertical traps
	private static float THRESHOLD_PLATFORM = 1.0f; // platforms
	private static float THRESHOLD_ENEMY = 1.0f; // enemies
	private static float THRESHOLD_ENEMY2 = 1.0f; // type 2 enemies
	private static float THRESHOLD_ENEMY1_HARD = 1.0f; // hard type 1 enemies
	private static float THRESHOLD_ENEMY2_HARD = 1.0f; // hard type 2 enemies
	private static float THRESHOLD_COIN = 0.2f; // coin pickups on the ground
	private static float THRESHOLD_HEALTH = 0.2f; // health pickups
	private static int START_DIST = 15;
	private static int MIN_CHANGE_DIST = 4;
	private static int MIN_HOLE_DIST = 5;
	private static int MAX_HOLE_LENGTH = 2;
	private static int MAX_STEP_UP = 2;
	private static int MIN_PLATFORM_HEIGHT = 7;
	private static int MAX_PLATFORM_GAP = 5;
	private static int MAX_PLATFORM_RISE = 3;
	private static int MIN_WIDTH = 128;
	private static int MAX_WIDTH = 512;
	private static int MAX_TRAP_LENGTH = 6;
	private static int MIN_ENEMY_DIST = 6;
	private static int MIN_ENEMY2_DIST = 15;
	private static int VERTICAL_TRAP_FLAT_DIST = 5;
	private static int TRAP_FLAT_DIST = 5;
	private static String[] levelThemes = new String[] {
		"snow", "snow", "snow", "snow", "snow", "snow-night", "snow-night", "snow", "snow",
		"snow-night", "snow-night", "snow", "snow-cavern", "snow-night", "snow", "snow-night", "snow", "snow-night",
		"snow-night", "snow", "snow", "snow-night", "snow-night", "snow", "snow-cavern", "snow", "snow-night",
		"snow-cavern", "snow", "snow", "snow-cavern", "snow", "snow", "snow-night", "snow", "snow-night",
		"snow-cavern", "snow", "snow", "snow", "snow-night", "snow", "snow-night", "snow", "snow-night",
		"snow-cavern", "snow", "snow-night", "snow-night", "snow", "snow", "snow-night", "snow", "snow-cavern",
		"snow", "snow-cavern", "snow", "snow", "snow", "snow-night"
	};

	private int levelWidth;
	private MersenneRandom rng;
	private XmlReader.Element root;
	private int enemyMinX;
	private int enemyMaxX;
	private int numVerticalTraps;
	private int numTraps;
	private int numGroundChanges;
	private int numGaps;
	private int totalPoints;
	private String theme;
	/**
	 * Every per-column array holds 1024 entries; levelWidth and exitZoneStart must stay below that.
	 */
	private GroundColumn[] ground = new GroundColumn[1024];
	private int[] platformHeight = new int[1024]; // the height of the platform in each column
	private int[] trapHeight = new int[1024]; // the height of the trap in each column
	private int[] verticalTrapHeight = new int[1024]; // the height of the vertical trap in each column
	private int[] enemyHeight = new int[1024]; // the enemy heights in each column
	private int[] coinHeight = new int[1024]; // the pickup heights in each column

	public Element generateLevel(int worldNumber, int levelNumber) {
		// create a random number generator using the world and level numbers as the seed, and modify the level parameters according to the level
		rng = new MersenneRandom((long)worldNumber * 1000000000000L + (long)levelNumber * 1000000000L);
		// configureLevel sets the static thresholds that every later step reads, and it may draw
		// from rng, so it must run first.
		int type = configureLevel(levelNumber);
		root = new Element("level", null);
        root.setAttribute("world", Integer.toString(worldNumber));
        root.setAttribute("level", Integer.toString(levelNumber));
        
        // set the theme of the level
        Element themeElement = new Element("theme", root);
        themeElement.setAttribute("name", theme);
        themeElement.setAttribute("numInsideTiles", "3");
        themeElement.setAttribute("numTopTiles", "4");
        themeElement.setAttribute("numMiddleTiles", "4");
        root.addChild(themeElement);
        totalPoints = 0;
        numVerticalTraps = numTraps = numGroundChanges = numGaps = 0;
		// generate the ground
        generateGround();
        // generate the start position
        placeStartPosition();
        // generate the end gate
        placeEndGate();
        // generate platforms
        placePlatforms();
        // generate traps
        placeTraps();
        // generate vertical traps
        placeVerticalTraps();
        // generate enemies
        placeEnemies();
        // generate pickups
        placePickups();
        // set the total points for the level
        root.setAttribute("totalPoints", Integer.toString(totalPoints));
        
        // DEBUG
        ArrayList<String> params = new ArrayList<String>();
        for (ObjectMap.Entry<String, String> entry : root.getAttributes().entries()) {
        	params.add(entry.key + "," + entry.value);
        }
        params.add("verticalTraps," + numVerticalTraps);
        params.add("traps," + numTraps);
        params.add("groundChanges," + numGroundChanges);
        params.add("width," + levelWidth);
        params.add("gaps," + numGaps);
        params.add("type," + type);
        params.add("theme," + themeElement.get("name"));
        // Attribute order from the map is not defined, so sorting gives a stable log line.
        Collections.sort(params);
        Gdx.app.log("xxx", "level," + levelNumber + ":" + params.toString());
        return root;
	}
	
	public int configureLevel(int levelNumber) {
		// set the theme for the level
		theme = levelThemes[(levelNumber - 1)];
		// the level width increases as the level number increases
		MIN_WIDTH = (int)(256f * difficultyRatio(levelNumber)) + 256;
		// variance increases as the level number increases
		MAX_WIDTH = MIN_WIDTH + (int)(512f * difficultyRatio(levelNumber));
		// ground coins
		THRESHOLD_COIN = 0.4f + difficultyRatio(levelNumber) * 0.2f;
		// Truncation keeps this at 5 until level 50 and 6 from then on.
		MAX_TRAP_LENGTH = (int)difficultyRatio(levelNumber) + 5;

		if (levelNumber <= 2) {
			// holes
			THRESHOLD_HOLE = 0f;
			// traps	
			THRESHOLD_TRAP = 0f;
			// vertical traps
			THRESHOLD_VERTICAL_TRAP = 0f;
			
		} else if (levelNumber <= 40) {
			// holes
			THRESHOLD_HOLE = 0.03f + difficultyRatio(levelNumber) * 0.05f;
			// traps						
			THRESHOLD_TRAP = 0.75f + 0.25f * difficultyRatio(levelNumber);
			// vertical traps
			THRESHOLD_VERTICAL_TRAP = 0.4f + 0.3f * difficultyRatio(levelNumber);
			
		} else {
			// holes
			THRESHOLD_HOLE = 0.04f + 0.06f * difficultyRatio(levelNumber);
			// traps
			THRESHOLD_TRAP = 0.75f + 0.25f * difficultyRatio(levelNumber);
			// vertical traps
			THRESHOLD_VERTICAL_TRAP = 0.4f + 0.5f * difficultyRatio(levelNumber);
		}
					
		// platforms
		if (levelNumber < 5) {
			THRESHOLD_PLATFORM = 0.6f;
		} else {
			THRESHOLD_PLATFORM = 0.8f;
		}
		
		// enemies and health pickups
		if (levelNumber != 1 && levelNumber != 3) {
			THRESHOLD_ENEMY = 0.1f + 0.4f * difficultyRatio(levelNumber);
			THRESHOLD_HEALTH = 0.1f;
		} else {
			THRESHOLD_ENEMY = 0.0f;
			THRESHOLD_HEALTH = 0.0f;
		}
		
		// type 2 enemies
		if (levelNumber <= 3) {
			THRESHOLD_ENEMY2 = 0.0f;
		} else if (levelNumber <= 5) {
			THRESHOLD_ENEMY2 = 0.3f;			
		} else if (levelNumber <= 40) {
			THRESHOLD_ENEMY2 = 0.6f;
		} else {
			THRESHOLD_ENEMY2 = 0.7f;
		}
		// hard enemies
		if (levelNumber <= 7) {
			THRESHOLD_ENEMY1_HARD = 0.0f;
			THRESHOLD_ENEMY2_HARD = 0.0f;
		} else if (levelNumber <= 11) {
			THRESHOLD_ENEMY1_HARD = difficultyRatio(levelNumber) * 0.05f + 0.2f;
			THRESHOLD_ENEMY2_HARD = 0.0f;
		} else if (levelNumber <= 40) {
			THRESHOLD_ENEMY1_HARD = difficultyRatio(levelNumber) * 0.05f + 0.2f;
			THRESHOLD_ENEMY2_HARD = difficultyRatio(levelNumber) * 0.05f + 0.2f;
		} else {
			THRESHOLD_ENEMY1_HARD = 0.3f + difficultyRatio(levelNumber) * 0.05f;
			THRESHOLD_ENEMY2_HARD = 0.3f + difficultyRatio(levelNumber) * 0.05f;
		}
		// Hard type 2 enemies appear only on snow-night levels, whatever the level number set
		// above.
		if (!theme.equals("snow-night")) {
			THRESHOLD_ENEMY2_HARD = 0.0f;
		}

		// enemy shoot delays
		if (levelNumber <= 6) {
			ENEMY1_SHOOT_DELAY = 4000;
			ENEMY2_SHOOT_DELAY = 6000;
		} else if (levelNumber <= 40) {
			ENEMY1_SHOOT_DELAY = 3000;
			ENEMY2_SHOOT_DELAY = 3000;
		} else {
			ENEMY1_SHOOT_DELAY = 2000;
			ENEMY2_SHOOT_DELAY = 2000;
		}
		
		// min distance between enemies
		if (levelNumber <= 10) {
			MIN_ENEMY_DIST = 6;
		} else if (levelNumber <= 40) {
			MIN_ENEMY_DIST = 5;
		} else {
			MIN_ENEMY_DIST = 4;
		}
		
		// min distance between two enemy 2's
		if (levelNumber <= 15) {
			MIN_ENEMY2_DIST = 15;
		} else if (levelNumber <= 40) {
			MIN_ENEMY2_DIST = 10;
		} else {
			MIN_ENEMY2_DIST = 8;
		}
		
		// ground types
		THRESHOLD_UP = 0.1f + difficultyRatio(levelNumber) * 0.05f;
		THRESHOLD_DOWN = 0.1f + difficultyRatio(levelNumber) * 0.05f;
		
		// flat ground before traps; the cavern levels below widen it
		VERTICAL_TRAP_FLAT_DIST = 5;
		TRAP_FLAT_DIST = 5;

		int type;
		if (levelNumber <= 4) {
			type = 0;
	        
		} else if (theme.equals("snow-cavern")) {			
			type = 2;
			
			THRESHOLD_UP = 0.2f;
			THRESHOLD_DOWN = 0.2f;
			THRESHOLD_ENEMY = 0f;
			THRESHOLD_ENEMY2 = 0f;
			THRESHOLD_ENEMY1_HARD = 0f;
			THRESHOLD_HEALTH = 0f;
			THRESHOLD_TRAP = 1.0f;
			THRESHOLD_VERTICAL_TRAP = 0.4f;
			MAX_PLATFORM_GAP = 6;
			VERTICAL_TRAP_FLAT_DIST = 6;
			TRAP_FLAT_DIST = 6;
	        
		} else if (rng.nextFloat() <= 0.6f)  {
			// flatter terrain
			type = 1;
			THRESHOLD_UP = 0.05f;
			THRESHOLD_DOWN = 0.05f;
			THRESHOLD_HEALTH = 0.3f;
			// These multiply the values set above, so the base thresholds must be assigned before
			// this block.
			THRESHOLD_PLATFORM *= 0.7f;			
			THRESHOLD_ENEMY *= 1.2f;		
			THRESHOLD_ENEMY1_HARD *= 1.2f;
			THRESHOLD_ENEMY2_HARD *= 1.2f;
		        
		} else {
			type = 0;
			THRESHOLD_VERTICAL_TRAP = 0.6f;
			THRESHOLD_COIN += 0.2f;
		}
		
		// start position		
		START_DIST = 20 - (int)(5 * difficultyRatio(levelNumber));
		
		// interval before a hole
		MIN_HOLE_DIST = 6 - (int)(2 * difficultyRatio(levelNumber));

		// maximum hole length
		MAX_HOLE_LENGTH = (int)(2 * difficultyRatio(levelNumber)) + 6;

		// interval between height changes
		if (levelNumber <= 1) {
			MIN_CHANGE_DIST = 6;
		} else if (levelNumber <= 2) {
			MIN_CHANGE_DIST = 5;
		} else if (levelNumber <= 3) {
			MIN_CHANGE_DIST = 4;
		} else {
			MIN_CHANGE_DIST = 3;
		}
		// maximum step up
		if (levelNumber <= 2) {
			MAX_STEP_UP = 3;
		} else {
			MAX_STEP_UP = 5;
		}
		// min platform height above the ground
		if (levelNumber <= 3) {
			MIN_PLATFORM_HEIGHT = 7;
		} else {
			MIN_PLATFORM_HEIGHT = 5;
		}
		// platform gap
		if (levelNumber <= 3) {
			MAX_PLATFORM_GAP = 4;
		} else if (levelNumber <= 8) {
			MAX_PLATFORM_GAP = 6;
		} else if (type != 2) {
			// the cavern levels keep the gap set above
			MAX_PLATFORM_GAP = 8;
		}
		
		// how far a platform may rise above the ground or the previous platform
		if (levelNumber <= 5) {
			MAX_PLATFORM_RISE = 2;
		} else {
			MAX_PLATFORM_RISE = 4;
		}
		
		return type;
	}
	
	/**
	 * Level over 50, capped at 1: level 10 gives 0.2, level 60 gives 1.0.
	 */
	private float difficultyRatio(int levelNumber) {
		return Math.min(1.0f, (float)levelNumber / MAX_DIFFICULTY_LEVEL);
	}	

	public void generateGround() {		
		// Starting height 2 to 4.
		int baseY = rng.nextInt(3) + 2; // starting height, and the height to return to after a hole

		// reset columns
		for (int i = 0; i < 1024; i++) {
			// Columns from an earlier call are cleared so none survive past the new width.
			ground[i] = null;
		}
		
		// level width
		levelWidth = MIN_WIDTH;
		// Keeps nextInt from receiving a zero bound when both widths are equal.
		if (MAX_WIDTH - MIN_WIDTH > 0) {
			levelWidth += rng.nextInt(MAX_WIDTH - MIN_WIDTH);
		}
		// Ground changes start only before this column, and later passes place features only up to
		// it, leaving the last 8 columns for the end gate.
		exitZoneStart = levelWidth - 8;
		
		Element groundNode = new Element("ground", root);
        groundNode.setAttribute("width", Integer.toString(levelWidth));
        groundNode.setAttribute("height", Integer.toString(6));
        root.addChild(groundNode);

		int changeInterval = 0;
		int changedGround = 0;
		int nextY = baseY;
		int y = baseY;
		int lastY = baseY;
		int i = 0;
		// Column i's nextY becomes column i+1's y, and its y becomes column i+1's lastY. Later
		// passes rely on ground[i].nextY equalling ground[i+1].y. Column 0 starts with all three
		// equal to baseY.
		while (i < levelWidth) {
			// if we are in a hole, climb out of it
			if ((y == 0) && (changeInterval > 2) && ((changeInterval > MAX_HOLE_LENGTH) || (rng.nextFloat() < 0.25f))) {
				changeInterval = 1;
				changedGround = 1;
				nextY = baseY;
			} else
			// should we go up?
			if ((i > START_DIST) && (i < exitZoneStart) && (changeInterval >= MIN_CHANGE_DIST) && (rng.nextFloat() < THRESHOLD_UP) && (changedGround == 0) && (y > 0) && (y < 5)) {
				// Only from heights 1 to 4. The ground rises by 1 to MAX_STEP_UP and is clamped to
				// 6, the height written on the ground element. From 3 with MAX_STEP_UP 5 the
				// result is 4 to 8, clamped to 6.
				nextY = Math.min(6, Math.max(1, rng.nextInt(MAX_STEP_UP) + MIN_STEP_UP + nextY));
				numGroundChanges++;
				changeInterval = 1;
				changedGround = 1;
			} else // should we go down?	
			if ((i > START_DIST) && (i < exitZoneStart) && (changeInterval >= MIN_CHANGE_DIST) && (rng.nextFloat() < THRESHOLD_DOWN) && (changedGround == 0) && (y > 2)) {
				// go down at least one step
				nextY = Math.min(6, Math.max(1, nextY - (rng.nextInt(7) + MIN_STEP_DOWN)));
				numGroundChanges++;
				changeInterval = 1;
				changedGround = 1;
			} else // should we make a hole?
			if ((i > START_DIST) && (i < exitZoneStart - 5) && (y > 0) && (changeInterval >= MIN_HOLE_DIST) && (rng.nextFloat() < THRESHOLD_HOLE) && (changedGround == 0)) {
				// Sets the height the ground climbs back to after this hole: that of the column
				// before this one.
				baseY = Math.max(0, lastY);
				numGaps++;
				changeInterval = 1;
				changedGround = 1;
				nextY = 0;
			}
			else {
				changeInterval++;
				// Any change sets changedGround, which blocks a change in the next column.
				changedGround = 0;
			}
			
			// create final ground array
			ground[i] = new GroundColumn(y, lastY, nextY);

	        Element blockNode = new Element("block", groundNode);
	        blockNode.setAttribute("x", Integer.toString(i));
	        blockNode.setAttribute("y", Integer.toString(y));
	        blockNode.setAttribute("lastY", Integer.toString(lastY));
	        blockNode.setAttribute("nextY", Integer.toString(nextY));
	        groundNode.addChild(blockNode);
	        
			i++;
			lastY = y;
			y = nextY;
		}
	}

	private void placeStartPosition() {
		Element startPositionElem = new Element("startPosition", root);
        startPositionElem.setAttribute("x", "1");
        // The start sits on top of column 1's ground.
        startPositionElem.setAttribute("y", Integer.toString(ground[1].y+1));
        root.addChild(startPositionElem);
	}

	private void placeEndGate() {
		Element endGateElem = new Element("endGate", root);
        endGateElem.setAttribute("x", Integer.toString(levelWidth-1));
        endGateElem.setAttribute("y", Integer.toString(ground[levelWidth-1].y+1));
        root.addChild(endGateElem);
	}

	/**
	 * Walks columns from START_DIST looking for drops. Each platform's columns are marked in
	 * platformHeight, which enemies and pickups read.
	 */
	private void placePlatforms() {
		for (int i = 0; i < 1024; i++) {
			platformHeight[i] = -1; // no platforms yet
		}		
		int i = START_DIST;
		while (i <= exitZoneStart) {
			int maxTY = ground[i].y + MAX_PLATFORM_RISE;
			int nextY = ground[i].nextY;
			boolean onPlatform;
			if (platformHeight[i] != -1) {
				maxTY = platformHeight[i] + MAX_PLATFORM_RISE;
				onPlatform = true;
			} else {
				onPlatform = false;
			}
			// Platforms never go above 10, nor more than MAX_PLATFORM_RISE above this column's
			// ground or the platform under it.
			int topY = Math.min(maxTY, MAX_PLATFORM_HEIGHT);
			// should we make a new platform?
			if (!onPlatform && (ground[i].y - nextY < 2)) {
				i++;
				continue;
			}
			// Never start one over a hole.
			if ((nextY <= 0) || (rng.nextFloat() >= THRESHOLD_PLATFORM)) {
				i++;
				continue;
			}
			
			int firstCol = i + 1;
			if (firstCol >= exitZoneStart) break;
			int ty = ground[firstCol].y + MIN_PLATFORM_HEIGHT;
			if (ty > topY) {
				i = firstCol + 1;
				continue;
			}
			// Random height between ty and topY inclusive. Ground 3 under firstCol with
			// MIN_PLATFORM_HEIGHT 5 gives ty 8, and topY 9 then gives 8 or 9.
			if (ty != topY) {
				ty += rng.nextInt(topY + 1 - ty);
			}
			// extend the platform while it stays high enough above the ground
			i = firstCol;
			// Each pass draws one number from rng, so every later draw in this and the following
			// steps depends on it being taken here.
			while ((i < exitZoneStart) && !(rng.nextFloat() < 0.0f)) {
				int h = ty - ground[i].y;
				if (h >= MIN_PLATFORM_HEIGHT) {
					i++;
					continue;
				}
				// Stop when lifting the platform back to MIN_PLATFORM_HEIGHT above this column
				// would pass topY, or when the run reaches MAX_PLATFORM_GAP + 6 columns.
				if ((topY - ty < MIN_PLATFORM_HEIGHT - h) || (i - firstCol - MAX_PLATFORM_GAP >= 6)) break;
				ty = ground[i].y + MIN_PLATFORM_HEIGHT;
				i++;
			}
			// Reaching the exit zone ends all platform placement.
			if (i >= exitZoneStart) return;
			if (i != firstCol) {
				// make a platform
				int gap = rng.nextInt(MAX_PLATFORM_GAP - MIN_PLATFORM_GAP + 1) + MIN_PLATFORM_GAP;
				int endGap = rng.nextInt(MAX_PLATFORM_GAP - MIN_PLATFORM_GAP + 1) + MIN_PLATFORM_GAP;
				int startCol = gap + firstCol;
				int length = i - startCol - endGap;
				if (length >= MIN_PLATFORM_LENGTH) {
					if (length > MAX_PLATFORM_LENGTH) {
						length = MAX_PLATFORM_LENGTH;
					}
					// a multiple of 3 long
					int platformLength = (rng.nextInt(length + 1 - MIN_PLATFORM_LENGTH) + MIN_PLATFORM_LENGTH) / 3 * 3;
					
					Element platformElem = new Element("platform", root);
			        platformElem.setAttribute("x", Integer.toString(startCol));
			        platformElem.setAttribute("y", Integer.toString(ty));
			        platformElem.setAttribute("length", Integer.toString(platformLength));
			        root.addChild(platformElem);
					
					for (int l = startCol; l < startCol + platformLength; l++) {
						platformHeight[l] = ty;
					}
					// Resume at the platform's last column, so the next pass sees onPlatform and
					// can chain a higher platform off this one.
					if (startCol + platformLength - 1 < i) {
						i = startCol + platformLength - 1;
					}
				}
			}
		}		
	}

	/**
	 * A trap lines the floor of a pit, from the column the ground drops into to the column before
	 * it rises again.
	 */
	private void placeTraps() {
		for (int i = 0; i < 1024; i++) {
			trapHeight[i] = -1; // no traps yet
		}		
		int startTrap = -1;
		int trapLength = 0;

		for (int i = START_DIST; i <= exitZoneStart; i++) {
			int y = ground[i].y;
			int lastY = ground[i].lastY;
			int nextY = ground[i].nextY;
			if (y < lastY) {
				// look for a start point at the bottom of a drop
				if (y > 0) {
					trapLength = 1;
					startTrap = i;
				} else {
					trapLength = 0;
					startTrap = -1;
				}
			} else if ((startTrap != -1) && (y == lastY)) {
				trapLength++;
			}
			// the pit ends where the ground rises again
			if ((startTrap != -1) && (y < nextY)) {
				// the ground before the drop must be flat
				int flatY = ground[startTrap].lastY;
				boolean notFlat = false;
				for (int j = 2; j <= TRAP_FLAT_DIST; j++) {
					if (ground[startTrap - j].y != flatY) {
						notFlat = true;
						break;
					}
				}
				if (!notFlat && (trapLength <= MAX_TRAP_LENGTH) && (rng.nextFloat() < THRESHOLD_TRAP)) {
					// generate the trap
					Element trapElem = new Element("trap", root);
			        trapElem.setAttribute("x", Integer.toString(startTrap));
			        trapElem.setAttribute("y", Integer.toString(y + 1));
			        trapElem.setAttribute("length", Integer.toString(trapLength));
			        // add the trap to the list of traps
			        root.addChild(trapElem);
					for (int l = startTrap; l < startTrap + trapLength; l++) {
						// Traps sit one above the pit floor.
						trapHeight[l] = y + 1;
					}
					numTraps++;
				}
				// Reset either way, so each pit is considered only once.
				startTrap = -1;
			}
		}
	}

	private void placeVerticalTraps() {
		for (int i = 0; i < 1024; i++) {
			verticalTrapHeight[i] = -1; // no traps yet
		}
		
		int i = START_DIST;
		
		while (i <= exitZoneStart) {
			// for each column with a floor next to a column which is higher (i.e. a wall)
			int y = ground[i].y;
			int nextY = ground[i].nextY;
			if (y >= nextY) {
				i++;
				continue;
			}
			if (y <= 0) {
				i++;
				continue;
			}
			if (trapHeight[i] != -1) {
				i++;
				continue;
			}					
			// Only walls rising 3 or more get a vertical trap, as tall as the wall.
			if (nextY - y <= 2) {
				i++;
				continue;
			}
			// the ground to the left must be flat
			boolean notFlat = false;
			for (int j = -VERTICAL_TRAP_FLAT_DIST; j <= -1; j++) {
				if ((i + j >= 0) && (ground[i + j].y != y)) {
					notFlat = true;
					break;
				}
			}				
			if (!notFlat && (rng.nextFloat() < THRESHOLD_VERTICAL_TRAP)) {
				Element verticalTrapElem = new Element("verticalTrap", root);
		        verticalTrapElem.setAttribute("x", Integer.toString(i));
		        verticalTrapElem.setAttribute("y", Integer.toString(y + 1));
		        verticalTrapElem.setAttribute("height", Integer.toString(nextY - y));
		        // add the trap to the list of traps
		        root.addChild(verticalTrapElem);
	    		verticalTrapHeight[i] = y + 1;
	    		numVerticalTraps++;
			}
			i++;
		}
	}

	private void placeEnemies() {
		boolean enemy;
		int type;
		// With no enemies these stay 1024 and 0, so no health pickup can be placed.
		enemyMinX = 1024;
		enemyMaxX = 0;
		for (int i = 0; i < 1024; i++) {
			enemyHeight[i] = -1; // no enemies yet
		}
		
		int numEnemiesType1 = 0;
		int numEnemiesType2 = 0;
		int type2PrevX = 0;
		for (int i = START_DIST; i < exitZoneStart; i++) {
			// decide whether to place an enemy at this location
			if (rng.nextFloat() >= THRESHOLD_ENEMY) {
				continue;
			}
			// check for other enemies to the left
			enemy = false;
			// Columns are visited left to right, so checking to the left covers every enemy
			// already placed.
			for (int j=-MIN_ENEMY_DIST; j<=-1; j++) {
				if ((i+j >= 0) && (enemyHeight[i+j] != -1)) {
					enemy = true;
					break;
				}
			}
			if (enemy) {
				continue;
			}
			// check any platform collisions
			for (int j=-6; j<=4; j++) {
				if ((i+j >= 0) && (platformHeight[i+j] != -1)) {
					enemy = true;
					break;
				}	
			}
			if (enemy) {
				continue;
			}
			// check any vertical traps collisions
			for (int j=-3; j<=2; j++) {
				if ((i+j >= 0) && (verticalTrapHeight[i+j] != -1)) {
					enemy = true;
					break;
				}	
			}
			if (enemy) {
				continue;
			}
			int groundY = ground[i].y;
			if (groundY <= 0) {
				continue;
			}
			type = 1;
			// This number is drawn even when the spacing rule below turns the enemy back into type
			// 1.
			if (rng.nextFloat() < THRESHOLD_ENEMY2) {
				type = 2;
			}
			// ensure min distance between type 2's is maintained
			if ((type == 2) && (i - type2PrevX <= MIN_ENEMY2_DIST)) {
				type = 1;
			}
			// an enemy can only be placed on level ground; a type 2 enemy needs more room
			int left;
			int right;
			if (type == 1) {
				right = 2;
				left = -4;
			} else {
				right = 4;
				left = -6;
			}
			// Type 1 needs equal ground from 4 left to 2 right, type 2 from 6 left to 4 right.
			for (int j1=left; j1<=right; j1++) {
				if ((i+j1 >= 0) && (groundY != ground[i+j1].y)) {
					enemy = true;
					break;
				}
			}
			// if we can't place a type 2 enemy at this location then try a type 1
			if (enemy && (type == 2)) {
				enemy = false;
				type = 1;				
				for (int j1=-4; j1<=2; j1++) {
					if ((i+j1 >= 0) && (groundY != ground[i+j1].y)) {
						enemy = true;
						break;
					}
				}
			}
			if (enemy) {
				continue;
			}
			int dmg;
			int hp;
			int points;
			Element enemyElem;
			int shootDelay;
			boolean hard;
			
			if (type == 1) {
				enemyElem = new Element("enemy-type-1", root);
				// two different strengths of enemy are possible
				if (rng.nextFloat() < THRESHOLD_ENEMY1_HARD) {
					hard = true;
				} else {
					hard = false;
				}
				if (!hard) {
					dmg = 20;
					hp = 100;
					points = 500;
					shootDelay = ENEMY1_SHOOT_DELAY;
				} else {
					dmg = 30;
					hp = 200;
					points = 1000;
					shootDelay = ENEMY1_SHOOT_DELAY;
				}
				// Type 1 sits at an even height above the ground: ground 2 gives 8, ground 3 gives
				// 10.
				enemyHeight[i] = (groundY + 7) / 2 * 2;
				numEnemiesType1++;
			} else {
				enemyElem = new Element("enemy-type-2", root);
				// two different strengths of enemy are possible
				if (rng.nextFloat() < THRESHOLD_ENEMY2_HARD) {
					hard = true;
				} else {
					hard = false;
				}
				if (!hard) {
					dmg = 30;
					hp = 200;
					points = 1000;
					shootDelay = ENEMY2_SHOOT_DELAY;
				} else {
					dmg = 40;
					hp = 400;
					points = 2000;
					shootDelay = ENEMY2_SHOOT_DELAY;
				}
				// place the enemy one space above the ground
				enemyHeight[i] = groundY + 1;
				numEnemiesType2++;
				type2PrevX = i;								
			}
			// generate the enemy
	        enemyElem.setAttribute("x", Integer.toString(i));
	        enemyElem.setAttribute("y", Integer.toString(enemyHeight[i]));
	        enemyElem.setAttribute("damage", Integer.toString(dmg));
	        enemyElem.setAttribute("health", Integer.toString(hp));
	        enemyElem.setAttribute("points", Integer.toString(points));
	        enemyElem.setAttribute("delay", Integer.toString(shootDelay));
	        enemyElem.setAttribute("hard", Boolean.toString(hard));
	        // add the enemy to the list of enemies
	        root.addChild(enemyElem);
			totalPoints += points;
			if (enemyMinX > i) {
				enemyMinX = i;
			}
			if (enemyMaxX < i) {
				enemyMaxX = i;
			}
		}
		root.setAttribute("numEnemies1", Integer.toString(numEnemiesType1));
		root.setAttribute("numEnemies2", Integer.toString(numEnemiesType2));
	}

	private void placePickups() {
		for (int i = 0; i < 1024; i++) {
			coinHeight[i] = -1; // no coins yet
		}
		int coinCount = 0;
		boolean blocked;
		int pickupHeight;
		int points;
		String type;
		Element coinElem;
		
		for (int i = START_DIST; i < exitZoneStart; i++) {
			// keep pickups apart
			if ((coinHeight[i-2] != -1) || (coinHeight[i-1] != -1)) {
				continue;
			}
			// no pickups on the ends of a platform
			if ((platformHeight[i] != -1) && ((platformHeight[i-1] == -1) || (platformHeight[i+1] == -1))) {
				continue;
			}
			if (platformHeight[i] != -1) {
				// generate a coin pickup for the top of the platform
				pickupHeight = platformHeight[i] + 2;
				coinHeight[i] = pickupHeight;

				coinElem = new Element("pickup", root);
		        coinElem.setAttribute("x", Integer.toString(i));
		        coinElem.setAttribute("y", Integer.toString(pickupHeight));

		        // One in ten coins is red; cavern levels pay five times as much for both kinds.
		        if (rng.nextFloat() < 0.1f) {
		        	type = "pickup-type-coin-red";
		        	if (theme.equals("snow-cavern")) {
		        		points = 2500;
		        	} else {
		        		points = 500;
		        	}
		        } else {
		        	type = "pickup-type-coin";
		        	if (theme.equals("snow-cavern")) {
		        		points = 500;
		        	} else {
		        		points = 100;
		        	}
		        }
		        coinElem.setAttribute("type", type);
		        coinElem.setAttribute("points", Integer.toString(points));
		        totalPoints += points;
		        // add the coin to the list of coins
		        root.addChild(coinElem);
		        coinCount++;
			} else if (!(rng.nextFloat() >= THRESHOLD_COIN) && (coinHeight[i-3] == -1)) {
				// else consider a pickup above the ground
				int groundY = ground[i].y;
				if (groundY <= 0) {
					continue;
				}
				// check surroundings for a trap
				blocked = false;
				for (int j = -1; j <= 3; j++) {
					if ((i+j >= 0) && (trapHeight[i+j] != -1)) {
						blocked = true;
						break;
					}
				}
				// check surroundings for a hole
				if (!blocked) {
					for (int j = -1; j <= 3; j++) {
						if ((i+j >= 0) && (ground[i+j].y <= 0)) {
							blocked = true;
							break;
						}
					}
				}
				// check surroundings for a vertical trap
				if (!blocked) {
					for (int j = -3; j <= 3; j++) {
						if ((i+j >= 0) && (verticalTrapHeight[i+j] != -1)) {
							blocked = true;
							break;
						}
					}
				}
				// the ground must be level
				if (!blocked) {
					for (int j = -1; j <= 1; j++) {
						if ((i+j >= 0) && (groundY != ground[i+j].y)) {
							blocked = true;
							break;
						}
					}
				}
				// check surroundings for a platform
				if (!blocked) {
					for (int j = -9; j <= 9; j++) {
						if ((i+j >= 0) && (platformHeight[i+j] != -1)) {
							blocked = true;
							break;
						}
					}
				}
				// check surroundings for an enemy
				if (!blocked) {
					for (int j = -3; j <= 3; j++) {
						if ((i+j >= 0) && (enemyHeight[i+j] != -1)) {
							blocked = true;
							break;
						}
					}
				}
				if (blocked) {
					continue;
				}
				pickupHeight = ground[i].y + 6;
				// Ground pickups go 6 above the ground and are dropped above height 10, so only
				// ground of 4 or less gets one.
				if (pickupHeight > 10) {
					continue;
				}
				coinHeight[i] = pickupHeight;
				coinElem = new Element("pickup", root);
		        coinElem.setAttribute("x", Integer.toString(i));
		        coinElem.setAttribute("y", Integer.toString(pickupHeight));
				// Health appears only strictly between the first and last enemy. Its 20 points
				// count toward neither totalPoints nor numCoins.
				if ((i > enemyMinX) && (i < enemyMaxX) && (rng.nextFloat() < THRESHOLD_HEALTH)) {
					coinElem.setAttribute("type", "pickup-type-health");
					points = 20;
				} else if (rng.nextFloat() < 0.1f) {
					coinElem.setAttribute("type", "pickup-type-coin-red");
		        	if (theme.equals("snow-cavern")) {
		        		points = 2500;
		        	} else {
		        		points = 500;
		        	}
		        	coinCount++;
		        	totalPoints += points;
				} else {
					coinElem.setAttribute("type", "pickup-type-coin");
		        	if (theme.equals("snow-cavern")) {
		        		points = 500;
		        	} else {
		        		points = 100;
		        	}
		        	coinCount++;
		        	totalPoints += points;
				}
		        coinElem.setAttribute("points", Integer.toString(points));
		        // add the pickup to the list of pickups
		        root.addChild(coinElem);
			}
		}
		root.setAttribute("numCoins", Integer.toString(coinCount));
	}
}
