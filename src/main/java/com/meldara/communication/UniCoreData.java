/*
 * Adds four DataHolder slots to GpsData, each reset or released before the superclass handles its
 * own. Only trackStatus and satVis get timeouts, 5000 and 60000; bestpos and oemVersion keep
 * DataHolder's default.
 */
package com.meldara.communication;

class UniCoreData extends GpsData {

    public DataHolder<TrackStatusCollection> trackStatus = new DataHolder<>(new TrackStatusCollection());
    public DataHolder<SatVis> satVis = new DataHolder<>(new SatVis());
    public DataHolder<Bestpos> bestpos = new DataHolder<>(new Bestpos());
    public DataHolder<OemVersion> oemVersion = new DataHolder<>(new OemVersion());

    public UniCoreData() {
        trackStatus.setTimeout(5000);
        satVis.setTimeout(60000);
    }

    @Override
    public void resetAll() {
        trackStatus.reset();
        satVis.reset();
        bestpos.reset();
        oemVersion.reset();
        super.resetAll();
    }

    @Override
    public void releaseAll() {
        trackStatus.release();
        satVis.release();
        bestpos.release();
        oemVersion.release();
        super.releaseAll();
    }
}
