/*
 * An integer rectangle whose coordinates live in a native object. Every accessor, setter and
 * geometry operation is a JNI call on seed_tangram_swigJNI that passes the stored pointer.
 * Operations that yield a rectangle or point, such as adjusted, united or center, return fresh
 * wrappers with the ownership flag set. The set methods change the native object in place. Release
 * follows the same pointer-and-flag scheme as the other wrappers in this package.
 */
package com.meldara.register.tangram;

public class Rect {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;
	
	/**
	 * Adopts an existing native pointer without allocating; pass true only if this wrapper should
	 * free it.
	 */
	public Rect(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	public static long getCPtr(Rect obj)
	{
		return  (obj == null) ? 0 : obj.swigCPtr;
	}
	
	/**
	 * Each of these constructors allocates a new native rectangle and sets the ownership flag, so
	 * delete() will free it.
	 */
	public Rect(int Left, int Top, int Right, int Bottom)
	{
		this(seed_tangram_swigJNI.new_Rect__SWIG_2(Left, Top, Right, Bottom), true);
	}
	public Rect(Point2D topLeftPosition, Point2D bottomRightPosition)
	{
		this(seed_tangram_swigJNI.new_Rect__SWIG_1(Point2D.getCPtr(topLeftPosition), topLeftPosition, Point2D.getCPtr(bottomRightPosition), bottomRightPosition), true);
	}
	/**
	 * A null RectF reaches native code as a zero pointer through getCPtr.
	 */
	public Rect(RectF r)
	{
		this(seed_tangram_swigJNI.new_Rect__SWIG_3(RectF.getCPtr(r), r), true);
	}
	public Rect()
	{
		this(seed_tangram_swigJNI.new_Rect__SWIG_0(), true);
	}
	
	public synchronized void delete()
	{
		// The ownership flag is cleared before the native free and the pointer is zeroed after it,
		// so repeated calls do nothing.
		if(swigCPtr != 0)
		{
			if (swigCMemOwn) 
			{
		        swigCMemOwn = false;
		        seed_tangram_swigJNI.delete_Rect(swigCPtr);
		    }
			swigCPtr = 0;
		}
	}
	
	@Override
	public void finalize(){
		delete();
	}
	
	public Rect adjusted(int dx0, int dy0, int dx1, int dy1)
	{
		// The result wraps a newly returned native pointer with ownership set, so each call leaves
		// a native object allocated until its delete() runs. Calling this 1000 times in a loop
		// leaves 1000 such objects for the collector.
		return new Rect(seed_tangram_swigJNI.Rect_adjusted(swigCPtr, this, dx0, dy0, dx1, dy1), true);
	}
	public int bottom()
	{
		return seed_tangram_swigJNI.Rect_bottom(swigCPtr, this);
	}
	public Point2D bottomLeft()
	{
		return new Point2D(seed_tangram_swigJNI.Rect_bottomLeft(swigCPtr, this), true);
	}
	public Point2D bottomRight()
	{
		return new Point2D(seed_tangram_swigJNI.Rect_bottomRight(swigCPtr, this), true);
	}
	public Point2D center()
	{
		return new Point2D(seed_tangram_swigJNI.Rect_center(swigCPtr, this), true);
	}
	public boolean contains(Point2D p)
	{
		return seed_tangram_swigJNI.Rect_contains(swigCPtr, this, Point2D.getCPtr(p), p);
	}
	/**
	 * Java arrays are passed by reference, so whatever native code stores in them is visible to
	 * the caller after return.
	 */
	public void getRect(int[]x, int[]y, int[]w, int[]h)
	{
		seed_tangram_swigJNI.Rect_getRect(swigCPtr, this, x, y, w, h);
	}
	public int height()
	{
		return seed_tangram_swigJNI.Rect_height(swigCPtr, this);
	}
	public boolean isEqual(Rect r)
	{
		// The comparison is done natively; Java equals() is not overridden here and still compares
		// wrapper identity.
		return seed_tangram_swigJNI.Rect_isEqual(swigCPtr, this, Rect.getCPtr(r), r);
	}
	public boolean isValid()
	{
		return seed_tangram_swigJNI.Rect_isValid(swigCPtr, this);
	}
	public int left()
	{
		return seed_tangram_swigJNI.Rect_left(swigCPtr, this);
	}
	public int maxX()
	{
		return seed_tangram_swigJNI.Rect_maxX(swigCPtr, this);
	}
	public int maxY()
	{
		return seed_tangram_swigJNI.Rect_maxY(swigCPtr, this);
	}
	public int minx()
	{
		return seed_tangram_swigJNI.Rect_minx(swigCPtr, this);
	}
	public int miny()
	{
		return seed_tangram_swigJNI.Rect_miny(swigCPtr, this);
	}
	public Rect normalized()
	{
		return new Rect(seed_tangram_swigJNI.Rect_normalized(swigCPtr, this), true);
	}
	public int right()
	{
		return seed_tangram_swigJNI.Rect_right(swigCPtr, this);
	}
	public void setBottom(int bottom)
	{
		seed_tangram_swigJNI.Rect_setBottom(swigCPtr, this, bottom);
	}
	public void setBottomLeft(Point2D p)
	{
		seed_tangram_swigJNI.Rect_setBottomLeft(swigCPtr, this, Point2D.getCPtr(p), p);
	}
	public void setBottomRight(Point2D p)
	{
		seed_tangram_swigJNI.Rect_setBottomRight(swigCPtr, this, Point2D.getCPtr(p), p);
	}
	public void setHeight(int h)
	{
		seed_tangram_swigJNI.Rect_setHeight(swigCPtr, this, h);
	}
	public void setLeft(int left)
	{
		seed_tangram_swigJNI.Rect_setLeft(swigCPtr, this, left);
	}
	public void setRect(int x, int y, int width, int height)
	{
		seed_tangram_swigJNI.Rect_setRect(swigCPtr, this, x, y, width, height);
	}
	public void setRight(int right)
	{
		seed_tangram_swigJNI.Rect_setRight(swigCPtr, this, right);
	}
	public void setTop(int top)
	{
		seed_tangram_swigJNI.Rect_setTop(swigCPtr, this, top);
	}
	public void setTopLeft(Point2D p)
	{
		seed_tangram_swigJNI.Rect_setTopLeft(swigCPtr, this, Point2D.getCPtr(p), p);
	}
	public void setTopRight(Point2D p)
	{
		seed_tangram_swigJNI.Rect_setTopRight(swigCPtr, this, Point2D.getCPtr(p), p);
	}
	public void setWidth(int w)
	{
		seed_tangram_swigJNI.Rect_setWidth(swigCPtr, this, w);
	}
	public int top()
	{
		return seed_tangram_swigJNI.Rect_top(swigCPtr, this);
	}
	public Point2D topLeft()
	{
		return new Point2D(seed_tangram_swigJNI.Rect_topLeft(swigCPtr, this), true);
	}
	public Point2D topRight()
	{
		return new Point2D(seed_tangram_swigJNI.Rect_topRight(swigCPtr, this), true);
	}
	public Rect united(Rect r)
	{
		return new Rect(seed_tangram_swigJNI.Rect_united(swigCPtr, this, Rect.getCPtr(r), r), true);
	}
	public int width()
	{
		return seed_tangram_swigJNI.Rect_width(swigCPtr, this);
	}
}
