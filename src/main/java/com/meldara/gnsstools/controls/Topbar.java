/*
 * Builds a title bar entirely in code. `init` reads the `Topbar` styled attributes once and adds a
 * centred title, a left icon label, a right-hand vertical column holding an icon above a small
 * caption, and two signal-strength views that start hidden. Every child is created during
 * construction, so the getters and setters work on views that already exist. Callers either reach
 * the children through the getters or change text through the setters. The left and right markdown
 * setters keep each icon's text colour as it was. `setLeftTextWithoutIcon` builds its markdown
 * from the name stored by `setLeftIcon`, so that call has to come first.
 */
package com.meldara.gnsstools.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;

public class Topbar extends RelativeLayout {

    private TextView tvTitle;
    private AwesomeTextView atvLeftIcon;
    private AwesomeTextView atvRightIcon;
    /**
     * A plain `TextView`, unlike the two icon views, shown as a caption under the right icon.
     */
    private TextView atvRightIconDesc;
    private SignalIntensityView signalIntensityView;
    private WifiSignalIntensityView wifiSignalIntensityView;

    /**
     * Stays null until `setLeftIcon` is called, and only `setLeftTextWithoutIcon` reads it.
     */
    private String leftIcon = null;

    public Topbar(Context context) {
        // Passes null attributes, so `init` runs with no XML values and its fallbacks apply.
        this(context,null);
    }

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // All attribute reads happen inside the try. The `finally` block recycles the array even
        // if building a child throws, and nothing may read `typedArray` after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
        try {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            tvTitle = new TextView(context);
            tvTitle.setText(typedArray.getString(R.styleable.Topbar_titleText));
            // Falls back to the `AppTextTitle` style when `titleAppearance` is not set.
            tvTitle.setTextAppearance(context, typedArray.getResourceId(R.styleable.Topbar_titleAppearance,R.style.AppTextTitle));
            tvTitle.setGravity(Gravity.CENTER);
            // Caps the title width at about six ems.
            tvTitle.setMaxEms(6);
            addView(tvTitle, params);

            LayoutParams lpLeftIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpLeftIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lpLeftIcon.addRule(RelativeLayout.CENTER_VERTICAL);

            atvLeftIcon = new AwesomeTextView(context);
            atvLeftIcon.setText(typedArray.getString(R.styleable.Topbar_leftText));
            // When `leftMarkdown` is set, it replaces the `leftText` set on the line before. A
            // missing attribute yields null, which `setBootstrapText` ignores, so the plain text
            // stays.
            setBootstrapText(atvLeftIcon, typedArray.getString(R.styleable.Topbar_leftMarkdown));
            atvLeftIcon.setTextAppearance(context, typedArray.getResourceId(R.styleable.Topbar_leftTextAppearance,R.style.AppTextTitleIcon));
            // An absent `leftBackground` yields a null drawable, which leaves the label with no
            // background.
            atvLeftIcon.setBackgroundDrawable(typedArray.getDrawable(R.styleable.Topbar_leftBackground));
            atvLeftIcon.setGravity(Gravity.CENTER);
            // The padding values are raw pixels, not dp. The right side gets 50 px against 10 px
            // on the other sides.
            atvLeftIcon.setPadding(10,10,50,10);
            addView(atvLeftIcon, lpLeftIcon);

            LayoutParams lpRightIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpRightIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpRightIcon.addRule(RelativeLayout.CENTER_VERTICAL);

            // The column is pinned to the right edge and centred vertically. Children stack top to
            // bottom in the order they are added, icon first, then caption.
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            addView(layout, lpRightIcon);

            atvRightIcon = new AwesomeTextView(context);
            atvRightIcon.setText(typedArray.getString(R.styleable.Topbar_rightText));
            setBootstrapText(atvRightIcon, typedArray.getString(R.styleable.Topbar_rightMarkdown));
            atvRightIcon.setTextAppearance(context, typedArray.getResourceId(R.styleable.Topbar_rightTextAppearance,R.style.AppTextTitleIcon));
            atvRightIcon.setBackgroundDrawable(typedArray.getDrawable(R.styleable.Topbar_rightBackground));
            atvRightIcon.setGravity(Gravity.CENTER_VERTICAL);
            // The same `lpRightIcon` object is passed for the column and for both of its children.
            layout.addView(atvRightIcon, lpRightIcon);

            atvRightIconDesc = new TextView(context);
            // The caption is fixed at 10 sp white text, regardless of any attribute.
            atvRightIconDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            atvRightIconDesc.setTextColor(Color.WHITE);
            atvRightIconDesc.setGravity(Gravity.CENTER);
            layout.addView(atvRightIconDesc, lpRightIcon);

            // `getDimension` returns pixels as a float, and the int casts truncate, so 24.7 px
            // becomes 24.
            float width = context.getResources().getDimension(R.dimen.mobile_net_signal_icon_width);
            float height = context.getResources().getDimension(R.dimen.mobile_net_signal_icon_height);
            LayoutParams lpNetSignal = new LayoutParams((int) width,(int) height);
            lpNetSignal.addRule(RelativeLayout.CENTER_VERTICAL);
            lpNetSignal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            float leftMargin = context.getResources().getDimension(R.dimen.mobile_net_signal_icon_left_margin);
            float topMargin = context.getResources().getDimension(R.dimen.mobile_net_signal_icon_top_margin);
            float rightMargin = context.getResources().getDimension(R.dimen.mobile_net_signal_icon_right_margin);
            float bottomMargin = context.getResources().getDimension(R.dimen.mobile_net_signal_icon_bottom_margin);

            lpNetSignal.setMargins((int)leftMargin, (int)topMargin, (int)rightMargin, (int)bottomMargin);

            // Both signal views are aligned right and centred vertically, sharing the area of the
            // right column. They stay `GONE` until a caller shows them through the getters.
            signalIntensityView = new SignalIntensityView(context);
            signalIntensityView.setVisibility(GONE);
            addView(signalIntensityView,lpNetSignal);

            float widthWifi = context.getResources().getDimension(R.dimen.wifi_signal_icon_width);
            float heightWifi = context.getResources().getDimension(R.dimen.wifi_signal_icon_height);
            LayoutParams lpWifiSignal = new LayoutParams((int) widthWifi,(int) heightWifi);
            lpWifiSignal.addRule(RelativeLayout.CENTER_VERTICAL);
            lpWifiSignal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            float leftMarginWifi = context.getResources().getDimension(R.dimen.wifi_signal_icon_left_margin);
            float topMarginWifi = context.getResources().getDimension(R.dimen.wifi_signal_icon_top_margin);
            float rightMarginWifi = context.getResources().getDimension(R.dimen.wifi_signal_icon_right_margin);
            float bottomMarginWifi = context.getResources().getDimension(R.dimen.wifi_signal_icon_bottom_margin);

            lpWifiSignal.setMargins((int)leftMarginWifi, (int)topMarginWifi, (int)rightMarginWifi, (int)bottomMarginWifi);

            wifiSignalIntensityView = new WifiSignalIntensityView(context);
            wifiSignalIntensityView.setVisibility(GONE);
            addView(wifiSignalIntensityView,lpWifiSignal);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The null guard means an absent attribute or a null argument leaves the view's current text
     * untouched.
     */
    private void setBootstrapText(AwesomeTextView textView, String iconString){
        if(iconString == null){
            return;
        }
        textView.setMarkdownText(iconString);
    }

    public TextView getTitle(){
        return tvTitle;
    }

    public AwesomeTextView getLeftIcon(){
        return atvLeftIcon;
    }

    public AwesomeTextView getRightIcon(){
        return atvRightIcon;
    }

    public SignalIntensityView getSignalIntensityView(){
        return signalIntensityView;
    }

    public TextView getRightIconDesc(){
        return atvRightIconDesc;
    }

    public WifiSignalIntensityView getWifiSignalIntensityView() {
        return wifiSignalIntensityView;
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setLeftText(String title){
        atvLeftIcon.setText(title);
    }

    public void setLeftBootstrapText(String bootstrapText){
        // The colour is read before the markdown is applied and set again afterwards, so the icon
        // keeps the colour it had.
        int colour = atvLeftIcon.getCurrentTextColor();
        setBootstrapText(atvLeftIcon, bootstrapText);
        atvLeftIcon.setTextColor(colour);
    }

    public void setLeftTextWithoutIcon(String title){
        // For example, icon name `x` and title `Back` give the markdown `{x} Back`.
        setLeftBootstrapText("{"+leftIcon+"} "+title);
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setRightBootstrapText(String bootstrapText){
        // Same colour save and restore as the left side, applied to the right icon.
        int colour = atvRightIcon.getCurrentTextColor();
        setBootstrapText(atvRightIcon, bootstrapText);
        atvRightIcon.setTextColor(colour);
    }

    public void setRightDesText(String text){
        atvRightIconDesc.setText(text);
    }
}
