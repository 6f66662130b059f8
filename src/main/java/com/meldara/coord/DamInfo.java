/*
 * Wraps one coordinate-system definition file: its path and name, the ZHDDatumPar read from it by
 * DatumReader, and a cached GEO or PRJ type taken from marker tokens in the datum's
 * LimitedDeviceID. openDam, which the path constructor also runs, loads the datum and fills the
 * type cache. setCoordinateSystem rewrites the marker and commit writes the datum back as text, so
 * a datum must be loaded or set before either is used. getCoordinateUnitType derives its unit from
 * the cached type. The static helpers compare two datums member by member and compute a whole
 * number from a longitude and a mode.
 */
package com.meldara.coord;

import ZHD.Coordlib.Grid.ZHDBINHead;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ParaPolyFit;
import ZHD.Coordlib.struct.ParaPolyRegression;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDFreeFourPar;
import ZHD.Coordlib.struct.ZHDFreeHFixPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTGOFourPar;
import ZHD.Coordlib.struct.ZHDTGOHFixPar;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;

import unnamed.ValueHolder;

public class DamInfo implements ISpatialFile, Serializable {
	/**
	 * Full file path; set only through setSpatialPath, so that mName stays in step with it.
	 */
	private String mDamPath;
	private String mName;
	/**
	 * Null until getCoordinateSystem first computes it or setCoordinateSystem sets it.
	 */
	private EnumCoordSystemType mCoordinateType;	 // 坐标系统类型
    /**
     * Null until getCoordinateUnitType first finds a GEO or PRJ type; after that it is kept, and
     * setCoordinateSystem does not reset it.
     */
    private EnumCoordUnitType mCoordinateUnitType;   // 坐标单位类型

    /**
     * Holds the parameters read by openDam or given to setDatumPar; commit and setCoordinateSystem
     * work on this object in place.
     */
    private ZHDDatumPar mDatumPar;

	public DamInfo() {

	}

	/**
	 * Loads the file at once, but the success flag from openDam is dropped, so a failed read is
	 * not visible to the caller here.
	 */
	public DamInfo(String path) {
		this();
		setSpatialPath(path);
		openDam();
	}

	/**
	 * Returns true as soon as any compared member differs, so false means every listed member
	 * matches. Strings are compared by calling equals on pars1's value, so those members of pars1
	 * must be non-null. Each grid head counts as equal when both names are empty and as different
	 * when only one is empty; ZHDBINHead.OpEquality is used only when both names are set.
	 */
	public static boolean opInequality(ZHDDatumPar pars1, ZHDDatumPar pars2) {
		return (pars1.nVersion != pars2.nVersion) || (pars1.expandmethod != pars2.expandmethod)
				|| !(pars1.LGridFile.equals(pars2.LGridFile)) || (pars1.IsEnableLGrid != pars2.IsEnableLGrid)
				|| !(pars1.BGridFile.equals(pars2.BGridFile)) || (pars1.IsEnableBGrid != pars2.IsEnableBGrid)
				|| !(ParaPolyRegression.OpEquality(pars1.PolyRegression, pars2.PolyRegression))
				|| !(ParaPolyFit.OpEquality(pars1.PolyFit, pars2.PolyFit)) || (pars1.expirDateDay != pars2.expirDateDay)
				|| (pars1.expirDateMonth != pars2.expirDateMonth) || (pars1.expirDateYear != pars2.expirDateYear)
				|| (pars1.UserType != pars2.UserType) || (pars1.IsLimitDevice != pars2.IsLimitDevice)
				|| !(pars1.LimitedDeviceID.equals(pars2.LimitedDeviceID))
				|| (pars1.IsEncrypted != pars2.IsEncrypted) || (pars1.EncryptionPWD != pars2.EncryptionPWD)
				|| !(pars1.XYGridFile2.equals(pars2.XYGridFile2)) || (pars1.IsEnable2ndXYGrid != pars2.IsEnable2ndXYGrid)
				|| !(pars1.XYZGridFile2.equals(pars2.XYZGridFile2))
				|| (pars1.IsEnable2ndXYZGrid != pars2.IsEnable2ndXYZGrid)
				|| (pars1.processingmode != pars2.processingmode)
				|| (pars1.e2formula != pars2.e2formula)
				|| (pars1.helmertformula != pars2.helmertformula)
				|| (pars1.getConvertModel() != pars2.getConvertModel())
				|| (pars1.getHeightModel() != pars2.getHeightModel())
				|| (pars1.getHFixModel() != pars2.getHFixModel())
				|| (pars1.getLocalEllips() != pars2.getLocalEllips())
				|| (pars1.getPaneModel() != pars2.getPaneModel())
				|| (pars1.getProjModel() != pars2.getProjModel())
				|| (pars1.getSouceEllips() != pars2.getSouceEllips())
				|| !(pars1.getHGridFile().equals(pars2.getHGridFile()))
				|| !(pars1.getXYGridFile().equals(pars2.getXYGridFile()))
				|| !ZHDFourPar.OpEquality(pars1.FPs, pars2.FPs)
				|| !ZHDFreeHFixPar.OpEquality(pars1.FHPs, pars2.FHPs)
				|| !ZHDFreeFourPar.OpEquality(pars1.FFPs, pars2.FFPs)
				|| !ZHDHFixPar.OpEquality(pars1.HPs, pars2.HPs)
				|| !ZHDProjPars.OpEquality(pars1.PPs, pars2.PPs)
				|| !ZHDSevenPar.OpEquality(pars1.SPs, pars2.SPs)
				|| !ZHDTGOFourPar.OpEquality(pars1.TFPs, pars2.TFPs)
				|| !ZHDTGOHFixPar.OpEquality(pars1.THPs, pars2.THPs)
				|| (TextUtils.isEmpty(pars1.pHFixGrid.getName())
					&& !TextUtils.isEmpty(pars2.pHFixGrid.getName()))
				|| (!TextUtils.isEmpty(pars1.pHFixGrid.getName())
					&& TextUtils.isEmpty(pars2.pHFixGrid.getName()))
				|| (!TextUtils.isEmpty(pars1.pHFixGrid.getName())
					&& !TextUtils.isEmpty(pars2.pHFixGrid.getName())
					&& !ZHDBINHead.OpEquality(pars1.pHFixGrid, pars2.pHFixGrid))
				|| (TextUtils.isEmpty(pars1.pXYGrid.getName())
					&& !TextUtils.isEmpty(pars2.pXYGrid.getName()))
				|| (!TextUtils.isEmpty(pars1.pXYGrid.getName())
					&& TextUtils.isEmpty(pars2.pXYGrid.getName()))
				|| (!TextUtils.isEmpty(pars1.pXYGrid.getName())
					&& !TextUtils.isEmpty(pars2.pXYGrid.getName())
					&& !ZHDBINHead.OpEquality(pars1.pXYGrid, pars2.pXYGrid));
	}

	/**
	 * Mode 1 and the default use lon as given: mode 1 with lon 116 gives ceil(119/6) = 20, and the
	 * default with lon 116 gives ceil(116/3) = 39. A negative lon returns 60 or 120 instead. Modes
	 * 3, 4, 5, 9, 10 and 13 pass the absolute value through Math.toDegrees, so lon is read as
	 * radians there: lon 2.0 gives (114.59 + 177) / 6 + 1 = 49.6.
	 */
	public static int calculateAdd(double lon, int convert_mode) {
        double add;
        switch (convert_mode) {
            case 1:
                if (lon < 0) {
                    return 60;
                }
                add = Math.ceil((lon + 3) / 6);
                break;
            case 3:
            case 4:
            case 5:
            case 9:
            case 10:
            case 13:
                add = (Math.toDegrees(Math.abs(lon)) + 177) / 6 + 1;
                break;
            default:
                if (lon < 0) {
                    return 120;
                }
                add = Math.ceil(lon / 3);
                break;
        }
        // The cast truncates toward zero, so 49.6 becomes 49; only the radian branch can carry a
        // fraction here.
        return (int)add;
    }

	@Override
	public int getType() {
		return DAM;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getSpatialPath() {
		return mDamPath;
	}

	@Override
	public void setSpatialPath(String path) {
		// The name is the part after the last '/', e.g. '/a/b/x.dam' gives 'x.dam'. With no slash,
		// lastIndexOf is -1 and the whole path is kept.
		mName = path.substring(path.lastIndexOf("/") + 1);
		mDamPath = path;
	}

	@Override
	public boolean commit(String path) {
		// Path and name change before writing, so they stay changed even if the write fails.
		setSpatialPath(path);
		return commit();
	}

	/**
	 * 设置坐标类型
	 *
	 * @param type	坐标系统类型
	 */
	public void setCoordinateSystem(EnumCoordSystemType type) {
		// Nothing happens without a loaded datum or when the type is unchanged; the type field is
		// updated only past this check.
		if (mDatumPar == null || mCoordinateType == type) {
			return;
		}

		mCoordinateType = type;
		// With no existing ID the marker alone becomes the whole value: GEO gives '$$0', PRJ gives
		// '$$1', and NONE leaves it empty.
		if (mDatumPar.LimitedDeviceID == null
				|| mDatumPar.LimitedDeviceID.length() == 0) {
			switch (type) {
			case GEO:
				mDatumPar.LimitedDeviceID = "$$0";
				break;
			case PRJ:
				mDatumPar.LimitedDeviceID = "$$1";
				break;
			default: break;
			}
			return;
		}

		// Tokens before the first marker are copied with their commas. The first marker is swapped
		// for the new one and the loop stops, so any tokens after it are dropped. Example:
		// 'A,$$0,B' with PRJ becomes 'A,$$1'.
		String[] temp = mDatumPar.LimitedDeviceID.split(",");
		StringBuilder builder = new StringBuilder();
		boolean isFind = false;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].equals("$$0") || temp[i].equals("$$1")) {
				switch (type) {
				case GEO:
					builder.append("$$0");
					break;
				case PRJ:
					builder.append("$$1");
					break;
				default: break;
				}
				isFind = true;
				break;
			}
			else {
				builder.append(temp[i]);
				builder.append(",");
			}
		}

		// When no marker was found, the new one is appended after the copied tokens, so 'A,B' with
		// GEO becomes 'A,B,$$0'.
		if (!isFind) {
			switch (type) {
			case GEO:
				builder.append("$$0");
				break;
			case PRJ:
				builder.append("$$1");
				break;
			default: break;
			}
		}

		mDatumPar.LimitedDeviceID = builder.toString();
	}

    /**
     * 获取当前的坐标类型
     *
     * @return EnumCoordSystemType
     */
    public EnumCoordSystemType getCoordinateSystem() {
        // Computed once from the datum and then reused; openDam calls this, so the cache is filled
        // right after loading.
        if (mCoordinateType == null) {
            mCoordinateType = getCoordinateSystem(mDatumPar);
        }
        return mCoordinateType;
    }

    public EnumCoordUnitType getCoordinateUnitType() {
        // GEO maps to RADIAN and PRJ to METER. For NONE the field stays null, so null is returned
        // and the mapping is tried again on the next call.
        if (mCoordinateUnitType == null) {
            EnumCoordSystemType type = getCoordinateSystem();
            switch (type) {
                case GEO: mCoordinateUnitType = EnumCoordUnitType.RADIAN; break;
                case PRJ: mCoordinateUnitType = EnumCoordUnitType.METER; break;
                default: break;
            }
        }
        return mCoordinateUnitType;
    }

    public boolean isPrjCoordSystem() {
        // Reads the field directly, without the lazy lookup, so it returns false until the type
        // has been computed or set.
        return mCoordinateType == EnumCoordSystemType.PRJ;
    }

    public boolean isGeoCoordSystem() {
        // Like isPrjCoordSystem, this stays false until the type is known.
        return mCoordinateType == EnumCoordSystemType.GEO;
    }

	public ZHDDatumPar getDatumPar() {
		return mDatumPar;
	}

	public void setDatumPar(ZHDDatumPar mDatumPar) {
		// Replaces the datum without recomputing the cached coordinate type.
		this.mDatumPar = mDatumPar;
	}

	/**
     * 从物理文件读取Dam模型
     *
     * @return boolean 是否成功
     */
    public boolean openDam() {
		// A missing or empty path is refused without touching the current datum.
		if (mDamPath == null || mDamPath.length() == 0) {
			return false;
		}

		// Starts as true; the reader gets the holder, and its final value is what this method
		// returns.
		ValueHolder<Boolean> ok = new ValueHolder<>(true);
		// The datum is replaced with whatever the reader returns, even when ok ends up false.
		mDatumPar = DatumReader.ReadDatumPar(mDamPath, ok, CoordSystemManager.getGeoPath());

        // Fills the type cache from the new datum; if the cache is already set, it is left as it
        // was.
        getCoordinateSystem();
        return ok.value;
    }

    @Override
	public boolean commit() {
		// Needs a path, and the datum must also be set, since DataTextOut is called on it without
		// a check.
		if (mDamPath == null || mDamPath.length() == 0) {
			return false;
		}

		try {
			File file = new File(mDamPath);
			// Any existing file is deleted before the new stream is opened.
			if (file.exists()) {
				file.delete();
			}

			FileOutputStream oss = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(oss);
			BufferedWriter writer = new BufferedWriter(osw);
			// The inner finally closes the writer, which flushes buffered text and closes the
			// stream, even when DataTextOut throws.
			try {
				mDatumPar.DataTextOut(writer, null, true);
			} finally {
				writer.close();
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException; the file may then be missing or only partly written.
		return false;
	}

    /**
     * 获取模型的坐标类型
     *
     * @param pars	ZHDDatumPar
     * @return EnumCoordSystemType
     */
	public static EnumCoordSystemType getCoordinateSystem(ZHDDatumPar pars) {
	    // No datum gives NONE.
	    if (pars == null) {
	        return EnumCoordSystemType.NONE;
        }

        // An empty ID and an ID with no marker both default to PRJ.
        if (TextUtils.isEmpty(pars.LimitedDeviceID)) {
            return EnumCoordSystemType.PRJ;
        }

		EnumCoordSystemType type = EnumCoordSystemType.PRJ;
		String[] split = pars.LimitedDeviceID.split(",");
		// The first token ending in a marker decides. Matching is by suffix, so 'X$$0' also counts
		// as GEO.
		for (int i = 0; i < split.length; ++i) {
			if (split[i].endsWith("$$0")) {
				type = EnumCoordSystemType.GEO;
				break;
			}
			else if (split[i].endsWith("$$1")) {
				type = EnumCoordSystemType.PRJ;
				break;
			}
		}

		return type;
	}
}
