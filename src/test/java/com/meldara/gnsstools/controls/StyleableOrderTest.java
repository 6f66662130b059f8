/*
 * Checks, without Robolectric, that the generated R.styleable index constants of five custom views
 * put each attribute at the index the controls read it from. Each group lists its attribute names
 * in order, and check requires the constant for the i-th name to equal i. Adding, removing or
 * renaming an attribute in a way that shifts the order therefore fails here with that attribute's
 * name.
 */
package com.meldara.gnsstools.controls;

import static org.junit.Assert.assertEquals;

import com.meldara.gnsstools.R;

import org.junit.Test;

/**
 * Topbar, SideSlipMenu and the button layouts read their attributes through these R.styleable
 * names; the attrs keep the indices the controls first read them at.
 */
public class StyleableOrderTest {
    /**
     * Walks attrs and compares each name's constant with its position; indices must be at least as
     * long as attrs or an ArrayIndexOutOfBoundsException follows, and any extra indices go
     * unchecked.
     */
    private static void check(String styleable, int[] indices, String... attrs) {
        for (int i = 0; i < attrs.length; i++) {
            // The message names the failing attribute; for Topbar at i = 2, Topbar_leftText must
            // be 2.
            assertEquals(styleable + "_" + attrs[i], i, indices[i]);
        }
    }

    @Test
    public void attrsSitAtTheIndicesTheControlsRead() {
        // Ten Topbar attributes, leftBackground at 0 through titleText at 9.
        check("Topbar", new int[]{R.styleable.Topbar_leftBackground, R.styleable.Topbar_leftMarkdown,
                R.styleable.Topbar_leftText, R.styleable.Topbar_leftTextAppearance, R.styleable.Topbar_rightBackground,
                R.styleable.Topbar_rightMarkdown, R.styleable.Topbar_rightText, R.styleable.Topbar_rightTextAppearance,
                R.styleable.Topbar_titleAppearance, R.styleable.Topbar_titleText},
                "leftBackground", "leftMarkdown", "leftText", "leftTextAppearance", "rightBackground",
                "rightMarkdown", "rightText", "rightTextAppearance", "titleAppearance", "titleText");
        // Five attributes, contentAlpha at 0 through menuViewRightPadding at 4.
        check("SideSlipMenu", new int[]{R.styleable.SideSlipMenu_contentAlpha, R.styleable.SideSlipMenu_contentScale,
                R.styleable.SideSlipMenu_menuAlpha, R.styleable.SideSlipMenu_menuScale,
                R.styleable.SideSlipMenu_menuViewRightPadding},
                "contentAlpha", "contentScale", "menuAlpha", "menuScale", "menuViewRightPadding");
        // Three attributes, simpleIcon at 0 through simpleTextStyle at 2.
        check("ButtonSimpleLayout", new int[]{R.styleable.ButtonSimpleLayout_simpleIcon,
                R.styleable.ButtonSimpleLayout_simpleText, R.styleable.ButtonSimpleLayout_simpleTextStyle},
                "simpleIcon", "simpleText", "simpleTextStyle");
        // Eight attributes, dialogTitle at 0 through valueStyle at 7.
        check("ButtonNameValueLayout", new int[]{R.styleable.ButtonNameValueLayout_dialogTitle,
                R.styleable.ButtonNameValueLayout_iconStyle, R.styleable.ButtonNameValueLayout_name,
                R.styleable.ButtonNameValueLayout_nameStyle, R.styleable.ButtonNameValueLayout_type,
                R.styleable.ButtonNameValueLayout_value, R.styleable.ButtonNameValueLayout_valueArray,
                R.styleable.ButtonNameValueLayout_valueStyle},
                "dialogTitle", "iconStyle", "name", "nameStyle", "type", "value", "valueArray", "valueStyle");
        // Fourteen attributes, buttonType at 0 through titleValue at 13.
        check("ButtonSettingLayout", new int[]{R.styleable.ButtonSettingLayout_buttonType,
                R.styleable.ButtonSettingLayout_checkedState, R.styleable.ButtonSettingLayout_description,
                R.styleable.ButtonSettingLayout_enabled, R.styleable.ButtonSettingLayout_leftIcon,
                R.styleable.ButtonSettingLayout_rightIcon, R.styleable.ButtonSettingLayout_rightIconColorOff,
                R.styleable.ButtonSettingLayout_rightIconColorOn, R.styleable.ButtonSettingLayout_rightIconOff,
                R.styleable.ButtonSettingLayout_rightIconOn, R.styleable.ButtonSettingLayout_rightTextValue,
                R.styleable.ButtonSettingLayout_rightTextValueOff, R.styleable.ButtonSettingLayout_rightTextValueOn,
                R.styleable.ButtonSettingLayout_titleValue},
                "buttonType", "checkedState", "description", "enabled", "leftIcon", "rightIcon", "rightIconColorOff",
                "rightIconColorOn", "rightIconOff", "rightIconOn", "rightTextValue", "rightTextValueOff",
                "rightTextValueOn", "titleValue");
    }
}
