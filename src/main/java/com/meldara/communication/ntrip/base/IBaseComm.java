package com.meldara.communication.ntrip.base;

/**
 * A byte link to a caster: read returns the count read, write whether all bytes went out.
 */
public interface IBaseComm {
    boolean isOpen();

    int read(byte[] buffer);

    int read(byte[] buffer, int offset, int count);

    boolean write(byte[] buffer);

    boolean write(byte[] buffer, int offset, int count);
}
