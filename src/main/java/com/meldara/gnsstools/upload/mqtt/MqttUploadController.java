/*
 * Routes MQTT upload control to one of two upload services held by the App singleton, chosen by
 * serverType: 1 selects the DTE service and any other value selects the HM service. Each call
 * fetches the service afresh from App.
 */
package com.meldara.gnsstools.upload.mqtt;

import android.os.Handler;

import com.meldara.gnsstools.App;

public  class MqttUploadController {
    public static MqttUploadController instance = new MqttUploadController();
    /**
     * Read once, when the eagerly created instance is built at class load.
     */
    private App app = App.getInstance();

    private MqttUploadController(){

    }

    public static MqttUploadController getInstance(){
        return instance;
    }

    /**
     * The handler is attached before start runs, so the service already holds it while starting.
     */
    public void start(int serverType, Handler handler,MqttInfo mqTtInfo) {
        if(serverType == 1){
            app.getMqTtUploadServiceDTE().setHandler(handler);
            app.getMqTtUploadServiceDTE().start(mqTtInfo);
        }
        else {
            app.getMqTtUploadServiceHM().setHandler(handler);
            app.getMqTtUploadServiceHM().start(mqTtInfo);
        }
    }

    /**
     * Stops the service first, then detaches the handler.
     */
    public void stop(int serverType) {
        if(serverType == 1){
            app.getMqTtUploadServiceDTE().stop();
            app.getMqTtUploadServiceDTE().setHandler(null);
        }
        else {
            app.getMqTtUploadServiceHM().stop();
            app.getMqTtUploadServiceHM().setHandler(null);
        }

    }

    /**
     * Returns false both when the chosen service is null and when it is not connected.
     */
    public boolean isConnect(int serverType) {
        if(serverType == 1){
            if(app.getMqTtUploadServiceDTE()!=null && app.getMqTtUploadServiceDTE().isConnected()){
                return true;
            }
            return false;
        }
        else {
            if(app.getMqTtUploadServiceHM()!=null && app.getMqTtUploadServiceHM().isConnected()){
                return true;
            }
            return false;
        }
    }

    public void setHandler(int serverType,Handler handler) {
        if(serverType == 1){
            app.getMqTtUploadServiceDTE().setHandler(handler);
        }
        else {
            app.getMqTtUploadServiceHM().setHandler(handler);
        }
    }
}
