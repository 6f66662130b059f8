/*
 * Forwards rotation readings to a World and adjusts that world's tuning fields. Every call does
 * nothing while no world is set, and the range checks below silently drop or clamp bad input.
 */
package com.meldara.gnsstools.bussiness.bubble;

public class WorldController {
    public static final double MAX_SENSE_RAD = Math.atan(0.01165d);
    public static final int SENSITY_HIGH = 0;
    public static final int SENSITY_LOW = 2;
    public static final int SENSITY_MIDDLE = 1;
    private World mWorld;

    public WorldController() {
    }

    public WorldController(World world) {
        this.mWorld = world;
    }

    public void pushRotation(double x, double y, double orientation) {
        World world = this.mWorld;
        if (world != null) {
            world.analyseRotate(x, y, orientation);
        }
    }

    public void setBackgroundColor(int color) {
        World world = this.mWorld;
        if (world != null) {
            world.bgColor = color;
        }
    }

    public void setFps(int fps) {
        World world = this.mWorld;
        // Values outside 5 to 200 inclusive are ignored, so setFps(300) keeps the old rate.
        if (world != null && fps <= 200 && fps >= 5) {
            world.fps = fps;
        }
    }

    public void setLimit(double limit) {
        if (this.mWorld != null) {
            // Clamped to [1e-8, π], so 5 becomes π and 0 becomes 1e-8.
            this.mWorld.limit = Math.min(Math.PI, Math.max(1.0E-8d, limit));
        }
    }

    public void setReactionTime(double reactionTime) {
        World world = this.mWorld;
        // Stored as given, with no range check.
        if (world != null) {
            world.reactionTime = reactionTime;
        }
    }

    public void setSensity(int sensity) {
        World world = this.mWorld;
        if (world != null) {
            switch (sensity) {
                case SENSITY_HIGH:
                case SENSITY_MIDDLE:
                case SENSITY_LOW:
                    // The slant grows with the constant: HIGH gives 1×, MIDDLE 2× and LOW 3×
                    // MAX_SENSE_RAD. Any other value is ignored.
                    world.senseSlant = (sensity + 1) * MAX_SENSE_RAD;
                    return;
                default:
                    return;
            }
        }
    }

    public void setWorld(World world) {
        this.mWorld = world;
    }
}
