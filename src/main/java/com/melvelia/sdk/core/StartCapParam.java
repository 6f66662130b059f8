package com.melvelia.sdk.core;

/**
 * Parameters for starting one capability.
 */
public class StartCapParam {
}
