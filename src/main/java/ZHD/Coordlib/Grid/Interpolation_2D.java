/*
 * Interpolates east and north correction values at longitude L and latitude B from a binary grid
 * whose cells each hold two doubles, east then north, after a six-double header. doInterpolation
 * opens the file and calls loadArrays to fill the cell numbers nc and weights ff. It then reads
 * both components of sixteen cells and combines them bilinearly or through BSplineInterpolation,
 * for reading by the two getters after a return of 0.
 */
package ZHD.Coordlib.Grid;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Interpolation_2D implements Serializable  {

    private double shift_value1,shift_value_N,shift_value_E;

    private double B, L;
    private String fileName;

    protected long[] nc = new long[17];
    protected double[] ff = new double[17];


    /**
     * Takes longitude first, then latitude.
     */
    public Interpolation_2D(double L, double B, String fileName) {

        this.B = B;
        this.L = L;
        this.fileName = fileName;

    }


    /**
     * Bilinear blend of cells 6, 7, 10 and 11 weighted by ff[2] and ff[5]; at dx=0.5, dy=0.5 it
     * returns the mean of the four.
     */
    private double GetBiLinear(double[] ff, double[] grd) {

        double dx = ff[2];
        double dy = ff[5];
        return grd[6]+(grd[7]-grd[6])*dx+(grd[10]-grd[6])*dy+
               (grd[6]-grd[7]-grd[10]+grd[11])*dx*dy;

}

/**
 * Picks the nearest of those four cells; ae=0.2, an=0.9 gives grd[10].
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
 * interpolationType 1 selects the bilinear blend; any other value passes both sixteen-cell arrays
 * to BSplineInterpolation. Returns -1 on a missing file, read error, point near the edge or
 * flagged cell.
 */
public final int doInterpolation(int interpolationType) {

        int i,count;
        double []grid_E=new double[17];
        double []grid_N=new double[17];

try{
          // The finally below closes this file on every exit from the inner try, including the
          // early returns.
          RandomAccessFile memfs = new RandomAccessFile(new File(fileName), "r");

        try {
        if (loadArrays(memfs) !=0) return -1;

        count=0;
        for (i = 1; i <= 16; i++) {

            // Cell k spans 16 bytes from 48+(k-1)*16, east first and north 8 bytes later; cell
            // 43's east value starts at byte 720.
            memfs.seek(48+nc[i]*16-16);
            double tmp=ZHDBINHead.myReadDouble(memfs);
            // The cast truncates toward zero, so 999.7 trips the check but -999.5 does not.
            if((int) tmp==999)count=-1;
            grid_E[i] =tmp;

            memfs.seek(48+nc[i]*16-8);
            tmp=ZHDBINHead.myReadDouble(memfs);
            if((int) tmp==999)count=-1;
            grid_N[i] = tmp;

        }

        if(count!=0) {memfs.close(); return -1;}
        if(interpolationType==1) {
            shift_value_E = GetBiLinear(ff, grid_E);
            shift_value_N = GetBiLinear(ff, grid_N);
        }
        else {
            // One instance serves both components; each result is read straight after its own
            // doBSInterpolation call.
            BSplineInterpolation interpolation = new BSplineInterpolation();
            interpolation.doBSInterpolation(ff, grid_E);
            shift_value_E = interpolation.getShift_value();

            interpolation.doBSInterpolation(ff, grid_N);
            shift_value_N = interpolation.getShift_value();
        }
        }catch (IOException e)
        {
       return -1;
        }finally {memfs.close();}
}
catch (IOException e) {e.printStackTrace(); return -1;}
        return 0;
    }

    public final double getShift_value_E() {
        return shift_value_E;
    }
    public final double getShift_value_N() {
        return shift_value_N;
    }


    /**
     * Same cell layout as the one-value grid, but the header gives the longitude step before the
     * latitude step.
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
         step_Lo = ZHDBINHead.myReadDouble(memfs);
         step_La = ZHDBINHead.myReadDouble(memfs);

    }
    catch (IOException e) { return -1; }

    // A single wrap, written back into the field L: 365 becomes 5.
    if( L < 0)L += 360;
    else if (L > 360.0)L -= 360;

    Lo=L;

    // Columns per row: start 0, end 10, step 0.5 gives 21.
    Nx = (long) ((end_Lo - start_Lo) / step_Lo + 1.0);

    // Rejects any point within one step of a grid edge.
    if( Lo <= (start_Lo + step_Lo) || (Lo >= end_Lo - step_Lo))                return -1;
    if( B  <= (start_La + step_La) || (B  >= end_La - step_La))                return -1;

        // Position in grid
    long ix = Math.abs( (long) ((Lo - start_Lo) / step_Lo  ) );
    long iy = Math.abs( (long) ((B - start_La) / step_La ) );

    // Fractions of a step past the chosen cell: start 20, step 0.25, B 21.1 give iy=4, an=0.4.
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

        // nc[6] is set before nc[5] but equals nc[5]+1; the block covers rows iy-1 to iy+2 and
        // columns ix to ix+3.
        nc[6] = (  iy*Nx)   + ix+1;
        nc[1] =(  (iy-1) *Nx) +  ix;
        nc[2] =nc[1]+1;
        nc[3] =nc[1]+2;
        nc[4] =nc[1]+3;

        nc[5] = (  iy*Nx)   + ix;
        nc[7] = nc[6]+1;
        nc[8] = nc[6]+2;

        nc[9] = (  (iy+1)*Nx)+ ix;
        nc[10]= nc[9]+1;
        nc[11]= nc[9]+2;
        nc[12]= nc[9]+3;

        nc[13]= (  (iy+2)*Nx)+ ix;
          nc[14]=nc[13]+1;
          nc[15]=nc[13]+2;
          nc[16]=nc[13]+3;

        return 0;
}

}
