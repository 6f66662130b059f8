/*
 * Abstract base for a bubble simulation. Subclasses turn rotation input from analyseRotate into
 * state and render that state in draw. The entity list and the tuning fields below are shared with
 * WorldController in the same package, which writes them directly.
 */
package com.meldara.gnsstools.bussiness.bubble;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 气泡世界
 *
 */
public abstract class World {
    protected int bgColor;
    protected double f;
    protected int fps;
    protected double g;
    protected List<Entity> mEntities;
    protected double limit;
    protected double orientation;
    protected double reactionTime;
    protected double rx;
    protected double ry;
    protected double senseSlant;
    protected double sensity_redraw;

    public abstract void analyseRotate(double rx, double ry, double orientation);

    public abstract void draw(Canvas canvas);

    public World() {
        this.mEntities = new ArrayList<>();
        this.rx = 0.0d;
        this.ry = 0.0d;
        this.orientation = 0.0d;
        this.sensity_redraw = 0.0d;
        this.g = 980.0d;
        this.f = 0.1d;
        this.senseSlant = Math.asin(0.01165d);
        this.reactionTime = 200.0d;
        this.fps = 100;
        // As an Android color int, -1 is 0xFFFFFFFF, which is opaque white.
        this.bgColor = -1;
        // Starts at half the sine used for senseSlant.
        this.limit = Math.asin(0.005825d);
    }

    public void addEntity(Entity e) {
        this.mEntities.add(e);
    }

    public List<Entity> getEntities() {
        return this.mEntities;
    }

    public void removeEntity(Entity e) {
        this.mEntities.remove(e);
    }
}
