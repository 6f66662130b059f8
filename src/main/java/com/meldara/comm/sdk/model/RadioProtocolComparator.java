/*
 * Orders pairs of radio protocol and baud rate, first by the protocol's position in a fixed
 * priority list and then, for the same protocol, by the baud rate's position in a second list.
 * Lower positions sort first, so a sorted list starts with the highest-priority pairs.
 */
package com.meldara.comm.sdk.model;

import android.util.Pair;

import com.meldara.comm.setting.RadioProtocolType;
import com.meldara.comm.setting.SkyBaudrate;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RadioProtocolComparator implements Comparator<Pair<RadioProtocolType, SkyBaudrate>> {

    private List<RadioProtocolType> mPriorityProtocol = Arrays.asList(
            RadioProtocolType.TorbeTra,
            RadioProtocolType.TRIMATALK450,
            RadioProtocolType.TRIMMARK3,
            RadioProtocolType.SOUTH,
            RadioProtocolType.CHC,
            RadioProtocolType.TRANSEOT,
            RadioProtocolType.SATELLINE_3AS,
            RadioProtocolType.PacCrest_4FSK,
            RadioProtocolType.PacCrest_GMSK,
            RadioProtocolType.PacCrest_FST,
            RadioProtocolType.GEOTALK,
            RadioProtocolType.GEOMARK);

    /**
     * The null entry ranks a missing baud rate after LOWEST but ahead of any rate not in this
     * list, which getPriorityBaudrate places at the list size, 6.
     */
    private List<SkyBaudrate> mPriorityBaudrate = Arrays.asList(SkyBaudrate.HIGH,
            SkyBaudrate.HIGHLOW,
            SkyBaudrate.LOW,
            SkyBaudrate.LOWER,
            SkyBaudrate.LOWEST,
            null);

    private int getPriorityBaudrate(SkyBaudrate value) {
        int index = mPriorityBaudrate.indexOf(value);
        if (index < 0) {
            index = mPriorityBaudrate.size();

        }
        return index;
    }

    private int getPriorityProtocol(RadioProtocolType value) {
        int index = mPriorityProtocol.indexOf(value);
        if (index < 0) {
            // This list holds no null, so indexOf(null) gives -1 and a protocol not listed sorts
            // ahead of every listed one.
            index = mPriorityProtocol.indexOf(null);
        }
        return index;
    }

    @Override
    public int compare(Pair<RadioProtocolType, SkyBaudrate> lhs, Pair<RadioProtocolType, SkyBaudrate> rhs) {
        int pl = getPriorityProtocol(lhs.first);
        int pr = getPriorityProtocol(rhs.first);
        // E.g. (SOUTH, LOW) against (CHC, HIGH): ranks 3 and 4 differ, so -1 is returned and the
        // baud rates are never looked at.
        if (pl != pr) {
            return pl - pr;
        }
        if (lhs.first == rhs.first) {
            pl = getPriorityBaudrate(lhs.second);
            pr = getPriorityBaudrate(rhs.second);
            return pl - pr;
        }

        // Reached only when both protocols are unlisted, so both rank -1, yet differ; enum
        // declaration order then decides.
        return lhs.first.compareTo(rhs.first);

    }
}
