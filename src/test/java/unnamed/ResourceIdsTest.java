/*
 * Checks that numeric ids used in code resolve, through the app's resources, to the expected
 * string and drawable entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import com.meldara.gnsstools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids that the tables hold as numbers name the resources of the same names (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Position type 0x04 must yield the rtkfixed text, and 0x03 falls back to the unknown
        // text.
        assertEquals(context.getString(R.string.gnss_position_type_rtkfixed), GnssUtils.getPositionTypeText(context, 0x04));
        assertEquals(context.getString(R.string.gnss_position_type_unknown), GnssUtils.getPositionTypeText(context, 0x03));
        // getResourceEntryName turns the numeric constant back into its resource name, so a
        // shifted id fails here.
        assertEquals("app_is_running", context.getResources().getResourceEntryName(AppStringIds.app_is_running));
        assertEquals("flag_of_china", context.getResources().getResourceEntryName(DrawableResources.flag_of_china));
        assertEquals("flag_of_us", context.getResources().getResourceEntryName(DrawableResources.flag_of_us));
    }
}
