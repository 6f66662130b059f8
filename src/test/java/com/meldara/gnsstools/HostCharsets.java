package com.meldara.gnsstools;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * The host's part of charset names: Android looks charsets up through ICU, which ignores '_' and '-' in a name,
 * so the app's "GB_2312" is GB2312 there; the JVM under Robolectric knows no such alias. Registered in
 * META-INF/services for the tests.
 */
public class HostCharsets extends CharsetProvider {

    @Override
    public Iterator<Charset> charsets() {
        return Collections.emptyIterator();
    }

    @Override
    public Charset charsetForName(String name) {
        String loose = name.replace("_", "").replace("-", "");
        return !loose.equals(name) && Charset.isSupported(loose) ? Charset.forName(loose) : null;
    }
}
