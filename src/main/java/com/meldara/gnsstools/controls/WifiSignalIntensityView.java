/*
 * Draws the indicator in `onDraw` from the stored grade. `onLayout` recomputes the stroke width
 * from the measured width. `setSignalValue` stores a new grade and invalidates the view so it
 * redraws. The two paints and the rectangle are shared by every arc and are recoloured or resized
 * on each loop pass.
 */
package com.meldara.gnsstools.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Wi-Fi style indicator drawn as MAX_GRADE nested arcs. Arcs whose index is at or below grade are
 * white, and the rest are gray.
 */
public class WifiSignalIntensityView extends View{
    /**
     * Strokes the outer arcs (levels 2 to 4).
     */
    private Paint mPaint;
    /**
     * Fills the innermost wedge (level 1).
     */
    private Paint mCirclePaint;
    private Path mPath;
    /**
     * Reused for every arc on each draw; its four edges are rewritten on each pass.
     */
    private RectF rectF = new RectF();

    /**
     * Holds 4 px only until the first layout replaces it.
     */
    private int lineWidth = 4;

    //先定义4个等级
    private static final int MAX_GRADE = 4;

    /**
     * 0 or any negative value leaves every arc gray, and `MAX_GRADE` or more makes all of them
     * white.
     */
    private int grade = 0;

    public WifiSignalIntensityView(Context context) {
        super(context);
        init();
    }

    public WifiSignalIntensityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        //描边
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);

        mPath = new Path();

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStrokeWidth(lineWidth);
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {

        //颜色和大小问题 四个矩形区域，灰色显示不需要区域，白色显示当前获取信号强弱范围
        for (int i = MAX_GRADE; i >= 1; i--) {
            //判断i,小于我们当前的等级，就设置为灰色，否则就是白色
            if (grade < i) {
                //grade是当前的等级，i是比较下的等级
                //设置灰色
                mPaint.setColor(Color.GRAY);
                mCirclePaint.setColor(Color.GRAY);
            } else {
                //设置白色
                mPaint.setColor(Color.WHITE);
                mCirclePaint.setColor(Color.WHITE);
            }
            //以下设置为单个矩形为单位，距离顶部每高度的1/4进行递增（根据实际情况增加）

            int  radius = getHeight() / MAX_GRADE * i;
            // `radius` divides the height before multiplying, so with height 90 the radii for i =
            // 1 to 4 are 22, 44, 66 and 88, and the remainder is lost. Each box is centred
            // horizontally, ends at the view bottom, and has its top pushed down by `lineWidth`.
            rectF.left = (getWidth() - radius) / 2f;//左
            rectF.top = getHeight() - radius + lineWidth;//上
            rectF.right = (getWidth() + radius) / 2f;//右
            rectF.bottom = getHeight(); //下
            //绘画最后一个
            if (i == 1) {
                // Level 1 is a filled 90° wedge from 225° to 315°, centred on straight up, and
                // closed to the oval's centre.
                canvas.drawArc(rectF, 225, 90, true, mCirclePaint);
            } else {
                // Without the reset, `arcTo` on a non-empty path would join a line to the previous
                // arc and restroke the earlier arcs in the current colour.
                mPath.reset();
                //先画一个圆弧
                mPath.arcTo(rectF, 210, 120);
                // Each outer level is a 120° stroke from 210° to 330°, also centred on straight
                // up.
                canvas.drawPath(mPath, mPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Integer division gives width / 16. A width of 64 px yields a 4 px stroke, and any width
        // under 16 yields 0, which `Paint` draws as a hairline.
        lineWidth = getMeasuredWidth() / MAX_GRADE / MAX_GRADE;

        mPaint.setStrokeWidth(lineWidth);

        mCirclePaint.setStrokeWidth(lineWidth);
    }

    /**
     * `onDraw` compares the value against levels 1 to 4. `invalidate` schedules the redraw, since
     * changing the field alone shows nothing.
     */
    public void setSignalValue(int grade) {
        this.grade = grade;
        //一定要invalidate()
        invalidate();
    }
}
