/*
 * Draws a bubble-level sprite inside a round world and moves it by device tilt. analyseForce maps
 * the two tilt angles to a target point with calPosition and sets a speed that reaches it within
 * the world's reaction time. nextFrame moves by that speed, damps it close to the target, then
 * maps the position back to tilt with calRotate and switches between the normal and overrun
 * bitmaps through calSlant, notifying the listener on each change. testCollisionToWorld pulls the
 * bubble back inside the rim, and scale resizes the sprite and its coordinates together.
 */
package com.meldara.gnsstools.bussiness.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import unnamed.PlaneDistance;

public class BubbleEntity extends Entity {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_OVERRUN = 1;
    private OnBubbleStateChangedListener mStateChangedListener;
    private Bitmap[] mStateDrawables = new Bitmap[2];
    private int mState = STATE_NORMAL;
    private float mScale = 1f;
    private int mRadius;
    private Vec mPredict = new Vec();

    /**
     * With a single bitmap, both states draw it. The bubble starts at (10, 10) unless the world's
     * exact class is RoundWorld, when it starts at the centre. The radius is half the larger
     * bitmap side.
     */
    public BubbleEntity(World world, Bitmap[] stateDrawables) {
        super(world);
        mStateDrawables[STATE_NORMAL] = stateDrawables[0];
        mStateDrawables[STATE_OVERRUN] = stateDrawables[0];
        if (stateDrawables.length >= 2) {
            mStateDrawables[STATE_OVERRUN] = stateDrawables[1];
        }
        position.x = 10;
        position.y = 10;
        if (world != null && world.getClass().getName().equals(RoundWorld.class.getName())) {
            RoundWorld roundWorld = (RoundWorld) world;
            position.x = roundWorld.cx;
            position.y = roundWorld.cy;
        }
        mRadius = Math.max(mStateDrawables[mState].getWidth(), mStateDrawables[mState].getHeight()) / 2;
    }

    /**
     * 计算当前方向离原点偏离的距离以及方向
     *
     * @param slantX 俯仰角(弧度)，-pi/2~pi/2
     * @param slantY 横滚角(弧度)，-pi/2~pi/2
     */
    private Vec calPosition(double slantX, double slantY) {
        // Offset grows with the square root of tilt over slant, the larger of senseSlant and
        // limit: a tilt of slant/4 gives half of r1. Beyond slant the bubble is pinned at r2, the
        // rim distance. Roll drives x, and pitch drives y with its sign flipped.
        if (!(world instanceof RoundWorld)) return null;
        RoundWorld roundWorld = (RoundWorld) world;
        Vec position = new Vec();
        int tx = slantX >= 0 ? 1 : -1;
        int ty = slantY >= 0 ? 1 : -1;
        double slant = world.senseSlant > world.limit ? world.senseSlant : world.limit;
        double r1 = roundWorld.getSenseRadius() - mRadius;
        double r2 = roundWorld.getTotalRadius() - mRadius;
        if (Math.abs(slantY) > slant) {
            position.x = ty * r2 + roundWorld.cx;
        } else {
            position.x = ty * Math.sqrt(Math.abs(slantY) / slant) * r1 + roundWorld.cx;
        }
        if (Math.abs(slantX) > slant) {
            position.y = -tx * r2 + roundWorld.cy;
        } else {
            position.y = -tx * Math.sqrt(Math.abs(slantX) / slant) * r1 + roundWorld.cy;
        }
        return position;
    }

    /**
     * 根据当前位置计算出对应的倾角
     */
    private Vec calRotate(double x, double y) {
        // Inverts calPosition by squaring: an offset of r/2 gives slant/4. Offsets beyond the
        // sensing radius report twice slant, so they always exceed the limit.
        if (!(world instanceof RoundWorld)) return null;
        RoundWorld roundWorld = (RoundWorld) world;
        Vec rotate = new Vec();
        int tx = x - roundWorld.cx >= 0 ? 1 : -1;
        int ty = y - roundWorld.cy >= 0 ? 1 : -1;
        double slant = world.senseSlant > world.limit ? world.senseSlant : world.limit;
        double r = roundWorld.getSenseRadius() - mRadius;
        if (Math.abs(x - roundWorld.cx) > r) {
            rotate.y = tx * slant * 2;
        } else {
            rotate.y = tx * slant * Math.pow((x - roundWorld.cx) / r, 2);
        }
        if (Math.abs(y - roundWorld.cy) > r) {
            rotate.x = -ty * slant * 2;
        } else {
            rotate.x = -ty * slant * Math.pow((y - roundWorld.cy) / r, 2);
        }
        return rotate;
    }

    /**
     * 根据横竖向倾角计算出斜坡倾角
     *
     * @param slantX 俯仰角(弧度)，-pi/2~pi/2
     * @param slantY 横滚角(弧度)，-pi/2~pi/2
     */
    public static double calSlant(double slantX, double slantY) {
        // Combines pitch and roll into one tilt angle; with pitch 0 it returns the roll angle, and
        // 0 for a level device.
        double v1 = Math.cos(slantY) * Math.cos(slantY) - Math.sin(slantX) * Math.sin(slantX);
        return Math.acos(Math.sqrt(Math.abs(v1)));
    }

    private void drawableStateChanged(int state) {
        mState = state;
        if (mStateChangedListener != null) {
            mStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void analyseForce(double slantX, double slantY) {
        acceleration.x = 0;
        acceleration.y = 0;
        if (!(world instanceof RoundWorld)) return;
        RoundWorld roundWorld = (RoundWorld) world;
        Vec destination = calPosition(slantX, slantY);
        // The target is kept so nextFrame can tell when the bubble has nearly arrived.
        mPredict = destination;
        // Reaction time is in milliseconds: a target 50 px away with reactionTime 200 gives speed
        // 250 per second.
        speed.x = (destination.x - position.x) / (roundWorld.reactionTime / 1000.0);
        speed.y = (destination.y - position.y) / (roundWorld.reactionTime / 1000.0);
    }

    @Override
    public boolean testCollisionToEntity() {
        return false;
    }

    @Override
    public boolean testCollisionToWorld() {
        // Once the bubble reaches the rim distance, it moves toward the centre by the overshoot
        // fraction. With rim distance 100 and centre (0, 0), a bubble at (110, 0) gets ratio
        // 10/110 and lands at (100, 0).
        if (world instanceof RoundWorld) {
            RoundWorld roundWorld = (RoundWorld) world;
            double distance = PlaneDistance.distance(position.x, position.y, roundWorld.cx, roundWorld.cy);
            if (distance >= roundWorld.getTotalRadius() - mRadius) {
                double ratio = (distance - (roundWorld.getTotalRadius() - mRadius)) / distance;
                position = position.add(new Vec((roundWorld.cx - position.x) * ratio, (roundWorld.cy - position.y) * ratio));
                return true;
            }
        }
        return false;
    }

    public double getRadius() {
        return mRadius;
    }

    @Override
    public void nextFrame(int millisecond) {
        super.nextFrame(millisecond);
        //当预测到的下一个位置与当前位置非常接近时，将速度逐渐减至0
        if (PlaneDistance.distance(mPredict.x, mPredict.y, position.x, position.y) <= 500 / world.fps) {
            speed.x *= 0.5;
            speed.y *= 0.5;
            speed.x = Math.abs(speed.x) > 1 ? speed.x : 0;
            speed.y = Math.abs(speed.y) > 1 ? speed.y : 0;
        }
        //状态切换
        Vec rotate = calRotate(position.x, position.y);
        if (rotate == null) return;
        // The listener fires only on a change between states, not on every frame.
        if (Math.abs(calSlant(rotate.x, rotate.y)) >= world.limit) {
            if (mState == STATE_NORMAL) {
                drawableStateChanged(STATE_OVERRUN);
            }
        } else {
            if (mState == STATE_OVERRUN) {
                drawableStateChanged(STATE_NORMAL);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mScale != 1f) {
            Matrix matrix = new Matrix();
            // When scaled, the matrix scales the bitmap and puts its top-left at position minus
            // the scaled radius; unscaled, the bitmap is centred on its own size.
            float[] matrixValues = new float[]{mScale, 0, (float) (position.x - mRadius),
                    0, mScale, (float) (position.y - mRadius), 0, 0, 1};
            matrix.setValues(matrixValues);
            canvas.drawBitmap(mStateDrawables[mState], matrix, null);
        } else {
            canvas.drawBitmap(mStateDrawables[mState], (float) (position.x - mStateDrawables[mState].getWidth() / 2.),
                    (float) (position.y - mStateDrawables[mState].getHeight() / 2.), null);
        }

    }

    public void scale(float scale) {
        // Position is rescaled by the ratio of new to old scale, so going from 1 to 2 doubles both
        // coordinates and keeps the bubble in the same place relative to the scaled world.
        mRadius = (int) (Math.max(mStateDrawables[mState].getWidth(), mStateDrawables[mState].getHeight()) * scale / 2.f);
        position.x *= scale / mScale;
        position.y *= scale / mScale;
        mScale = scale;
    }

    public int getState() {
        return mState;
    }

    public void setOnBubbleStateChangedListener(OnBubbleStateChangedListener listener) {
        // A null argument leaves the current listener in place.
        if (listener != null) {
            mStateChangedListener = listener;
        }
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public interface OnBubbleStateChangedListener {
        void onStateChanged(int state);
    }

}
