/*
 * Declares an empty public class with no members.
 */
package com.tencent.tmassistantsdk.selfUpdateSDK;

public class TMSelfUpdateSDKConst
{
}
