package com.melvelia.sdk.model;

/**
 * How long an account's capability runs.
 */
public class AccountDurate {
}
