/*
 * Two-dimensional vector arithmetic. add, minus and multiReal return new Vec objects and leave
 * both operands unchanged, while mol, multiPoint and angle reduce vectors to scalars.
 */
package com.meldara.gnsstools.bussiness.bubble;

public class Vec {
    public static final Vec ZERO = new Vec();
    public double x;
    public double y;

    public Vec() {
    }

    public Vec(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vec add(Vec addend) {
        return new Vec(this.x + addend.x, this.y + addend.y);
    }

    /**
     * Gives radians from 0 to π, as the dot product divided by the product of both lengths; (1,0)
     * and (0,1) give acos(0) = π/2. A zero-length operand makes the ratio 0/0, so the result is
     * NaN.
     */
    public double angle(Vec vec) {
        return Math.acos(multiPoint(vec) / (mol() * vec.mol()));
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Vec)) {
            return false;
        }
        Vec vec = (Vec) obj;
        if (this.x == vec.x && this.y == vec.y) {
            return true;
        }
        return false;
    }

    public Vec minus(Vec subtrahend) {
        return new Vec(this.x - subtrahend.x, this.y - subtrahend.y);
    }

    public double mol() {
        return Math.sqrt((this.x * this.x) + (this.y * this.y));
    }

    public double multiPoint(Vec multiplicator) {
        return (this.x * multiplicator.x) + (this.y * multiplicator.y);
    }

    public Vec multiReal(double multiplicator) {
        return new Vec(this.x * multiplicator, this.y * multiplicator);
    }

    /**
     * Divides each component by the length, so (3,4) becomes (0.6,0.8); the zero vector gives NaN
     * components.
     */
    public Vec unit() {
        double sqrt = Math.sqrt((this.x * this.x) + (this.y * this.y));
        return new Vec(this.x / sqrt, this.y / sqrt);
    }
}
