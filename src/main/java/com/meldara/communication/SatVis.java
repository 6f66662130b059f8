/*
 * Holds satellite items in four lists. clone builds a deep copy by cloning each item into new
 * lists, so the copy shares no list or item with the original. clearAll empties all four lists in
 * place.
 */
package com.meldara.communication;

import java.io.Serializable;
import java.util.ArrayList;

class SatVis implements Cloneable, Serializable {

    public ArrayList<SatVisItem> itemsFirst;
    public ArrayList<SatVisItem> itemsSecond;
    public ArrayList<SatVisItem> itemsThird;
    public ArrayList<SatVisItem> itemsFourth;

    public final void clearAll() {
        itemsFirst.clear();
        itemsSecond.clear();
        itemsThird.clear();
        itemsFourth.clear();
    }

    public SatVis() {
        itemsFirst = new ArrayList<SatVisItem>();
        itemsSecond = new ArrayList<SatVisItem>();
        itemsThird = new ArrayList<SatVisItem>();
        itemsFourth = new ArrayList<SatVisItem>();
    }

    /**
     * Does not call super.clone; it builds a fresh SatVis instead.
     */
    @Override
    public Object clone() {
        ArrayList<SatVisItem> first = new ArrayList<SatVisItem>();
        ArrayList<SatVisItem> second = new ArrayList<SatVisItem>();
        ArrayList<SatVisItem> third = new ArrayList<SatVisItem>();
        ArrayList<SatVisItem> fourth = new ArrayList<SatVisItem>();

        for (SatVisItem it : itemsFirst) {
            first.add(it.clone());
        }

        for (SatVisItem it : itemsSecond) {
            second.add(it.clone());
        }

        for (SatVisItem it : itemsThird) {
            third.add(it.clone());
        }

        for (SatVisItem it : itemsFourth) {
            fourth.add(it.clone());
        }

        // The constructor's four empty lists are replaced at once by the filled copies.
        SatVis satVis = new SatVis();

        satVis.itemsThird = third;
        satVis.itemsFirst = first;
        satVis.itemsSecond = second;
        satVis.itemsFourth = fourth;

        return satVis;
    }
}
