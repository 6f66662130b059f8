/*
 * A floating-point rectangle held in a native object and changed entirely through JNI calls on
 * seed_tangram_swigJNI. It mirrors Rect with double coordinates and adds operations such as
 * intersection, translation and corner listing. Constructors allocate a native rectangle and own
 * it. Operations that return RectF or Point2DF wrap new native results with ownership set, and the
 * set methods change the native object in place. One constructor and one setRect overload take an
 * integer Rect, which is how the two rectangle types convert.
 */
package com.meldara.register.tangram;

public class RectF {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;
	
	/**
	 * Adopts an existing pointer without allocating; ownership follows cMemoryOwn.
	 */
	public RectF(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(RectF obj)
	{
		return  (obj == null) ? 0 : obj.swigCPtr;
	}
	
	public RectF()
	{
		this(seed_tangram_swigJNI.new_RectF__SWIG_0(), true);
	}
	public RectF(Point2DF topLeft, double width)
	{
		// Built from a corner and a single width value; native code decides how the other extent
		// is derived.
		this(seed_tangram_swigJNI.new_RectF__SWIG_2(Point2DF.getCPtr(topLeft), topLeft, width), true);
	}
	public RectF(Point2DF topLeft, Point2DF bottomRight)
	{
		this(seed_tangram_swigJNI.new_RectF__SWIG_3(Point2DF.getCPtr(topLeft), topLeft, Point2DF.getCPtr(bottomRight), bottomRight), true);
	}
	public RectF(double left, double top, double right, double bottom)
	{
		this(seed_tangram_swigJNI.new_RectF__SWIG_1(left, top, right, bottom), true);
	}
	public RectF(Rect rect)
	{
		this(seed_tangram_swigJNI.new_RectF__SWIG_4(Rect.getCPtr(rect), rect), true);
	}
	
	public synchronized void delete()
	{
		// Ownership is dropped before the native free and the pointer is zeroed afterwards, so a
		// later delete() or finalize() does nothing.
		if(swigCPtr != 0)
		{
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				seed_tangram_swigJNI.delete_RectF(swigCPtr);
			}
			swigCPtr = 0;
		}
	}
	
	@Override
	public void finalize()
	{
		delete();
	}
	
	public RectF adjusted(double mDx0, double mDy0, double mDx1, double mDy1)
	{
		return new RectF(seed_tangram_swigJNI.RectF_adjusted(swigCPtr, this, mDx0, mDy0, mDx1, mDy1), true);
	}
	public double bottom()
	{
		return seed_tangram_swigJNI.RectF_bottom(swigCPtr, this);
	}
	public Point2DF bottomLeft()
	{
		return new Point2DF(seed_tangram_swigJNI.RectF_bottomLeft(swigCPtr, this), true);
	}
	public Point2DF bottomRight()
	{
		return new Point2DF(seed_tangram_swigJNI.RectF_bottomRight(swigCPtr, this), true);
	}
	public Point2DF center()
	{
		return new Point2DF(seed_tangram_swigJNI.RectF_center(swigCPtr, this), true);
	}
	public boolean contains(Point2DF p)
	{
		return seed_tangram_swigJNI.RectF_contains(swigCPtr, this, Point2DF.getCPtr(p), p);
	}
	public SWIGTYPE_p_std__vectorT_dan__Point2DF_t corner()
	{
		// The native result comes back as an opaque pointer type rather than a Java list.
		return new SWIGTYPE_p_std__vectorT_dan__Point2DF_t(seed_tangram_swigJNI.RectF_corner(swigCPtr, this), true);
	}
	public void getRect(int[]x, int[]y, int[]w, int[]h)
	{
		// The output arrays are int even though this rectangle holds doubles. Because arrays are
		// passed by reference, any values the native side writes into them reach the caller.
		seed_tangram_swigJNI.RectF_getRect(swigCPtr, this, x, y, w, h);
	}
	public double height()
	{
		return seed_tangram_swigJNI.RectF_height(swigCPtr, this);
	}
	public boolean intersect(RectF other)
	{
		// Returns only a boolean; intersected() below is the variant that returns a new RectF with
		// ownership set.
		return seed_tangram_swigJNI.RectF_intersect(swigCPtr, this, RectF.getCPtr(other), other);
	}
	public RectF intersected(RectF r)
	{
		return new RectF(seed_tangram_swigJNI.RectF_intersected(swigCPtr, this, RectF.getCPtr(r), r), true);
	}
	public boolean isEqual(RectF r)
	{
		// Equality is decided natively; Java equals() is not overridden and still compares
		// identity.
		return seed_tangram_swigJNI.RectF_isEqual(swigCPtr, this, RectF.getCPtr(r), r);
	}
	public boolean isNull()
	{
		return seed_tangram_swigJNI.RectF_isNull(swigCPtr, this);
	}
	public boolean isValid()
	{
		return seed_tangram_swigJNI.RectF_isValid(swigCPtr, this);
	}
	public double left()
	{
		return seed_tangram_swigJNI.RectF_left(swigCPtr, this);
	}
	public RectF normalized()
	{
		return new RectF(seed_tangram_swigJNI.RectF_normalized(swigCPtr, this), true);
	}
	public double right()
	{
		return seed_tangram_swigJNI.RectF_right(swigCPtr, this);
	}
	public void setBottom(double bottom)
	{
		seed_tangram_swigJNI.RectF_setBottom(swigCPtr, this, bottom);
	}
	public void setBottomLeft(Point2DF p)
	{
		seed_tangram_swigJNI.RectF_setBottomLeft(swigCPtr, this, Point2DF.getCPtr(p), p);
	}
	public void setBottomRight(Point2DF p)
	{
		seed_tangram_swigJNI.RectF_setBottomRight(swigCPtr, this, Point2DF.getCPtr(p), p);
	}
	public void setHeight(double h)
	{
		seed_tangram_swigJNI.RectF_setHeight(swigCPtr, this, h);
	}
	public void setLeft(double left)
	{
		seed_tangram_swigJNI.RectF_setLeft(swigCPtr, this, left);
	}
	/**
	 * There are two setRect overloads. This one takes position and size as doubles; the next
	 * copies from an integer Rect, and a null Rect becomes a zero pointer.
	 */
	public void setRect(double x, double y, double w, double h)
	{
		seed_tangram_swigJNI.RectF_setRect__SWIG_0(swigCPtr, this, x, y, w, h);
	}
	public void setRect(Rect r)
	{
		seed_tangram_swigJNI.RectF_setRect__SWIG_1(swigCPtr, this, Rect.getCPtr(r), r);
	}
	public void setRight(double right)
	{
		seed_tangram_swigJNI.RectF_setRight(swigCPtr, this, right);
	}
	public void setTop(double top)
	{
		seed_tangram_swigJNI.RectF_setTop(swigCPtr, this, top);
	}
	public void setTopLeft(Point2DF p)
	{
		seed_tangram_swigJNI.RectF_setTopLeft(swigCPtr, this, Point2DF.getCPtr(p), p);
	}
	public void setTopRight(Point2DF p)
	{
		seed_tangram_swigJNI.RectF_setTopRight(swigCPtr, this, Point2DF.getCPtr(p), p);
	}
	public void setWidth(double w)
	{
		seed_tangram_swigJNI.RectF_setWidth(swigCPtr, this, w);
	}
	public void setX(double x)
	{
		seed_tangram_swigJNI.RectF_setX(swigCPtr, this, x);
	}
	public void setY(double y)
	{
		seed_tangram_swigJNI.RectF_setY(swigCPtr, this, y);
	}
	public double top()
	{
		return seed_tangram_swigJNI.RectF_top(swigCPtr, this);
	}
	public Point2DF topLeft()
	{
		return new Point2DF(seed_tangram_swigJNI.RectF_topLeft(swigCPtr, this), true);
	}
	public Point2DF topRight()
	{
		return new Point2DF(seed_tangram_swigJNI.RectF_topRight(swigCPtr, this), true);
	}
	public RectF translated(double dx, double dy)
	{
		// Each call allocates a new native rectangle with ownership set, so chaining translated()
		// n times leaves n native objects until their delete() runs.
		return new RectF(seed_tangram_swigJNI.RectF_translated(swigCPtr, this, dx, dy), true);
	}
	public RectF united(RectF r)
	{
		return new RectF(seed_tangram_swigJNI.RectF_united(swigCPtr, this, RectF.getCPtr(r), r), true);
	}
	public double width()
	{
		return seed_tangram_swigJNI.RectF_width(swigCPtr, this);
	}
}
