package unnamed;

import com.cmcc.sy.hap.sdk.SourceNodeEnum;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccSourceNode;
import com.meldara.communication.ntrip.server.EnumZhdServerSourceNode;

/**
 * The app's source node groups to the CMCC SDK's node of the same number; null gives NODE3.
 */
public final class SourceNodeMapper {

    private SourceNodeMapper() {
    }

    public static SourceNodeEnum toSourceNode(EnumCmccSourceNode node) {
        return node == null ? SourceNodeEnum.NODE3 : SourceNodeEnum.valueOf(node.name());
    }

    public static SourceNodeEnum toSourceNode(EnumZhdServerSourceNode node) {
        return node == null ? SourceNodeEnum.NODE3 : SourceNodeEnum.valueOf(node.name());
    }
}
