/*
 * Empty checked exception that adds nothing to Exception.
 */
package com.meldara.tools.utils.ntp;

class SntpClient$InvalidServerReplyException extends java.lang.Exception {
}
