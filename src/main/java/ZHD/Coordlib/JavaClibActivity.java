/*
 * Runs a fixed check of the coordinate library when the activity is created. It reads an ellipsoid
 * table and a datum file from external storage and converts one geodetic point to plane
 * coordinates and back, printing the results. It then solves seven parameters from a single source
 * and target point pair. Any exception is logged and swallowed, so the activity still starts.
 */
package ZHD.Coordlib;

import ZHD.Coordlib.Grid.clib;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDPT;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import unnamed.ValueHolder;

public class JavaClibActivity extends Activity {

	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the UI thread, so the file reads and computations happen before the first frame.
        Test();

    }
    public static void Test()
    {
    	 try
         {
             ZHDProjPars _GlobalProjPars = new ZHDProjPars(false);
             _GlobalProjPars.setszLo("115:0:0");
             _GlobalProjPars.setPH(100);
             ZHDDatumPar zhddatumpar = new ZHDDatumPar();
             // Carries the ellipsoid table from Ellipse.csv into both conversion calls.
             ZHDTempPar zhdtempPar = new ZHDTempPar();
             File extPath = Environment.getExternalStorageDirectory();
             String ellispePath = extPath.getPath() + "/Ellipse.csv";
             zhdtempPar.pEllipser = DatumReader.ReadEllipses(ellispePath, false);
            String bdrPath = extPath.getPath() + "/84-HN-111.dam";
            String bdVePath = extPath.getPath() + "/GeoPath";
            ValueHolder<Boolean> result = new ValueHolder<Boolean>(Boolean.valueOf(false));
            // Replaces the ZHDDatumPar created above, so the datum read from the .dam file is the
            // one the conversions use; result is handed over as a holder so the reader can set it.
            zhddatumpar = DatumReader.ReadDatumPar(bdrPath, result, bdVePath);

            {
            	// Parses colon-separated degree, minute and second strings that end in a
            	// hemisphere letter; the same first argument 3 is passed to Radian2DMS below.
            	double B = Coord.DMSParser(3,"44:10:36.444160N");	
            	double L = Coord.DMSParser(3,"129:18:33.984430E");
            	double H = 412.2623;
            	// Holders act as output parameters: BLHtoxyh writes the plane coordinates and
            	// height into their value fields.
            	ValueHolder<Double> X = new ValueHolder<Double>(0.0);
            	ValueHolder<Double> Y = new ValueHolder<Double>(0.0);
            	ValueHolder<Double> h = new ValueHolder<Double>(0.0);
            		
            	Coord.BLHtoxyh(zhddatumpar, zhdtempPar, B, L, H, X, Y, h);
            	X.value.doubleValue();
            	Y.value.doubleValue();
            	h.value.doubleValue();
            	
            	ValueHolder<Double> BB = new ValueHolder<Double>(0.0);
            	ValueHolder<Double> LL = new ValueHolder<Double>(0.0);
            	ValueHolder<Double> HH = new ValueHolder<Double>(0.0);
            	
            	// Feeds the plane results back in so the printed latitude, longitude and height
            	// can be compared with the starting strings.
            	Coord.xyhtoBLH(zhddatumpar, zhdtempPar, X.value, Y.value, h.value, BB, LL, HH);
            	// The last argument is true for the latitude value and false for the longitude
            	// value.
            	System.out.println(Coord.Radian2DMS(3,BB.value,true,true));
            	System.out.println(Coord.Radian2DMS(3,LL.value,true,false));
            	System.out.println(HH.value);
            	
            	// Single-element arrays hold one common point pair, matching the count 1 passed to
            	// GetSevenPar.
            	ZHDPT  []SurSrcPt	 = new ZHDPT[1];
            	ZHDPT  []SurTarPt	 = new ZHDPT[1];
            	
            	ZHDSevenPar pZHDSevenPar = new ZHDSevenPar();

            	SurSrcPt[0] = new ZHDPT();
            	SurTarPt[0] = new ZHDPT();
            	SurSrcPt[0].X = -2850017.4720; SurSrcPt[0].Y = 4690744.5225; SurSrcPt[0].Z = 3237959.9725;
            	SurTarPt[0].X = -2850023.9497; SurTarPt[0].Y = 4680915.4702; SurTarPt[0].Z = 3237036.8089;
            	// Returns true on success; the holder wraps pZHDSevenPar so the solved parameters
            	// can be returned through it.
            	boolean hr = clib.GetSevenPar(1, SurSrcPt, SurTarPt, new ValueHolder<ZHDSevenPar>(pZHDSevenPar));	
            	if(hr)
            	{
            		System.out.println("七参数计算成功");
            	}
		

            }
         }
         catch (Exception e)
         {
             // String.valueOf keeps a null exception message from failing the log call by turning
             // it into the text "null".
             Log.d("pan info", String.valueOf(e.getMessage()));
             e.printStackTrace();
         }
	}
}
