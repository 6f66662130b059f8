package com.meldara.communication;

import java.util.ArrayList;

/**
 * The channels of one TRACKSTAT/RANGECMP log, one TrackStatus each.
 */
public class TrackStatusCollection extends ArrayList<TrackStatus> {
}
