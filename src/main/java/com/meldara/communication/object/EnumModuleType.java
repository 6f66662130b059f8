/*
 * Lists module kinds, from None to WITH_COMPLETE_BOARD, as plain constants.
 */
package com.meldara.communication.object;

public enum EnumModuleType {
    None,
    DM,
    CM_With_Static,
    CM_Without_Static,
    DM_OR_CM,
    WITH_COMPLETE_BOARD
}
