/*
 * Draws a bar chart of satellite signal strength: one bar per satellite, its height the SNR scaled
 * to the view and its colour set by a 40 threshold, with the SNR value above the bar and the
 * system flag plus number below a common baseline. onDraw calls drawScaleLines first because it
 * sets scale, the SNR-per-pixel factor drawBars divides by, and draws the baseline and dashed
 * lines at SNR 20, 40, 60 and 80. onMeasure widens the view so each bar can get minBarWidth and
 * never measures narrower than the parent, and setAllSatellites requests a new layout when the
 * satellite count changes. Paints, flag drawables and screen metrics are set up once in the
 * constructor.
 */
package com.meldara.gnss.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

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

public class SatellitesSNRView extends View {
    public List<Satellite> satellites;
    public Paint paint;
    public TextPaint textPaint;
    /**
     * Pixels kept below the baseline for the flags and number labels.
     */
    public int paddingBottom;
    public float barHeight;
    public float barLabelX;
    public float barLabelY;
    public PathEffect dashEffect;
    public float prnLabelY;
    public int barWidth;
    /**
     * SNR units per pixel; replaced by drawScaleLines on each draw, so the 6 set in the
     * constructor is only a starting value.
     */
    public float scale;
    public int barSpacing;
    public float snrValue;
    public int barIndex;
    public float barTop;
    public int barX;
    /**
     * Measured once in onMeasure and then reused; 0 means not yet known.
     */
    public int parentWidth;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public NumberFormat numberFormat;
    public int minBarWidth;
    public float prnTextWidth;
    public float snrTextWidth;
    public String snrText;
    public String prnText;
    public float prnOffsetY;
    public float flagSize;
    public final SatelliteFlagHelper satelliteIcons = new SatelliteFlagHelper();
    public final Map<EnumSatelliteType, Drawable> flagDrawables = new ConcurrentHashMap<>();

    public int satelliteCount;
    public Drawable flagDrawable;
    public EnumSatelliteType satelliteType;
    public final Path path = new Path();
    public float flagCenterX;
    public float flagCenterY;

    public SatellitesSNRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        satellites = new ArrayList<>();
        paddingBottom = 50;
        dashEffect = new DashPathEffect(new float[]{10f, 10f, 10f, 10f}, 10f);
        scale = 6f;
        barSpacing = 5;
        parentWidth = 0;
        minBarWidth = 40;
        // This and paddingBottom are overwritten by loadAttributes unless it throws first.
        prnOffsetY = 40f;
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        numberFormat = new DecimalFormat("#,####", dfs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SatellitesSNRView);
        try {
            // If this throws, the error is only printed and the remaining fields keep the
            // constructor values.
            loadAttributes(typedArray);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // will reuse
            typedArray.recycle();
        }

        try {
            for (EnumSatelliteType systemFlag : EnumSatelliteType.values()) {
                // ConcurrentHashMap rejects null values, so a null drawable throws here and the
                // catch leaves that system and all later ones without a flag.
                flagDrawables.put(systemFlag, satelliteIcons.getFlagDrawable(context, systemFlag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These screen metrics serve measureParentWidth when no ViewGroup ancestor has a measured
        // width.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        // Runs before any drawing or measuring, since drawBars uses textPaint and onMeasure uses
        // the minBarWidth set here.
        initPaints();
        setWillNotDraw(false);
    }

    public void clearSatellites() {
        satellites.clear();
        invalidate();
    }

    public final void drawBars(Canvas canvas) {
        satelliteCount = satellites.size();
        if (satelliteCount <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Splits the width into equal bars with barSpacing before, between and after them, e.g.
        // 1000 px and 10 satellites give (1000 − 55) / 10 = 94 px; narrower results are raised to
        // minBarWidth, so bars can extend past the right edge unless onMeasure made the view wide
        // enough.
        barWidth = (width - (satelliteCount + 1) * barSpacing) / satelliteCount;
        if (barWidth < minBarWidth) {
            barWidth = minBarWidth;
        }

        barIndex = 0;
        paint.setStyle(Paint.Style.FILL);

        for (Satellite satellite : satellites) {
            // With the numbers above, bar i starts at 5 + 99 * i.
            barX = barSpacing + (barWidth + barSpacing) * barIndex;
            // Uses the first positive of snr1, snr2 and snr3; when none is positive a zero-height
            // bar labelled 0 is drawn.
            if (satellite.snr1 > 0) {
                snrValue = satellite.snr1;
            } else if (satellite.snr2 > 0) {
                snrValue = satellite.snr2;
            } else if (satellite.snr3 > 0) {
                snrValue = satellite.snr3;
            } else {
                snrValue = 0f;
            }
            // Scale 0.2 turns SNR 40 into a 200 px bar; barTop + barHeight always equals height −
            // paddingBottom, so every bar stands on the baseline.
            barHeight = snrValue / scale;
            barTop = height - barHeight - paddingBottom;

            // Labels are laid out from 2 px left of the bar and centred over barWidth using the
            // measured text width.
            barLabelY = barTop - 5;
            barLabelX = barX - 2;

            paint.setColor(colorForSnr(snrValue));
            textPaint.setColor(colorForSnr(snrValue));

            canvas.drawRect(barX, barTop, barX + barWidth, barTop + barHeight, paint);

            prnText = numberFormat.format(satellite.prn);
            satelliteType = satellite.satelliteType;
            flagDrawable = flagDrawables.get(satelliteType);
            // Independent of bar height: the number label line sits prnOffsetY below the baseline.
            prnLabelY = barTop + barHeight + prnOffsetY;
            prnTextWidth = Layout.getDesiredWidth(prnText, textPaint);
            // The format drops the fraction, so 42.6 prints as "43".
            snrText = numberFormat.format(snrValue);
            snrTextWidth = Layout.getDesiredWidth(snrText, textPaint);
            canvas.drawText(snrText, barLabelX + ((barWidth - snrTextWidth) / 2), barLabelY, textPaint);
            // The flag's bottom edge sits on prnLabelY, centred over the bar, and the number moves
            // down by flagSize to sit under it; without a flag the number stays at prnLabelY.
            if (flagDrawable != null) {
                flagCenterX = barLabelX + barWidth * 1f / 2;
                flagCenterY = prnLabelY - flagSize / 2;
                flagDrawable.setBounds((int) (flagCenterX - flagSize / 2), (int) (flagCenterY - flagSize / 2),
                        (int) (flagCenterX + flagSize / 2), (int) (flagCenterY + flagSize / 2));
                flagDrawable.draw(canvas);
                canvas.drawText(prnText, barLabelX + (barWidth - prnTextWidth) / 2, prnLabelY + flagSize, textPaint);
            } else {
                canvas.drawText(prnText, barLabelX + (barWidth - prnTextWidth) / 2, prnLabelY, textPaint);
            }
            barIndex++;
        }
    }

    public final void drawScaleLines(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Maps SNR 100 to the full height above the baseline, e.g. height 550 and paddingBottom 50
        // give scale 0.2, so the SNR 20 line sits 100 px above the baseline.
        scale = (float) (100 / ((height - paddingBottom) * 1.0));

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.gnss_app_seperator_color));

        path.reset();
        // The baseline is drawn solid before the dash effect is set; the four lines after it are
        // dashed.
        path.moveTo(5, height - paddingBottom);
        path.lineTo(width - 5, height - paddingBottom);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(5, height - paddingBottom - 20 / scale);
        path.lineTo(width - 5, height - paddingBottom - 20 / scale);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(5, height - paddingBottom - 40 / scale);
        path.lineTo(width - 5, height - paddingBottom - 40 / scale);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(5, height - paddingBottom - 60 / scale);
        path.lineTo(width - 5, height - paddingBottom - 60 / scale);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(5, height - paddingBottom - 80 / scale);
        path.lineTo(width - 5, height - paddingBottom - 80 / scale);
        canvas.drawPath(path, paint);

        // Clearing the effect keeps the rectangles and text of drawBars solid.
        paint.setPathEffect(null);
    }

    /**
     * Walks up the parents until one has a nonzero measured width; a parent that is not a
     * ViewGroup, null included, falls back to the screen width.
     */
    public final int measureParentWidth(ViewParent parent) {
        int parentWidth;
        if (ViewGroup.class.isInstance(parent)) {
            ViewGroup viewGroup = (ViewGroup) parent;
            parentWidth = viewGroup.getMeasuredWidth();
            if (parentWidth == 0) {
                parentWidth = measureParentWidth(viewGroup.getParent());
            }
        } else {
            parentWidth = displayMetrics.widthPixels;
        }
        return parentWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawScaleLines(canvas);
        drawBars(canvas);
    }

    /**
     * Exactly 40 counts as good; bar and text share this colour.
     */
    public final int colorForSnr(float snr) {
        if (snr < 40f) {
            return getResources().getColor(R.color.gnss_app_status_bad);
        } else {
            return getResources().getColor(R.color.gnss_app_status_well);
        }
    }

    public final void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.gnss_app_snr_text_size));
        // Measures the printed float of this dimension, so a value of 40 is measured as the text
        // "40.0", then adds 5 px.
        float snrMinWidth = getResources().getDimension(R.dimen.gnss_app_snr_min_width);
        // Get the width of the text
        float textWidthSerialno = Layout.getDesiredWidth(snrMinWidth + "", textPaint);
        // Update the value of min_width
        minBarWidth = (int) (Math.ceil(textWidthSerialno) + 5);
    }

    public final void loadAttributes(TypedArray typedArray) {
        // Dimensions come back in pixels, with raw-pixel fallbacks; paddingBottom is truncated to
        // an int.
        paddingBottom = (int) typedArray.getDimension(R.styleable.SatellitesSNRView_snrPaddingBottom, 50f);
        prnOffsetY = typedArray.getDimension(R.styleable.SatellitesSNRView_snrPrnNumOffSetY, 24f);
        flagSize = typedArray.getDimension(R.styleable.SatellitesSNRView_snrSatelliteFlagSize, 24f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate the desired width and height of the view
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 获取父容器的宽度
        if (parentWidth == 0) {
            parentWidth = measureParentWidth(getParent());
        }

        // If the view's width is wrap_content, calculate the desired width based on the number of SV and the size of each bar
        if (desiredWidth == 0 || widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            int satelliteCount = satellites.size();
            if (satelliteCount > 0) {
                int desired = minBarWidth * satelliteCount + barSpacing * (satelliteCount + 1);
                if (desired >= desiredWidth) {
                    desiredWidth = desired;
                }
            } else {
                desiredWidth = measureParentWidth(getParent());
            }
        }
        if (desiredWidth == 0) {
            desiredWidth = parentWidth;
        }
        // If no height was given, use the parent's measured height
        if (desiredHeight == 0) {
            desiredHeight = ((ViewGroup) getParent()).getMeasuredHeight();
        }

        // 设置视图的宽度和高度为计算后的数值
        setMeasuredDimension(Math.max(desiredWidth, parentWidth), desiredHeight);
    }

    public void setAllSatellites(List<Satellite> satellites) {
        // Counts are compared before the list is replaced because the measured width depends on
        // the count; the caller's list is kept by reference, and no layout is requested while a
        // layout pass is running.
        boolean update = this.satellites.size() != satellites.size();
        this.satellites = satellites;
        invalidate();
        if (update && !isInLayout()) {
            // the number of satellites has changed, so request to re-measure-call
            requestLayout();
        }
    }
}
