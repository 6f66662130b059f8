/*
 * Reads an XML resource with a pull parser and turns each module element into a SideSlipMenuItem,
 * filling its fields from the text of child elements named name, icon and fragment. A module is
 * created at its start tag and appended to the result at its end tag, so the current item is the
 * only state carried between events. On parse or read errors the error is logged and the items
 * finished so far are returned. The parser is closed in every case.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.FileLogger;
import unnamed.ResourceHelper;

/**
 * 侧滑菜单解析器
 */

public class SideSlipMenuModuleXmlParser {
    private static final String TAG = "SideSlipMenuModuleXmlParser";

    private static final String ROOT_NAME = "root";
    private static final String TAG_NAME = "module";
    private static final String MODULE_NAME = "name";
    private static final String MODULE_ICON = "icon";
    private static final String MODULE_FRAGMENT = "fragment";

    public static List<SideSlipMenuItem> getModule(Context ctx, int resId) {
        List<SideSlipMenuItem> modules = new ArrayList<>();
        Resources resources = ctx.getResources();
        XmlResourceParser parser = resources.getXml(resId);
        try {
            int event = parser.getEventType();
            SideSlipMenuItem module = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events, but it is only dereferenced in the
                // START_TAG and END_TAG cases.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (!nodeName.equals(ROOT_NAME)) {
                            if (nodeName.equals(TAG_NAME)) {
                                // Child tags are only valid inside a module, because module stays
                                // null until the first module start tag is seen.
                                module = new SideSlipMenuItem();
                            } else {
                                // nextText leaves the parser on this element's end tag, so the
                                // following next call moves past it and only module end tags reach
                                // the END_TAG case. The text of unrecognised child tags is read
                                // and dropped.
                                String value = parser.nextText().trim();
                                if (nodeName.equals(MODULE_NAME)) {
                                    if (value != null) {
                                        // The name text is resolved to a resource id through
                                        // ResourceHelper.getIdByName, not stored as a string.
                                        module.setNameId(ResourceHelper.getIdByName(ctx, value));
                                    }
                                } else if (nodeName.equals(MODULE_ICON)) {
                                    if (value != null) {
                                        module.setIcon(value);
                                    }
                                } else if (nodeName.equals(MODULE_FRAGMENT)) {
                                    if (value != null) {
                                        module.setFragment(value);
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (nodeName.equals(TAG_NAME)) {
                            modules.add(module);
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            FileLogger.logErrorWithMessage(e, TAG + " -> getModule -> XmlPullParserException");
        } catch (IOException e) {
            FileLogger.logErrorWithMessage(e, TAG + " -> getModule -> IOException");
        } finally {
            parser.close();
        }
        return modules;
    }
}
