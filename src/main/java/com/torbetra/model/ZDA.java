/*
 * Holds one UTC Date for a ZDA record; clone builds a new ZDA that refers to the same Date object,
 * so a change made to that Date through either one shows in both.
 */
package com.torbetra.model;

import java.util.Date;

/**
 * ZDA实体类，ZDA
 */
public class ZDA implements java.io.Serializable, Cloneable{
    public Date utcDate;

    public ZDA(){}
    public ZDA(Date utcDate){this.utcDate=utcDate;}

    @Override
    public Object clone(){
        ZDA zda=new ZDA();
        zda.setUtcDate(this.utcDate);
        return zda;
    }

    public Date getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(Date utcDate) {
        this.utcDate = utcDate;
    }
    @Override
    public String toString(){return "ZDA{" +"utcDate="+utcDate+"}";}

}
