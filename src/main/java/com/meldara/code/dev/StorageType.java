package com.meldara.code.dev;

/**
 * Where a device model keeps its registration: the system partition (Chip), an NVRAM file (ROM),
 * or nowhere yet (None, an unknown model).
 */
public enum StorageType {
    None, Chip, ROM
}
