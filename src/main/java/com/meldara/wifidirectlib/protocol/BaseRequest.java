/*
 * Base type for request messages; it adds nothing beyond the inherited flag.
 */
package com.meldara.wifidirectlib.protocol;

public class BaseRequest extends BaseProtocol {
}
