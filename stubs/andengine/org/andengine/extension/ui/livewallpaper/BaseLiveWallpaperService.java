// Stand-in for the AndEngine engine (see README): not the engine's code.
package org.andengine.extension.ui.livewallpaper;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * A live wallpaper run by the engine. The first surface creates the game; while the wallpaper is
 * visible the engine runs a frame about 60 times a second on the main looper. The last touch is
 * kept in the statics, in screen pixels.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    private static final long FRAME_MILLIS = 16;

    public static float mTouchX, mTouchY;
    /**
     * "none", "down", "move" or "up".
     */
    public static String mTouchStatus = "none";
    public static boolean mLandScape;

    protected org.andengine.engine.Engine mEngine;
    private final GLState mGLState = new GLState();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastFrameTime;
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            mEngine.onUpdate((now - mLastFrameTime) * 0.001f);
            mLastFrameTime = now;
            mHandler.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
    }

    @Override
    public Engine onCreateEngine() {
        return new GameWallpaperEngine();
    }

    public org.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
    }

    public void onResume() {
        mHandler.removeCallbacks(mFrame);
        mLastFrameTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mFrame, FRAME_MILLIS);
    }

    protected void onPause() {
        mHandler.removeCallbacks(mFrame);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mFrame);
        super.onDestroy();
    }

    /**
     * The three steps run back to back here, and the empty callbacks are never waited on.
     * AndEngine instead starts each step only when the game calls the previous step's callback.
     * The scene still comes only through onCreateScene's callback, so if the game never calls it,
     * getScene stays null and onPopulateScene receives null.
     */
    private void onCreateGame() throws Exception {
        onCreateResources(() -> { });
        onCreateScene(pScene -> mEngine.setScene(pScene));
        onPopulateScene(mEngine.getScene(), () -> { });
    }

    public class GameWallpaperEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
            super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
            if (mEngine.getScene() == null) {
                try {
                    onCreateGame();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            if (pVisible) {
                onResume();
            } else {
                onPause();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent pEvent) {
            mTouchX = pEvent.getX();
            mTouchY = pEvent.getY();
            switch (pEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStatus = "down";
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchStatus = "move";
                break;
            case MotionEvent.ACTION_UP:
                mTouchStatus = "up";
                break;
            }
        }

        @Override
        public void onDestroy() {
            mHandler.removeCallbacks(mFrame);
            super.onDestroy();
        }
    }
}
