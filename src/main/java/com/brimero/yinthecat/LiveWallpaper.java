/*
 * Runs the cat live wallpaper on AndEngine's live-wallpaper service. Engine options fix a logical
 * resolution from the orientation and the screen-ratio preference and hook up shake detection.
 * Resources load two 1024x1024 atlases and slice them into static region lists by index. The scene
 * is built as six layers; each component then adds its sprites, and preferences are applied. A
 * scene update handler then drives every component once per frame. Screen sizes, touch factors,
 * the frame factor and the region lists are static, so the components read them directly.
 */
package com.brimero.yinthecat;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Calendar;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSCounter;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaper extends BaseLiveWallpaperService
{
    public static final boolean DEBUG = false;

    public static final int SCREEN_MIN_SIZE = 480;
    public static final int SCREEN_MAX_SIZE = 960;
    public static int SCREEN_WIDTH = SCREEN_MIN_SIZE;
    public static int SCREEN_HEIGHT = 800;

    static int mTime;

    static int mCameraX, mCameraY;
    static float mTouchXFactor, mTouchYFactor;
    static int mRealScreenWidth, mRealScreenHeight;

    /**
     * Seconds elapsed between frames, limited in onUpdate. Components multiply speeds and timers
     * by it.
     */
    static float mFPSFactor = 0.1f;
    static FPSCounter fpsCounter;

    private final String TEX_FILE0 = "yin";
    private final String TEX_FILE1 = "yin1";

    /**
     * Index i holds entry i of the matching map file. Components fetch regions by fixed index,
     * such as 23 for the mouth.
     */
    static ArrayList<TextureRegion> mTexRegionList0 = new ArrayList<TextureRegion>();
    static ArrayList<TextureRegion> mTexRegionList1 = new ArrayList<TextureRegion>();

    /**
     * Holds the end time of the previous update in milliseconds; onUpdate briefly turns it into
     * the elapsed gap.
     */
    private long time = System.currentTimeMillis();

    static BackgroundsAndBody mBackgroundsAndBody = new BackgroundsAndBody();
    static Head mHead = new Head();
    static Ears mEars = new Ears();
    static Eyes mEyes = new Eyes();
    static Paws mPaws = new Paws();
    static Mouth mMouth = new Mouth();
    static Status mStatus = Status.getInst();
    static Sound mMySound = new Sound();
    static FireFlies mFireFlies = new FireFlies();
    static ZZZ mZZZ = new ZZZ();
    static Hearts mHearts = new Hearts();
    static Snow mSnow = new Snow();
    static Accessories mAccessories = new Accessories();
    static ThoughtClouds mThoughtClouds = new ThoughtClouds();
    static DizzyStars mDizzyStars = new DizzyStars();
    static Leaves mLeaves = new Leaves();
    static Ghost mGhost = new Ghost();
    static XmasLights mXmasLights = new XmasLights();
    static SakuraPetals mSakuraPetals = new SakuraPetals();

    public TextureMapFile mTextureMapFile0 = new TextureMapFile();
    public TextureMapFile mTextureMapFile1 = new TextureMapFile();

    private BitmapTextureAtlas mMainTexture0;
    private BitmapTextureAtlas mMainTexture1;

    public static Scene mScene;
    private Camera mCamera;

    private TextureRegion mTextureRegion0;
    private TextureRegion mTextureRegion1;

    private Preferences prefs = Preferences.getInst();
    private Status status = Status.getInst();
    private Utils mUtils = Utils.getInst();
    private Globals globals = Globals.getInst();
    private Point displaySize = new Point();
    private Display mDisplay;

    private SensorManager mSensorManager;
    private ShakeDetector mSensorListener;

    @Override
    public EngineOptions onCreateEngineOptions()
    {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        mSensorListener = new ShakeDetector();

        mSensorListener.setOnShakeListener(new ShakeDetector.OnShakeListener()
        {

            @Override
            public void onShake()
            {
                if (prefs.mShake) status.mOnShake = true;
            }
        });

        // Portrait uses a width of 480 and a height of 960*ratio; landscape swaps the roles. At
        // ratio 1.0, portrait is 480x960.
        if (!mLandScape)
        {
            SCREEN_WIDTH = SCREEN_MIN_SIZE;
            SCREEN_HEIGHT = (int)(SCREEN_MAX_SIZE*prefs.mScreenRatio);
        }

        if (mLandScape)
        {
            SCREEN_WIDTH = (int)(SCREEN_MAX_SIZE*prefs.mScreenRatio);
            SCREEN_HEIGHT = SCREEN_MIN_SIZE;
        }

        mDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mDisplay.getSize(displaySize);
        mRealScreenWidth = displaySize.x;
        mRealScreenHeight = displaySize.y;
        // Maps real touch pixels to logical units: a real width of 1080 with a logical width of
        // 480 gives a factor of about 0.444.
        mTouchXFactor = ((float) SCREEN_WIDTH) / mRealScreenWidth;
        mTouchYFactor = ((float) SCREEN_HEIGHT) / mRealScreenHeight;

        this.mCamera = new Camera(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        this.mCamera.setResizeOnSurfaceSizeChanged(true);

        // The orientation is fixed to portrait. RatioResolutionPolicy keeps the logical aspect
        // ratio when scaling to the surface.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(SCREEN_WIDTH, SCREEN_HEIGHT), this.mCamera);
        engineOptions.getTouchOptions().setNeedsMultiTouch(false);

        return engineOptions;
    }

    @Override
    public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
    {
        this.mMainTexture0 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMainTexture1 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        this.mTextureRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMainTexture0,        this, TEX_FILE0 + ".png", 0, 0);
        this.mTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMainTexture1,        this, TEX_FILE1 + ".png", 0, 0);

        // The map file must be read before the loop below, because GetSize and GetValue drive the
        // slicing into regions.
        mTextureMapFile0.ReadFile(this, TEX_FILE0 + ".txt");

        this.getEngine().getTextureManager().loadTexture(this.mMainTexture0);

        for (int i = 0; i < mTextureMapFile0.GetSize(); i++)
        {
            TextureMapFile.Map mapinfo = mTextureMapFile0.GetValue(i);
            // Each region shares the atlas texture and covers only the rectangle given by its map
            // entry.
            mTexRegionList0.add(new TextureRegion(mTextureRegion0.getTexture(), mapinfo.X, mapinfo.Y, mapinfo.Width, mapinfo.Height));
        }

        mTextureMapFile1.ReadFile(this, TEX_FILE1 + ".txt");

        this.getEngine().getTextureManager().loadTexture(this.mMainTexture1);

        for (int i = 0; i < mTextureMapFile1.GetSize(); i++)
        {
            TextureMapFile.Map mapinfo = mTextureMapFile1.GetValue(i);
            mTexRegionList1.add(new TextureRegion(mTextureRegion1.getTexture(), mapinfo.X, mapinfo.Y, mapinfo.Width, mapinfo.Height));
        }

        // The whole-atlas regions are only needed to reach the texture; after slicing, only the
        // list entries refer to it.
        this.mTextureRegion0 = null;
        this.mTextureRegion1 = null;

        mMySound.Load(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
    {
        mUtils.log("onCreateScene");

        fpsCounter = new FPSCounter();
        this.mEngine.registerUpdateHandler(fpsCounter);

        globals.mScene = new Scene();
        globals.mScene.setBackgroundEnabled(false);

        globals.mBackgroundLayer = new Entity();
        globals.mMidleLayer1 = new Entity();
        globals.mMidleLayer2 = new Entity();
        globals.mMidleLayer3 = new Entity();
        globals.mForegroundLayer1 = new Entity();
        globals.mForegroundLayer2 = new Entity();

        // Children are drawn in the order they are attached, so the background is drawn first and
        // mForegroundLayer2 ends up on top.
        globals.mScene.attachChild(globals.mBackgroundLayer);
        globals.mScene.attachChild(globals.mMidleLayer1);
        globals.mScene.attachChild(globals.mMidleLayer2);
        globals.mScene.attachChild(globals.mMidleLayer3);
        globals.mScene.attachChild(globals.mForegroundLayer1);
        globals.mScene.attachChild(globals.mForegroundLayer2);

        pOnCreateSceneCallback.onCreateSceneFinished(globals.mScene);
    }

    @Override
    public void onPopulateScene(Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
    {
        mUtils.log("onPopulateScene");
        fpsCounter = new FPSCounter();

        // Head is added before Mouth because Mouth attaches its sprite to a child of the head, so
        // the head must exist first. Every AddToScene reads the region lists filled in
        // onCreateResources.
        mBackgroundsAndBody.AddToScene(this.getVertexBufferObjectManager(), this.getEngine());
        mHead.AddToScene(this.getVertexBufferObjectManager());
        mPaws.AddToScene(this.getVertexBufferObjectManager());
        mMouth.AddToScene(this.getVertexBufferObjectManager());
        mFireFlies.AddToScene(this.getVertexBufferObjectManager());
        mZZZ.AddToScene(this.getVertexBufferObjectManager());
        mHearts.AddToScene(this.getVertexBufferObjectManager());
        mSnow.AddToScene(this.getVertexBufferObjectManager());
        mAccessories.AddToScene(this.getVertexBufferObjectManager());
        mThoughtClouds.AddToScene(this.getVertexBufferObjectManager());
        mDizzyStars.AddToScene(this.getVertexBufferObjectManager());
        mLeaves.AddToScene(this.getVertexBufferObjectManager());
        mGhost.AddToScene(this.getVertexBufferObjectManager());
        mXmasLights.AddToScene(this.getVertexBufferObjectManager());
        mSakuraPetals.AddToScene(this.getVertexBufferObjectManager());

        createUpdateHandler(pScene);
        setSceneByScreenOrientation();

        // Preferences are loaded only after all sprites exist, because the set calls below change
        // the visibility of those sprites to match the settings.
        prefs.load(this.getSharedPreferences(getString(R.string.pref_file), MODE_PRIVATE));

        mFireFlies.Enable(prefs.mFireFlies);

        mSnow.set();
        mBackgroundsAndBody.set();
        mAccessories.SetAccesories();
        mThoughtClouds.SetVisibility(prefs.mTClouds);
        mLeaves.Set();
        mGhost.Set();
        mPaws.reset();
        mXmasLights.Set();
        mSakuraPetals.set();
        mZZZ.set();
        mHearts.set();

        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    private void createUpdateHandler(Scene pScene)
    {
        pScene.registerUpdateHandler(new IUpdateHandler()
        {

            @Override
            public void reset()
            {
            }

            @Override
            public void onUpdate(float pSecondsElapsed)
            {
                // Gives the milliseconds from the end of the last update to now, so the time spent
                // inside the update itself is not counted.
                time = System.currentTimeMillis() - time;

                // If no millisecond has passed, the previous factor is kept.
                if (time > 0) mFPSFactor = time * 0.001f;
                // A long gap such as a 2000 ms pause gives 2.0, which is cut to 0.02, so objects
                // do not jump across the screen after a stall.
                if (mFPSFactor > 0.05f) mFPSFactor = 0.02f;

                // Status gets the raw touch position, while Eyes gets it scaled into logical
                // units.
                mStatus.update(mTouchX, mTouchY);
                mHead.update();
                mEyes.update(mTouchX * mTouchXFactor, mTouchY  * mTouchYFactor, mTouchStatus);
                mPaws.update();
                mMouth.update();
                mEars.Manage();
                mFireFlies.Manage();
                mZZZ.update();
                mHearts.Manage();
                mSnow.update();
                mThoughtClouds.Manage();
                mDizzyStars.Manage();
                mLeaves.update();
                mGhost.Manage();
                mXmasLights.update();
                mBackgroundsAndBody.update();
                mSakuraPetals.update();

                mMySound.update();
                // Runs after every component has read this frame's flags, such as the shake flag,
                // so each event acts for one frame only.
                status.reset();
                // Touch status lasts one frame unless a new event sets it again.
                mTouchStatus = "none";

                time = System.currentTimeMillis();
            }
        });
    }



    @Override
    public void onResume()
    {
        super.onResume();
        mUtils.log("onResume");
        // Stores the hour of day (0 to 23) whenever the wallpaper becomes visible again.
        mTime = GetTime();
        // Paired with unregisterListener in onPause, so the accelerometer is only watched while
        // the wallpaper is shown.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight)
    {
        // A surface wider than it is tall counts as landscape. The logical size and camera are
        // then rebuilt to match.
        mLandScape = pWidth > pHeight;
        mUtils.log("onSurfaceChanged");
        mUtils.log("Landscape = " + mLandScape);
        setSceneByScreenOrientation();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mSensorManager.unregisterListener(mSensorListener);
        mMySound.pauseSounds();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mMySound.release();
        // The lists are static and outlive this instance. Without clearing, a later
        // onCreateResources in the same process would append after the old entries and shift every
        // index.
        mTexRegionList0.clear();
        mTexRegionList1.clear();
        mTextureMapFile0.Clear();
        mTextureMapFile1.Clear();
    }

    /**
     * Repeats the sizing from onCreateEngineOptions and also updates the existing camera, so it
     * can run again when the surface changes.
     */
    private void setSceneByScreenOrientation()
    {
        if (!mLandScape)
        {
            SCREEN_WIDTH = SCREEN_MIN_SIZE;
            SCREEN_HEIGHT = (int)(SCREEN_MAX_SIZE*prefs.mScreenRatio);
        }

        if (mLandScape)
        {
            SCREEN_WIDTH = (int)(SCREEN_MAX_SIZE*prefs.mScreenRatio);
            SCREEN_HEIGHT = SCREEN_MIN_SIZE;
        }

        mDisplay.getSize(displaySize);

        mRealScreenWidth = displaySize.x;
        mRealScreenHeight = displaySize.y;
        mTouchXFactor = ((float) SCREEN_WIDTH) / mRealScreenWidth;
        mTouchYFactor = ((float) SCREEN_HEIGHT) / mRealScreenHeight;

        this.mCamera.set(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        // Shifts the centre up when the logical height exceeds 800. In portrait at ratio 1.0:
        // 960/2 - (960-800)*0.5*1.0 = 400, so the view spans -80 to 880.
        this.mCamera.setCenter(SCREEN_WIDTH/2.0f, SCREEN_HEIGHT/2.0f - (SCREEN_HEIGHT - 800) * 0.5f * prefs.mScreenRatio);

        if (!mLandScape)
        {
            mCameraX = -160;
            mCameraY = 0;
        }

        if (mLandScape)
        {
            mCameraX = 0;
            mCameraY = 160;
        }
    }

    /**
     * Uses the device's default time zone and returns the 24-hour hour.
     */
    public int GetTime()
    {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    }

}
