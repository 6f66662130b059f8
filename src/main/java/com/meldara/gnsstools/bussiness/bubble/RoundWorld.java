/*
 * Circular World drawn around a center point: an outer disc of totalRadius and a sense radius that
 * is smaller by the space distance. analyseRotate stores new rotation and orientation values and
 * pushes them to every entity as forces. In bubble mode, draw paints the dial and moves,
 * collision-tests and draws each entity. With direction display on, the dial shows axes, E and N
 * labels and lines rotated by orientation instead, and the entities are neither moved nor drawn.
 */
package com.meldara.gnsstools.bussiness.bubble;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.meldara.gnsstools.App;

import unnamed.DensityUtil;

public class RoundWorld extends World {

	protected double senseRadius;
	protected double totalRadius;

	protected int cx = 0;
	protected int cy = 0;
	private double mSpaceDistance;
	private Paint mPaint = new Paint();
	private Paint mDashPaint = new Paint();

    private boolean mIsDirShow;

	public RoundWorld(int cx, int cy, int radius) {
		this.cx = cx;
		this.cy = cy;

		this.senseRadius = this.totalRadius = radius;
		// mSpaceDistance is still 0 here, so senseRadius equals radius until setSpace runs.
		this.senseRadius -= mSpaceDistance;
		mPaint.setAntiAlias(true);
		mDashPaint.setPathEffect(new DashPathEffect(new float[] { 5, 3 }, 2));
		mDashPaint.setAntiAlias(true);
		mDashPaint.setColor(Color.BLACK);
		mDashPaint.setStyle(Paint.Style.STROKE);
		mDashPaint.setStrokeWidth(2);
	}

    public boolean isDirShow() {
        return mIsDirShow;
    }

	@Override
	public void analyseRotate(double rx, double ry, double orientation) {
		// && binds tighter than ||, so this returns when both values are unchanged or both moved
		// by no more than sensity_redraw. Orientation is then not stored either, so a change in
		// orientation alone is ignored.
		if (this.rx == rx && this.ry == ry || Math.abs(this.rx - rx) <= this.sensity_redraw && Math.abs(this.ry - ry) <= this.sensity_redraw)
		{
			return;
		}
		this.rx = rx;
		this.ry = ry;
		this.orientation = orientation;

		for (final Entity entity : this.getEntities()) {
			entity.analyseForce(rx, ry);
		}
	}

    @Override
	public void draw(Canvas canvas) {
        // In direction mode the disc is drawn 10dp smaller, and the E and N labels sit outside it.
        float totalRadius = (float) (mIsDirShow ? this.totalRadius - DensityUtil.dp2px(App.getInstance().getContext(),10) : this.totalRadius);
		mPaint.setColor(this.bgColor);
		mPaint.setStyle(Paint.Style.FILL);

		canvas.drawCircle(this.cx, this.cy, totalRadius, mPaint);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setStrokeWidth(2);
		mDashPaint.setColor(Color.GRAY);
		canvas.drawCircle(this.cx, this.cy, totalRadius, mPaint);
        if (!mIsDirShow) {
            // The dashed ring scales with the square root of limit/senseSlant and is capped at
            // senseRadius; e.g. limit 0.01 against senseSlant 0.04 gives half the sense radius.
            float r = (float) ((this.limit > this.senseSlant) ? this.senseRadius : Math.sqrt(this.limit / this.senseSlant) * this.senseRadius);
        canvas.drawCircle(this.cx, this.cy, r, mDashPaint);

		// Each entity steps, is tested against the world and is drawn, once per draw, so the
		// animation speed follows how often the view redraws.
		for (final Entity entity : this.getEntities()) {
			entity.nextFrame(this.fps);
			entity.testCollisionToWorld();
			entity.draw(canvas);
		}

		float tickOuter;
		float tickInner;
		// Four short white ticks run from 2dp to 8dp off the center on each axis.
		tickOuter = DensityUtil.dp2px(App.getInstance().getContext(),8);
		tickInner = DensityUtil.dp2px(App.getInstance().getContext(),2);
		mPaint.setColor(Color.WHITE);
		canvas.drawLine(this.cx - tickOuter, this.cy, this.cx - tickInner, this.cy,
                mPaint);
		canvas.drawLine(this.cx + tickInner, this.cy, this.cx + tickOuter, this.cy,
                mPaint);
		canvas.drawLine(this.cx, this.cy - tickOuter, this.cx, this.cy - tickInner,
                mPaint);
		canvas.drawLine(this.cx, this.cy + tickInner, this.cx, this.cy + tickOuter,
                mPaint);
        } else {
            float len = DensityUtil.dp2px(App.getInstance().getContext(),5);
            // The axes span the full unshrunk totalRadius, so they reach past the smaller disc.
            float len2 = (float) this.totalRadius;
            mPaint.setColor(Color.WHITE);
            canvas.drawLine(this.cx - len2, this.cy, this.cx, this.cy, mPaint);
            canvas.drawLine(this.cx, this.cy, this.cx + len2, this.cy, mPaint);
            canvas.drawLine(this.cx, this.cy - len2, this.cx, cy, mPaint);
            canvas.drawLine(this.cx, this.cy, this.cx, this.cy + len2, mPaint);

            mPaint.setColor(Color.GRAY);
            canvas.drawText("E", this.cx + totalRadius + len, this.cy+5, mPaint);
            canvas.drawText("N", this.cx-5, this.cy - totalRadius - len, mPaint);

            mDashPaint.setColor(Color.RED);
            // Orientation is in radians on screen axes with y pointing down. At 0 the dashed red
            // ray points down and the solid red one up; at π/2 the solid one points right, toward
            // E.
            float x = (float) (-len * Math.sin(orientation));
            float y = (float) (len * Math.cos(orientation));
            float x2 = (float) (-len2 * Math.sin(orientation));
            float y2 = (float) (len2 * Math.cos(orientation));
            canvas.drawLine(this.cx + x, this.cy + y, this.cx + x2, this.cy + y2, mDashPaint);

            mPaint.setColor(Color.RED);
            x = (float) (len * Math.sin(orientation));
            y = (float) (-len * Math.cos(orientation));
            x2 = (float) (len2 * Math.sin(orientation));
            y2 = (float) (-len2 * Math.cos(orientation));
            canvas.drawLine(this.cx + x, this.cy + y, this.cx + x2, this.cy + y2, mPaint);

            mDashPaint.setColor(Color.DKGRAY);
            // The two dashed gray rays are perpendicular to the red ones, e.g. left and right at
            // orientation 0.
            x = (float) (-len * Math.cos(orientation));
            y = (float) (-len * Math.sin(orientation));
            x2 = (float) (-len2 * Math.cos(orientation));
            y2 = (float) (-len2 * Math.sin(orientation));
            canvas.drawLine(this.cx + x, this.cy + y, this.cx + x2, this.cy + y2, mDashPaint);

            x = (float) (len * Math.cos(orientation));
            y = (float) (len * Math.sin(orientation));
            x2 = (float) (len2 * Math.cos(orientation));
            y2 = (float) (len2 * Math.sin(orientation));
            canvas.drawLine(this.cx + x, this.cy + y, this.cx + x2, this.cy + y2, mDashPaint);
        }
	}

	public double getSenseRadius() {
		return this.senseRadius;
	}

	public double getSpace() {
		return mSpaceDistance;
	}

	public double getTotalRadius() {
		return this.totalRadius;
	}

    public void setIsDirShow(boolean isDirShow) {
        mIsDirShow = isDirShow;
    }

	public void setRadius(double totalRadius) {
		// Clamping to at least the space keeps senseRadius from going negative: a total of 100
		// with space 30 gives 70, while a total of 20 with space 30 becomes 30 and 0.
		totalRadius = Math.max(mSpaceDistance, totalRadius);
		this.totalRadius = totalRadius;
		this.senseRadius = this.totalRadius - mSpaceDistance;
	}

	public void setSpace(double space) {
		space = Math.max(0, space);
		mSpaceDistance = space;
		// Recomputes senseRadius from the current total radius, so setSpace and setRadius can be
		// called in either order.
		setRadius(this.totalRadius);
	}

}
