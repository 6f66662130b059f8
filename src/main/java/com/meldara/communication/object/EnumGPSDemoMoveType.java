/*
 * Eight directions clockwise from Top, plus Stand.
 */
package com.meldara.communication.object;

public enum  EnumGPSDemoMoveType {
    Top,TopRight,Right,BottomRight,Bottom,BottomLeft,Left,TopLeft,Stand
}
