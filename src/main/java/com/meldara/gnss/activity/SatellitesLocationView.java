/*
 * Draws a polar sky plot of satellites: a ring dial with degree ticks, 30° angle labels and
 * N/E/S/W letters, then one flag icon and number label per satellite placed by azimuth and
 * elevation. onDraw runs drawDial, which sizes the dial from the current view size, before
 * drawSatellites, so satellites are painted on top and use the centerX, centerY and radius just
 * computed. One shared Paint is reconfigured by every draw step, so each step sets the colour,
 * style, width and path effect it needs, and the dashed helpers restore style and effect
 * afterwards. The satellite list comes from setAllSatellites, and flag drawables are built once
 * per satellite system in the constructor.
 */
package com.meldara.gnss.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.Satellite;
import com.meldara.gnsstools.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SatelliteFlagHelper;

public class SatellitesLocationView extends View {
    /**
     * True when the display density is below DENSITY_MEDIUM; recomputed on every drawTicks call
     * and used to pick the tick set.
     */
    public boolean smallScreen;
    public List<Satellite> satellites;
    /**
     * Dial centre and outer radius in pixels; recomputed by drawDial on every draw and read by all
     * later drawing steps of the same frame.
     */
    public float centerX;
    public float centerY;
    public float radius;
    public Paint paint;
    public PathEffect dashEffect;
    public double radiansPerDegree;
    public float satelliteX;
    public float satelliteY;
    public double sinValue;
    public double cosValue;
    public float tickEndY;
    public float tickEndX;
    public float tickStartY;
    public float tickStartX;
    /**
     * Fractions of the radius at which ticks start; a tick runs from radius * ratio out to radius,
     * so a smaller ratio gives a longer tick.
     */
    public double majorTickRatio;
    public double mediumTickRatio;
    public double minorTickRatio;
    public double fineTickRatio;
    public int circleStrokeWidth;
    public int dashLineStrokeWidth;
    /**
     * Gap in pixels kept between the outer circle and the nearer view edge; angle labels are also
     * pushed outward by a quarter of it.
     */
    public float circleMargin;
    public int dashLineColor;
    public int circleColor;
    public float angleTextSize;
    public float directionTextSize;
    public int directionTextColor;
    // for draw satellite
    public float satelliteAzimuth;
    public float satelliteElevation;

    public float satelliteTextX;
    public float satelliteTextY;
    public float satelliteTextSize;
    public float satelliteFlagSize;
    public int satelliteTextColor;

    public String satelliteLabel;
    public float satellitePrn;
    public NumberFormat numberFormat;
    /**
     * Groups digits in fours, so with the US symbols 12 prints as "12" and 12345 as "1,2345";
     * fraction digits are dropped.
     */
    public String labelPattern = "#,####";

    public DisplayMetrics displayMetrics;
    public int angleTextColor;
    public final SatelliteFlagHelper satelliteIcons = new SatelliteFlagHelper();
    public EnumSatelliteType satelliteType;
    public Drawable satelliteFlag;
    /**
     * One drawable per satellite system, filled once in the constructor; a system missing from the
     * map means its satellites are not drawn at all.
     */
    public final Map<EnumSatelliteType, Drawable> flagDrawables = new ConcurrentHashMap<>();
    public float labelRadius;
    public float angleLabelX;
    public final Path path = new Path();
    public float angleLabelY;
    public int satelliteCount;
    public float flagLeft;
    public float flagTop;
    public float flagWidth;
    public float flagHeight;


    public SatellitesLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Fixed US symbols keep the grouping separator a comma whatever the device locale.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        numberFormat = new DecimalFormat(labelPattern, dfs);
        // Clears the will-not-draw flag so onDraw is called for this view.
        this.setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SatellitesLocationView);
        try {
            // If this throws, the error is only printed and every field it had not yet reached
            // keeps its Java default, such as zero sizes and colours.
            loadAttributes(typedArray);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // will reuse
            typedArray.recycle();
        }

        try {
            for (EnumSatelliteType systemFlag : EnumSatelliteType.values()) {
                // ConcurrentHashMap rejects null values, so a null drawable throws here; the catch
                // then leaves that system and all later ones in the enum without a flag.
                flagDrawables.put(systemFlag, satelliteIcons.getFlagDrawable(context, systemFlag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list held by reference, which is the caller's own list when it came from
     * setAllSatellites, then schedules a redraw.
     */
    public void clearSatellites() {
        satellites.clear();
        invalidate();
    }

    /**
     * 绘制卫星仪表盘的圆形图案
     *
     * @param canvas 画布对象
     */
    public final void drawCircles(Canvas canvas) {
        paint.setAntiAlias(true); // 设置是否抗锯齿
        paint.setColor(circleColor); // 设置颜色
        paint.setStyle(Paint.Style.STROKE); // 设置样式
        paint.setPathEffect(dashEffect); // 设置虚线的间隔
        // 绘制两个大小不同的虚线圆圈
        canvas.drawCircle(centerX, centerY, radius * 2 / 3f, paint);
        canvas.drawCircle(centerX, centerY, radius / 3f, paint);

        // Removing the dash effect here keeps the outer circle solid.
        paint.setPathEffect(null);


        paint.setStrokeWidth(circleStrokeWidth); // 设置线宽
        // 绘制一个实线圆圈
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * 绘制卫星仪表盘的十字线
     *
     * @param canvas 画布对象
     */
    public final void drawTicks(Canvas canvas) {
        paint.setColor(dashLineColor); // 设置颜色
        paint.setStrokeWidth(dashLineStrokeWidth); // 设置线宽
        paint.setTextSize(angleTextSize); // 设置文字大小
        labelRadius = radius + circleMargin / 3f;
        // Null metrics count as a normal screen; on small screens the 30° and 10° ticks are longer
        // and the 5° and 1° ticks are skipped.
        smallScreen = displayMetrics != null && displayMetrics.densityDpi < DisplayMetrics.DENSITY_MEDIUM;
        // With radius 260, normal screens draw 30° ticks 260 * 0.02 ≈ 5 px long and 10° ticks ≈ 21
        // px; small screens draw them 39 px and 32.5 px long.
        if (smallScreen) {
            majorTickRatio = 0.85;
            mediumTickRatio = 0.875;
            minorTickRatio = 0.94;
            fineTickRatio = 0.95;
        } else {
            majorTickRatio = 0.98;
            mediumTickRatio = 0.92;
            minorTickRatio = 0.94;
            fineTickRatio = 0.95;
        }
        // 0N 90E 180S 270W四个大刻度
        for (int i = 0; i < 360; i += 90) {
            // Angles run clockwise from the top: x adds the sine and y subtracts the cosine, so 0°
            // points up (north) and 90° points right (east), since screen y grows downward.
            sinValue = sineAt(radiansPerDegree, i);
            cosValue = cosineAt(radiansPerDegree, i);
            tickEndX = (float) (centerX + sinValue * radius);
            tickEndY = (float) (centerY - cosValue * radius);
            // These four lines run from the centre to the rim, forming the dashed cross.
            tickStartX = centerX;
            tickStartY = centerY;
            path.reset();
            path.moveTo(tickStartX, tickStartY);
            path.lineTo(tickEndX, tickEndY);
            drawDashedPath(canvas, path);
        }

        // 每隔30度的大刻度和角度数字
        for (int i = 0; i < 360; i += 30) {
            sinValue = sineAt(radiansPerDegree, i);
            cosValue = cosineAt(radiansPerDegree, i);
            tickEndX = (float) (centerX + sinValue * radius);
            tickEndY = (float) (centerY - cosValue * radius);
            tickStartX = (float) (centerX + sinValue * (radius * majorTickRatio));
            tickStartY = (float) (centerY - cosValue * (radius * majorTickRatio));

            path.reset();
            path.moveTo(tickStartX, tickStartY);
            path.lineTo(tickEndX, tickEndY);
            drawDashedPath(canvas, path);
            // 计算角度数字的位置
            angleLabelX = calcAngleLabelX(i, sinValue * radius);
            angleLabelY = calcAngleLabelY(i, cosValue * radius);
            // drawDashedPath resets the colour to dashLineColor on each call, so switching to the
            // text colour here does not carry over to the next tick.
            paint.setColor(angleTextColor);
            paint.setTextSize(angleTextSize);
            canvas.drawText(i + "°", angleLabelX, angleLabelY, paint);
        }

        // 每隔10度的中等刻度
        for (int i = 0; i < 360; i += 10) {
            sinValue = sineAt(radiansPerDegree, i);
            cosValue = cosineAt(radiansPerDegree, i);
            tickEndX = (float) (centerX + radius * sinValue);
            tickEndY = (float) (centerY - radius * cosValue);
            tickStartX = (float) (centerX + radius * mediumTickRatio * sinValue);
            tickStartY = (float) (centerY - radius * mediumTickRatio * cosValue);
            path.reset();
            path.moveTo(tickStartX, tickStartY);
            path.lineTo(tickEndX, tickEndY);
            drawDashedPath(canvas, path);
        }
        if (!smallScreen) {
            // 每隔5度的最小刻度
            for (int i = 0; i < 360; i += 5) {
                sinValue = sineAt(radiansPerDegree, i);
                cosValue = cosineAt(radiansPerDegree, i);
                tickEndX = (float) (centerX + radius * sinValue);
                tickEndY = (float) (centerY - radius * cosValue);
                tickStartX = (float) (centerX + radius * minorTickRatio * sinValue);
                tickStartY = (float) (centerY - radius * minorTickRatio * cosValue);
                path.reset();
                path.moveTo(tickStartX, tickStartY);
                path.lineTo(tickEndX, tickEndY);
                drawDashedPath(canvas, path);
            }

            // 每隔1度的最小刻度
            for (int i = 0; i < 360; i += 1) {
                sinValue = sineAt(radiansPerDegree, i);
                cosValue = cosineAt(radiansPerDegree, i);
                tickEndX = (float) (centerX + radius * sinValue);
                tickEndY = (float) (centerY - radius * cosValue);
                tickStartX = (float) (centerX + radius * fineTickRatio * sinValue);
                tickStartY = (float) (centerY - radius * fineTickRatio * cosValue);
                path.reset();
                path.moveTo(tickStartX, tickStartY);
                path.lineTo(tickEndX, tickEndY);
                drawDashedPath(canvas, path);
            }
        }

        // 绘制中心点
        drawCenterPoint(canvas);
    }

    public final void drawDirectionLabels(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(directionTextColor);
        paint.setStyle(Paint.Style.FILL);
        // The letters use angleTextSize; directionTextSize only shifts their positions inward from
        // the rim.
        paint.setTextSize(angleTextSize);

        drawNorthLabel(canvas);
        drawEastLabel(canvas);
        drawSouthLabel(canvas);
        drawWestLabel(canvas);

    }

    public final void drawEastLabel(Canvas canvas) {
        // With radius 260, centre (400, 300) and directionTextSize 40, the E baseline starts at x
        // 620, y ≈ 313, inside the right edge of the outer circle.
        canvas.drawText("E", centerX + radius - directionTextSize, centerY + directionTextSize / 3f, paint);
    }

    public final void drawNorthLabel(final Canvas canvas) {
        canvas.drawText("N", centerX - directionTextSize / 3f, centerY - radius + directionTextSize, paint);
    }

    public final void drawDashedPath(Canvas canvas, Path path) {
        // FILL_AND_STROKE with the dash effect strokes the line as dash segments; resetting effect
        // and style afterwards keeps the following text and circles solid.
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置为实心
        paint.setColor(dashLineColor);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null); // 取消虚线效果
        paint.setStyle(Paint.Style.FILL); // 设置样式
    }


    /**
     * Draws the centre dot with a 2 px stroke, then restores the tick line width for whatever is
     * drawn next.
     */
    public final void drawCenterPoint(Canvas canvas) {
        paint.setStrokeWidth(2f); // 设置线宽
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置为实心
        paint.setColor(dashLineColor); // 设置颜色
        paint.setPathEffect(dashEffect);
        canvas.drawPoint(centerX, centerY, paint);
        paint.setPathEffect(null); // 取消虚线效果
        paint.setStrokeWidth(dashLineStrokeWidth); // 设置线宽
        paint.setStyle(Paint.Style.FILL); // 设置样式
    }

    public final void drawSatellites(Canvas canvas) {
        // An empty list draws nothing.
        satelliteCount = satellites.size();
        if (satelliteCount <= 0) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setTextSize(satelliteTextSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (Satellite satellite : satellites) {
            satelliteAzimuth = satellite.azimuth;
            satelliteElevation = satellite.elevation;
            // 计算卫星的坐标
            satelliteX = (float) (centerX +
                    radius * (1 - satelliteElevation / 90f) * Math.cos((90 - satelliteAzimuth) * radiansPerDegree));
            satelliteY = (float) (centerY -
                    radius * (1 - satelliteElevation / 90f) * Math.sin((90 - satelliteAzimuth) * radiansPerDegree));

            // satellitePrn holds snr1 and only feeds the signal colour below; the label text comes
            // from prn.
            satellitePrn = satellite.snr1;
            satelliteLabel = numberFormat.format(satellite.prn);
            satelliteType = satellite.satelliteType;
            satelliteFlag = flagDrawables.get(satelliteType);
            // Satellites whose system has no drawable are skipped entirely, label included.
            if (satelliteFlag != null) {
                // The flag is a square of satelliteFlagSize centred on the projected point; the
                // label starts at the flag's right edge with its baseline at the flag's vertical
                // middle.
                flagWidth = flagHeight = satelliteFlagSize;
                flagLeft = satelliteX - flagWidth / 2;
                flagTop = satelliteY - flagHeight / 2;
                satelliteFlag.setBounds((int) flagLeft, (int) flagTop,
                        (int) (flagLeft + flagWidth), (int) (flagTop + flagHeight));
                satelliteFlag.draw(canvas);
                satelliteTextX = flagLeft + flagWidth;
                satelliteTextY = flagTop + flagHeight / 2;
                // White, the attribute default, means colour by signal: the helper picks a colour
                // from the snr1 value, while any other configured colour is used as is.
                if (satelliteTextColor == Color.WHITE) {
                    paint.setColor(satelliteIcons.getSignalColor(satellitePrn));
                } else {
                    paint.setColor(satelliteTextColor);
                }
                canvas.drawText(satelliteLabel, satelliteTextX, satelliteTextY, paint);
            }
        }
    }

    public final void drawDial(Canvas canvas) {
        // Integer halves of the view size, so a 801 × 600 view gives centre (400, 300).
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The radius is the shorter half minus circleMargin, e.g. 800 × 600 with margin 40 gives
        // 300 − 40 = 260, so the dial fits the smaller dimension.
        radius = (centerX > centerY ? centerY : centerX) - circleMargin;
        // Circles, then ticks, then letters, so each later layer draws over the earlier ones.
        drawCircles(canvas);
        drawTicks(canvas);
        drawDirectionLabels(canvas);
    }

    /**
     * The tick end's x offset is taken as an absolute value and the side chosen by angle (right up
     * to 180°, left beyond), then nudged by a quarter margin and about one text size; at 90° with
     * offset 260, margin 40 and text 20 this gives 400 + 260 + 10 − 10 = 660.
     */
    public final float calcAngleLabelX(int angle, double changedValue) {
        if (angle == 0) {
            return (float) (centerX + Math.abs(changedValue)) + circleMargin / 4 - angleTextSize;
        } else if (angle > 0 && angle < 90) {
            return (float) (centerX + Math.abs(changedValue)) + circleMargin / 4 - angleTextSize;
        } else if (angle == 90) {
            return (float) (centerX + Math.abs(changedValue)) + circleMargin / 4 - angleTextSize / 2;
        } else if (angle > 90 && angle < 180) {
            return (float) (centerX + Math.abs(changedValue)) + circleMargin / 4 - angleTextSize;
        } else if (angle == 180) {
            return (float) (centerX + Math.abs(changedValue)) + circleMargin / 4 - angleTextSize;
        } else if (angle > 180 && angle < 270) {
            return (float) (centerX - Math.abs(changedValue)) - circleMargin / 4 - angleTextSize;
        } else if (angle == 270) {
            return (float) (centerX - Math.abs(changedValue)) + circleMargin / 4 - angleTextSize * 2;
        } else {
            return (float) (centerX - Math.abs(changedValue)) - circleMargin / 4 - angleTextSize;
        }
    }

    /**
     * Labels from 0° up to 90° and beyond 270° go above the centre, the rest below; at 0° with
     * offset 260, margin 40 and text 20 this gives 300 − 260 − 10 + 6.7 ≈ 36.7, just above the
     * rim.
     */
    public final float calcAngleLabelY(int angle, double changedValue) {
        if (angle == 0) {
            return (float) (centerY - Math.abs(changedValue)) - circleMargin / 4 + angleTextSize / 3;
        } else if (angle > 0 && angle < 90) {
            return (float) (centerY - Math.abs(changedValue)) - circleMargin / 4 + angleTextSize / 3;
        } else if (angle == 90) {
            return (float) (centerY + Math.abs(changedValue)) + circleMargin / 4;
        } else if (angle > 90 && angle < 180) {
            return (float) (centerY + Math.abs(changedValue)) + circleMargin / 4 + angleTextSize / 3;
        } else if (angle == 180) {
            return (float) (centerY + Math.abs(changedValue)) - circleMargin / 4 + angleTextSize;
        } else if (angle > 180 && angle < 270) {
            return (float) (centerY + Math.abs(changedValue)) + circleMargin / 4 + angleTextSize / 3;
        } else if (angle == 270) {
            return (float) (centerY + Math.abs(changedValue)) + circleMargin / 4;
        } else {
            return (float) (centerY - Math.abs(changedValue)) - circleMargin / 4 + angleTextSize / 3;
        }
    }

    /**
     * The degree-to-radian factor is passed in; with radiansPerDegree set to π/180 by
     * loadAttributes, 90 gives cos(π/2) ≈ 0.
     */
    public final double cosineAt(double radiansPerDegree, int degrees) {
        return Math.cos(radiansPerDegree * degrees);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawDial(canvas);
        drawSatellites(canvas);
    }

    public final void drawSouthLabel(Canvas canvas) {
        canvas.drawText("S", centerX - directionTextSize / 3f, centerY + radius - directionTextSize / 2f, paint);
    }

    public final void drawWestLabel(Canvas canvas) {
        canvas.drawText("W", centerX - radius + directionTextSize / 2, centerY + directionTextSize / 3f, paint);
    }

    public final double sineAt(double radiansPerDegree, int degrees) {
        return Math.sin(radiansPerDegree * degrees);
    }

    public final void loadAttributes(TypedArray typedArray) {
        // Creates the list on first use and empties it, so the view starts with no satellites.
        if (satellites == null) {
            satellites = new ArrayList<>();
        }
        if (!satellites.isEmpty()) {
            satellites.clear();
        }
        // 中心点
        centerX = 0;
        centerY = 0;
        // 半径
        radius = 0;

        // Define the size of the dashes and the gaps between them
        float dashLength = 10f;
        float gapLength = 10f;

        // Define the phase offset of the path effect
        float phaseOffset = 10f;

        // Create a new DashPathEffect object with the specified parameters
        dashEffect = new DashPathEffect(new float[]{dashLength, gapLength, dashLength, gapLength}, phaseOffset);

        // 角度转弧度
        radiansPerDegree = Math.PI / 180;

        // Stroke widths are read as plain integers, not dimensions, so they are raw pixels.
        circleStrokeWidth = typedArray.getInteger(R.styleable.SatellitesLocationView_circleStroke, 2);
        dashLineStrokeWidth = typedArray.getInteger(R.styleable.SatellitesLocationView_dashLineStroke, 1);

        // 获取属性的值
        circleMargin = typedArray.getDimension(R.styleable.SatellitesLocationView_circleMargin, 40f);
        angleTextSize = typedArray.getDimension(R.styleable.SatellitesLocationView_angleTextSize, 20f);
        directionTextSize = typedArray.getDimension(R.styleable.SatellitesLocationView_directionTextSize, 40f);
        satelliteTextSize = typedArray.getDimension(R.styleable.SatellitesLocationView_satelliteTextSize, 24f);
        satelliteFlagSize = typedArray.getDimension(R.styleable.SatellitesLocationView_satelliteFlagSize, 24f);
        // Leaving the default white switches satellite labels to signal-based colours in
        // drawSatellites.
        satelliteTextColor = typedArray.getColor(R.styleable.SatellitesLocationView_satelliteTextColor, Color.WHITE);
        circleColor = typedArray.getColor(R.styleable.SatellitesLocationView_circleColor, Color.BLACK);
        dashLineColor = typedArray.getColor(R.styleable.SatellitesLocationView_dashLineColor, Color.BLACK);
        angleTextColor = typedArray.getColor(R.styleable.SatellitesLocationView_angleTextColor, Color.BLACK);
        directionTextColor = typedArray.getColor(R.styleable.SatellitesLocationView_directionTextColor, Color.BLACK);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next redraw and
     * clearSatellites empties it.
     */
    public void setAllSatellites(List<Satellite> satellites) {
        this.satellites = satellites;
        invalidate();
    }

    /**
     * No redraw is requested; the new density is used the next time drawTicks runs.
     */
    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

}
