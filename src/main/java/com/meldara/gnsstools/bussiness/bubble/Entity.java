/*
 * Base for a moving body in a World that holds its position, speed and acceleration as Vec values;
 * subclasses turn rotation values into forces, draw and test collisions, while nextFrame steps the
 * motion.
 */
package com.meldara.gnsstools.bussiness.bubble;

import android.graphics.Canvas;

public abstract class Entity {
	protected World world;

	protected Vec speed = new Vec();

	protected Vec acceleration = new Vec();

	protected Vec position = new Vec();

	protected double mass = 1;

	public Entity(World world) {
		this.world = world;
	}

	public abstract void analyseForce(double rotateX, double rotateY);

	public abstract void draw(Canvas canvas);

	public abstract boolean testCollisionToEntity();

	public abstract boolean testCollisionToWorld();

	/**
	 * The step is 1/fps seconds, e.g. 0.0125 at 80 fps. Speed is updated first, so subtracting
	 * ½·a·dt² gives old speed·dt + ½·a·dt². An fps of zero or less is skipped.
	 */
	public void nextFrame(int fps) {
		if (fps <= 0) {
			return;
		}
		double delt = 1 / (double) fps;
		speed = speed.add(acceleration.multiReal(delt));
		position = position.add(speed.multiReal(delt).add(acceleration.multiReal(-0.5 * delt * delt)));
	}
}
