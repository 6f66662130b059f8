/*
 * Three mode constants, with no fields or methods.
 */
package com.meldara.communication;

enum EnumEncryptMode {
    Gps,
    HandledPC,
    HandledPC_TimeLimited,
}
