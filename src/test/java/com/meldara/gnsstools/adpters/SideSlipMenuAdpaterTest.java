/*
 * Checks that SideSlipMenuAdpater, fed the modules SideSlipMenuModuleXmlParser reads from the
 * menulist_conn_qbox8 XML, shows one row per module. It also checks that a click on a row gives
 * the callback that row's position and the very module object from the list. The icon sets are
 * registered before anything is parsed or inflated. The adapter is then driven through getCount,
 * getView and performClick in that order.
 */
package com.meldara.gnsstools.adpters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.callback.IItemClickCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The side menu: rows from the menu XML, a row's click hands its position and module on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideSlipMenuAdpaterTest {

    @Test
    public void rowShowsItsModuleAndHandsItsPositionOn() {
        Context ctx = RuntimeEnvironment.getApplication();
        TypefaceProvider.registerDefaultIconSets();
        List<SideSlipMenuItem> modules = SideSlipMenuModuleXmlParser.getModule(ctx, R.xml.menulist_conn_qbox8);
        SideSlipMenuAdpater adapter = new SideSlipMenuAdpater(ctx, modules);
        // Slot 0 takes the position and slot 1 the item; an array lets the anonymous callback
        // write into a local that must stay final.
        final Object[] clicked = new Object[2];
        adapter.setCallback(new IItemClickCallback<SideSlipMenuItem>() {
            public void onItemClick(View view, int position, SideSlipMenuItem data) {
                clicked[0] = position;
                clicked[1] = data;
            }

            public boolean onItemLongClick(View view, int position, SideSlipMenuItem data) {
                return true;
            }
        });
        assertEquals(modules.size(), adapter.getCount());
        // A null convertView makes the adapter build a new row; index 2 is the third module.
        View row = adapter.getView(2, null, new FrameLayout(ctx));
        assertEquals(ctx.getString(R.string.function_base_station_setup),
                ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        row.performClick();
        assertEquals(2, clicked[0]);
        assertSame(modules.get(2), clicked[1]);
        assertEquals("com.meldara.gnsstools.fragments.BaseStationSetupFragment", modules.get(2).getFragment());
    }
}
