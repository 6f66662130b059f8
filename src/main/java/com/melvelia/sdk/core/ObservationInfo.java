/*
 * Carries one epoch of observation data: a time pair, GLONASS frequency bytes, two observation
 * counts and a list of per-satellite Observation records. It is the argument
 * JNIWrapper.uploadObservation takes. Both classes are mutable beans with a full constructor, a
 * no-arg one and setters, so an instance can be built at once or filled in step by step. Arrays
 * and the list are stored and returned by reference and never copied, so later changes made by a
 * caller show through.
 */
package com.melvelia.sdk.core;

import java.util.Arrays;
import java.util.List;

/**
 * 伪距观测值信息
 */
public final class ObservationInfo {

	/**
	 * 时间
	 */
	private long time;

	/**
	 * 时间(秒)
	 */
	private double sec;

	/**
	 * 格洛纳斯频率数
	 */
	private byte[] gloFreq;

	/**
	 * 有效观测数
	 */
	private int numObs;

	/**
	 * 接收到的观测数
	 */
	private int numAll;

	/**
	 * 观测数据
	 */
	private List<Observation> observations;

	/**
	 * numObs and numAll are taken as given; nothing checks them against each other or against
	 * observations.size().
	 */
	public ObservationInfo(long time, double sec, byte[] gloFreq, int numObs, int numAll, List<Observation> observations) {
		this.time = time;
		this.sec = sec;
		this.gloFreq = gloFreq;
		this.numObs = numObs;
		this.numAll = numAll;
		this.observations = observations;
	}

	/**
	 * Hands back the internal array itself, so writing into it changes this object.
	 */
	public byte[] getGloFreq() {
		return gloFreq;
	}

	public int getNumAll() {
		return numAll;
	}

	public int getNumObs() {
		return numObs;
	}

	public List<Observation> getObservations() {
		return observations;
	}

	public double getSec() {
		return sec;
	}

	public long getTime() {
		return time;
	}

	public void setGloFreq(byte[] gloFreq) {
		this.gloFreq = gloFreq;
	}

	public void setNumAll(int numAll) {
		this.numAll = numAll;
	}

	public void setNumObs(int numObs) {
		this.numObs = numObs;
	}

	public void setObservations(List<Observation> observations) {
		this.observations = observations;
	}

	public void setSec(double sec) {
		this.sec = sec;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Arrays.toString prints null for an unset array, and the list prints each entry through
		// Observation.toString, so the text grows with the number of satellites.
		return "ObservationInfo{" + "time=" + time + ", sec=" + sec + ", gloFreq=" + Arrays.toString(gloFreq)
				+ ", numObs=" + numObs + ", numAll=" + numAll + ", observations=" + observations + '}';
	}

	/**
	 * Leaves numbers at 0 and the array and list at null, so getObservations returns null until a
	 * list is set.
	 */
	public ObservationInfo() {
	}

	/**
	 * 单个卫星观测值对象
	 */
	public static class Observation {

		/**
		 * 卫星系统
		 */
		private byte obsSatSys;

		/**
		 * Satellite PRN
		 */
		private byte obsPrn;

		/**
		 * 观测码
		 */
		private byte[] obsCode;

		/**
		 * 载波相位测量值
		 */
		private double[] obsL;

		/**
		 * 伪距测量值
		 */
		private double[] obsP;

		/**
		 * 多普勒频率
		 */
		private float[] obsDF;

		/**
		 * 卫星信号强度
		 */
		private byte[] obsSigStrength;

		/**
		 * 锁定时间标志
		 */
		private byte[] obsLostLI;

		/**
		 * All six arrays are stored as given; nothing checks that their lengths match one another.
		 */
		public Observation(byte obsSatSys, byte obsPrn, byte[] obsCode, double[] obsL, double[] obsP, float[] obsDF, byte[] obsSigStrength, byte[] obsLostLI) {
			this.obsSatSys = obsSatSys;
			this.obsPrn = obsPrn;
			this.obsCode = obsCode;
			this.obsL = obsL;
			this.obsP = obsP;
			this.obsDF = obsDF;
			this.obsSigStrength = obsSigStrength;
			this.obsLostLI = obsLostLI;
		}

		public byte[] getObsCode() {
			return obsCode;
		}

		public float[] getObsDF() {
			return obsDF;
		}

		public double[] getObsL() {
			return obsL;
		}

		public byte[] getObsLostLI() {
			return obsLostLI;
		}

		public double[] getObsP() {
			return obsP;
		}

		/**
		 * obsPrn is a signed byte, so a value stored as (byte) 130 reads back as -126.
		 */
		public byte getObsPrn() {
			return obsPrn;
		}

		public byte getObsSatSys() {
			return obsSatSys;
		}

		public byte[] getObsSigStrength() {
			return obsSigStrength;
		}

		public void setObsCode(byte[] obsCode) {
			this.obsCode = obsCode;
		}

		public void setObsDF(float[] obsDF) {
			this.obsDF = obsDF;
		}

		public void setObsL(double[] obsL) {
			this.obsL = obsL;
		}

		public void setObsLostLI(byte[] obsLostLI) {
			this.obsLostLI = obsLostLI;
		}

		public void setObsP(double[] obsP) {
			this.obsP = obsP;
		}

		public void setObsPrn(byte obsPrn) {
			this.obsPrn = obsPrn;
		}

		public void setObsSatSys(byte obsSatSys) {
			this.obsSatSys = obsSatSys;
		}

		public void setObsSigStrength(byte[] obsSigStrength) {
			this.obsSigStrength = obsSigStrength;
		}

        @Override
        public String toString() {
            // Each array is printed through Arrays.toString, which shows null for an unset array
            // instead of throwing.
            return "Observation{" +
                    "obsSatSys=" + obsSatSys +
                    ", obsPrn=" + obsPrn +
                    ", obsCode=" + Arrays.toString(obsCode) +
                    ", obsL=" + Arrays.toString(obsL) +
                    ", obsP=" + Arrays.toString(obsP) +
                    ", obsDF=" + Arrays.toString(obsDF) +
                    ", obsSigStrength=" + Arrays.toString(obsSigStrength) +
                    ", obsLostLI=" + Arrays.toString(obsLostLI) +
                    '}';
        }

        /**
         * Leaves both bytes at 0 and every array at null until the setters run.
         */
        public Observation() {
        }
    }
}
