package com.melvelia.sdk.model;

/**
 * One execution strategy the service reports.
 */
public class ExecStrategy {
}
