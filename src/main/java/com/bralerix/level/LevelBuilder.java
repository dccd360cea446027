/*
 * Turns one level's XML description into Artemis entities and Box2D bodies. loadLevelXml parses
 * the file, build creates shot pools, backgrounds, ground, platforms, traps, end gate, player,
 * enemies and pickups from it, and addCameras and readStats read the results afterwards. The
 * parse, body and sprite steps share state: the parsed XML, the theme and its tile counts, the
 * theme's tile regions, and three per-column tables for platform tops, trap tops and vertical trap
 * cells. Ground visuals are recorded into two SpriteCache instances in 32-column groups, and one
 * ground entity holds the cache ids. Tile variants and enemy timing come from a generator seeded
 * by world and level, so the order of draws fixes which variant each tile gets.
 */
package com.bralerix.level;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.gemserk.animation4j.gdx.Animation;
import com.gemserk.commons.artemis.components.AnimationComponent;
import com.gemserk.commons.artemis.components.PhysicsComponent;
import com.gemserk.commons.artemis.components.RenderableComponent;
import com.gemserk.commons.artemis.components.SpatialComponent;
import com.gemserk.commons.artemis.components.SpriteComponent;
import com.gemserk.commons.artemis.components.TagComponent;
import com.gemserk.commons.gdx.box2d.BodyBuilder;
import com.gemserk.commons.gdx.box2d.FixtureDefBuilder;
import com.gemserk.commons.gdx.games.Spatial;
import com.gemserk.commons.gdx.games.SpatialImpl;
import com.gemserk.commons.gdx.games.SpatialPhysicsImpl;
import com.gemserk.componentsengine.utils.Container;
import com.bralerix.components.ContainerComponent;
import com.bralerix.components.BooleanComponent;
import com.bralerix.components.DamageComponent;
import com.bralerix.components.EntityStoreComponent;
import com.bralerix.components.EntityType;
import com.bralerix.components.EntityTypeComponent;
import com.bralerix.components.HorizontalVelocityComponent;
import com.bralerix.components.IndexComponent;
import com.bralerix.components.IntListComponent;
import com.bralerix.components.LatchComponent;
import com.bralerix.components.OrthoCameraComponent;
import com.bralerix.components.ScoreComponent;
import com.bralerix.components.SentinelComponent;
import com.bralerix.components.SpawnComponent;
import com.bralerix.components.StateTimerComponent;
import com.bralerix.components.TextureComponent;
import com.bralerix.components.ToggleComponent;
import com.bralerix.components.TriggerComponent;
import com.bralerix.components.ValueComponent;
import com.bralerix.components.ZoomCameraComponent;
import com.bralerix.factories.FactoryEntityStore;
import com.bralerix.factories.FloatingSnowEnemyShotFactory;
import com.bralerix.factories.HardSnowEnemyShotFactory;
import com.bralerix.factories.KnifeFactory;
import com.bralerix.factories.SnowEnemyShotFactory;
import com.bralerix.game.MainGame;
import com.bralerix.game.resources.ResourceCache;
import com.bralerix.platform.MersenneRandom;
import com.bralerix.render.BoundedCamera;
import com.bralerix.screens.LevelEndData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelBuilder {
    /**
     * Enemy-type-2 geometry: the two sizes are the body's width (2.8) and height (3.3), and
     * ENEMY2_SIZE is the side of its square sprite and sets the shot offset.
     */
    static final float ENEMY_SIZE_SMALL = 2.8f;
    static final float ENEMY_SIZE_LARGE = 3.3f;
    static final float ENEMY2_SIZE = 3.75f;
    private int worldNumber;
    private int levelNumber;
    /**
     * Fully qualified because the Box2D World import already takes the simple name; this is the
     * Artemis entity world that every createEntity call goes through.
     */
    private com.artemis.World entityEngine;
    private World physicsWorld;
    private ResourceCache<String> resourceManager;
    private MainGame profile;
    private BodyBuilder bodyBuilder;
    private FixtureDefBuilder fixtureBuilder;
    /**
     * Seeded in the constructor, then replaced in initLevel after the shot factories have received
     * the first instance.
     */
    private MersenneRandom levelRandom;

    /**
     * Null until loadLevelXml succeeds; build and readStats both read it, so neither may run
     * earlier.
     */
    private XmlReader.Element levelXml;
    private String theme;
    /**
     * Keys are fixed names such as "up" or "trap", plus indexed names such as "top_0" that
     * addIndexedTileSprite and addPlatformSprites assemble; a key that was never put yields null
     * and reaches SpriteCache.add as such.
     */
    private Map<String, TextureAtlas.AtlasRegion> tileRegions;
    /**
     * Variant counts from the theme element. They bound the random draws for inside, top and
     * platform middle tiles, and they must match the number of "_i" keys loadTileRegions puts.
     */
    private int insideTiles;
    private int topTiles;
    private int middleTiles;
    /**
     * Read by index in addGroundTileSprites, so block i is taken to be column i, and at least
     * groundWidth blocks must be present.
     */
    private Array<XmlReader.Element> groundBlocks;
    private XmlReader.Element ground;
    /**
     * Width of the level in columns; it sets the number of sprite-cache groups and the world
     * camera's x boundary.
     */
    private int groundWidth;
    /**
     * Knife pool for the player; the four enemy pools hold shots for plain and hard variants of
     * each enemy type, all filled in initLevel.
     */
    private FactoryEntityStore playerPool;
    private FactoryEntityStore enemy2Pool;
    private FactoryEntityStore enemy2HardPool;
    private FactoryEntityStore enemy1Pool;
    private FactoryEntityStore enemy1HardPool;
    private Array<XmlReader.Element> platforms;
    private Array<XmlReader.Element> traps;
    private Array<XmlReader.Element> verticalTraps;
    /**
     * Per-column trap row, or -1 when the column has no trap; the fixed size limits levels to 1024
     * columns.
     */
    private int[] trapTops = new int[1024];
    /**
     * Per-column platform row, or -1 when empty. Where platforms overlap, the one later in the XML
     * overwrites the earlier.
     */
    private int[] platformTops = new int[1024];
    /**
     * One Cell per column, holding the top and height of that column's vertical trap;
     * addVerticalTrapSprites reads col.top and col.height for every column in a group.
     */
    private Cell[] verticalTrapColumns = new Cell[1024];

    /**
     * Only stores references and seeds the generator; nothing is read from the level until
     * loadLevelXml and build are called.
     */
    public LevelBuilder(int worldNumber, int levelNumber, com.artemis.World entityEngine, World physicsWorld, ResourceCache<String> resourceManager, MainGame profile) {
        this.worldNumber = worldNumber;
        this.levelNumber = levelNumber;
        this.entityEngine = entityEngine;
        this.physicsWorld = physicsWorld;
        this.resourceManager = resourceManager;
        this.profile = profile;

        this.tileRegions = new HashMap<String, TextureAtlas.AtlasRegion>();
        this.fixtureBuilder = new FixtureDefBuilder();
        // The long literals make the seed arithmetic 64-bit, so it cannot overflow int: world 2,
        // level 3 gives 2,000,000,000,000 + 3,000,000,000 = 2,003,000,000,000.
        this.levelRandom = new MersenneRandom(1000000000000l * worldNumber + 1000000000l * levelNumber);
    }

    /**
     * Must be called before build and readStats. It replaces levelXml on each call and reads the
     * file synchronously through the libGDX internal file system.
     */
    public void loadLevelXml() {
        String levelFile = "level-" + worldNumber + "-" + levelNumber + ".xml";
        // For world 1, level 4 this resolves to "levels/level-1-4.xml".
        FileHandle file = Gdx.files.internal("levels/" + levelFile);
        XmlReader reader = new XmlReader();
        try {
            levelXml = reader.parse(file);
        } catch (SerializationException ex) {
            // The message names the world and level, but the SerializationException is not passed
            // on as the cause.
            throw new GdxRuntimeException("Could not load level file for [" + worldNumber + "," + levelNumber + "]");
        }
    }

    /**
     * The order matters. initLevel sets the theme, tile counts, pools and reseeded generator that
     * every later step reads, loadTileRegions must run before buildGround draws tiles, and
     * buildGround sets groundWidth for addCameras. Tile variants are drawn before any enemy draws,
     * so moving steps changes the random results.
     */
    public void build(SpriteCache tileCache, SpriteCache insideCache) {
        initLevel();
        loadTileRegions();
        addBackgrounds();
        buildGround(tileCache, insideCache);
        createEndGate();
        createPlayer();
        createEnemies1();
        createEnemies2();
        createPickups();
    }

    /**
     * Creates three entities, each holding a tag and the camera it wraps. refresh hands each one
     * to the entity engine once its components are added.
     */
    public void addCameras(final BoundedCamera worldCamera,
                           final OrthographicCamera backgroundCamera1,
                           final OrthographicCamera backgroundCamera2) {
        // cameras
        final Entity cameraEntity = entityEngine.createEntity();
        cameraEntity.addComponent(new TagComponent("WorldCamera"));
        // The camera is bounded by groundWidth, which is set only by buildGround. This must
        // therefore be called after build.
        worldCamera.setBoundaryX(groundWidth);
        cameraEntity.addComponent(new ZoomCameraComponent(worldCamera));
        cameraEntity.refresh();

        final Entity backgroundCameraEntity1 = entityEngine.createEntity();
        backgroundCameraEntity1.addComponent(new TagComponent("BackgroundCamera1"));
        backgroundCameraEntity1.addComponent(new OrthoCameraComponent(backgroundCamera1));
        backgroundCameraEntity1.refresh();

        final Entity backgroundCameraEntity2 = entityEngine.createEntity();
        backgroundCameraEntity2.addComponent(new TagComponent("BackgroundCamera2"));
        backgroundCameraEntity2.addComponent(new OrthoCameraComponent(backgroundCamera2));
        backgroundCameraEntity2.refresh();
    }

    /**
     * Copies four totals straight from root attributes of the level XML; a missing attribute makes
     * getInt throw, and loadLevelXml must have run first.
     */
    public void readStats(LevelEndData levelEndData) {
        levelEndData.coinsTotal = levelXml.getInt("numCoins");
        levelEndData.enemies1Total = levelXml.getInt("numEnemies1");
        levelEndData.enemies2Total = levelXml.getInt("numEnemies2");
        levelEndData.maxScore = levelXml.getInt("totalPoints");
    }

    /**
     * Builds the five shot pools before the generator is reseeded, then reads the theme settings
     * and creates the shared BodyBuilder that every later body call reuses.
     */
    private void initLevel() {
        KnifeFactory knifeFactory = new KnifeFactory(physicsWorld, entityEngine, resourceManager, profile);
        playerPool = new FactoryEntityStore(knifeFactory);
        // preCreate builds entities ahead of time: ten knives for the player and five shots for
        // each enemy pool.
        playerPool.preCreate(10);

        SnowEnemyShotFactory enemyShotFactory = new SnowEnemyShotFactory(physicsWorld, entityEngine, resourceManager, levelRandom, false);
        enemy1Pool = new FactoryEntityStore(enemyShotFactory);
        enemy1Pool.preCreate(5);

        // Same factory class as above but with the flag set to true; the hard type-1 enemies draw
        // from this pool.
        SnowEnemyShotFactory hardEnemyShotFactory = new SnowEnemyShotFactory(physicsWorld, entityEngine, resourceManager, levelRandom, true);
        enemy1HardPool = new FactoryEntityStore(hardEnemyShotFactory);
        enemy1HardPool.preCreate(5);

        FloatingSnowEnemyShotFactory floatingFactory = new FloatingSnowEnemyShotFactory(physicsWorld, entityEngine, resourceManager);
        enemy2Pool = new FactoryEntityStore(floatingFactory);
        enemy2Pool.preCreate(5);

        HardSnowEnemyShotFactory hardFactory = new HardSnowEnemyShotFactory(physicsWorld, entityEngine, resourceManager);
        enemy2HardPool = new FactoryEntityStore(hardFactory);
        enemy2HardPool.preCreate(5);

        int world = levelXml.getInt("world");
        int level = levelXml.getInt("level");
        // Reseeds from the XML's own world and level attributes, after the shot factories already
        // took the previous generator. Every later draw (tile variants, platform middles, enemy
        // animation offsets, hard enemy durations) comes from this instance. Reordering the calls
        // in build, or adding a draw anywhere before them, shifts every variant that follows.
        levelRandom = new MersenneRandom(world * 1000000000000l + level * 1000000000l);

        // One-off settings
        XmlReader.Element theme = levelXml.getChildByName("theme");
        // Must be "snow", "snow-night" or "snow-cavern"; any other name makes the background, tile
        // and enemy steps throw GdxRuntimeException.
        this.theme = theme.get("name");
        insideTiles = theme.getInt("numInsideTiles");
        topTiles = theme.getInt("numTopTiles");
        middleTiles = theme.getInt("numMiddleTiles");

        // One builder is shared by all body creation in this class; each call chain sets type,
        // position, fixture and user data again before build.
        bodyBuilder = new BodyBuilder(physicsWorld);
    }

    /**
     * RenderableComponent values in this class: 0 sky, 250 snow background, 500 ground, 750 end
     * gate, enemies and pickups, 1000 player, 1250 overlay, 1500 cavern mask.
     */
    private void addBackgrounds() {
        addSkyBackground();
        addSnowBackground();
        addOverlay();
        addCavernMask();
    }

    /**
     * "snow-night" and "snow-cavern" share the night sky; only "snow" uses the day texture.
     */
    private void addSkyBackground() {
        Texture texture;
        final Entity entity = entityEngine.createEntity();
        entity.addComponent(new RenderableComponent(0));
        if (theme.equals("snow")) {
            texture = (Texture) resourceManager.getResourceValue("SnowBackground1");
        } else if (theme.equals("snow-night") || theme.equals("snow-cavern")) {
            texture = (Texture) resourceManager.getResourceValue("SnowNightBackground1");
        } else {
            throw new GdxRuntimeException("Unknown theme name " + theme);
        }
        // Repeat wrapping on both axes lets texture coordinates outside 0..1 tile the image
        // instead of stretching its edge pixels.
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        entity.addComponent(new TextureComponent(texture));
        entity.refresh();
    }

    private void addSnowBackground() {
        Texture texture;
        final Entity entity = entityEngine.createEntity();
        entity.addComponent(new RenderableComponent(250));
        if (theme.equals("snow")) {
            texture = (Texture) resourceManager.getResourceValue("SnowBackground2");
        } else if (theme.equals("snow-night") || theme.equals("snow-cavern")) {
            texture = (Texture) resourceManager.getResourceValue("SnowNightBackground2");
        } else {
            throw new GdxRuntimeException("Unknown theme name " + theme);
        }
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        entity.addComponent(new TextureComponent(texture));
        entity.refresh();
    }

    /**
     * Unlike the two backgrounds, the overlay has a separate texture for each of the three themes.
     */
    private void addOverlay() {
        Texture texture;
        final Entity entity = entityEngine.createEntity();
        entity.addComponent(new RenderableComponent(1250));
        if (theme.equals("snow")) {
            texture = (Texture) resourceManager.getResourceValue("SnowOverlay");
        } else if (theme.equals("snow-night")) {
            texture = (Texture) resourceManager.getResourceValue("SnowNightOverlay");
        } else if (theme.equals("snow-cavern")) {
            texture = (Texture) resourceManager.getResourceValue("SnowCavernOverlay");
        } else {
            throw new GdxRuntimeException("Unknown theme name " + theme);
        }
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        entity.addComponent(new TextureComponent(texture));
        entity.refresh();
    }

    /**
     * Only the cavern theme gets this extra entity; for the other themes nothing is created and no
     * texture is looked up.
     */
    private void addCavernMask() {
        if (theme.equals("snow-cavern")) {
            final Entity entity = entityEngine.createEntity();
            entity.addComponent(new RenderableComponent(1500));
            Texture texture = (Texture) resourceManager.getResourceValue("SnowCavernMask");
            // Clamped rather than repeated, so the mask's edge pixels extend past its bounds
            // instead of tiling.
            texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
            entity.addComponent(new TextureComponent(texture));
            entity.refresh();
        }
    }

    /**
     * Creates all static bodies first, then records sprites in groups of 32 columns. Each group
     * opens one inside cache and one tile cache, records ground, platform, trap and vertical trap
     * tiles, and closes both.
     */
    private void buildGround(SpriteCache tileCache, SpriteCache insideCache) {
        parseGround();
        createGroundBodies();
        createPlatformBodies();
        createTrapBodies();
        createVerticalTrapBodies();
        final int tilesPerCache = 32;
        IntListComponent cacheIds = new IntListComponent();
        // With groundWidth 100, numGroups is ceil(3.125) = 4, and the loop runs for offsets 0, 32,
        // 64, 96 and 128.
        int numGroups = (int) Math.ceil((float) groundWidth / (float) tilesPerCache);
        for (int i = 0; i <= numGroups; i++) {
            // Both caches are open at once: inside tiles go to insideCache and all other tiles go
            // to tileCache during the same pass over the group.
            tileCache.beginCache();
            insideCache.beginCache();
            addGroundTileSprites(tileCache, insideCache, i * tilesPerCache);
            addPlatformSprites(tileCache, i * tilesPerCache);
            addTrapSprites(tileCache, i * tilesPerCache);
            addVerticalTrapSprites(tileCache, i * tilesPerCache);
            int insideCacheId = insideCache.endCache();
            int tileCacheId = tileCache.endCache();
            // Ids are interleaved: for group i, slot 2i holds the inside cache id and slot 2i+1
            // the tile cache id, so group 1 uses slots 2 and 3.
            cacheIds.insertValue(i * 2, insideCacheId);
            cacheIds.insertValue(i * 2 + 1, tileCacheId);
        }

        final Entity groundEntity = entityEngine.createEntity();
        // A single entity holds every cache id, so the whole ground is handled as one renderable
        // at value 500.
        groundEntity.addComponent(new RenderableComponent(500));
        groundEntity.addComponent(cacheIds);
        groundEntity.refresh();
    }

    /**
     * Fills groundWidth, groundBlocks and the three per-column tables that the body and sprite
     * steps read afterwards.
     */
    private void parseGround() {
        // Read all block elements
        ground = levelXml.getChildByName("ground");
        groundWidth = ground.getInt("width");
        groundBlocks = levelXml.getChildByName("ground").getChildrenByName("block");

        // Parse all platforms
        parsePlatforms();

        // Parse traps
        parseTraps();

        // Parse vertical traps
        parseVerticalTraps();
    }

    private void parsePlatforms() {
        platforms = levelXml.getChildrenByName("platform");
        // Reset to -1 on every call, so a column counts as a platform only if some platform in
        // this level covers it.
        for (int i = 0; i < 1024; i++) platformTops[i] = -1;
        for (int i = 0; i < platforms.size; i++) {
            XmlReader.Element platform = platforms.get(i);
            int left = platform.getInt("x");
            int top = platform.getInt("y");
            int width = platform.getInt("length");
            // Marks columns left through left+length-1; x 5 with length 3 sets columns 5, 6 and 7
            // to the platform's y.
            for (int j = left; j < left + width; j++) {
                platformTops[j] = top;
            }
        }
    }

    private void parseTraps() {
        traps = levelXml.getChildrenByName("trap");
        for (int i = 0; i < 1024; i++) trapTops[i] = -1;
        for (int i = 0; i < traps.size; i++) {
            XmlReader.Element trap = traps.get(i);
            int left = trap.getInt("x");
            int top = trap.getInt("y");
            int width = trap.getInt("length");
            for (int j = left; j < left + width; j++) {
                trapTops[j] = top;
            }
        }
    }

    private void parseVerticalTraps() {
        verticalTraps = levelXml.getChildrenByName("verticalTrap");
        // Every column gets a Cell, so the sprite loop can read top and height without null
        // checks.
        for (int i = 0; i < 1024; i++) verticalTrapColumns[i] = new Cell(this);
        for (int i = 0; i < verticalTraps.size; i++) {
            XmlReader.Element trap = verticalTraps.get(i);
            int left = trap.getInt("x");
            int top = trap.getInt("y");
            int height = trap.getInt("height");
            // Only the x column is recorded, so two vertical traps in the same column keep the
            // later one's values.
            verticalTrapColumns[left] = new Cell(this, top, height);
        }
    }

    private void createPlatformBodies() {
        for (int i = 0; i < platforms.size; i++) {
            XmlReader.Element platform = platforms.get(i);
            int left = platform.getInt("x");
            int top = platform.getInt("y");
            int width = platform.getInt("length");
            Entity platformEntity = entityEngine.createEntity();
            createPlatformBody(left, top, width, platformEntity);
            platformEntity.refresh();
        }
    }

    /**
     * A solid box one tile high, spanning x left..left+width and y top..top+1; x 5, length 3, y 4
     * centres it at (6.5, 4.5) with half extents 1.5 by 0.5.
     */
    private void createPlatformBody(int left, int top, int width, Entity platformEntity) {
        FixtureDef fixtureDef = fixtureBuilder.boxShape(width / 2f, 0.5f)
                .density(1).friction(0).build();
        bodyBuilder.fixedRotation().mass(0)
                .type(BodyDef.BodyType.StaticBody)
                .position(left + width / 2f, top + 0.5f)
                .fixture(fixtureDef)
                .userData(platformEntity).build();
        platformEntity.addComponent(new EntityTypeComponent(EntityType.Platform));
    }

    /**
     * Each trap entity gets damage 100 and a sensor body; any effect of the contact is handled
     * through the entity's components.
     */
    private void createTrapBodies() {
        for (int i = 0; i < traps.size; i++) {
            XmlReader.Element trap = traps.get(i);
            int left = trap.getInt("x");
            int top = trap.getInt("y");
            int width = trap.getInt("length");
            Entity trapEntity = entityEngine.createEntity();
            trapEntity.addComponent(new DamageComponent(100));
            createTrapBody(left, top, width, trapEntity);
            trapEntity.refresh();
        }
    }

    /**
     * Half height 0.25 centred at top+0.25, so the sensor covers only the lower half of row top: y
     * 4 spans 4.0..4.5.
     */
    private void createTrapBody(int left, int top, int width, Entity trapEntity) {
        FixtureDef fixtureDef = fixtureBuilder.boxShape(width / 2f, 0.25f)
                .density(1).friction(0).sensor().build();
        bodyBuilder.fixedRotation().mass(0)
                .type(BodyDef.BodyType.StaticBody)
                .position(left + width / 2f, top + 0.25f)
                .fixture(fixtureDef).userData(trapEntity).build();
        trapEntity.addComponent(new EntityTypeComponent(EntityType.Trap));
    }

    private void createVerticalTrapBodies() {
        for (int i = 0; i < verticalTraps.size; i++) {
            XmlReader.Element trap = verticalTraps.get(i);
            int left = trap.getInt("x");
            int top = trap.getInt("y");
            int height = trap.getInt("height");
            Entity trapEntity = entityEngine.createEntity();
            trapEntity.addComponent(new DamageComponent(100));
            createVerticalTrapBody(left, top, height, trapEntity);
            trapEntity.refresh();
        }
    }

    /**
     * A sensor 0.5 wide centred at left+0.75, spanning y top-0.25 to top+height-0.75. For top 2,
     * height 3 it is centred at y 3 with half height 1.25, so it covers 1.75..4.25, while its
     * sprites fill rows 2..4.
     */
    private void createVerticalTrapBody(int left, int top, int height, Entity trapEntity) {
        FixtureDef fixtureDef = fixtureBuilder.boxShape(0.25f, (height - 0.5f) / 2f)
                .density(1).friction(0).sensor().build();
        bodyBuilder.fixedRotation().mass(0)
                .type(BodyDef.BodyType.StaticBody)
                .position(left + 0.75f, top + (height - 0.5f) / 2f - 0.25f)
                .fixture(fixtureDef).userData(trapEntity).build();
        trapEntity.addComponent(new EntityTypeComponent(EntityType.Trap));
    }

    /**
     * Merges runs of adjacent columns with the same height into one box each. A run starts at the
     * first non-cave column and closes at a column whose nextY differs, or at the last column,
     * ending at (x+1, y+1). Heights 2, 2, 2 at x 3..5 with nextY 4 at x 5 give one box from (3, 0)
     * to (6, 3).
     */
    private void createGroundBodies() {
        Vector2 start = new Vector2();
        Vector2 end = new Vector2();
        boolean need = true;

        for (int i = 0; i < groundBlocks.size; i++) {
            XmlReader.Element block = groundBlocks.get(i);
            int x = block.getInt("x");
            int y = block.getInt("y");
            int nextY = block.getInt("nextY");

            // Cave columns (y 0) get no body. A run never spans one because the column before it
            // has nextY 0, which differs from its own y and closes the run.
            if (y == 0) continue;
            // need is true before the first column and after each segment is emitted, so the next
            // solid column starts a new run at ground level 0.
            if (need) {
                start.set(x, 0);
                need = false;
            }
            if (y > nextY) {
                end.set(x, y + 1);
                need = true;
            }
            // Both the step and the level's last column end the run one column to the right and
            // one row above y, which covers the top tile row.
            if (y != nextY || x == groundWidth - 1) {
                end.set(x + 1, y + 1);
                need = true;
            }
            if (need) {
                createGroundSegment(start, end);
            }
        }
    }

    /**
     * start and end are shared Vector2 instances that the caller overwrites later, so the box is
     * built from their values here and keeps no reference to them.
     */
    private void createGroundSegment(Vector2 start, Vector2 end) {
        Entity entity = entityEngine.createEntity();

        float width = end.x - start.x;
        float height = end.y - start.y;
        // The shape is offset by half its size, so the box extends from start up and to the right.
        // start (3, 0) and end (6, 3) give half extents 1.5 by 1.5 centred at local (1.5, 1.5),
        // covering x 3..6 and y 0..3.
        FixtureDef fixtureDef = fixtureBuilder.boxShape(width / 2f, height / 2f, new Vector2(width / 2f, height / 2f), 0)
                .friction(0).build();
        bodyBuilder.fixedRotation()
                .type(BodyDef.BodyType.StaticBody)
                .position(start.x, start.y)
                .fixture(fixtureDef)
                .userData(entity)
                .build();

        entity.addComponent(new EntityTypeComponent(EntityType.Platform));
        entity.refresh();
    }

    private void addGroundTileSprites(SpriteCache tileCache, SpriteCache insideCache, int groundOffset) {
        // Stops at the group end or at groundWidth, whichever comes first, so the final group may
        // hold fewer than 32 columns or none.
        for (int i = groundOffset; (i < groundOffset + 32) && (i < groundWidth); i++) {
            XmlReader.Element block = groundBlocks.get(i);

            int x = block.getInt("x");
            int y = block.getInt("y");
            int lastY = block.getInt("lastY");
            int nextY = block.getInt("nextY");
            addTileColumn(x, y, lastY, nextY, tileCache, insideCache);
        }
    }

    /**
     * Rows below the lowest of this column and its two neighbours are filled with random inside
     * tiles, and the remaining rows get edge or top tiles. For y 5, lastY 2, nextY 5, the minimum
     * is 2: inside tiles at rows 0 and 1, "right-up" at row 2, "up" at rows 3 and 4, "up-right" at
     * row 5.
     */
    private void addTileColumn(int x, int y, int lastY, int nextY, SpriteCache tileCache, SpriteCache insideCache) {
        // Deal with cave spaces
        if (y == 0) return;
        // A neighbour at 0 (a cave) makes the minimum 0, so no inside tiles are added and every
        // row comes from the edge branch.
        int minNeighbouringHeight = Math.min(y, Math.min(lastY, nextY));

        //  Add inner tiles
        for (int i = 0; i < minNeighbouringHeight; i++) {
            addIndexedTileSprite(x, i, "inside", insideTiles, insideCache);
        }

        // Add edge tiles
        if (y > lastY) {
            // A rising step is checked before a falling one, so a column higher than both
            // neighbours gets only the rising-edge tiles.
            if (lastY > 0) {
                addTileSprite(x, lastY, "right-up", tileCache);
            } else {
                addTileSprite(x, lastY, "up", tileCache);
            }
            for (int i = lastY + 1; i < y; i++) {
                addTileSprite(x, i, "up", tileCache);
            }
            addTileSprite(x, y, "up-right", tileCache);
        } else if (y > nextY) {
            // Mirrors the rising case from top to bottom: "right-down" at y, "down" between, and
            // at nextY either "down-right" or plain "down" when the next column is a cave.
            addTileSprite(x, y, "right-down", tileCache);
            for (int i = nextY + 1; i < y; i++) {
                addTileSprite(x, i, "down", tileCache);
            }
            if (nextY > 0) {
                addTileSprite(x, nextY, "down-right", tileCache);
            } else {
                addTileSprite(x, nextY, "down", tileCache);
            }
        } else {
            // A column at least as low as both neighbours has no step edge and gets one random top
            // variant on its surface row.
            addIndexedTileSprite(x, y, "top", topTiles, tileCache);
        }
    }

    /**
     * Every tile is one world unit square, placed with its lower-left corner at (x, y).
     */
    private void addTileSprite(int x, int y, String region, SpriteCache cache) {
        cache.add(tileRegions.get(region), x, y, 1f, 1f);
    }

    /**
     * Each call takes one value from levelRandom, so the number of tiles drawn before a given tile
     * decides its variant. The draw must fall in 0..eligibleTiles-1, the keys loadTileRegions
     * creates.
     */
    private void addIndexedTileSprite(int x, int y, String region, int eligibleTiles, SpriteCache cache) {
        int variant = levelRandom.nextInt(eligibleTiles);
        cache.add(tileRegions.get(region + "_" + variant), x, y, 1f, 1f);
    }

    /**
     * Scans all 32 columns of the group, independent of groundWidth, and reads neighbouring
     * columns to choose end pieces.
     */
    private void addPlatformSprites(SpriteCache cache, int groundOffset) {
        for (int i = groundOffset; i < groundOffset + 32; i++) {
            int top = platformTops[i];
            if (top != -1) {
                // The left check comes first, so a platform one column wide gets "left" and makes
                // no random draw.
                if (platformTops[i - 1] == -1) {
                    cache.add(tileRegions.get("left"), i, top, 1f, 1f);
                } else if (platformTops[i + 1] == -1) {
                    cache.add(tileRegions.get("right"), i, top, 1f, 1f);
                } else {
                    int variant = levelRandom.nextInt(middleTiles);
                    cache.add(tileRegions.get("middle_" + variant), i, top, 1f, 1f);
                }
            }
        }
    }

    /**
     * One trap tile per marked column, drawn on the trap's own row.
     */
    private void addTrapSprites(SpriteCache cache, int groundOffset) {
        for (int i = groundOffset; i < groundOffset + 32; i++) {
            int top = trapTops[i];
            if (top != -1) {
                cache.add(tileRegions.get("trap"), i, top, 1f, 1f);
            }
        }
    }

    /**
     * Draws height tiles upward from top in each column; a column that has a vertical trap at top
     * 2 and height 3 gets tiles at rows 2, 3 and 4.
     */
    private void addVerticalTrapSprites(SpriteCache cache, int groundOffset) {
        for (int i = groundOffset; i < groundOffset + 32; i++) {
            Cell col = verticalTrapColumns[i];
            for (int r = col.top; r < col.top + col.height; r++) {
                cache.add(tileRegions.get("trap-vertical"), i, r, 1f, 1f);
            }
        }
    }

    /**
     * The gate is a tall sensor plus a separately sized animated sprite; only the sensor marks the
     * EndGate entity type.
     */
    private void createEndGate() {
        XmlReader.Element endGate = levelXml.getChildByName("endGate");

        int x = endGate.getInt("x");
        int y = endGate.getInt("y");

        final Entity endGateEntity = entityEngine.createEntity();
        // Half extents 0.1 by 8 at (x, 8+y): a strip 0.2 wide and 16 tall, running from y to y+16.
        FixtureDef fixtureDef = fixtureBuilder.boxShape(0.1f, 8f)
                .density(1).friction(0).sensor().build();
        bodyBuilder.fixedRotation().mass(0)
                .type(BodyDef.BodyType.StaticBody)
                .position(x, 8f + y)
                .fixture(fixtureDef).userData(endGateEntity).build();

        endGateEntity.addComponent(new EntityTypeComponent(EntityType.EndGate));
        endGateEntity.addComponent(new RenderableComponent(750));

        // The sprite area is 1 by 6.25 centred at y+3.125, so its bottom sits at y, matching the
        // bottom of the sensor.
        endGateEntity.addComponent(new SpatialComponent(new SpatialImpl(x, y + 6.25f / 2f, 1, 6.25f, 0)));

        Animation animation = (Animation) resourceManager.getResourceValue("PortalAnimation");
        endGateEntity.addComponent(new AnimationComponent(animation));

        // The sprite starts on frame 0, and setUpdateRotation(false) keeps its rotation from being
        // updated.
        SpriteComponent spriteComponent = new SpriteComponent(animation.getFrame(0), 0.5f, 0.5f, Color.WHITE);
        spriteComponent.setUpdateRotation(false);
        endGateEntity.addComponent(spriteComponent);

        endGateEntity.refresh();
    }

    /**
     * Each enemy-type-1 element gives one entity with damage, health, points and shot settings, a
     * static sensor body, and an animated sprite. Hard ones draw from the hard shot pool and bob
     * on a tween.
     */
    private void createEnemies1() {
        Array<XmlReader.Element> enemies = levelXml.getChildrenByName("enemy-type-1");

        for (int i = 0; i < enemies.size; i++) {
            XmlReader.Element enemy = enemies.get(i);

            int x = enemy.getInt("x");
            int y = enemy.getInt("y");
            int damage = enemy.getInt("damage");
            int health = enemy.getInt("health");
            int points = enemy.getInt("points");
            // The "delay" attribute, in ms, is passed as the trigger's first argument.
            int shootDelay = enemy.getInt("delay");
            boolean hard = enemy.getBoolean("hard");

            final Entity enemyEntity = entityEngine.createEntity();
            enemyEntity.addComponent(new EntityTypeComponent(EntityType.Enemy1));
            enemyEntity.addComponent(new BooleanComponent(true));
            enemyEntity.addComponent(new LatchComponent());
            enemyEntity.addComponent(new ToggleComponent());
            enemyEntity.addComponent(new DamageComponent(damage));
            // Health is passed as both Container arguments.
            enemyEntity.addComponent(new ContainerComponent(
                    new Container(health, health)
            ));
            // The enemy's points value is stored in an IndexComponent.
            enemyEntity.addComponent(new IndexComponent(points));
            // Both branches build the same trigger: the delay and an offset of 0 on x and -0.5 on
            // y. Only the pool the shots come from differs.
            if (!hard) {
                enemyEntity.addComponent(new TriggerComponent(shootDelay, 0, -0.5f));
                enemyEntity.addComponent(new EntityStoreComponent(enemy1Pool));
            } else {
                enemyEntity.addComponent(new TriggerComponent(shootDelay, 0, -0.5f));
                enemyEntity.addComponent(new EntityStoreComponent(enemy1HardPool));
            }

            Body enemy1Body = createEnemy1Body(x, y, hard, enemyEntity);
            createEnemy1Visuals(x, y, enemyEntity, hard, enemy1Body);

            enemyEntity.refresh();
        }
    }

    /**
     * The sensor box is 1.5 by 1 centred at (x+0.75, y), and the body goes into a
     * PhysicsComponent. For hard enemies it also gets a looping tween.
     */
    private Body createEnemy1Body(int x, int y, boolean hard, Entity enemyEntity) {
        // In Box2D, fixtures that share a negative group index never collide, so no two bodies in
        // group -3 (both enemy types here) collide with each other.
        FixtureDef fixtureDef = fixtureBuilder.boxShape(0.75f, 0.5f)
                .density(1).friction(0).sensor().groupIndex((short) -3).build();
        Body enemy1Body = bodyBuilder.fixedRotation().mass(0)
                .type(BodyDef.BodyType.StaticBody)
                .position(x + 0.75f, y)
                .fixture(fixtureDef)
                .userData(enemyEntity)
                .build();

        if (hard) {
            // One levelRandom draw per hard enemy, taken before that enemy's animation draw. It
            // sets the tween's start delay so hard enemies do not all move at once.
            final int duration = (int) levelRandom.nextFloatScaled(2000f);
            // Tween type 0 on the body with target (0, -1) relative and duration 500: it moves one
            // unit down and, via repeatYoyo(-1), back and forth forever, driven by the profile's
            // tween manager.
            aurelienribon.tweenengine.Tween tweenState = aurelienribon.tweenengine.Tween.to(enemy1Body, 0, 500f)
                    .ease(aurelienribon.tweenengine.equations.Quad.INOUT)
                    .targetRelative(0f, -1f)
                    .repeatYoyo(-1, 0f)
                    .delay((float) duration)
                    .start(profile.getTweenManager());

            // The running tween is kept on the entity in a ValueComponent.
            enemyEntity.addComponent(new ValueComponent(tweenState));
        }

        enemyEntity.addComponent(new PhysicsComponent(enemy1Body));
        return enemy1Body;
    }

    /**
     * Plain enemies get a fixed 2-by-1 area at (x+1, y). Hard ones get an area tied to the body,
     * so the sprite follows the tween's movement.
     */
    private void createEnemy1Visuals(int x, int y, Entity enemyEntity, boolean hard, Body enemy1Body) {
        Spatial spatial;
        if (!hard) {
            spatial = new SpatialImpl(x + 1, y, 2, 1, 0);
        } else {
            spatial = new SpatialPhysicsImpl(enemy1Body, 2, 1);
        }
        enemyEntity.addComponent(new SpatialComponent(spatial));
        enemyEntity.addComponent(new RenderableComponent(750));

        Animation animation;
        if (theme.equals("snow") || theme.equals("snow-night") || theme.equals("snow-cavern")) {
            if (!hard) {
                animation = (Animation) resourceManager.getResourceValue("SnowEnemy1Animation");
            } else {
                animation = (Animation) resourceManager.getResourceValue("SnowEnemy1HardAnimation");
            }
        } else {
            throw new GdxRuntimeException("Unknown theme name " + theme);
        }

        // Advances the animation by a random amount of time before it is attached, so it starts
        // part way into its cycle. That is one more levelRandom draw per enemy.
        animation.update(levelRandom.nextFloatScaled(1000f));
        enemyEntity.addComponent(new AnimationComponent(animation));
        enemyEntity.addComponent(new SpriteComponent(animation.getCurrentFrame(), 0.5f, 0.5f, Color.WHITE));
    }

    /**
     * Same component set as type 1, but the body and sprite are larger. Hard variants use a
     * SpawnComponent with the hard shot pool where plain ones use a TriggerComponent.
     */
    private void createEnemies2() {
        Array<XmlReader.Element> enemies = levelXml.getChildrenByName("enemy-type-2");
        for (int i = 0; i < enemies.size; i++) {
            XmlReader.Element enemy = enemies.get(i);

            int x = enemy.getInt("x");
            int y = enemy.getInt("y");
            int damage = enemy.getInt("damage");
            int health = enemy.getInt("health");
            int points = enemy.getInt("points");
            int shootDelay = enemy.getInt("delay");
            boolean hard = enemy.getBoolean("hard");

            final Entity enemyEntity = entityEngine.createEntity();
            enemyEntity.addComponent(new EntityTypeComponent(EntityType.Enemy2));
            enemyEntity.addComponent(new BooleanComponent(true));
            enemyEntity.addComponent(new LatchComponent());
            enemyEntity.addComponent(new ToggleComponent());
            enemyEntity.addComponent(new DamageComponent(damage));
            enemyEntity.addComponent(new ContainerComponent(
                    new Container(health, health)
            ));
            enemyEntity.addComponent(new IndexComponent(points));

            if (!hard) {
                // Offset of -1.875 (half the enemy size) on x. Hard variants get a SpawnComponent
                // with the same delay and offset instead of a TriggerComponent.
                enemyEntity.addComponent(new TriggerComponent(shootDelay, -ENEMY2_SIZE / 2f, 0));
                enemyEntity.addComponent(new EntityStoreComponent(enemy2Pool));
            } else {
                enemyEntity.addComponent(new SpawnComponent(shootDelay, -ENEMY2_SIZE / 2f, 0));
                enemyEntity.addComponent(new EntityStoreComponent(enemy2HardPool));
            }

            createEnemy2Body(x, y, enemyEntity);
            createEnemy2Visuals(x, y, enemyEntity, hard);

            enemyEntity.refresh();
        }
    }

    /**
     * Box 2.8 wide, 3.3 tall, placed at (x+0.975, y+1.65). It spans x-0.425..x+2.375 and y..y+3.3,
     * sharing its right edge and bottom with the 3.75-square sprite, which spans x-1.375..x+2.375.
     */
    private void createEnemy2Body(int x, int y, Entity enemyEntity) {
        FixtureDef fixtureDef = fixtureBuilder.boxShape(0.50f * ENEMY_SIZE_SMALL, 0.50f * ENEMY_SIZE_LARGE)
                .density(1).friction(0).sensor().groupIndex((short) -3).build();
        Body enemy2Body = bodyBuilder.fixedRotation().mass(0)
                .type(BodyDef.BodyType.StaticBody)
                .position(x + 0.5f + ENEMY2_SIZE/2f - 0.50f * ENEMY_SIZE_SMALL, y + 0.50f * ENEMY_SIZE_LARGE)
                .fixture(fixtureDef).userData(enemyEntity).build();
        enemyEntity.addComponent(new PhysicsComponent(enemy2Body));
    }

    /**
     * Centred at (x+0.5, y+1.875) with side 3.75, so the sprite's bottom is at y. The animation
     * offset here is drawn after all type-1 draws.
     */
    private void createEnemy2Visuals(int x, int y, Entity enemyEntity, boolean hard) {
        enemyEntity.addComponent(new SpatialComponent(new SpatialImpl(x + 0.5f, y + ENEMY2_SIZE/2f, ENEMY2_SIZE, ENEMY2_SIZE, 0)));
        enemyEntity.addComponent(new RenderableComponent(750));
        Animation animation;
        if (theme.equals("snow") || theme.equals("snow-night") || theme.equals("snow-cavern")) {
            if (!hard) {
                animation = (Animation) resourceManager.getResourceValue("SnowEnemy2Animation");
            } else {
                animation = (Animation) resourceManager.getResourceValue("SnowEnemy2HardAnimation");
            }
        } else {
            throw new GdxRuntimeException("Unknown theme name " + theme);
        }

        animation.update(levelRandom.nextFloatScaled(1000f));
        enemyEntity.addComponent(new AnimationComponent(animation));
        enemyEntity.addComponent(new SpriteComponent(animation.getCurrentFrame(), 0.5f, 0.5f, Color.WHITE));
    }

    /**
     * Each pickup element becomes a Coin or Health entity with its points, a 1-by-1 sensor body
     * and a sprite; any other type attribute throws.
     */
    private void createPickups() {
        Array<XmlReader.Element> pickups = levelXml.getChildrenByName("pickup");

        for (int i = 0; i < pickups.size; i++) {
            XmlReader.Element pickup = pickups.get(i);

            int x = pickup.getInt("x");
            int y = pickup.getInt("y");
            int points = pickup.getInt("points");
            // getAttribute reads the type as a raw string; an element without it throws, like the
            // getInt calls above.
            String pickupType = pickup.getAttribute("type");

            final Entity pickupEntity = entityEngine.createEntity();
            // Plain and red coins share the Coin type and differ only in texture.
            if (pickupType.equals("pickup-type-coin") || pickupType.equals("pickup-type-coin-red")) {
                pickupEntity.addComponent(new EntityTypeComponent(EntityType.Coin));
            } else if (pickupType.equals("pickup-type-health")){
                pickupEntity.addComponent(new EntityTypeComponent(EntityType.Health));
            } else {
                throw new GdxRuntimeException("Unknown pickup type " + pickupType);
            }
            pickupEntity.addComponent(new IndexComponent(points));

            createPickupBody(x, y, pickupEntity);
            createPickupVisuals(x, y, pickupEntity, pickupType);
            pickupEntity.refresh();
        }
    }

    /**
     * The body is not stored in a component; it reaches the entity only through its user data.
     */
    private void createPickupBody(int x, int y, Entity pickupEntity) {
        FixtureDef fixtureDef = fixtureBuilder.boxShape(0.5f, 0.5f)
                .density(1).friction(0).sensor().build();
        // Centred at (x+0.5, y+0.5), so the pickup fills exactly tile (x, y); the sprite area
        // below uses the same centre.
        bodyBuilder.fixedRotation().mass(0)
                .type(BodyDef.BodyType.StaticBody)
                .position(x + 0.5f, y + 0.5f)
                .fixture(fixtureDef)
                .userData(pickupEntity).build();
    }

    private void createPickupVisuals(int x, int y, Entity pickupEntity, String pickupType) {
        pickupEntity.addComponent(new SpatialComponent(new SpatialImpl(x + 0.5f, y + 0.5f, 1, 1, 0)));
        pickupEntity.addComponent(new RenderableComponent(750));
        TextureRegion texture;
        if (pickupType.equals("pickup-type-coin")) {
            texture = (TextureRegion) resourceManager.getResourceValue("coin");
        } else if (pickupType.equals("pickup-type-coin-red")) {
            texture = (TextureRegion) resourceManager.getResourceValue("coin-red");
        } else if (pickupType.equals("pickup-type-health")) {
            texture = (TextureRegion) resourceManager.getResourceValue("heart");
        } else {
            throw new GdxRuntimeException("Unknown pickup type " + pickupType);
        }
        // The sprite is built from a new Sprite around the region, and its rotation is not
        // updated.
        SpriteComponent spriteComponent = new SpriteComponent(new Sprite(texture), 0.5f, 0.5f, Color.WHITE);
        spriteComponent.setUpdateRotation(false);
        pickupEntity.addComponent(spriteComponent);
    }

    /**
     * Creates the tagged player from the startPosition element. Health and knife delay depend on
     * upgrades in the profile, and the player draws knives from playerPool.
     */
    private void createPlayer() {
        XmlReader.Element startPosition = levelXml.getChildByName("startPosition");
        int x = startPosition.getInt("x");
        int y = startPosition.getInt("y");

        final float width = 2;
        final float height = 2.5f;

        final Entity playerEntity = entityEngine.createEntity();
        playerEntity.addComponent(new TagComponent("Player"));
        playerEntity.addComponent(new SentinelComponent());
        playerEntity.addComponent(new RenderableComponent(1000));
        // 2 * 2 + 6 = 10.
        playerEntity.addComponent(new HorizontalVelocityComponent(2 * width + 6));
        playerEntity.addComponent(new StateTimerComponent());
        playerEntity.addComponent(new ScoreComponent());

        // Base health 60, raised to 100 when the health upgrade has been bought; the container
        // starts full at that value.
        int health = 60;
        if (profile.getProfile().isHealthUpgradePurchased()) {
            health = 100;
        }
        playerEntity.addComponent(new ContainerComponent(
                new Container(health, health)
        ));

        // Physics
        final float boxWidth = width * 0.4f;
        // Box half extents 0.8 by 1.25, so the player body is 1.6 wide and 2.5 tall, as tall as
        // the sprite.
        final float boxHeight = height * 0.5f;
        // Group -2 differs from the enemies' -3, so the player is not excluded from touching enemy
        // fixtures by group filtering.
        FixtureDef fixtureDef = fixtureBuilder.boxShape(boxWidth, boxHeight).density(1).friction(0).groupIndex((short) -2).build();
        // Dynamic, unlike every other body here, so density 1 gives it mass. The centre at (x+0.8,
        // y+1.25) puts the box's lower-left corner at the start position.
        Body playerBody = bodyBuilder.fixedRotation().type(BodyDef.BodyType.DynamicBody).position(x + boxWidth, y + boxHeight).fixture(fixtureDef).userData(playerEntity).build();
        playerEntity.addComponent(new PhysicsComponent(playerBody));

        // The sprite area follows the physics body and is 2 by 2.5, wider than the 1.6 box.
        playerEntity.addComponent(new SpatialComponent(new SpatialPhysicsImpl(playerBody, width, height)));

        Animation runAnimation = (Animation) resourceManager.getResourceValue("RunAnimation");
        Animation jumpAnimation = (Animation) resourceManager.getResourceValue("JumpAnimation");
        playerEntity.addComponent(new AnimationComponent(runAnimation, jumpAnimation));
        SpriteComponent spriteComponent = new SpriteComponent(runAnimation.getFrame(0), 0.5f, 0.5f, Color.WHITE);
        spriteComponent.setUpdateRotation(false);
        playerEntity.addComponent(spriteComponent);

        // 200 by default, or 0 once the knife recharge upgrade has been bought.
        int spawnDelay = 200;
        if (profile.getProfile().isKnifeRechargeUpgradePurchased()) spawnDelay = 0;
        // Offset 1.8 right of the body centre (0.8 + 1) and 0.625 up (1.25 / 2).
        playerEntity.addComponent(new TriggerComponent(spawnDelay, boxWidth + 1, boxHeight / 2));

        playerEntity.addComponent(new EntityStoreComponent(playerPool));

        playerEntity.refresh();
    }

    /**
     * Fills tileRegions for the theme. "snow-cavern" reuses the night tile set, and any other
     * theme throws. It must run after initLevel, which sets theme and the variant counts.
     */
    private void loadTileRegions() {
        if (theme.equals("snow")) {
            tileRegions.put("down", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowDown"));
            tileRegions.put("down-right", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowDownRight"));
            tileRegions.put("right-down", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowRightDown"));
            tileRegions.put("right-up", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowRightUp"));
            tileRegions.put("up", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowUp"));
            tileRegions.put("up-right", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowUpRight"));
            tileRegions.put("left", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowLeft"));
            tileRegions.put("right", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowRight"));
            tileRegions.put("trap", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowTrap"));
            tileRegions.put("trap-vertical", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowTrapVertical"));
            for (int i = 0; i < insideTiles; i++) {
                // Each list must hold at least insideTiles regions, or get(i) throws; the same
                // holds for the top and middle lists and their counts.
                tileRegions.put("inside_" + i, ((List<TextureAtlas.AtlasRegion>) resourceManager.getResourceValue("SnowInside")).get(i));
            }
            for (int i = 0; i < topTiles; i++) {
                tileRegions.put("top_" + i, ((List<TextureAtlas.AtlasRegion>) resourceManager.getResourceValue("SnowTop")).get(i));
            }
            for (int i = 0; i < middleTiles; i++) {
                tileRegions.put("middle_" + i, ((List<TextureAtlas.AtlasRegion>) resourceManager.getResourceValue("SnowMiddle")).get(i));
            }
        } else if (theme.equals("snow-night") || theme.equals("snow-cavern")) {
            // Same keys as the day branch, taken from the night resources.
            tileRegions.put("down", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightDown"));
            tileRegions.put("down-right", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightDownRight"));
            tileRegions.put("right-down", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightRightDown"));
            tileRegions.put("right-up", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightRightUp"));
            tileRegions.put("up", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightUp"));
            tileRegions.put("up-right", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightUpRight"));
            tileRegions.put("left", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightLeft"));
            tileRegions.put("right", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightRight"));
            tileRegions.put("trap", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightTrap"));
            tileRegions.put("trap-vertical", (TextureAtlas.AtlasRegion) resourceManager.getResourceValue("SnowNightTrapVertical"));
            for (int i = 0; i < insideTiles; i++) {
                tileRegions.put("inside_" + i, ((List<TextureAtlas.AtlasRegion>) resourceManager.getResourceValue("SnowNightInside")).get(i));
            }
            for (int i = 0; i < topTiles; i++) {
                tileRegions.put("top_" + i, ((List<TextureAtlas.AtlasRegion>) resourceManager.getResourceValue("SnowNightTop")).get(i));
            }
            for (int i = 0; i < middleTiles; i++) {
                tileRegions.put("middle_" + i, ((List<TextureAtlas.AtlasRegion>) resourceManager.getResourceValue("SnowNightMiddle")).get(i));
            }
        } else {
            throw new GdxRuntimeException("Unknown theme name " + theme);
        }
    }

    /**
     * Null until build has run initLevel.
     */
    public String getTheme() {
        return theme;
    }
}
