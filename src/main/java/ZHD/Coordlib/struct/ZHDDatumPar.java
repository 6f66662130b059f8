/*
 * Holds one set of coordinate-conversion settings (ellipsoid, projection and model selector codes,
 * grid file names, expiry and device-limit fields) together with its parameter sub-objects, and
 * stores it as versioned text with one value per line. DataTextOut both writes and reads that text
 * and uses the version number to decide which sections are present, so the write and read branches
 * must visit the sections in the same order. Writing and reading also copy several settings into
 * static fields on Coord, so saving or loading an instance changes process-wide state. OpEquality,
 * OpInequality and clone each go through the fields by hand.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Grid.ZHDBINHead;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;

public class ZHDDatumPar implements Serializable {
	
    /**
     * Returns 0.0 for any text that Double.parseDouble rejects, including the null that readLine
     * returns at end of stream, so a short or damaged file yields zeros instead of an exception.
     * parseDouble also ignores surrounding whitespace, and the padded encrypted fields depend on
     * that.
     */
    private static double MyDoubleParse(String tmpString) {
        try {
            return Double.parseDouble(tmpString);
        }catch(Exception e){
            return 0.0;
        }
        
    }

    /**
     * Integer counterpart: null, empty or non-numeric text gives 0. Integer.parseInt rejects
     * surrounding spaces, so padded values have to go through MyDoubleParse instead.
     */
    private static int MyIntegerParse(String tmpString) {
        try {
            return Integer.parseInt(tmpString);
        }catch(Exception e){
            return 0;
        }
    }

    /**
     * True when both instances share a version and agree on every field listed below; parameter
     * blocks are compared through their own static OpEquality. Of the grid headers, only pXYGrid
     * and pHFixGrid are compared; pXYGrid2, pXYZGrid2, pBFixGrid and pLFixGrid are not. String
     * fields are compared by calling equals on the first argument.
     */
    public static boolean OpEquality(ZHDDatumPar datumPar1, ZHDDatumPar datumPar2) {
        // A version mismatch returns before any other field is examined.
        if(datumPar1.nVersion != datumPar2.nVersion) {
            return false;
        }
        return datumPar1.expandmethod == datumPar2.expandmethod &&
            datumPar1.LGridFile.equals(datumPar2.LGridFile) &&
            datumPar1.IsEnableLGrid == datumPar2.IsEnableLGrid && datumPar1.BGridFile.equals(datumPar2.BGridFile) &&
            datumPar1.IsEnableBGrid == datumPar2.IsEnableBGrid &&
            ParaPolyRegression.OpEquality(datumPar1.PolyRegression, datumPar2.PolyRegression) &&
            ParaPolyFit.OpEquality(datumPar1.PolyFit, datumPar2.PolyFit) && datumPar1.expirDateDay == datumPar2.expirDateDay &&
            datumPar1.expirDateMonth == datumPar2.expirDateMonth && datumPar1.expirDateYear == datumPar2.expirDateYear &&
            datumPar1.UserType == datumPar2.UserType && datumPar1.IsLimitDevice == datumPar2.IsLimitDevice &&
            datumPar1.LimitedDeviceID.equals(datumPar2.LimitedDeviceID) && datumPar1.IsEncrypted == datumPar2.IsEncrypted &&
            datumPar1.EncryptionPWD == datumPar2.EncryptionPWD && datumPar1.XYGridFile2.equals(datumPar2.XYGridFile2) &&
            datumPar1.XYZGridFile2.equals(datumPar2.XYZGridFile2) &&
            datumPar1.IsEnable2ndXYGrid == datumPar2.IsEnable2ndXYGrid &&
            datumPar1.IsEnable2ndXYZGrid == datumPar2.IsEnable2ndXYZGrid &&
            datumPar1.processingmode == datumPar2.processingmode &&
            datumPar1.e2formula == datumPar2.e2formula &&
            datumPar1.helmertformula == datumPar2.helmertformula &&
            datumPar1.nConvertModel == datumPar2.nConvertModel &&
            datumPar1.nHeighModel == datumPar2.nHeighModel &&
            datumPar1.nHFixModel == datumPar2.nHFixModel &&
            datumPar1.nLocalEllips == datumPar2.nLocalEllips &&
            datumPar1.nPaneModel == datumPar2.nPaneModel &&
            datumPar1.nProjModel == datumPar2.nProjModel &&
            datumPar1.nSouceEllips == datumPar2.nSouceEllips &&
            datumPar1.szHGridFile.equals(datumPar2.szHGridFile) &&
            datumPar1.szXYGridFile.equals(datumPar2.szXYGridFile) &&
            ZHDFourPar.OpEquality(datumPar1.FPs, datumPar2.FPs) &&
            ZHDFreeHFixPar.OpEquality(datumPar1.FHPs, datumPar2.FHPs) &&
            ZHDFreeFourPar.OpEquality(datumPar1.FFPs, datumPar2.FFPs) &&
            ZHDHFixPar.OpEquality(datumPar1.HPs, datumPar2.HPs) &&
            ZHDProjPars.OpEquality(datumPar1.PPs, datumPar2.PPs) &&
            ZHDSevenPar.OpEquality(datumPar1.SPs, datumPar2.SPs) &&
            ZHDTGOFourPar.OpEquality(datumPar1.TFPs, datumPar2.TFPs) &&
            ZHDTGOHFixPar.OpEquality(datumPar1.THPs, datumPar2.THPs) &&
            ZHDBINHead.OpEquality(datumPar1.pHFixGrid, datumPar2.pHFixGrid) &&
            ZHDBINHead.OpEquality(datumPar1.pXYGrid, datumPar2.pXYGrid) &&
            datumPar1.nGridCorrectModel == datumPar2.nGridCorrectModel &&
            datumPar1.nHFixGridRefType == datumPar2.nHFixGridRefType;
    }

    /**
     * Negates the same field list as OpEquality. A field added to one method must also be added to
     * the other, or the two will disagree.
     */
    public static boolean OpInequality(ZHDDatumPar datumPar1, ZHDDatumPar datumPar2) {
        if(datumPar1.nVersion != datumPar2.nVersion) {
            return true;
        }

        return !(
            datumPar1.expandmethod == datumPar2.expandmethod &&
            datumPar1.LGridFile.equals(datumPar2.LGridFile) &&
            datumPar1.IsEnableLGrid == datumPar2.IsEnableLGrid && datumPar1.BGridFile.equals(datumPar2.BGridFile) &&
            datumPar1.IsEnableBGrid == datumPar2.IsEnableBGrid &&
            ParaPolyRegression.OpEquality(datumPar1.PolyRegression, datumPar2.PolyRegression) &&
            ParaPolyFit.OpEquality(datumPar1.PolyFit, datumPar2.PolyFit) && datumPar1.expirDateDay == datumPar2.expirDateDay &&
            datumPar1.expirDateMonth == datumPar2.expirDateMonth &&
            datumPar1.expirDateYear == datumPar2.expirDateYear &&
            datumPar1.UserType == datumPar2.UserType &&
            datumPar1.IsLimitDevice == datumPar2.IsLimitDevice &&
            datumPar1.LimitedDeviceID.equals(datumPar2.LimitedDeviceID) &&
            datumPar1.IsEncrypted == datumPar2.IsEncrypted &&
            datumPar1.EncryptionPWD == datumPar2.EncryptionPWD &&
            datumPar1.XYGridFile2.equals(datumPar2.XYGridFile2) &&
            datumPar1.IsEnable2ndXYGrid == datumPar2.IsEnable2ndXYGrid &&
            datumPar1.XYZGridFile2.equals(datumPar2.XYZGridFile2) && datumPar1.IsEnable2ndXYZGrid == datumPar2.IsEnable2ndXYZGrid &&
            datumPar1.processingmode == datumPar2.processingmode && datumPar1.e2formula == datumPar2.e2formula &&
            datumPar1.helmertformula == datumPar2.helmertformula &&
            datumPar1.nConvertModel == datumPar2.nConvertModel && datumPar1.nHeighModel == datumPar2.nHeighModel &&
            datumPar1.nHFixModel == datumPar2.nHFixModel &&
            datumPar1.nLocalEllips == datumPar2.nLocalEllips &&
            datumPar1.nPaneModel == datumPar2.nPaneModel &&
            datumPar1.nProjModel == datumPar2.nProjModel &&
            datumPar1.nSouceEllips == datumPar2.nSouceEllips &&
            datumPar1.szHGridFile.equals(datumPar2.szHGridFile) &&
            datumPar1.szXYGridFile.equals(datumPar2.szXYGridFile) &&
            ZHDFourPar.OpEquality(datumPar1.FPs, datumPar2.FPs) &&
            ZHDFreeHFixPar.OpEquality(datumPar1.FHPs, datumPar2.FHPs) &&
            ZHDFreeFourPar.OpEquality(datumPar1.FFPs, datumPar2.FFPs) &&
            ZHDHFixPar.OpEquality(datumPar1.HPs, datumPar2.HPs) &&
            ZHDProjPars.OpEquality(datumPar1.PPs, datumPar2.PPs) &&
            ZHDSevenPar.OpEquality(datumPar1.SPs, datumPar2.SPs) &&
            ZHDTGOFourPar.OpEquality(datumPar1.TFPs, datumPar2.TFPs) &&
            ZHDTGOHFixPar.OpEquality(datumPar1.THPs, datumPar2.THPs) &&
            ZHDBINHead.OpEquality(datumPar1.pHFixGrid, datumPar2.pHFixGrid) &&
            ZHDBINHead.OpEquality(datumPar1.pXYGrid, datumPar2.pXYGrid) &&
            datumPar1.nGridCorrectModel == datumPar2.nGridCorrectModel &&
            datumPar1.nHFixGridRefType == datumPar2.nHFixGridRefType);
    }
    
    /**
     * Writes this instance when write is true and otherwise reads into it. Both streams and the
     * flag are passed on to the sub-objects. Sections run from the highest version threshold down
     * to version 1, followed by the sections for 13, 14 and 15. Example: with nVersion 5 the lines
     * are the version, the second XY grid flag and file, processingmode, helmertformula,
     * e2formula, the two grid file names, seven model codes, and then the sub-object blocks.
     */
    public final void DataTextOut(BufferedWriter writer, BufferedReader reader, boolean write) {
    	
        if (write) {
            try {
                // The version line comes first so the reader can tell which of the following
                // sections exist.
                writer.write(new Integer(this.nVersion).toString());
                writer.newLine();
                
                // Grid flags are written as integers and file names as raw lines. A name that
                // contained a line break would shift every later field.
                if(this.nVersion >= 10)
                {
                	writer.write(new Integer(this.IsEnableBGrid).toString());
                	writer.newLine();
                	writer.write(this.BGridFile.toString());
                	writer.newLine();
                	
                	writer.write(new Integer(this.IsEnableLGrid).toString());
                	writer.newLine();
                	writer.write(this.LGridFile.toString());
                	writer.newLine();
                }
                if(this.nVersion >= 9)
                {
                	// PolyFit comes before PolyRegression, and each writes its own lines. The read
                	// branch calls them in the same order.
                	PolyFit.DataTextOut(writer, reader, write);
                	PolyRegression.DataTextOut(writer, reader, write);
                }
                if(this.nVersion >= 7)
                {
                	// The read branch recognises only the texts expand, translation, morph and
                	// unknow, so the text written here must match one of them for the value to
                	// load again.
                	writer.write(this.expandmethod.toString());
                	writer.newLine();
                }
                if (this.nVersion >= 6) {
                    // IsEncrypted is stored as plain text. The password follows, formatted to six
                    // decimals with four spaces on each side before encryption, so 12.3456789 is
                    // stored as 12.345679 and reads back rounded.
                    writer.write(new Integer(this.IsEncrypted).toString());
                    writer.newLine();

                    // the password itself is stored encrypted under a fixed key
                    writer.write(rand.Encrypt(new StringBuilder()
                        .append("    ").append(new DecimalFormat("0.000000").format(this.EncryptionPWD)).append("    ")
                        .toString(), 3.1415926));
                    writer.newLine();

                    // Saving also pushes the flag into the static Coord field, so writing changes
                    // global state just as reading does.
                    Coord.IsEncrypted = this.IsEncrypted;
                    if(this.nVersion >= 8)
                    {	
                        // From version 8 the expiry year, month and day, the user type, the
                        // device-limit flag and the device ID follow, each encrypted with the
                        // in-memory EncryptionPWD. The numbers are zero-padded to widths 6, 5, 4
                        // and 3 and wrapped in spaces, so year 3000 becomes "    003000    ".
                        writer.write(rand.Encrypt(new StringBuilder()
                                .append("    ").append(String.format("%06d",this.expirDateYear)).append("    ")
                                .toString(), this.EncryptionPWD));
                        writer.newLine();
                        writer.write(rand.Encrypt(new StringBuilder()
                                .append("    ").append(String.format("%05d",this.expirDateMonth)).append("    ")
                                .toString(), this.EncryptionPWD));
                        writer.newLine();
                        writer.write(rand.Encrypt(new StringBuilder()
                                .append("    ").append(String.format("%04d",this.expirDateDay)).append("    ")
                                .toString(), this.EncryptionPWD));
                        writer.newLine();
                        writer.write(rand.Encrypt(new StringBuilder()
                                .append("    ").append(String.format("%03d",this.UserType)).append("    ")
                                .toString(), this.EncryptionPWD));
                        writer.newLine();
                        // Boolean.toString gives true or false, and Boolean.parseBoolean on the
                        // read side maps that back. Any other decrypted text reads as false.
                        writer.write(rand.Encrypt(new Boolean(this.IsLimitDevice).toString(),this.EncryptionPWD));
                        writer.newLine();
                        writer.write(rand.Encrypt(this.LimitedDeviceID,this.EncryptionPWD));
                        writer.newLine();
                    }
                }

                // The second XY grid flag and file name form a pair that the read branch takes
                // back from version 5 on.
                if(this.nVersion >= 5)
                {
                	writer.write(new Integer(this.IsEnable2ndXYGrid).toString());
                    writer.newLine();
                    
                    writer.write(this.XYGridFile2.toString());
                    writer.newLine();
                }
                
                if (this.nVersion >= 4) {
                    writer.write(new Integer(this.processingmode).toString());
                    writer.newLine();

                    // Coord.processingmode mirrors the value here and again when reading.
                    Coord.processingmode = this.processingmode;
                }

                if (this.nVersion >= 3) {
                    // helmertformula is written before e2formula and read back in that order, and
                    // Coord receives both.
                    writer.write(new Integer(this.helmertformula).toString());
                    writer.newLine();

                    writer.write(new Integer(this.e2formula).toString());
                    writer.newLine();

                    Coord.e2formula = this.e2formula;
                    Coord.helmertformula = this.helmertformula;
                }

                if (this.nVersion >= 2) {
                    // These names are written as they are. The constructor sets them to empty
                    // strings, so an unset name still produces an empty line that keeps later
                    // fields aligned.
                    writer.write(szXYGridFile);
                    writer.newLine();
                    
                    writer.write(szHGridFile);
                    writer.newLine();
                }

                if (this.nVersion >= 1) {
                    // Seven ellipsoid and model codes come first, then eight parameter blocks.
                    // Each block receives the version and decides from it which of its own lines
                    // to write.
                    writer.write(new Integer(this.nSouceEllips).toString());
                    writer.newLine();
                    
                    writer.write(new Integer(this.nLocalEllips).toString());
                    writer.newLine();
                    
                    writer.write(new Integer(this.nProjModel).toString());
                    writer.newLine();
                    
                    writer.write(new Integer(this.nConvertModel).toString());
                    writer.newLine();
                    
                    writer.write(new Integer(this.nPaneModel).toString());
                    writer.newLine();
                    
                    writer.write(new Integer(this.nHeighModel).toString());
                    writer.newLine();
                    
                    writer.write(new Integer(this.nHFixModel).toString());
                    writer.newLine();
                    
                    // The block order PPs, SPs, FPs, TFPs, FFPs, HPs, THPs, FHPs is part of the
                    // format, and the read branch repeats it exactly.
                    PPs.DataTextOut(writer, reader, this.nVersion, write);
                    SPs.DataTextOut(writer, reader, this.nVersion, write);
                    FPs.DataTextOut(writer, reader, this.nVersion, write);
                    TFPs.DataTextOut(writer, reader, this.nVersion, write);
                    FFPs.DataTextOut(writer, reader, this.nVersion, write);
                    HPs.DataTextOut(writer, reader, this.nVersion, write);
                    THPs.DataTextOut(writer, reader, this.nVersion, write);
                    FHPs.DataTextOut(writer, reader, this.nVersion, write);
                }
                // The sections for versions 13, 14 and 15 follow the version-1 blocks, whereas all
                // the lower-version sections come before them.
                if(this.nVersion >= 13)
                {
                	writer.write(new Integer(this.nHFixGridRefType).toString());
                    writer.newLine();
                }
                if(this.nVersion >= 14)
                {
                	writer.write(new Integer(this.IsEnable2ndXYZGrid).toString());
                    writer.newLine();
                    
                    writer.write(this.XYZGridFile2.toString());
                    writer.newLine();
                }
                if(this.nVersion >= 15)
                {
                	writer.write(new Integer(this.nGridCorrectModel).toString());
                    writer.newLine();
                    
                    // The end marker is written without a newline. The read branch stops after the
                    // grid-correct model and does not consume it.
                    writer.write("end");
                }
                
                // flush pushes buffered text to the underlying stream. The writer is not closed,
                // so closing it is left to the caller.
                writer.flush();

                return;
            } catch (IOException e) {
                // I/O errors are printed and swallowed, so the caller gets no signal and the
                // output may be partial.
                e.printStackTrace();
                return;
            }
        }

        //read
        try {
	        // The stored version goes into a local variable and nVersion is left unchanged. An
	        // instance loaded from an older file therefore still writes at its own nVersion.
	        int tmpnVersion = MyIntegerParse(reader.readLine());
	        //参数版本为tmpnVersion
	        if(tmpnVersion >= 10)
	        {
	        	this.IsEnableBGrid = MyIntegerParse(reader.readLine());
	        	this.BGridFile = reader.readLine();
	        	
	        	this.IsEnableLGrid = MyIntegerParse(reader.readLine());
	        	this.LGridFile = reader.readLine();
	        }
	        if(tmpnVersion >= 9)
            {
                PolyFit.DataTextOut(writer, reader, write);
                PolyRegression.DataTextOut(writer, reader, write);
            }
	        if(tmpnVersion >= 7)
            {
	        	// A line other than the four recognised names leaves both expandmethod and
	        	// Coord.expandmethod as they were.
	        	String str = reader.readLine();
	        	if(str.equals("expand"))
	        	{
	        		this.expandmethod = ExpandMethod.expand;
	        		// Only the read branch updates Coord.expandmethod; the write branch leaves it
	        		// alone.
	        		Coord.expandmethod = this.expandmethod;
	        	}
	        	else if(str.equals("translation"))
	        	{
	        		this.expandmethod = ExpandMethod.translation;
	        		Coord.expandmethod = this.expandmethod;
	        	}
	        	else if(str.equals("morph"))
	        	{
	        		this.expandmethod = ExpandMethod.morph;
	        		Coord.expandmethod = this.expandmethod;
	        	}
	        	else if(str.equals("unknow"))
	        	{
	        		this.expandmethod = ExpandMethod.unknow;
	        		Coord.expandmethod = this.expandmethod;
	        	}
            }
	        
            if (tmpnVersion >= 6) {
                // The password line is decrypted with the same constant key used for writing and
                // then parsed, so the value carries at most six decimals.
                IsEncrypted = MyIntegerParse(reader.readLine());

                // An exception from rand.Decrypt is ignored, which leaves EncryptionPWD at its
                // previous value; the following encrypted lines are still decrypted with it.
                try{
                    EncryptionPWD = MyDoubleParse(rand.Decrypt(reader.readLine(), 3.1415926));
                }catch(Exception e){
                }

                Coord.IsEncrypted = IsEncrypted;
                if(tmpnVersion >= 8)
                {	
                	// Decrypted numbers still carry their padding spaces and leading zeros.
                	// MyDoubleParse tolerates both, and the result is cast to int: "    003000
                	// " gives 3000.0 and then 3000.
                	expirDateYear = (int)MyDoubleParse(rand.Decrypt(reader.readLine(),EncryptionPWD));
                	expirDateMonth = (int)MyDoubleParse(rand.Decrypt(reader.readLine(),EncryptionPWD));
                	expirDateDay = (int)MyDoubleParse(rand.Decrypt(reader.readLine(),EncryptionPWD));
                	UserType = (int)MyDoubleParse(rand.Decrypt(reader.readLine(),EncryptionPWD));
                	IsLimitDevice = Boolean.parseBoolean(rand.Decrypt(reader.readLine(),EncryptionPWD));
                	LimitedDeviceID = rand.Decrypt(reader.readLine(),EncryptionPWD);
                }           
            }
            else
            {
            	// Files below version 6 have no encryption section, so the flag and key are reset
            	// to 0 and Coord is told the data is not encrypted.
            	IsEncrypted = 0;
            	EncryptionPWD = 0;
            	
            	Coord.IsEncrypted = 0;
            	
            	if(tmpnVersion >= 8)
            	{
            		expirDateYear = 3000;
                	expirDateMonth = 12;
                	expirDateDay = 1;
                	UserType = 1;
            	}
            }
            if(tmpnVersion >= 5)
            {
            	// A missing flag line becomes 0 through MyIntegerParse, which leaves the second XY
            	// grid disabled.
            	this.IsEnable2ndXYGrid = MyIntegerParse(reader.readLine());
            	this.XYGridFile2 = reader.readLine();
            }
            
            if (tmpnVersion >= 4) {
                this.processingmode = MyIntegerParse(reader.readLine());
                Coord.processingmode = this.processingmode;
            }

            if (tmpnVersion >= 3) {
                this.helmertformula = MyIntegerParse(reader.readLine());

                this.e2formula = MyIntegerParse(reader.readLine());
                Coord.helmertformula = this.helmertformula;
                Coord.e2formula = this.e2formula;
            }

            if (tmpnVersion >= 2) {
                this.szXYGridFile = reader.readLine();
                this.szHGridFile = reader.readLine();
            }

            if (tmpnVersion >= 1) {
                // Each code falls back to 0 on a missing or non-numeric line, and the line is
                // still consumed, so later fields stay aligned.
                this.nSouceEllips = MyIntegerParse(reader.readLine());
                this.nLocalEllips = MyIntegerParse(reader.readLine());
                this.nProjModel = MyIntegerParse(reader.readLine());
                this.nConvertModel = MyIntegerParse(reader.readLine());
                this.nPaneModel = MyIntegerParse(reader.readLine());
                this.nHeighModel = MyIntegerParse(reader.readLine());
                this.nHFixModel = MyIntegerParse(reader.readLine());

                // The blocks receive the file's version rather than nVersion, so each block reads
                // the layout it was written with.
                PPs.DataTextOut(writer, reader, tmpnVersion, write);
                SPs.DataTextOut(writer, reader, tmpnVersion, write);
                FPs.DataTextOut(writer, reader, tmpnVersion, write);
                TFPs.DataTextOut(writer, reader, tmpnVersion, write);
                FFPs.DataTextOut(writer, reader, tmpnVersion, write);
                HPs.DataTextOut(writer, reader, tmpnVersion, write);
                THPs.DataTextOut(writer, reader, tmpnVersion, write);
                FHPs.DataTextOut(writer, reader, tmpnVersion, write);
            }
            if(tmpnVersion >= 13)
            {
            	this.nHFixGridRefType = MyIntegerParse(reader.readLine());
            }
            
            if(tmpnVersion >= 14)
            {
            	this.IsEnable2ndXYZGrid = MyIntegerParse(reader.readLine());
            	this.XYZGridFile2 = reader.readLine();
            }
            if(tmpnVersion >= 15){
            	this.nGridCorrectModel = MyIntegerParse(reader.readLine());
            }
            
            // After loading, the flag and key are copied into PPs, SPs, FPs, HPs, PolyFit and
            // PolyRegression. TFPs, FFPs, THPs and FHPs do not receive them. This happens after
            // those blocks have already read their lines.
            PPs.IsEncrypted = IsEncrypted;
            SPs.IsEncrypted = IsEncrypted;
            FPs.IsEncrypted = IsEncrypted;
            HPs.IsEncrypted = IsEncrypted;
            PolyFit.IsEncrypted = IsEncrypted;
            PolyRegression.IsEncrypted = IsEncrypted;
            
            PPs.EncryptionPWD = EncryptionPWD;
            SPs.EncryptionPWD = EncryptionPWD;
            FPs.EncryptionPWD = EncryptionPWD;
            HPs.EncryptionPWD = EncryptionPWD;
            PolyFit.EncryptionPWD = EncryptionPWD;
            PolyRegression.EncryptionPWD = EncryptionPWD;
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh instance through the constructor and then copies fields: parameter blocks and
     * grid headers through their own clone, strings and primitives by assignment. nVersion is not
     * assigned, so the copy carries the constructor's 15.
     */
    @Override
    public final Object clone() {
        ZHDDatumPar datumPar = new ZHDDatumPar();

        datumPar.PolyRegression = this.PolyRegression.clone();
        datumPar.PolyFit = this.PolyFit.clone();
        
        datumPar.expandmethod = this.expandmethod;
        datumPar.expirDateDay = this.expirDateDay;
        datumPar.expirDateMonth = this.expirDateMonth;
        datumPar.expirDateYear = this.expirDateYear;
        datumPar.UserType = this.UserType;
        datumPar.IsLimitDevice = this.IsLimitDevice;
        datumPar.LimitedDeviceID = this.LimitedDeviceID;
        datumPar.IsEncrypted = this.IsEncrypted;
        datumPar.EncryptionPWD = this.EncryptionPWD;
        datumPar.IsEnable2ndXYGrid = this.IsEnable2ndXYGrid;
        datumPar.XYGridFile2 = this.XYGridFile2;
        datumPar.IsEnable2ndXYZGrid = this.IsEnable2ndXYZGrid;
        datumPar.XYZGridFile2 = this.XYZGridFile2;
        
        datumPar.IsEnableBGrid = this.IsEnableBGrid;
        datumPar.BGridFile = this.BGridFile;
        
        datumPar.IsEnableLGrid = this.IsEnableLGrid;
        datumPar.LGridFile = this.LGridFile;
        
        datumPar.processingmode = this.processingmode;
        datumPar.helmertformula = this.helmertformula;
        datumPar.e2formula = this.e2formula;
        datumPar.setSouceEllips(this.getSouceEllips());
        datumPar.setLocalEllips(this.getLocalEllips());
        // setProjModel also recomputes the zone value on the new instance's default PPs. PPs is
        // replaced by a clone of the source on the next line, so that value is discarded and the
        // copy keeps the source's PPs as they were.
        datumPar.setProjModel(this.getProjModel());
        datumPar.PPs = this.PPs.clone();
        datumPar.setConvertModel(this.getConvertModel());
        datumPar.SPs = this.SPs.clone();
        datumPar.setPaneModel(this.getPaneModel());
        datumPar.FPs = this.FPs.clone();
        datumPar.TFPs = this.TFPs.clone();
        datumPar.FFPs = this.FFPs.clone();
        // All six grid headers are cloned here, including the four that OpEquality does not
        // compare.
        datumPar.pXYGrid = this.pXYGrid.clone();
        datumPar.pXYGrid2 = this.pXYGrid2.clone();
        datumPar.pXYZGrid2 = this.pXYZGrid2.clone();
        datumPar.szXYGridFile = this.szXYGridFile;
        datumPar.nHeighModel = this.nHeighModel;
        datumPar.pBFixGrid = this.pBFixGrid.clone();
        datumPar.pLFixGrid  = this.pLFixGrid .clone();
        datumPar.pHFixGrid = this.pHFixGrid.clone();
        datumPar.szHGridFile = this.szHGridFile;
        datumPar.HPs = this.HPs.clone();
        datumPar.THPs = this.THPs.clone();
        datumPar.FHPs = this.FHPs.clone();
        datumPar.nHFixModel = this.nHFixModel;
        
        datumPar.nGridCorrectModel = this.nGridCorrectModel;
        datumPar.nHFixGridRefType = this.nHFixGridRefType;

        return datumPar;
    }

    public final int getConvertModel() {
        return nConvertModel;
    }

    public final int getGridCorrectModel(){
    	return nGridCorrectModel;
    }
    
    public final int getHFixGridRefType(){
    	return nHFixGridRefType;
    }

    public final int getHFixModel() {
        return nHFixModel;
    }

    public final String getHGridFile() {
        return szHGridFile;
    }

    public final int getHeightModel() {
        return nHeighModel;
    }

    public final int getLocalEllips() {
        return nLocalEllips;
    }

    public final int getPaneModel() {
        return nPaneModel;
    }

    public final int getProjModel() {
        return nProjModel;
    }

    public final int getSouceEllips() {
        return nSouceEllips;
    }

    public final String getXYGridFile() {
        return szXYGridFile;
    }

    public final void setConvertModel(int value) {
        nConvertModel = value;
    }

    public final void setGridCorrectModel(int value){
    	nGridCorrectModel = value;
    }
    public final void setHFixGridRefType(int value){
    	nHFixGridRefType = value;
    }

    public final void setHFixModel(int value) {
        nHFixModel = value;
    }

    public final void setHGridFile(String value) {
        szHGridFile = value;
    }

    public final void setHeightModel(int value) {
        this.nHeighModel = value;
    }

    public final void setLocalEllips(int value) {
        nLocalEllips = value;
    }

    public final void setPaneModel(int value) {
        nPaneModel = value;
    }

    /**
     * Stores the code and, for codes 0 and 1, recomputes PPs add from PPs.getLo, which is
     * converted from radians to degrees first. Any other code leaves add unchanged. The int cast
     * truncates toward zero, so adding 0.5 rounds to the nearest integer only for non-negative
     * values.
     */
    public final void setProjModel(int value) {
        nProjModel = value;
        // derive the zone number from the central meridian (3-degree or 6-degree zones)
        switch (value) {
        case 0: 
        	// Example: a meridian of 117 degrees gives 117/3 + 0.5 = 39.5, which truncates to 39.
        	this.PPs.setAdd((int)((PPs.getLo()*180/Math.PI/3+0.5)));
        	break;
        case 1:
        	// Example: a meridian of 117 degrees gives (117 + 3)/6 + 0.5 = 20.5, which truncates
        	// to 20.
        	this.PPs.setAdd((int)(((PPs.getLo()*180/Math.PI+3)/6+0.5)));
        	break;
        }
    }

    public final void setSouceEllips(int value) {
        nSouceEllips = value;
    }

    public final void setXYGridFile(String value) {
        szXYGridFile = value;
    }

    /**
     * The expiry date defaults to 3000-12-1 in the constructor and when an old file with version 8
     * or higher but no encryption section is read. It is stored encrypted from version 8.
     */
    public int expirDateDay;
    public int expirDateMonth;
    public int expirDateYear;
    public ExpandMethod expandmethod;
    /**
     * Key for the encrypted lines in DataTextOut. It is written to six decimals and copied into
     * several sub-objects after a read.
     */
    public double EncryptionPWD = 0.0;

	public boolean IsLimitDevice;

	private int nHFixGridRefType;

	/**
	 * Integer flag, stored as plain text from version 6 and mirrored into Coord.IsEncrypted on
	 * both read and write.
	 */
	public int IsEncrypted = 0;

	public String LimitedDeviceID;

	public int UserType;
	
	/**
	 * DataTextOut does not write or read the grid headers; only the matching flags and file names
	 * are stored.
	 */
	public ZHDBINHead pXYGrid2;
	public String XYGridFile2;
	public int IsEnable2ndXYGrid;
	
	public String BGridFile;
	public int IsEnableBGrid;
	
	public String LGridFile;
	public int IsEnableLGrid;
	
	public ZHDBINHead pXYZGrid2;
	public String XYZGridFile2;
	public int IsEnable2ndXYZGrid;
	
	public int helmertformula;
	public int e2formula;
	public int processingmode;
	private int nSouceEllips;
	private int nLocalEllips;
	private int nProjModel;
	public ZHDProjPars PPs;
	private int nConvertModel;
	public ZHDSevenPar SPs;
	private int nPaneModel;
	public ZHDFourPar FPs;
	public ZHDTGOFourPar TFPs;
	public ZHDFreeFourPar FFPs;
	public ZHDBINHead pXYGrid;
	public ZHDBINHead pHFixGrid;
	
	/**
	 * These headers pair with BGridFile and LGridFile, whose flags and names are stored from
	 * version 10.
	 */
	public ZHDBINHead pBFixGrid;
	public ZHDBINHead pLFixGrid;
	
	public ParaPolyRegression PolyRegression;
	public ParaPolyFit PolyFit;
	
	private String szHGridFile;
	private String szXYGridFile;
	/**
	 * Defaults to 3 and is stored only from version 15, so files of older versions leave this
	 * default in place.
	 */
	private int nGridCorrectModel;
	
    /**
     * Creates every sub-object and sets every string field to empty, so a new instance can be
     * written or compared without null fields. nVersion 15 makes a new instance write all
     * sections.
     */
    public ZHDDatumPar() {
        nSouceEllips = 2;
        nLocalEllips = nProjModel = nConvertModel = nPaneModel = 0;
        
        PPs = new ZHDProjPars(true);
        SPs = new ZHDSevenPar();
        FPs = new ZHDFourPar();
        TFPs = new ZHDTGOFourPar();
        FFPs = new ZHDFreeFourPar();
        pXYGrid = new ZHDBINHead();
        pXYGrid2 = new ZHDBINHead();
        pXYZGrid2 = new ZHDBINHead();
        pHFixGrid = new ZHDBINHead();
        
        pBFixGrid = new ZHDBINHead();
        pLFixGrid = new ZHDBINHead();

        PolyRegression = new ParaPolyRegression();
        PolyFit = new ParaPolyFit();
        
        XYGridFile2 = "";
        XYZGridFile2 = "";
        szHGridFile = szXYGridFile = "";
        nGridCorrectModel = 3;
        
        BGridFile = "";
        LGridFile = "";
        
        nHeighModel = 0;
        HPs = new ZHDHFixPar();
        THPs = new ZHDTGOHFixPar();
        FHPs = new ZHDFreeHFixPar();
        
        nHFixModel = 0;
        nVersion = 15;
        helmertformula = e2formula =  processingmode = IsEncrypted = 0;
        EncryptionPWD = 0;
        UserType = 1;
        expirDateYear = 3000;
        expirDateMonth = 12;
        expirDateDay = 1;
        IsLimitDevice = false;
        LimitedDeviceID = "";
        IsEnable2ndXYGrid = 0;
        IsEnableBGrid = 0;
        IsEnableLGrid = 0;
        IsEnable2ndXYZGrid = 0;
        expandmethod = ExpandMethod.unknow;
    }

	private int nHeighModel;
	public ZHDHFixPar HPs;
	public ZHDTGOHFixPar THPs;
	public ZHDFreeHFixPar FHPs;
	private int nHFixModel;
	/**
	 * Selects which sections the write branch emits. The read branch reads the file's own version
	 * into a local variable and does not store it here.
	 */
	public int nVersion;
	
}
