package com.meldara.communication.ntrip.client.vrs;

/**
 * One mount point of a caster's source table, as handed to IMountPointCallback.
 */
public class MountPoint {
}
