/*
 * Stand-in for the maker's decoder of 24-digit registration codes (a registration check). It
 * decodes nothing: every code comes back as "", which ZHDRegister treats as not registered, and
 * ZHDRegister.sign refuses.
 */
package com.meldara.code.dev;

public class ZHDEncrypt {

    public static String compute(String code) {
        return "";
    }
}
