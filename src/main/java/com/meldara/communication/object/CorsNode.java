package com.meldara.communication.object;

/**
 * A mountpoint of a caster's source table. The strings follow the fields of an STR line in their
 * order (STR;name;identifier;refType;detail;carrier;navSystem;network;country;latitude;longitude;
 * nmea;solution;generator;compression;authentication;fee;bitrate); latitude and longitude are the
 * degree text, B and L the same position in radians. Strings stay "" when a source gives none.
 */
public class CorsNode {
    public String name = "";
    public String identifier = "";
    public String refType = "";
    public String detail = "";
    public String carrier = "";
    public String navSystem = "";
    public String network = "";
    public String country = "";
    public String latitude = "";
    public String longitude = "";
    public String nmea = "";
    public String solution = "";
    public String generator = "";
    public String compression = "";
    public String authentication = "";
    public String fee = "";
    public String bitrate = "";
    public double B;
    public double L;

    @Override
    public String toString() {
        return name;
    }
}
