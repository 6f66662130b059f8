package com.melvelia.sdk.core;

/**
 * One correction capability of the account.
 */
public class CapInfo {
}
