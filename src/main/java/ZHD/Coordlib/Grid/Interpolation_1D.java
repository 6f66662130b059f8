/*
 * Interpolates one correction value at latitude B and longitude L from a binary grid file. The
 * file holds a six-double header, then one double per cell from byte 48, then two trailing doubles
 * that can switch on a 100-entry offset table. doInterpolation reads the trailer and calls
 * loadArrays to turn the point into sixteen cell numbers (nc) and sixteen weights (ff). It then
 * reads those cells and passes both arrays to BSplineInterpolation, storing the result for
 * getShift_value1.
 */
package ZHD.Coordlib.Grid;

import ZHD.Coordlib.struct.rand;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Interpolation_1D implements Serializable {

     private double shift_value1;
    public RandomAccessFile memfs = null;
    private double []delta=new double[100];

    private double B, L;
    private String fileName;

    protected long[] nc = new long[17];
    protected double[] ff = new double[17];

    public Interpolation_1D(double B, double L, String fileName) {

        this.B = B;
        this.L = L;
        this.fileName = fileName;

    }
    /**
     * Bilinear blend over the square whose corners are cells 6, 7, 10 and 11 of the 4x4 block,
     * using the fractions ff[2] and ff[5]; dx=0, dy=0 gives grd[6] and dx=1, dy=0 gives grd[7].
     */
    private double GetBiLinear(double[] ff, double[] grd) {

        double dx = ff[2];
        double dy = ff[5];
        return grd[6]+(grd[7]-grd[6])*dx+(grd[10]-grd[6])*dy+
               (grd[6]-grd[7]-grd[10]+grd[11])*dx*dy;

}

/**
 * Returns the corner of that square nearest the point; ae=0.6, an=0.3 picks grd[7].
 */
private double GetNearEast(double[] ff, double[] grd) {

        double ae;
        double an;

        ae = ff[2];
        an = ff[5];

        if(ae>0.5) { if(an>0.5) return grd[11]; else return grd[7];}
        else       { if(an>0.5) return grd[10]; else return grd[6];}
}


/**
 * Returns 0 on success and -1 when the file is missing, a read fails, the point lies too near the
 * grid edge or a cell holds a flagged value.
 */
public final int doInterpolation() {

        int i;
        int error_status=0;
        double []grid=new double[17];

try{
        RandomAccessFile memfs = null;
        // A RandomAccessFile already set in the memfs field is reused and left open for its owner;
        // only a file opened here is closed.
        if (this.memfs != null)memfs = this.memfs;
        else {
            File tmp=new File(fileName);
            if(!tmp.exists())return -1;
            memfs = new RandomAccessFile(new File(fileName),"r");
        }

        try {
            // The last 16 bytes hold the trailing value and the flag.
            memfs.seek(memfs.length()-16);
            double value=ZHDBINHead.myReadDouble(memfs);
            double flag=ZHDBINHead.myReadDouble(memfs);

            // rand.r is assigned before any NextInt call below.
            rand.r= value;

            // When the flag is set, stored values are offset by a seeded pseudo-random sequence
            delta=new double[100];
            if (flag==1)
              for (int kn=0;kn<100;kn++)  delta[kn]=(double) rand.NextInt(99999);

        if (loadArrays(memfs) !=0){if (memfs != this.memfs) memfs.close(); return -1;}


            error_status=0;
        for (i = 1; i <= 16; i++) {
                // Cell k sits at byte 48+(k-1)*8, after the six-double header, so cell 33 is read
                // from byte 304.
                memfs.seek(48+(nc[i] - 1) * 8);
                double tmp= ZHDBINHead.myReadDouble(memfs);
                // The offset comes from (cell-1)%100, so cells 1 and 101 share delta[0]; with the
                // flag unset every entry is 0.0 from the fresh array.
                tmp-=delta[(int) ((nc[i]-1)%100)];
                // A cell rounding to 999, such as 998.6, or exactly -999.999 fails the whole call.
                if( ( Math.round(tmp)==999 ) || (tmp==-999.999) )  error_status=-1;
                grid[i] =tmp;
            }


        if(error_status==0) {
        BSplineInterpolation interpolation = new BSplineInterpolation();
        interpolation.doBSInterpolation(ff, grid);
        // Updated only on success, so after a -1 return the getter still gives the earlier value.
        shift_value1 = interpolation.getShift_value();
            }else{if (memfs != this.memfs) memfs.close();return -1;}
        }catch (Exception e)
        {return -1;}
        finally { if (memfs != this.memfs) memfs.close();}
}
catch (IOException e) {e.printStackTrace(); return -1;}

        return 0;
    }

    public final double getShift_value1() {
        return shift_value1;
    }

   /**
    * Reads the header, wraps the point's longitude and fills nc and ff; returns -1 on a read error
    * or a point within one step of any edge.
    */
   public final int loadArrays(RandomAccessFile memfs) {

    double Lo;
    long Nx;
    double start_La, end_La, start_Lo, end_Lo, step_La, step_Lo;

    try {

         memfs.seek(0);

         start_Lo = ZHDBINHead.myReadDouble(memfs);
         end_Lo = ZHDBINHead.myReadDouble(memfs);
         start_La = ZHDBINHead.myReadDouble(memfs);
         end_La = ZHDBINHead.myReadDouble(memfs);
         step_La = ZHDBINHead.myReadDouble(memfs);
         step_Lo = ZHDBINHead.myReadDouble(memfs);

    }
    catch (Exception e) { return -1;}

    // Wraps once only: -10 becomes 350; the field L itself is changed.
    if( L < 0)L += 360;
    else if (L > 360.0)L -= 360;

    Lo=L;

    if(start_Lo < 0) {start_Lo += 360; end_Lo +=360;}
    if (Lo < start_Lo) Lo += 360;

    // Columns per row; the added 0.05 stops a quotient like 99.9999999 truncating one column
    // short.
    Nx = (long)((end_Lo - start_Lo) / step_Lo + 1.0+0.05);

    if( Lo <= (start_Lo + step_Lo) || (Lo >= end_Lo - step_Lo))  return -1;
    if( B  <= (start_La + step_La) || (B  >= end_La - step_La))   return -1;

       // Position in grid
    long ix = Math.abs( (long) ((Lo - start_Lo) / step_Lo  ) );
    // Row and column of the cell at or below the point; ae and an are fractions within it: start
    // 100, step 0.5, Lo 103.2 give ix=6, ae=0.4.
    long iy = Math.abs( (long) ((B - start_La) / step_La ) );

    double ae = (Lo -(start_Lo+ ix*step_Lo) )/ step_Lo;
    double an = ( B  - (start_La+ iy*step_La) )/ step_La;

        // ff[1+i+4j] holds ae^i*an^j for i and j from 0 to 3.
        ff[1] = 1.0;
        ff[2] = ae;
        ff[3] = ae*ae;
        ff[4] = ae*ae*ae;

        ff[5] = an;
        ff[6] = ae*an;
        ff[7] = ae*ae*an;
        ff[8] = ae*ae*ae*an;

        ff[9] = an*an;
        ff[10]= ae*an*an;
        ff[11] =ae*ae*an*an;
        ff[12] = ae*ae*ae*an*an;

        ff[13] = an*an*an;
        ff[14] = ae*an*an*an;
        ff[15] = ae*ae*an*an*an;
        ff[16] = ae*ae*ae*an*an*an;

        // Rows iy-1 to iy+2, columns ix to ix+3, row by row; with Nx=10, ix=3, iy=4 the row starts
        // are 33, 43, 53 and 63.
        nc[1] =(  (iy-1) *Nx) + ix;
        nc[5] = (iy*Nx)   + ix;
        nc[9] = ((iy+1)*Nx)+ ix;
        nc[13]= ((iy+2)*Nx)+ ix;

        nc[2] =nc[1]+1;  nc[6] =nc[5]+1;
        nc[10]=nc[9]+1;  nc[14]=nc[13]+1;

        nc[3] =nc[1]+2;   nc[7]=nc[5]+2;
        nc[11]=nc[9]+2;   nc[15]=nc[13]+2;

        nc[4] =nc[1]+3;     nc[8]=nc[5]+3;
        nc[12]=nc[9]+3;    nc[16]=nc[13]+3;

        return 0;
}

}
