/*
 * Plain holder for one side-menu entry read from XML: a fragment name string, an icon string and
 * the resolved resource id of its label. Each field stays null or zero until its setter runs.
 */
package com.meldara.gnsstools.adpters;

/**
 * 侧滑菜单项目
 */

public class SideSlipMenuItem {
    private String fragment;
    private String icon;
    private int nameId;

    public String getFragment() {
        return fragment;
    }

    public String getIcon() {
        return icon;
    }

    public int getNameId() {
        return nameId;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }
}
