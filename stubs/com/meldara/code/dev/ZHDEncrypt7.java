/*
 * Stand-in for the maker's decoder of 21-digit registration codes (a registration check). It
 * decodes nothing: every code comes back as "", so ZHDRegister.sign refuses it.
 */
package com.meldara.code.dev;

public class ZHDEncrypt7 {

    public static String decrypt21Code(String code, String device) {
        return "";
    }
}
