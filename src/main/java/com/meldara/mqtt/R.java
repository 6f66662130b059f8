package com.meldara.mqtt;

public final class R {}
