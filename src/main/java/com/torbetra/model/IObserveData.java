package com.torbetra.model;

/**
 * An observation with three values.
 */
public interface IObserveData {
	double getObs1();

	double getObs2();

	double getObs3();
}
