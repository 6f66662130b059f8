/*
 * Board variants None, Normal, OEM615 and OEM617, told apart only by their declaration order.
 */
package com.meldara.communication.object;

public enum EnumNovatelBoardType {
    None,
    Normal,
    OEM615,
    OEM617;

    EnumNovatelBoardType() {
    }
}
