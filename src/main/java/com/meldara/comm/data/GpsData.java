/*
 * Collects the latest value of each GPS message kind, each wrapped in a RealTimeData that tracks
 * validity, a timeout and listeners. The plain getters return the current payload of a wrapper.
 * The RealTime getters return the wrapper itself, for registering listeners and calling getNew.
 * The constructor sets how long each value may go without a valid update before it expires.
 * release, reset and stop forward to most of the wrappers in one call.
 */
package com.meldara.comm.data;

import com.meldara.core.data.base.Satellite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GpsData implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Each wrapper's constructor runs reset, so the instances created here for GpsGST, GpsGGA,
     * GpsGGK, Bestposb, GPSPPP and GPSPosition are at once replaced by fresh defaults.
     */
    private RealTimeData<GpsGST> _gst = new RealTimeData<>(new GpsGST());
    /**
     * The time starts at a fixed default date. reset sets it back to that same date rather than
     * clearing it.
     */
    private RealTimeData<Date> _time = new RealTimeData<>(new Date(86, 0, 1));
    private RealTimeData<GpsGGA> _gga = new RealTimeData<>(new GpsGGA());
    private RealTimeData<GpsGSA> _gsa = new RealTimeData<>(new GpsGSA());
    private RealTimeData<GpsGGK> _ggk = new RealTimeData<>(new GpsGGK());
    /**
     * reset clears the list and map wrappers in place, so a list handed out by a getter or passed
     * to a setter is emptied, not replaced.
     */
    private RealTimeData<List<GpsGSV>> _gsv = new RealTimeData<>(new ArrayList<>());
    private RealTimeData<List<TrimbleGsof48>> _gsof48 = new RealTimeData<>(new ArrayList<>());
    private RealTimeData<List<RangeCmp>> _rangecmpb = new RealTimeData<>(new ArrayList<>());
    private RealTimeData<Bestposb> _bestposb = new RealTimeData<>(new Bestposb());
    private RealTimeData<GPSPPP> _ppp = new RealTimeData<>(new GPSPPP());
    private RealTimeData<UbloxNavDop> _navdop = new RealTimeData<>(new UbloxNavDop());
    private RealTimeData<UbloxNavPvt> _navpvt = new RealTimeData<>(new UbloxNavPvt());
    private RealTimeData<GPSPosition> _position = new RealTimeData<>(new GPSPosition());
    private RealTimeData<HashMap<String, Satellite>> _ephemeris = new RealTimeData<>(new HashMap<>());

    public GpsData()
    {
        // Timeouts are in milliseconds. After each valid getNew, about five seconds without
        // another valid update resets the value and notifies listeners with isValid false. _gsv,
        // _gsof48, _rangecmpb, _navdop and _navpvt keep the wrapper default of 3000 ms.
        _gst.setTimeOut(4995);
        // A timeout of zero or less makes getNew skip arming the timer, so the time value never
        // expires by itself.
        _time.setTimeOut(-1);
        _gga.setTimeOut(4995);
        _gsa.setTimeOut(4995);
        _ggk.setTimeOut(4995);
        _bestposb.setTimeOut(4995);
        _ppp.setTimeOut(4995);
        _position.setTimeOut(4995);
        // Ephemeris is allowed a 50000 ms gap, ten times the others, before it is cleared.
        _ephemeris.setTimeOut(50000);
    }

    /**
     * Bestposb
     */
    public Bestposb getBestposb()
    {
        // Plain getters return the live payload, not a copy; getRealTimeBestposb().getCloneData()
        // gives a snapshot. reset can swap in a new Bestposb, so a cached reference may stop
        // tracking updates.
        return _bestposb.data;
    }

    /**
     * Date
     */
    public Date getDate()
    {
        return _time.data;
    }

    /**
     * HashMap<String, Satellite>
     */
    public HashMap<String, Satellite> getEphemeris()
    {
        // The returned map is the same object that reset clears in place.
        return _ephemeris.data;
    }

    /**
     * GpsGGA
     */
    public GpsGGA getGGA()
    {
        return _gga.data;
    }

    /**
     * GpsGGK
     */
    public GpsGGK getGGK()
    {
        return _ggk.data;
    }

    /**
     * GpsGSA
     */
    public GpsGSA getGSA()
    {
        return _gsa.data;
    }

    /**
     * List<TrimbleGsof48>
     */
    public List<TrimbleGsof48> getGSOF48()
    {
        return _gsof48.data;
    }

    /**
     * GpsGST
     */
    public GpsGST getGST()
    {
        return _gst.data;
    }

    /**
     * List<GpsGSV>
     */
    public List<GpsGSV> getGSV()
    {
        return _gsv.data;
    }

    /**
     * GPSPPP
     */
    public GPSPPP getGpsPPP()
    {
        return _ppp.data;
    }

    /**
     * UbloxNavDop
     */
    public UbloxNavDop getNavDop()
    {
        return _navdop.data;
    }

    /**
     * UbloxNavPvt
     */
    public UbloxNavPvt getNavPvt()
    {
        return _navpvt.data;
    }

    /**
     * GPSPosition
     */
    public GPSPosition getPosition()
    {
        return _position.data;
    }

    /**
     * List<RangeCmp>
     */
    public List<RangeCmp> getRANGECMPList()
    {
        return _rangecmpb.data;
    }

    /**
     * Real time Bestposb.
     */
    public RealTimeData<Bestposb> getRealTimeBestposb()
    {
        // The wrapper is where listeners are registered and where getNew must be called after a
        // setter, to notify listeners and restart the timeout.
        return _bestposb;
    }

    /**
     * Real time Date
     */
    public RealTimeData<Date> getRealTimeDate()
    {
        return _time;
    }

    /**
     * Real time HashMap<String, Satellite>
     */
    public RealTimeData<HashMap<String, Satellite>> getRealTimeEphemeris()
    {
        return _ephemeris;
    }

    /**
     * Real time GpsGGA
     */
    public RealTimeData<GpsGGA> getRealTimeGGA()
    {
        return _gga;
    }

    /**
     * Real time GpsGGK
     */
    public RealTimeData<GpsGGK> getRealTimeGGK()
    {
        return _ggk;
    }

    /**
     * Real time GpsGSA
     */
    public RealTimeData<GpsGSA> getRealTimeGSA()
    {
        return _gsa;
    }

    /**
     * Real time GpsGST
     */
    public RealTimeData<GpsGST> getRealTimeGST()
    {
        return _gst;
    }

    /**
     * Real time GPSPPP
     */
    public RealTimeData<GPSPPP> getRealTimeGpsPPP()
    {
        return _ppp;
    }

    /**
     * Real time UbloxNavDop
     */
    public RealTimeData<UbloxNavDop> getRealTimeNavDop()
    {
        return _navdop;
    }

    /**
     * Real time UbloxNavPvt
     */
    public RealTimeData<UbloxNavPvt> getRealTimeNavPvt()
    {
        return _navpvt;
    }

    /**
     * Real time GPSPosition
     */
    public RealTimeData<GPSPosition> getRealTimePosition()
    {
        return _position;
    }

    /**
     * 释放对象.
     */
    public void release()
    {
        // Each release posts a timeout message to the main thread. The listed wrappers then reset
        // and notify their listeners with invalid data asynchronously, and a timer that is already
        // armed is not cancelled.
        _gst.release();
        _time.release();
        _gga.release();
        _ggk.release();
        _ppp.release();
        _gsv.release();
        _gsof48.release();
        _rangecmpb.release();
        _bestposb.release();
        _position.release();
        _ephemeris.release();
    }

    /**
     * 重置所有GPS数据.
     */
    public void reset()
    {
        // Resets run at once on the caller's thread. They neither notify listeners nor cancel
        // pending timeouts.
        _gst.reset();
        _time.reset();
        _gga.reset();
        _ggk.reset();
        _gsv.reset();
        _gsof48.reset();
        _rangecmpb.reset();
        _ppp.reset();
        _bestposb.reset();
        _position.reset();
        _ephemeris.reset();
    }

    /**
     * Date
     */
    public void setDate(Date d)
    {
        // Copies the milliseconds into the existing Date instead of storing d, so references taken
        // earlier from getDate see the new time. d must not be null.
        _time.data.setTime(d.getTime());
    }

    /**
     * HashMap<String, Satellite>
     */
    public void setEphemeris(HashMap<String, Satellite> dic)
    {
        // Setters only replace the payload reference. They do not mark the wrapper valid, arm its
        // timeout or notify listeners.
        _ephemeris.data = dic;
    }

    /**
     * GpsGGA
     */
    public void setGGA(GpsGGA gga)
    {
        _gga.data = gga;
    }

    /**
     * GpsGSA
     */
    public void setGSA(GpsGSA gsa)
    {
        _gsa.data = gsa;
    }

    /**
     * List<TrimbleGsof48>
     */
    public void setGSOF48(List<TrimbleGsof48> lst)
    {
        _gsof48.data = lst;
    }

    /**
     * GpsGST
     */
    public void setGST(GpsGST gst)
    {
        _gst.data = gst;
    }

    /**
     * List<GpsGSV>
     */
    public void setGSV(List<GpsGSV> lst)
    {
        // The caller's list becomes the payload, so a later reset clears that same list.
        _gsv.data = lst;
    }

    /**
     * UbloxNavDop
     */
    public void setNavDop(UbloxNavDop navdop)
    {
        _navdop.data = navdop;
    }

    /**
     * UbloxNavPvt
     */
    public void setNavPvt(UbloxNavPvt navpvt)
    {
        _navpvt.data = navpvt;
    }

    /**
     * List<RangeCmp>
     */
    public void setRANGECMPList(List<RangeCmp> lst)
    {
        _rangecmpb.data = lst;
    }

    /**
     * 停止采集GPS数据.
     */
    public void stop()
    {
        // Each stop resets at once. Then, on the main thread, it sends one last invalid
        // notification and drops every listener of that wrapper, so listeners must be added again
        // after stop.
        _gst.stop();
        _time.stop();
        _gga.stop();
        _ppp.stop();
        _ggk.stop();
        _gsv.stop();
        _gsof48.stop();
        _rangecmpb.stop();
        _bestposb.stop();
        _position.stop();
        _ephemeris.stop();
    }
}
