/*
 * Holds the same four DataHolder fields and lifecycle handling as HxhdData: reset and refresh
 * cover track status, visibility and best position before delegating to GpsData, while release
 * also covers oemVersion.
 */
package com.meldara.communication;

class NovAtelData extends GpsData {

    public DataHolder<TrackStatusCollection> trackStatus;
    public DataHolder<SatVis> satVis;
    public DataHolder<Bestpos> bestpos;
    public DataHolder<OemVersion> oemVersion;

    public NovAtelData(){
        this.trackStatus = new DataHolder<>(new TrackStatusCollection());
        this.satVis = new DataHolder<>(new SatVis());
        this.bestpos = new DataHolder<>(new Bestpos());
        this.oemVersion = new DataHolder<>(new OemVersion());

        // Track status gets a 5000 timeout and satellite visibility 60000; the other two holders
        // keep DataHolder's default.
        this.trackStatus.setTimeout(5000);
        this.satVis.setTimeout(60000);
    }

    @Override
    public void resetAll(){
        trackStatus.reset();
        satVis.reset();
        bestpos.reset();
        super.resetAll();
    }

    @Override
    public void refreshAll(){
        trackStatus.refresh();
        satVis.refresh();
        bestpos.refresh();
        super.refreshAll();
    }

    @Override
    public void releaseAll(){
        trackStatus.release();
        satVis.release();
        bestpos.release();
        oemVersion.release();
        super.releaseAll();
    }
}
