/*
 * Holds a single function password string constant.
 */
package com.meldara.gnsstools.constants;

public class S10Contants {
    public static final String FUNCTION_PWD_OF_S10 = "<FUNCTION_PASSWORD>";
}
