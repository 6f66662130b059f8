/*
 * Simulates a GPS receiver for demos: one shared instance walks a point away from a start position
 * and reports positions and random satellite sets through CommManager. startWithMove seeds
 * currentPoint in radians, builds a main-looper Handler and starts one worker thread running
 * runLoop. Each second the worker computes the next point and posts message 0, and once
 * DeviceManager.ephemerisRate milliseconds have passed it also posts message 1. The handler turns
 * these messages into notifyPosition and notifySatellites calls on the main thread. stop clears
 * running, waits up to two seconds while a pass is busy, then drops the thread and handler.
 */
package com.meldara.communication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.meldara.communication.object.EnumGPSDemoMoveType;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ReceiverCoordConverter;

/**
 * 模拟设备
 */
enum GPSDemoManager {
    instance;

    public Handler handler;
    /**
     * volatile makes a null set by stop visible to the worker, whose loop ends once this field no
     * longer refers to it.
     */
    public volatile Thread thread = null;
    // 是否继续运行
    public volatile boolean running = true;
    // 是否忙状态
    public volatile boolean busy = false;
    /**
     * Steps are treated as degrees: randomRadians converts each scaled step to radians to match
     * the radian coordinates in currentPoint.
     */
    public double latStep = 0.000050;
    public double lonStep = 0.000050;
    public double heightStep = 0.000050;
    // 移动方向
    public EnumGPSDemoMoveType moveType = EnumGPSDemoMoveType.TopRight;
    public double height;
    public GpsPoint currentPoint = null;
    // 上次推送卫星的时间
    public long lastTickTime = -1;

    public Map<EnumSatelliteType, Map<Integer, Satellite>> satellites = new ConcurrentHashMap<>();

    private GPSDemoManager() {

    }

    /**
     * Runs on the worker thread until running is false or a later start has replaced the thread.
     * Each pass builds the next point, posts message 0, posts message 1 once more than
     * DeviceManager.ephemerisRate milliseconds have passed, then sleeps one second.
     */
    public final void runLoop() {
        // stop nulls thread, so the old worker exits here even after a new start has set running
        // back to true.
        while (running && thread == Thread.currentThread()) {
            // 忙状态
            busy = true;
            // 生成下一个模拟位置
            currentPoint = nextPoint();
            if (handler == null) {
                ensureHandler();
            }
            // Code 0 asks the handler to publish the current point; the handler reads currentPoint
            // when the message runs, which can be a later point than the one this pass built.
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);

            // 按星历频率推送卫星
            if (now() - lastTickTime > DeviceManager.ephemerisRate) {
                // lastTickTime starts at -1, so the first pass always posts code 1 and sends
                // satellites at once.
                msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);

                lastTickTime = now();
            }

            busy = false;
            try {
                // An interrupt is only logged; it does not end the loop.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws round(random*35+5) satellites, so 5 to 40, each with a PRN from 0 to 29 and a type
     * from code 1 to 7. A repeated PRN within one type overwrites the earlier entry, so the map
     * can hold fewer satellites than the count drawn.
     */
    public final Map<EnumSatelliteType, Map<Integer, Satellite>> generateSatellites() {
        Map<EnumSatelliteType, Map<Integer, Satellite>> satellites = new ConcurrentHashMap<>();
        int count = (int) Math.round(Math.random() * 35 + 5);
        Random random = new Random();
        for (int i = 0; i < count; ++i) {
            Satellite satellite = new Satellite();

            //卫星PRN：GPS 1-100 ，GLO 111 -191，BD1 1-37，BD2 41-77
            satellite.prn = random.nextInt(30);
            // 方位  BDS卫星：在视卫星时为卫星方位角，看见卫星为0～359，未收到为255；
            satellite.azimuth = random.nextInt(360);
            //仰角 BDS卫星：在视卫星时为卫星仰角，看见卫星为0～90，未收到为-127；
            satellite.elevation = random.nextInt(90);
            //S/N值（0－60）0表示没有数据
            satellite.snr1 = random.nextInt(60);
            satellite.snr2 = random.nextInt(60);
            //卫星类型
            satellite.satelliteType = EnumSatelliteType.fromCode((random.nextInt(7) + 1));

            Map<Integer, Satellite> map = satellites.get(satellite.satelliteType);
            if (map == null) {
                map = new ConcurrentHashMap<>();
            }
            map.put(satellite.prn, satellite);

            satellites.put(satellite.satelliteType, map);
        }

        return satellites;
    }

    public final GpsPoint nextPoint() {
        GpsPoint point = new GpsPoint();
        double lat = 0;
        double lon = 0;
        switch (moveType) {
            case Top:
                lat = currentPoint.latitude + randomRadians(latStep);
                lon = currentPoint.longitude;
                break;
            case TopRight:
                lat = currentPoint.latitude + randomRadians(latStep);
                lon = currentPoint.longitude + randomRadians(lonStep);
                break;
            case Right:
                lat = currentPoint.latitude;
                lon = currentPoint.longitude + randomRadians(lonStep);
                break;
            case BottomRight:
                lat = currentPoint.latitude - randomRadians(latStep);
                lon = currentPoint.longitude + randomRadians(lonStep);
                break;
            case Bottom:
                lat = currentPoint.latitude - randomRadians(latStep);
                lon = currentPoint.longitude;
                break;
            case BottomLeft:
                lat = currentPoint.latitude - randomRadians(latStep);
                lon = currentPoint.longitude - randomRadians(lonStep);
                break;
            case Left:
                lat = currentPoint.latitude;
                lon = currentPoint.longitude - randomRadians(lonStep);
                break;
            case TopLeft:
                lat = currentPoint.latitude + randomRadians(latStep);
                lon = currentPoint.longitude - randomRadians(lonStep);
                break;
            case Stand:
                lat = currentPoint.latitude;
                lon = currentPoint.longitude;
                break;
            default:
                break;
        }

        // Every type but Stand raises the height by randomOffset, which lies between 0 and 2, so
        // the height only climbs while the point moves.
        double h = 0;
        switch (moveType) {
            case Stand:
                h = currentPoint.height;
                break;
            default:
                h = currentPoint.height + randomOffset();
                break;
        }

        point.latitude = lat;
        point.longitude = lon;
        point.height = h;

        // 固定的解状态、卫星数与精度
        point.quality = 8;

        point.satelliteCount = 6;
        point.solutionAge = 6;
        point.latStdDev = 0.5;
        point.zStdDev = currentPoint.zStdDev + randomRadians(1);

        return point;
    }

    public GpsPoint getCurrentPoint() {
        return this.currentPoint;
    }

    public Map<EnumSatelliteType, Map<Integer, Satellite>> getSatellites(){
        return this.satellites;
    }
    /**
     * a picks the branch and b sets the size: a above 0.5 gives 1+b in [1,2), otherwise 1-b in
     * (0,1]. For example, a=0.3 and b=0.4 give 0.6.
     */
    public final double randomOffset() {
        double a = Math.random();
        double b = Math.random();
        return a > 0.5 ? 1 + b : 1 - b;
    }

    public final long now() {
        return new Date().getTime();
    }

    /**
     * Scales step by a factor in [1,11) and by another random in [0,1), then converts degrees to
     * radians; with step 0.00005 the result stays below 0.00055 degrees, about 9.6e-6 radians.
     */
    public final double randomRadians(double step) {
        return Math.toRadians((Math.random() * 10 + 1) * step * Math.random());
    }

    /**
     * Binding to the main looper runs every notification on the main thread, whichever thread
     * calls this.
     */
    public final void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            GpsPoint point = getCurrentPoint();
                            // When the converter is enabled, its first three results overwrite
                            // heading, speed and hdop on the shared point before it is published;
                            // null or shorter results leave those fields unchanged.
                            if(ReceiverCoordConverter.getInstance().isEnabled()) {
                                double []pDoubles = ReceiverCoordConverter.getInstance().convert(point.latitude, point.longitude, point.height);
                                if(pDoubles != null && pDoubles.length > 2){
                                    point.heading = pDoubles[0];
                                    point.speed = pDoubles[1];
                                    point.hdop = pDoubles[2];
                                }
                            }

                            CommManager.notifyPosition(point);
                            break;
                        case 1:
                            satellites = generateSatellites();
                            CommManager.notifySatellites(getSatellites());
                            break;

                        default:
                            break;
                    }
                }
            };
        }
    }

    public void start(double latitude, double longtitude, double height) {
        startWithMove(latitude, longtitude, height, EnumGPSDemoMoveType.TopRight);
    }

    /**
     * Latitude and longitude arrive in degrees and are stored in radians, while height is stored
     * as given. If a worker already runs, no second one starts: the running loop continues from
     * the reseeded point and the new moveType.
     */
    public void startWithMove(double latitude, double longitude, double height, EnumGPSDemoMoveType type) {
        CommManager.ready = true;
        currentPoint = new GpsPoint();
        currentPoint.latitude = Math.toRadians(latitude);
        currentPoint.longitude = Math.toRadians(longitude);
        currentPoint.quality = 8;
        currentPoint.satelliteCount = 6;
        currentPoint.solutionAge = 6;
        currentPoint.height = height;
        currentPoint.latStdDev = 0.5;
        currentPoint.zStdDev = 1;
        this.height = height;
        moveType = type;
        ensureHandler();

        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runLoop();
                }
            });

            running = true;
            thread.start();
        }
    }

    /**
     * Polls every 100 ms for at most 2000 ms while busy is set; after that it drops the thread and
     * handler whether or not the pass has finished.
     */
    public void stop() {
        running = false;

        // 为保证完全退出做个延迟操作
        long begin = SystemClock.elapsedRealtime();
        while (busy && SystemClock.elapsedRealtime() - begin < 2000) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        thread = null;
        handler = null;

        CommManager.ready = false;
    }
}
