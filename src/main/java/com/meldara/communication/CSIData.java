/*
 * Subclass of GpsData that adds no fields or behavior of its own.
 */
package com.meldara.communication;

class CSIData extends GpsData {
}
