/*
 * Loads coordinate-datum settings into ZHDDatumPar objects from three sources: a text datum file
 * read through DataTextOut, a fixed-width DC2 file parsed keyword by keyword, and a
 * comma-separated ellipsoid list. After the datum text is loaded, each configured grid has its
 * file name taken from the datum, joined to a grid directory and mapped from its three-letter
 * extension to a format code. That name and code are passed to ZHDBINHead, which reads the grid
 * header. Each header read goes through a ValueHolder that wraps the datum's current ZHDBINHead
 * field, and the holder's value is written back afterwards. The Get*Head methods repeat these
 * header reads one grid at a time on a datum that is already loaded.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Enum.HighEnum;
import ZHD.Coordlib.Enum.PaneEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.ZHDBINHead;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ValueHolder;

/**
 * 功 能： 基准文件操作类
 */
public final class DatumReader implements Serializable {

	//#region "BlockDatum"
	/**
	 * 读取正常水高格栅的文件头
	 * 
	 * @param filePath 工程项目文件夹
	 * @param datum    基准参数类
	 * @return 是否成功读取
	 */
	public static boolean GetBGridHead(String filePath, ValueHolder<ZHDDatumPar> datum) {
		// An empty name means no normal-height grid is configured, so nothing is read and false is
		// returned. Otherwise the header is always read with format code 4, the code the other
		// methods give to a GRD extension, whatever the file's extension is.
		if (datum.value.BGridFile.equals("")) {
			return false;
		}
		boolean flag = false;
		String filepath = filePath + File.separator + datum.value.BGridFile;
		// The holder starts with the datum's current header object and its value is copied back
		// whether or not the read succeeds. pBFixGrid then holds whatever ReadHGridFileHead left
		// in the holder.
		ValueHolder<ZHDBINHead> pBFixGridHolder = new ValueHolder<ZHDBINHead>(datum.value.pBFixGrid);
		flag = ZHDBINHead.ReadHGridFileHead(filepath, 4, pBFixGridHolder);
		datum.value.pBFixGrid = pBFixGridHolder.value;
		return flag;
	}

	/**
	 * 读取大地高格栅的文件头
	 * 
	 * @param filePath 工程项目路径
	 * @param datum    当前基准参数
	 * @return 是否成功读取
	 */
	public static boolean GetHGridHead(String filePath, ValueHolder<ZHDDatumPar> datum) {
		boolean flag = false;
		// This method has no length check, so the name must have at least three characters for the
		// extension cut below.
		if (datum.value.getHGridFile().equals("")) {// 判断是否存在
			return false;
		}
		// 拼接
		String filepath = filePath + File.separator + datum.value.getHGridFile();
		int iFormat;// 格式选择
		// 大写获取 扩展名
		String ExtendName = datum.value.getHGridFile()
				.substring(datum.value.getHGridFile().length() - 3, (datum.value.getHGridFile().length() - 3) + 3)
				.toUpperCase();
		// An extension not in the list keeps code 0. Matching ignores case because of toUpperCase,
		// so "geoid.grd" gives "GRD" and code 4.
		iFormat = 0;
		if (ExtendName.equals("ZGF")) {
			iFormat = 1;
		} else if (ExtendName.equals("GGF")) {
			iFormat = 2;
		} else if (ExtendName.equals("BIN")) {
			iFormat = 3;
		} else if (ExtendName.equals("GRD")) {
			iFormat = 4;
		}
		ValueHolder<ZHDBINHead> pHFixGridHolder = new ValueHolder<ZHDBINHead>(datum.value.pHFixGrid);
		flag = ZHDBINHead.ReadHGridFileHead(filepath, iFormat, pHFixGridHolder);
		datum.value.pHFixGrid = pHFixGridHolder.value;
		return flag;
	}

	/**
	 * 读取垂线偏差格栅的文件头
	 * 
	 * @param filePath 工程项目路径
	 * @param datum    当前基准参数
	 * @return 是否成功读取
	 */
	public static boolean GetLGridHead(String filePath, ValueHolder<ZHDDatumPar> datum) {

		boolean flag = false;
		if (datum.value.LGridFile.equals("")) {
			return false;
		}

		String filepath = filePath + File.separator + datum.value.LGridFile;
		ValueHolder<ZHDBINHead> pLFixGridHolder = new ValueHolder<ZHDBINHead>(datum.value.pLFixGrid);
		// As with the normal-height grid, the deflection grid is always read with code 4, and the
		// holder's value is written back whatever flag is returned.
		flag = ZHDBINHead.ReadHGridFileHead(filepath, 4, pLFixGridHolder);
		datum.value.pLFixGrid = pLFixGridHolder.value;
		return flag;
	}

	/**
	 * 读取第二平面格栅的文件头
	 * 
	 * @param filePath 工程项目路径
	 * @param datum    当前基准参数
	 */
	public static void GetXYGrid2Head(String filePath, ValueHolder<ZHDDatumPar> datum) {
		// The method returns nothing, so a caller cannot tell an empty name from a failed read.
		// Unlike ReadDatumPar, it does not check IsEnable2ndXYGrid.
		if (datum.value.XYGridFile2.equals("")) {
			return;
		}
		// A name of exactly three characters, such as "GSF", passes this check, whereas
		// ReadDatumPar requires more than three.
		if (datum.value.XYGridFile2.length() >= 3) {
			int iFormat;
			// 拼接
			String filepath = filePath + File.separator + datum.value.XYGridFile2;
			// 大写获取扩展名 格式选择
			String ExtendName = datum.value.XYGridFile2
					.substring(datum.value.XYGridFile2.length() - 3, (datum.value.XYGridFile2.length() - 3) + 3)
					.toUpperCase();
			iFormat = 0;
			if (ExtendName.equals("ZGF")) {
				iFormat = 1;
			} else if (ExtendName.equals("GGF")) {
				iFormat = 2;
			} else if (ExtendName.equals("BIN")) {
				iFormat = 3;
			} else if (ExtendName.equals("GRD")) {
				iFormat = 4;
			} else if (ExtendName.equals("GSF")) {
				iFormat = 5;
			}
			ValueHolder<ZHDBINHead> pXYGrid2Holder = new ValueHolder<ZHDBINHead>(datum.value.pXYGrid2);
			// The boolean result of the header read is discarded.
			ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYGrid2Holder);
			datum.value.pXYGrid2 = pXYGrid2Holder.value;
		}

	}

	/**
	 * 读取平面转换计算的格栅文件头
	 * 
	 * @param filePath 工程项目路径
	 * @param datum    当前基准参数
	 */
	public static void GetXYGridHead(String filePath, ValueHolder<ZHDDatumPar> datum) {
		// The rules match GetXYGrid2Head, except that GSF is not mapped for the first plane grid
		// and falls back to code 0.
		if (datum.value.getXYGridFile().equals("")) {
			return;
		}
		if (datum.value.getXYGridFile().length() >= 3) {
			// 格式选择
			int iFormat;
			// 拼接
			String filepath = filePath + File.separator + datum.value.getXYGridFile();
			// 大写获取扩展名
			String ExtendName = datum.value.getXYGridFile()
					.substring(datum.value.getXYGridFile().length() - 3, (datum.value.getXYGridFile().length() - 3) + 3)
					.toUpperCase();
			iFormat = 0;
			if (ExtendName.equals("ZGF")) {
				iFormat = 1;
			} else if (ExtendName.equals("GGF")) {
				iFormat = 2;
			} else if (ExtendName.equals("BIN")) {
				iFormat = 3;
			} else if (ExtendName.equals("GRD")) {
				iFormat = 4;
			}
			ValueHolder<ZHDBINHead> pXYGridHolder = new ValueHolder<ZHDBINHead>(datum.value.pXYGrid);
			ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYGridHolder);
			datum.value.pXYGrid = pXYGridHolder.value;
		}

	}

	/**
	 * 读取三维坐标转换的格栅文件头
	 * 
	 * @param ProjectPath 工程项目路径
	 * @param datum       当前基准参数
	 */
	public static void GetXYZGrid2Head(String ProjectPath, ValueHolder<ZHDDatumPar> datum) {
		int iFormat;
		// An empty name, or one shorter than three characters, leaves pXYZGrid2 untouched.
		if (datum.value.XYZGridFile2.equals("")) {
			return;
		}
		if (datum.value.XYZGridFile2.length() < 3) {
			return;
		}
		// 拼接
		String filepath = ProjectPath + File.separator + datum.value.XYZGridFile2;
		// 大写获取扩展名
		String ExtendName = datum.value.XYZGridFile2
				.substring(datum.value.XYZGridFile2.length() - 3, (datum.value.XYZGridFile2.length() - 3) + 3)
				.toUpperCase();
		// GSF文件格式选择
		iFormat = 0;
		// Only GSF is recognised for the 3D grid, and any other extension is passed on as code 0.
		if (ExtendName.equals("GSF")) {
			iFormat = 5;
		}
		ValueHolder<ZHDBINHead> pXYZGrid2Holder = new ValueHolder<ZHDBINHead>(datum.value.pXYZGrid2);
		ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYZGrid2Holder);
		datum.value.pXYZGrid2 = pXYZGrid2Holder.value;

	}

	// #end region

	// #region "MySubs 辅助类"

	/**
	 * 将字符串转换为数字，转换失败时返回0
	 * 
	 * @param a 数字字符串
	 * @return 数字
	 */
	private static double MyDoubleParse(String a) {
		// Double.parseDouble trims surrounding whitespace, so a padded fixed-width field such as "
		// 2.5   " gives 2.5. A blank field, a null or any other unparsable text falls into the
		// catch and gives 0 instead of an exception.
		double b;
		try {
			b = Double.parseDouble(a);
		} catch (java.lang.Exception e) {
			b = 0;
		}
		return b;
	}

	// #endregion

	// #region "ReadDC2Datum DC2文件"

	/**
	 * 加载 P3工程DC2文件
	 * 
	 * @param filePath 文件路径
	 * @param DC2File  DC2文件
	 * @return 基准参数
	 */
	public static ZHDDatumPar ReadDC2Datum(String filePath, ZHDTempPar DC2File) {
		// The datum starts with ZHDDatumPar's defaults, and each recognised record overwrites only
		// the fields it carries. Records may therefore come in any order, a later record with the
		// same keyword overwrites an earlier one, and unknown keywords are ignored.
		ZHDDatumPar datum = new ZHDDatumPar();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(filePath));
			String readline;
			String raw_keyword;
			while ((readline = reader.readLine()) != null) {
				// Each record holds the four-character keyword, followed by fixed 16-character
				// fields. A line shorter than the keyword, such as a blank one, is skipped.
				if (readline.length() < 4) {
					continue;
				}
				raw_keyword = readline.substring(0, 4);
				// 平面基准
				if (raw_keyword.equals("64TM")) {
					// The projection type is the single character after the keyword. A non-digit
					// there throws NumberFormatException, which is not an IOException and so
					// leaves this method.
					int ProjectTranType = Integer.parseInt(readline.substring(4, 5));
					double rb;// 纬度
					double rl;// 经度
					double dX;// 北向偏移
					double dY;// 东向偏移
					double rPH;
					double rscale;// 比例
					double rb1;
					double rb2;

					// 判断是不是支持的投影类型，不是则停止读取
					if (ProjectTranType != 3 && ProjectTranType != 4 && ProjectTranType != 5 && ProjectTranType != 6
							&& ProjectTranType != 10 && ProjectTranType != 19) {
						// An unsupported type ends the whole read, not just this record. break
						// leaves the while loop, so later records are not applied and the datum is
						// returned with only what came before.
						break;
					}
					// Fields are 16 characters wide and start at offset 5, so this record needs at
					// least 149 characters or substring throws. Angles are stored in radians, for
					// example 114 becomes 114 × π / 180 ≈ 1.98968.
					rb = (MyDoubleParse(readline.substring(5, 21)) * Math.PI) / 180;
					// Longitude, like the east offset below, uses Double.parseDouble directly. A
					// blank or bad value in these two fields therefore throws instead of becoming
					// 0.
					rl = (Double.parseDouble(readline.substring(21, 37)) * Math.PI) / 180;
					MyDoubleParse(readline.substring(37, 53));
					dX = MyDoubleParse(readline.substring(53, 69));
					dY = Double.parseDouble(readline.substring(69, 85));
					rPH = MyDoubleParse(readline.substring(85, 101));
					rscale = MyDoubleParse(readline.substring(101, 117));
					rb1 = (MyDoubleParse(readline.substring(117, 133)) * Math.PI) / 180;
					rb2 = (MyDoubleParse(readline.substring(133, 149)) * Math.PI) / 180;

					// 设置投影模型
					switch (ProjectTranType) {
					case 3: {
						datum.setProjModel(ProjectionEnum.UTM.getValue());
						break;
					}
					case 4: {
						datum.setProjModel(ProjectionEnum.Mecator.getValue());
						break;
					}
					case 5: {
						datum.setProjModel(ProjectionEnum.Lambert_1CCP.getValue());
						break;
					}
					case 6: {
						datum.setProjModel(ProjectionEnum.Lambert_2CCP.getValue());
						break;
					}
					case 10: {
						datum.setProjModel(ProjectionEnum.Oblique_Stereo.getValue());
						break;
					}
					case 19: {
						datum.setProjModel(ProjectionEnum.Double_Stereographic.getValue());
						break;
					}
					default:
						break;
					}
					datum.PPs.setEF(dY);
					datum.PPs.setNF(dX);
					datum.PPs.setB1(rb1);
					datum.PPs.setB2(rb2);
					datum.PPs.setKo(rscale);
					datum.PPs.setPH(rPH);
					// The single latitude field is stored both as Bc and as Bo.
					datum.PPs.setBc(rb);
					datum.PPs.setBo(rb);
					datum.PPs.setLo(rl);
				}
				// 本地投影参数
				else if (raw_keyword.equals("C8TM")) {
					// 不读取
				}
				// 本地椭球变换
				else if (raw_keyword.equals("65TM")) {
					double a;// 长轴
					double f;// 扁率
					// In this record the fields start right after the keyword, at offset 4, not 5.
					a = MyDoubleParse(readline.substring(4, 20));
					f = MyDoubleParse(readline.substring(20, 36));
					// 本地椭球判断
					int sEllips = -1;
					// Searches the caller's ellipsoid table for an entry whose a and f equal the
					// parsed values exactly. The first match wins, so with duplicate entries the
					// lower index is stored. DC2File.pEllipser must not be null.
					for (int i = 0; i < DC2File.pEllipser.length; i++) {
						if (DC2File.pEllipser[i].getA() == a) {
							if (DC2File.pEllipser[i].getF() - f == 0) {
								sEllips = i;
								break;
							}
						}
					}

					// 寻找不到相同椭球，不进行设置
					if (sEllips == -1) {
						// With no exact match, the local ellipsoid keeps its previous value and
						// reading goes on with the next line.
						continue;
					}
					datum.setLocalEllips(sEllips);
				}
				// 空间基准
				else if (raw_keyword.equals("49TM")) {
					int ProjectTranType;
					double dX;// 平移
					double dY;
					double dZ;
					double WX;// 旋转
					double WY;
					double WZ;
					double Scale;// 尺度
					ProjectTranType = Integer.parseInt(readline.substring(4, 5));

					// Type 1 sets convert model 0 and type 2 sets 1. Any other digit leaves the
					// current convert model unchanged, but the parameters below are still stored.
					if (ProjectTranType == 1) {
						datum.setConvertModel(0);
					} else if (ProjectTranType == 2) {
						datum.setConvertModel(1);
					}
					// The three rotation fields are multiplied by 3600, so a field of 0.0001 is
					// stored as 0.36. Fields run up to offset 149, so this record also needs at
					// least 149 characters.
					WX = MyDoubleParse(readline.substring(37, 53)) * 3600;
					WY = MyDoubleParse(readline.substring(53, 69)) * 3600;
					WZ = MyDoubleParse(readline.substring(69, 85)) * 3600;
					dX = MyDoubleParse(readline.substring(85, 101));
					dY = MyDoubleParse(readline.substring(101, 117));
					dZ = MyDoubleParse(readline.substring(117, 133));
					Scale = MyDoubleParse(readline.substring(133, 149));
					// The scale field is a factor near 1. Subtracting 1 here and multiplying by
					// 10^6 below stores the difference in parts per million, so 1.0000025 gives
					// 2.5.
					Scale = Scale - 1;
					datum.SPs.setDX(dX);
					datum.SPs.setDY(dY);
					datum.SPs.setDZ(dZ);
					datum.SPs.setsWX(WX);
					datum.SPs.setsWY(WY);
					datum.SPs.setsWZ(WZ);
					// 尺度变化*10^6
					datum.SPs.setK(Scale * 1e6);
				}
				// 平面变换
				else if (raw_keyword.equals("50TM")) {
					double x0;// 中心点
					double y0;

					double dX;// 平移
					double dY;

					double rAngle;// 旋转角
					double rscale;// 尺度

					// Six 16-character fields start at offset 4, so this record needs at least 100
					// characters. Only the angle is converted from degrees to radians; the centre,
					// shift and scale are stored as read, and the plane model becomes TGO whenever
					// this record is present.
					x0 = MyDoubleParse(readline.substring(4, 20));
					y0 = MyDoubleParse(readline.substring(20, 36));
					dX = MyDoubleParse(readline.substring(36, 52));
					dY = MyDoubleParse(readline.substring(52, 68));
					rAngle = (MyDoubleParse(readline.substring(68, 84)) * Math.PI) / (180);
					rscale = MyDoubleParse(readline.substring(84, 100));

					// TGO平面模型
					datum.setPaneModel(PaneEnum.TGO.getValue());
					datum.TFPs.setDX(dX);
					datum.TFPs.setDY(dY);
					datum.TFPs.setK(rscale);
					datum.TFPs.setT(rAngle);
					datum.TFPs.setX0(x0);
					datum.TFPs.setY0(y0);
				}
				// 高程基准
				else if (raw_keyword.equals("81TM")) {
					// Only type 1 is applied. Any other digit leaves the height model and its
					// parameters as they were.
					int ProjectTranType = Integer.parseInt(readline.substring(4, 5));
					if (ProjectTranType == 1) {
						double e0 = 0;
						double n0 = 0;
						double h0 = 0;
						double kb, kl = 0;
						n0 = MyDoubleParse(readline.substring(5, 21));
						e0 = MyDoubleParse(readline.substring(21, 37));
						h0 = MyDoubleParse(readline.substring(37, 53));
						// Both slope fields are multiplied by 10^6, so 0.000002 is stored as 2.
						// Fields run to offset 85.
						kb = MyDoubleParse(readline.substring(53, 69)) * 1e6;
						kl = MyDoubleParse(readline.substring(69, 85)) * 1e6;
						// TGO高程模型
						datum.setHeightModel(HighEnum.TGO.getValue());
						datum.THPs.setE0(e0);
						datum.THPs.setN0(n0);
						datum.THPs.setH0(h0);
						datum.THPs.setKb(kb);
						datum.THPs.setKl(kl);
					}
				}
			}
			reader.close();
			return datum;
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure, such as a missing file, returns null rather than a partial datum, so
			// callers must check for null.
			return null;
		}
	}

	// #end region

	/**
	 * 从读取器加载基准文件
	 * 
	 * @param reader     读取bufferedReader
	 * @param okHolder   读取是否成功
	 * @param ProjectDir 工程文件夹
	 * @return 基准参数
	 */
	public static ZHDDatumPar ReadDatumPar(BufferedReader reader, ValueHolder<Boolean> okHolder, String ProjectDir) {
		// The caller owns the reader, which this method does not close, and all grid files are
		// resolved against ProjectDir. The text load must come first, because every condition
		// below reads fields of Datum after that call.
		ZHDDatumPar Datum = new ZHDDatumPar();
		try {
			try {
				// 从文件读取数据
				Datum.DataTextOut(null, reader, false);

				// 平面格栅读取
				if (Datum.getPaneModel() == PaneEnum.Grid.getValue()) {
					// The plane grid is read only when the plane model is Grid and the name is
					// longer than three characters, so a bare "GRD" is skipped. No enable flag
					// applies to this grid.
					if (Datum.getXYGridFile().length() > 3) {
						int iFormat;
						// 大写获取扩展名
						String ExtendName = Datum.getXYGridFile()
								.substring(Datum.getXYGridFile().length() - 3,
										(Datum.getXYGridFile().length() - 3) + 3)
								.toUpperCase();
						// 选择文件格式
						iFormat = 0;
						if (ExtendName.equals("ZGF")) {
							iFormat = 1;
						} else if (ExtendName.equals("GGF")) {
							iFormat = 2;
						} else if (ExtendName.equals("BIN")) {
							iFormat = 3;
						} else if (ExtendName.equals("GRD")) {
							iFormat = 4;
						}
						// 拼接
						String filepath = ProjectDir + File.separator + Datum.getXYGridFile();
						ValueHolder<ZHDBINHead> pXYGridHolder = new ValueHolder<ZHDBINHead>(Datum.pXYGrid);
						ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYGridHolder);
						Datum.pXYGrid = pXYGridHolder.value;
						// 格栅文件头
						Datum.pXYGrid.FilePath = filepath;
					}
				}

				// 平面格栅2
				if (!Datum.XYGridFile2.equals("") && Datum.IsEnable2ndXYGrid != 0 && Datum.XYGridFile2.length() > 3) {
					// The second plane grid needs a non-empty name longer than three characters
					// and a non-zero IsEnable2ndXYGrid. GSF is not in this extension list.
					int iFormat;
					// 大写获取扩展名
					String ExtendName = Datum.XYGridFile2
							.substring(Datum.XYGridFile2.length() - 3, (Datum.XYGridFile2.length() - 3) + 3)
							.toUpperCase();
					// 选择文件格式
					iFormat = 0;
					if (ExtendName.equals("ZGF")) {
						iFormat = 1;
					} else if (ExtendName.equals("GGF")) {
						iFormat = 2;
					} else if (ExtendName.equals("BIN")) {
						iFormat = 3;
					} else if (ExtendName.equals("GRD")) {
						iFormat = 4;
					}
					// 拼接
					String filepath = ProjectDir + File.separator + Datum.XYGridFile2;
					ValueHolder<ZHDBINHead> pXYGrid2Holder = new ValueHolder<ZHDBINHead>(Datum.pXYGrid2);
					ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYGrid2Holder);
					Datum.pXYGrid2 = pXYGrid2Holder.value;
					// 格栅文件头
					Datum.pXYGrid2.FilePath = filepath;
				}

				// 三维坐标转换
				if (!Datum.XYZGridFile2.equals("") && Datum.IsEnable2ndXYZGrid != 0 && Datum.XYZGridFile2.length() > 3) {
					// Only GSF is mapped for the 3D grid, which also needs IsEnable2ndXYZGrid to
					// be non-zero.
					int iFormat;
					// 大写获取扩展名
					String ExtendName = Datum.XYZGridFile2
							.substring(Datum.XYZGridFile2.length() - 3, (Datum.XYZGridFile2.length() - 3) + 3)
							.toUpperCase();
					// 选择文件格式
					iFormat = 0;
					if (ExtendName.equals("GSF")) {
						iFormat = 5;
					}
					// 拼接
					String filepath = ProjectDir + File.separator + Datum.XYZGridFile2;
					ValueHolder<ZHDBINHead> pXYZGrid2Holder = new ValueHolder<ZHDBINHead>(Datum.pXYZGrid2);
					ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYZGrid2Holder);
					Datum.pXYZGrid2 = pXYZGrid2Holder.value;
					// 格栅文件头
					Datum.pXYZGrid2.FilePath = filepath;

				}

				// 大地高格栅
				if (Datum.getHeightModel() == HighEnum.Grid.getValue()
						&& Datum.getHGridFile().length() > 3 && Datum.getHGridFile().length() != 0) {
					// The height grid depends on the height model being Grid rather than on an
					// enable flag, and it uses the same four-extension mapping.
					int iFormat;
					// 大写获取扩展名
					String ExtendName = Datum.getHGridFile()
							.substring(Datum.getHGridFile().length() - 3,
									(Datum.getHGridFile().length() - 3) + 3)
							.toUpperCase();
					// 选择文件格式
					iFormat = 0;
					if (ExtendName.equals("ZGF")) {
						iFormat = 1;
					} else if (ExtendName.equals("GGF")) {
						iFormat = 2;
					} else if (ExtendName.equals("BIN")) {
						iFormat = 3;
					} else if (ExtendName.equals("GRD")) {
						iFormat = 4;
					}
					// 拼接
					String filepath = ProjectDir + File.separator + Datum.getHGridFile();
					ValueHolder<ZHDBINHead> pHFixGridHolder = new ValueHolder<ZHDBINHead>(Datum.pHFixGrid);
					ZHDBINHead.ReadHGridFileHead(filepath, iFormat, pHFixGridHolder);
					Datum.pHFixGrid = pHFixGridHolder.value;
					// 格栅文件头
					Datum.pHFixGrid.FilePath = filepath;
				}

				// 正常水高
				if (!Datum.BGridFile.equals("") && Datum.IsEnableBGrid != 0 && Datum.BGridFile.length() > 3) {

					// 拼接
					String filepath = ProjectDir + File.separator + Datum.BGridFile;
					// The normal-height and deflection grids are read with fixed code 4,
					// regardless of extension, and only when their enable flags are non-zero.
					ValueHolder<ZHDBINHead> pBFixGridHolder = new ValueHolder<ZHDBINHead>(Datum.pBFixGrid);
					ZHDBINHead.ReadHGridFileHead(filepath, 4, pBFixGridHolder);
					Datum.pBFixGrid = pBFixGridHolder.value;

					// 格栅文件头
					Datum.pBFixGrid.FilePath = filepath;
				}
				// 偏差改正格栅
				if (!Datum.LGridFile.equals("") && Datum.IsEnableLGrid != 0 && Datum.LGridFile.length() > 3) {
					// 拼接
					String filepath = ProjectDir + File.separator + Datum.LGridFile;
					ValueHolder<ZHDBINHead> pLFixGridHolder = new ValueHolder<ZHDBINHead>(Datum.pLFixGrid);
					ZHDBINHead.ReadHGridFileHead(filepath, 4, pLFixGridHolder);
					Datum.pLFixGrid = pLFixGridHolder.value;

					// 格栅文件头
					Datum.pLFixGrid.FilePath = filepath;
				}
				// okHolder becomes true once every configured header read has run without
				// throwing. The boolean results of those reads do not affect it.
				okHolder.value = true;
				return Datum;
			} catch (Exception e) {
				// Any Exception from the text load or a header read gives false, and Datum is
				// returned with whatever was set before the failure.
				okHolder.value = false;
				return Datum;
			}
		} catch (Throwable e) {
		}
		// This point is reached only after an Error is caught by the outer block, and okHolder
		// then keeps the value the caller gave it.
		return Datum;
	}

	/**
	 * 读取椭球文件
	 * 
	 * @param filePath     椭球文件路径
	 * @param bTransUefLib 是否读取椭球文件的第一列作为名称
	 * @return 椭球列表
	 */
	public static ZHDEllipser[] ReadEllipses(String filePath, Boolean bTransUefLib) {
		// One header line is skipped first and empty lines are ignored. Every other line becomes
		// one ellipsoid.
		try {
			ArrayList<ZHDEllipser> EllipseList = new ArrayList<ZHDEllipser>();
			// 读取文件
			BufferedReader reader = null;
			reader = new BufferedReader(new FileReader(filePath));
			try {
				// 跳过第一行
				reader.readLine();
				String readline;
				// 不断循环
				while ((readline = reader.readLine()) != null) {
					int ItemNo;
					// At most five fields are kept. For "a,b,c,d,e,f,g" the fields are "a" to "e",
					// because the loop breaks at the sixth separator and the remaining tail is not
					// stored.
					String ItemName[] = new String[5];
					int length = 0;
					length = readline.length();
					if (length == 0) {
						continue;
					}

					// 在字符串中找逗号
					ItemNo = 0;
					int i;
					int j;
					j = 0;
					// Scanning starts at index 1, so a comma in the first column is not a
					// separator. The text after the last comma or '\r' is the last field, so
					// "X,Y,6378137,298.257" yields four fields, as does the same line ending with a
					// comma.
					for (i = 1; i < length; i++) {
						// 逗号或回车分隔
						if (readline.charAt(i) == ',' || readline.charAt(i) == '\r') {
							if (ItemNo < ItemName.length) {
								ItemName[ItemNo] = readline.substring(j, i);
								j = i + 1;
								ItemNo++;
							} else {
								break;
							}
						}
					}
					if (j < length && ItemNo < ItemName.length) {
						ItemName[ItemNo] = readline.substring(j);
					}

					// 是否导入坐标转换的椭球文件
					ZHDEllipser cEll = new ZHDEllipser();
					// bTransUefLib takes the name from column 0, otherwise from column 1, while
					// columns 2 and 3 always give a and f. A line with fewer than four fields
					// leaves those entries null, which MyDoubleParse turns into 0. A missing name
					// column makes trim throw NullPointerException, which is not caught here.
					if (bTransUefLib) {
						// name
						cEll.setName(ItemName[0].trim());
					} else {
						cEll.setName(ItemName[1].trim());
					}
					// a
					cEll.setA(MyDoubleParse(ItemName[2]));
					// f
					cEll.setF(MyDoubleParse(ItemName[3]));
					EllipseList.add(cEll);
				}
			} finally {
				// finally closes the file even when parsing throws.
				reader.close();
			}
			ZHDEllipser ells[] = new ZHDEllipser[EllipseList.size()];
			// 读取数组
			int length = EllipseList.size();
			// The result holds new ZHDEllipser objects that carry only the name, a and f copied
			// from the list. A file with just the header line gives an empty array, not null.
			ZHDEllipser pEllipse[] = new ZHDEllipser[length];
			for (int i = 0; i < length; i++) {
				pEllipse[i] = new ZHDEllipser();
				pEllipse[i].setName(EllipseList.get(i).getName());
				pEllipse[i].setA(EllipseList.get(i).getA());
				pEllipse[i].setF(EllipseList.get(i).getF());
			}
			ells = pEllipse;
			return ells;
		} catch (IOException e) {
			// Only I/O failures, including a missing file, return null.
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 读取工程的基准参数
	 * 
	 * @param datumFileDir  格栅文件目录
	 * @param projectDir    工程目录
	 * @param datumFileName 基准文件名
	 * @param okHolder      读取是否成功
	 * @return 基准参数
	 */
	public static ZHDDatumPar ReadProjectDatumPar(String datumFileDir, String projectDir, String datumFileName,
			ValueHolder<Boolean> okHolder) {
		// The datum file is projectDir plus datumFileName with ".dam" appended, so "/p" and "work"
		// give "/p/work.dam" where the separator is '/'. Grid files are resolved against
		// datumFileDir instead.
		ZHDDatumPar Datum = new ZHDDatumPar();
		String filepath = projectDir + File.separator + datumFileName + ".dam";
		okHolder.value = false;
		if (!okHolder.value) {
			// 判断工程目录是否存在
			if (new File(projectDir).exists()) {
				Datum = ReadDatumPar(filepath, okHolder, datumFileDir);
			} else {
				okHolder.value = false;
			}
		}
		return Datum;
	}

	/**
	 * 读取当前工作区域的基准文件
	 * 
	 * @param filePath 基准文件名称
	 * @param okHolder 是否读取成功
	 * @param DatumDir 格栅文件目录
	 * @return 基准参数
	 */
	public static ZHDDatumPar ReadDatumPar(String filePath, ValueHolder<Boolean> okHolder, String DatumDir) {
		// This overload opens its own reader, reads the text datum from filePath, then reads the
		// enabled grid headers from DatumDir. It follows the same steps and conditions as the
		// reader-based overload.
		ZHDDatumPar Datum = new ZHDDatumPar();
		BufferedReader reader = null;

		try {
			try {
				reader = new BufferedReader(new FileReader(filePath));
				// 从文件读取数据
				Datum.DataTextOut(null, reader, false);
				// The datum file is closed before the grid headers are read, since each header
				// comes from its own file.
				reader.close();
				// 平面格栅读取
				{
					if (Datum.getPaneModel() == PaneEnum.Grid.getValue()) {
						if (Datum.getXYGridFile().length() > 3) {
							int iFormat;
							// 大写获取扩展名
							String ExtendName = Datum.getXYGridFile()
									.substring(Datum.getXYGridFile().length() - 3,
											(Datum.getXYGridFile().length() - 3) + 3)
									.toUpperCase();
							// 选择文件格式
							iFormat = 0;
							if (ExtendName.equals("ZGF")) {
								iFormat = 1;
							} else if (ExtendName.equals("GGF")) {
								iFormat = 2;
							} else if (ExtendName.equals("BIN")) {
								iFormat = 3;
							} else if (ExtendName.equals("GRD")) {
								iFormat = 4;
							}
							// 拼接
							String filepath = DatumDir + File.separator + Datum.getXYGridFile();
							ValueHolder<ZHDBINHead> pXYGridHolder = new ValueHolder<ZHDBINHead>(Datum.pXYGrid);
							ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYGridHolder);
							Datum.pXYGrid = pXYGridHolder.value;
							// 格栅文件头
							Datum.pXYGrid.FilePath = filepath;
						}
					}
				}
				// 平面格栅2
				if (!Datum.XYGridFile2.equals("") && Datum.IsEnable2ndXYGrid != 0 && Datum.XYGridFile2.length() > 3) {
					int iFormat;
					// 大写获取扩展名
					String ExtendName = Datum.XYGridFile2
							.substring(Datum.XYGridFile2.length() - 3, (Datum.XYGridFile2.length() - 3) + 3)
							.toUpperCase();
					// 选择文件格式
					iFormat = 0;
					if (ExtendName.equals("ZGF")) {
						iFormat = 1;
					} else if (ExtendName.equals("GGF")) {
						iFormat = 2;
					} else if (ExtendName.equals("BIN")) {
						iFormat = 3;
					} else if (ExtendName.equals("GRD")) {
						iFormat = 4;
					}
					// 拼接
					String filepath = DatumDir + File.separator + Datum.XYGridFile2;
					ValueHolder<ZHDBINHead> pXYGrid2Holder = new ValueHolder<ZHDBINHead>(Datum.pXYGrid2);
					ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYGrid2Holder);
					Datum.pXYGrid2 = pXYGrid2Holder.value;
					// 格栅文件头
					Datum.pXYGrid2.FilePath = filepath;
				}
				// 三维坐标转换
				if (!Datum.XYZGridFile2.equals("") && Datum.IsEnable2ndXYZGrid != 0 && Datum.XYZGridFile2.length() > 3) {
					int iFormat;
					// 大写获取扩展名
					String ExtendName = Datum.XYZGridFile2
							.substring(Datum.XYZGridFile2.length() - 3, (Datum.XYZGridFile2.length() - 3) + 3)
							.toUpperCase();
					// 选择文件格式 GSF
					iFormat = 0;
					if (ExtendName.equals("GSF")) {
						iFormat = 5;
					}
					// 拼接
					String filepath = DatumDir + File.separator + Datum.XYZGridFile2;
					ValueHolder<ZHDBINHead> pXYZGrid2Holder = new ValueHolder<ZHDBINHead>(Datum.pXYZGrid2);
					ZHDBINHead.ReadXYGridFileHead(filepath, iFormat, pXYZGrid2Holder);
					Datum.pXYZGrid2 = pXYZGrid2Holder.value;
					// 格栅文件头
					Datum.pXYZGrid2.FilePath = filepath;
				}
				// 大地高格栅
				if (Datum.getHeightModel() == HighEnum.Grid.getValue()
						&& Datum.getHGridFile().length() > 3 && Datum.getHGridFile().length() != 0) {
					int iFormat;
					// 大写获取扩展名
					String ExtendName = Datum.getHGridFile()
							.substring(Datum.getHGridFile().length() - 3,
									(Datum.getHGridFile().length() - 3) + 3)
							.toUpperCase();
					// 选择文件格式
					iFormat = 0;
					if (ExtendName.equals("ZGF")) {
						iFormat = 1;
					} else if (ExtendName.equals("GGF")) {
						iFormat = 2;
					} else if (ExtendName.equals("BIN")) {
						iFormat = 3;
					} else if (ExtendName.equals("GRD")) {
						iFormat = 4;
					}
					// 拼接
					String filepath = DatumDir + File.separator + Datum.getHGridFile();
					ValueHolder<ZHDBINHead> pHFixGridHolder = new ValueHolder<ZHDBINHead>(Datum.pHFixGrid);
					ZHDBINHead.ReadHGridFileHead(filepath, iFormat, pHFixGridHolder);
					Datum.pHFixGrid = pHFixGridHolder.value;
					// 格栅文件头
					Datum.pHFixGrid.FilePath = filepath;
				}
				// 正常水高格栅
				if (!Datum.BGridFile.equals("") && Datum.IsEnableBGrid != 0 && Datum.BGridFile.length() > 3) {
					// 拼接
					String filepath = DatumDir + File.separator + Datum.BGridFile;
					ValueHolder<ZHDBINHead> pBFixGridHolder = new ValueHolder<ZHDBINHead>(Datum.pBFixGrid);
					ZHDBINHead.ReadHGridFileHead(filepath, 4, pBFixGridHolder);
					Datum.pBFixGrid = pBFixGridHolder.value;
					// 格栅文件头
					Datum.pBFixGrid.FilePath = filepath;
				}
				// 偏差改正格栅
				if (!Datum.LGridFile.equals("") && Datum.IsEnableLGrid != 0 && Datum.LGridFile.length() > 3) {
					// 拼接
					String filepath = DatumDir + File.separator + Datum.LGridFile;
					ValueHolder<ZHDBINHead> pLFixGridHolder = new ValueHolder<ZHDBINHead>(Datum.pLFixGrid);
					ZHDBINHead.ReadHGridFileHead(filepath, 4, pLFixGridHolder);
					Datum.pLFixGrid = pLFixGridHolder.value;
					// 格栅文件头
					Datum.pLFixGrid.FilePath = filepath;
				}
				okHolder.value = true;
				reader.close();
				return Datum;
			} catch (IOException e) {
				// FileReader throws FileNotFoundException for a missing datum file, which lands
				// here. Datum is still returned, holding defaults or partial values.
				okHolder.value = false;
				return Datum;
			} catch (RuntimeException e) {
				// Runtime failures in the text load or a header read are reported the same way as
				// I/O failures.
				okHolder.value = false;
				return Datum;
			}
		} catch (Throwable e) {
		}
		// This point is reached only after an Error is caught by the outer block, and okHolder
		// keeps its earlier value.
		return Datum;
	}

	// #end region

}
