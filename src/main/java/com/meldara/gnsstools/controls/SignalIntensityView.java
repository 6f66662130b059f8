/*
 * Draws five vertical bars that grow taller from left to right. The first grade bars are drawn
 * white and the rest gray. setSignalValue maps a value to a grade from 0 to 5 in steps of ten and
 * then redraws.
 */
package com.meldara.gnsstools.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SignalIntensityView extends View {
    private int grade = 0;
    Paint mPaint;

    public SignalIntensityView(Context context) {
        super(context);
        init();
    }

    public SignalIntensityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x0;
        float y0;

        if(grade==0){
            mPaint.setColor(Color.GRAY);
            for(int i=1; i<=5; i++){
                // tan(π/4) is 1, so each bar rises from the bottom by a length equal to its x.
                // With width 100 the bars stand at x 20, 40, 60, 80 and 100. getWidth()/5 is
                // integer division, so width 103 still spaces them 20 apart.
                x0 = getWidth()/5*i;
                y0 = (float) (getHeight()-x0*(Math.tan(Math.PI / 4)));
                canvas.drawLine(x0,getHeight(),x0,y0, mPaint);
            }
        }
        else{
            for(int i=1; i<=5; i++){
                if(i<=grade){
                    mPaint.setColor(Color.WHITE);
                }
                else{
                    mPaint.setColor(Color.GRAY);
                }
                x0 = getWidth()/5*i;
                y0 = (float) (getHeight()-x0*(Math.tan(Math.PI / 4)));
                canvas.drawLine(x0,getHeight(),x0,y0, mPaint);
            }
        }
    }

    public void setSignalValue(int value) {
        // For example, 35 gives grade 3 and anything from 50 up gives grade 5. A negative value
        // matches no branch and keeps the previous grade, though the view still redraws.
        if (value >= 0 && value < 10) {
            grade = 0;
        } else if (value >= 10 && value < 20) {
            grade = 1;
        } else if (value >= 20 && value < 30) {
            grade = 2;
        } else if (value >= 30 && value < 40) {
            grade = 3;
        } else if (value >= 40 && value <50) {
            grade = 4;
        } else if (value >= 50) {
            grade = 5;
        }

        invalidate();
    }
}
