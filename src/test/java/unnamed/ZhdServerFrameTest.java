/*
 * Builds a Query frame with ZhdPacket, checks that ZhdServerComm.parseFrame returns the same type
 * and body, and checks that a one-bit change makes it return null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Pair;

import com.meldara.communication.ntrip.server.EnumZhdServerProtocolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A request frame to the ZHD differential server reads back as sent; a damaged frame is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZhdServerFrameTest {
    @Test
    public void framesRoundTripAndChecksumGuardsThem() {
        byte[] body = "uid-and-token".getBytes();
        // toBytes gives the wire form that parseFrame reads.
        byte[] frame = new ZhdPacket.PacketBuilder()
                .withMsgType(EnumZhdServerProtocolType.Query.getCode()).withBody(body).build().toBytes();

        Pair<EnumZhdServerProtocolType, byte[]> parsed = ZhdServerComm.parseFrame(frame);
        assertEquals(EnumZhdServerProtocolType.Query, parsed.first);
        // The body must come back byte for byte.
        assertArrayEquals(body, parsed.second);

        // XOR with 1 flips the lowest bit of byte 30 and leaves the rest of the frame unchanged.
        frame[30] ^= 0x01;
        // A damaged frame must yield null rather than a wrong type or body.
        assertNull(ZhdServerComm.parseFrame(frame));
    }
}
