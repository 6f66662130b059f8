/*
 * Shows a level bubble by drawing a RoundWorld that holds one BubbleEntity into an offscreen
 * bitmap the size of the view times mScale, then copying that bitmap onto the view's canvas.
 * onDraw reruns the layout in prepare whenever the bitmap is missing or its size no longer
 * matches. drawWorld then clears the bitmap and lets the world paint it, advancing the entities
 * outside direction mode. Animation comes from DrawThread, which start launches and stop ends; it
 * calls postInvalidate at a fixed interval, so each onDraw steps the motion by one frame.
 */
package com.meldara.gnsstools.bussiness.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import com.meldara.gnsstools.R;

import unnamed.DensityUtil;

public class BubbleView extends View {

	public static final int UPDATE_ONCE = 1;

	private BubbleEntity mBubbleEntity;

	private Bitmap[] mBitmaps = new Bitmap[2];

	private float mScale = 1;
	private Context mContext;
    private volatile boolean mRun = false;
    private boolean mPause = false;
    /**
     * Frame rate passed to the controller and used for the redraw interval: 1000/80 is 12 ms by
     * integer division.
     */
    private int mFps = 80;
    private boolean mIsInit;

	private Bitmap mDrawBitmap;
	private volatile DrawThread mDrawThread;

	private WorldController mController;
	private Canvas mCanvas;

	private Paint mPaint = new Paint();
    private RoundWorld					mWorld;


	public BubbleView(Context context) {
		this(context, null);
	}

	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.TRANSPARENT);

        mBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_bubble_d);
		mBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_bubble_out);

		this.init();
	}
	
    private void init() {
		// The world starts with a zero center and radius, and prepare fills them from the view
		// size at the first draw. It must exist before the controller and the entity, which both
		// take it.
		this.mWorld = new RoundWorld(0, 0, 0);
		this.mController = new WorldController(this.mWorld);

		this.mBubbleEntity = new BubbleEntity(this.mWorld, this.mBitmaps);
		mWorld.addEntity(this.mBubbleEntity);

		this.mController.setSensity(WorldController.SENSITY_HIGH);
		this.mController.setFps(this.mFps);
		this.mController.setBackgroundColor(mContext.getResources().getColor(R.color.layout_bubble_calibrate_background));
	}

	private void prepare() {

		// Center and radii are in scaled bitmap pixels. The rim space grows with the square root
		// of the width: a view 105dp wide gets 15dp, and one 420dp wide gets 30dp.
		this.mWorld.cx = (int) (getWidth() * mScale / 2);
		this.mWorld.cy = (int) (getHeight() * mScale / 2);
        double density = Math.sqrt((float)getWidth()/DensityUtil.dp2px(getContext(),105));
        double radius = DensityUtil.dp2px(getContext(),15)*density;
        this.mWorld.setSpace(radius * mScale);
		this.mWorld.setRadius(Math.min(getWidth() * mScale, getHeight() * mScale) / 2 - 2);
		// Re-applying the current tilt lets the entities recompute forces for the new geometry.
		// The 1e-9 nudge only defeats the exact-equality check in analyseRotate; its
		// sensity_redraw check can still return early.
		this.mWorld.analyseRotate(this.mWorld.rx + 0.000000001, this.mWorld.ry, this.mWorld.orientation);
	}

    public BubbleEntity getBubble() {
		return mBubbleEntity;
	}

	public WorldController getController() {
		return mController;
	}

	public float getScale() {
		return mScale;
	}

	public boolean isRunning() {
		// mRun is set inside DrawThread.run, so this stays false after start until the thread
		// actually runs.
		return mRun && mDrawThread != null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		final int w = (int) (getWidth() * mScale);
		final int h = (int) (getHeight() * mScale);
		// prepare runs before drawWorld allocates, so the layout is recomputed on the first frame
		// and after stop or scale.
		if (!this.mIsInit || (this.mDrawBitmap == null) || (this.mDrawBitmap.getWidth() != w)
				|| (this.mDrawBitmap.getHeight() != h)) {
			prepare();
			this.mIsInit = true;
		}
		drawWorld(canvas);
		super.onDraw(canvas);
    }

	private void drawWorld(Canvas canvas) {
		final int w = (int) (getWidth() * mScale);
		final int h = (int) (getHeight() * mScale);

		// The old bitmap is recycled before a new one of the scaled size replaces it. The Canvas
		// is rebuilt because it is bound to the bitmap.
		if (this.mDrawBitmap == null) {
			this.mDrawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			this.mCanvas = new Canvas(this.mDrawBitmap);
		} else if ((this.mDrawBitmap.getWidth() != w) || (this.mDrawBitmap.getHeight() != h)) {
			this.mDrawBitmap.recycle();
			this.mDrawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			this.mCanvas = new Canvas(this.mDrawBitmap);
		}

		this.mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.mCanvas.drawRect(0, 0, getWidth(), getHeight(), this.mPaint);
		mWorld.draw(this.mCanvas);

		// The left edge sits at getWidth() minus the bitmap width, so with mScale below 1 the
		// picture lies against the top right corner.
		canvas.drawBitmap(this.mDrawBitmap, getWidth()-this.mDrawBitmap.getWidth(),0f, null);

	}

	public void pause() {
		if (mPause != true) {
			mPause = true;
		}
	}

	public void resume() {
		if (mPause) {
			mPause = false;
		}
	}

	public void scale(float scale) {
		if (scale != mScale) {
			mScale = scale;
			// The invalidate makes onDraw find a size mismatch and rerun prepare.
			mBubbleEntity.scale(scale);
			invalidate();
		}
	}

    public void setIsDirShow(boolean isDirShow) {
        mWorld.setIsDirShow(isDirShow);
    }

    public void start() {
		// Only one thread exists at a time; calling start while one exists does nothing.
		if (mDrawThread == null) {
			mDrawThread = new DrawThread();
			mDrawThread.start();
		}
	}

	public void stop() {
		if (mDrawThread != null) {
			// The loop also exits once it is no longer mDrawThread, so clearing the field ends it;
			// a later start creates a fresh thread.
			mRun = false;
			mDrawThread = null;
		}

		if (this.mDrawBitmap != null) {
			this.mDrawBitmap.recycle();
			this.mDrawBitmap = null;
		}
	}

	public class DrawThread extends Thread {
		private DrawThread() {
		}

		@Override
		public void run() {
			super.run();
			mRun = true;
            while (mRun && mDrawThread == this) {
                // While paused, the loop neither posts nor sleeps and rechecks the flags at once.
                if (mPause) {
                    continue;
				}
                BubbleView.this.postInvalidate(0, 0, getWidth(), getHeight());
				try {
					// The interval is 1000 / max(20, mFps) ms, so frames are at most 50 ms apart.
					Thread.sleep(1000 / Math.max(BubbleView.UPDATE_ONCE * 20, mFps));
				} catch (final InterruptedException e) {
				}
			}
		}
	}
}
