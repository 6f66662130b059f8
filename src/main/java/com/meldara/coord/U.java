/*
 * Static helpers shared by the coordinate code: display unit conversion, degree-minute-second
 * formatting and parsing of angles in radians, number rounding and formatting, and file utilities.
 * The file helpers detect a text file's encoding from its leading bytes, strip names, move files,
 * pick a free "(n)" file name and copy app assets to disk. The numeric parsers accept a comma as
 * the decimal separator. Only numFormat keeps state, a lazily built formatter that is created once
 * and reused.
 */
package com.meldara.coord;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class U {

    private static NumberFormat numFormat;

    public static int dip2px(Context context, float dipValue){
        float fontScale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dipValue * fontScale +0.5f);
    }
    /**
     * 将弧度格式化为度分秒字符串，分秒至少显示2位
     *
     * @param radian 弧度
     * @param isLongitude 经度（true，度3位）；
     *  纬度（false，度2位）；秒保留5位小数。
     */
    public static String angleFormat(double radian, boolean isLongitude) {
        boolean NE = radian >= 0;
        //弧度转角度
        double d = (NE ? radian : -radian) * 180 / Math.PI;
        int du = (int) d;
        // Degree values above 999 are shown as 0.
        if (du > 999)
            du = 0;
        d = d - du;
        int fen = (int) ((d) * 60);
        d = d * 3600 - fen * 60;
        // The small epsilon catches seconds that should be 60 after rounding: 29 minutes
        // 59.9999999 seconds becomes 30 minutes with seconds near zero.
        double miao = d + 0.000001;
        if (miao >= 60) {
            d = miao - 60;
            fen++;
        }
        // Carries whole minutes into degrees when the seconds carry pushed minutes to 60.
        double fen2 = fen + 0.000000001;
        if (fen2 >= 60) {
            fen = (int) (fen2 - 60);
            du++;
        }
        if (isLongitude) {
            return NE ? String.format(Locale.US,"%03d:%02d:%08.5fE", du, fen, d) :
                    String.format(Locale.US,"%03d:%02d:%08.5fW", du, fen, d);
        } else {
            return NE ? String.format(Locale.US,"%02d:%02d:%08.5fN", du, fen, d) :
                    String.format(Locale.US,"%02d:%02d:%08.5fS", du, fen, d);
        }
    }

    /**
     * 获取文件编码格式
     *
     * @return 文件编码
     */
    public static String getFileEncode(File file) {
        try (InputStream ins = new FileInputStream(file)) {
            BufferedInputStream bis =  new BufferedInputStream(ins);
            // Reads only the first three bytes; a file shorter than that keeps zero bytes in the
            // rest of the array and falls through to GBK.
            bis.mark(4);
            byte[] bytes = new byte[3];
            bis.read(bytes);
            bis.reset();
            String encode;
            // These signed values are the UTF-8 byte order mark EF BB BF.
            if(bytes[0]==-17&&bytes[1]==-69&&bytes[2]==-65){
                encode =  "utf-8";}
            else if ((bytes[0] == (byte) 0xFF) && (bytes[1] == (byte) 0xFE)) {
                encode = "unicode";
            } else if ((bytes[0] == (byte) 0xFE) && (bytes[1] == (byte) 0xFF)) {
                encode = "utf-16be";
            } else if ((bytes[0] == (byte) 0xFF) && (bytes[1] == (byte) 0xFF)) {
                encode = "utf-16le";
            } else {
                // Any file without a recognised leading byte pattern is treated as GBK.
                encode = "GBK";
            }
            bis.close();
            return encode;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null is returned only when the file cannot be opened or read.
        return null;
    }

    /**
     * 返回文件名
     */
    public static String getFileName(String path){
        if(TextUtils.isEmpty(path))
            return path;
        File file =new  File(path);
        return file.getName();
    }

    /**
     * 去除文件名的后缀
     */
    public static String getFileNameNoEx(String path) {
        if (!TextUtils.isEmpty(path)) {
            int dot = path.lastIndexOf('.');
            // Cuts at the last dot in the whole string, so "dir/a.b.txt" becomes "dir/a.b".
            if ((dot > -1) && (dot < (path.length()))) {
                path = path.substring(0, dot);
            }
        }
        return path;
    }

    /**
     * 保留几位小数
     *
     * @param scale 保留几位小数
     */
    public static double getScaleDouble(double d, int scale) {
        // BigDecimal built from a double keeps its exact binary value, so halves that are stored
        // slightly low round down, as 2.675 at scale 2 gives 2.67.
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static NumberFormat numFormat() {
        // Built on first use and then shared; US symbols fix the decimal separator as a dot, with
        // always six decimals.
        if (numFormat == null) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            numFormat = new DecimalFormat("0.000000", symbols);
        }
        return numFormat;
    }

    /**
     * 解析度分秒格式的角度字符串，返回弧度；S、W 结尾为负
     */
    public static double parseAngle(String src) {
        double result;
        boolean isPositive;
        // An empty string throws here, because charAt gets index -1.
        char flag = src.charAt(src.length() - 1);
        isPositive = !(flag == 'S' || flag == 'W');
        // Needs 2 or 3 degree digits, 2 minute digits and 2 second digits, with up to six decimals
        // after a dot or comma; "120:30:00.0E" gives 120 + 30/60 = 120.5 degrees.
        Pattern p = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}([\\.\\,]\\d{0,6})?(?=[NSEW]?)");
        Matcher m = p.matcher(src);
        if (m.find()) {
            String res = m.group();
            String[] values = res.split("\\:");
            result = Double.parseDouble(values[0]) + Double.parseDouble(values[1]) / 60 + Double.parseDouble(replaceSymbol(values[2])) / 3600;
        } else {
            // -1 is returned when no match is found, before any sign or radian conversion.
            return -1;
        }
        if (isPositive) {
            result = result * Math.PI / 180;
        } else {
            result = -result * Math.PI / 180;
        }
        return result;

    }


    public static boolean moveFile(File srcFile, File tarFile) throws IOException {
        //文件不存在
        if (!srcFile.exists()) {
            return false;
        }
        if (tarFile.exists()) {
            //删除已存在的目标文件
            if (tarFile.isDirectory())
                return false;
            else
                tarFile.delete();
        }

        tarFile.createNewFile();
        try (FileInputStream fis = new FileInputStream(srcFile);
             FileOutputStream fos = new FileOutputStream(tarFile)) {
            // The whole source is read into one buffer sized from its length, then written and the
            // source deleted.
            byte[] buffers = new byte[(int) srcFile.length()];
            fis.read(buffers);
            fos.write(buffers);
            fos.flush();
        }
        srcFile.delete();

        return true;
    }

    public static  File getUniqueName(File file)
    {
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return file;
        }
        // Matches a single-digit "(n)" placed just before the extension, as in "a(2).txt".
        Pattern pattern= Pattern.compile("\\(\\d\\)(?=\\.\\w+$)");
        File dir = file.getParentFile();
        String[] fs = dir.list();
        int num = 0;
        for (int i = 0; i < fs.length; i++) {
            String n = fs[i];
            Matcher m=pattern.matcher(n);
            if (m.find()) {
                // Removing the "(n)" must give back the requested name; the next number is one
                // above the highest found, so with "a.txt" and "a(1).txt" present num becomes 2.
                if(m.replaceFirst("").equals(file.getName())){
                    int index = Integer.parseInt(m.group().substring(1, 2));
                    if (index >= num) {
                        num = index + 1;
                    }
                }
            }else if(n.equals(file.getName())&&num==0){
                num = 1;
            }
        }

        if (num == 0) {
            return file;
        }

        //如果内部文件重名 在文件名以 无重复的数(num) 形式保存
        StringBuilder sub = new StringBuilder(dir.getAbsolutePath());
        sub.append("/");
        sub.append(file.getName());
        // The new name needs a dot, because "(n)" is inserted before the last one, giving
        // "a(2).txt".
        int p = sub.lastIndexOf(".");
        sub.insert(p, String.format("(%d)", num));

        File fileNew = new File(sub.toString());


        return fileNew;
    }

    public static String replaceSymbol(String value)
    {
        if(value == null) return null;
        return value.replace(",", ".");
    }
    public static int toInt(String value){
        int res=0;
        if(!TextUtils.isEmpty(value)){
            // Non-numeric text throws NumberFormatException; only null or empty input returns 0.
            res = Integer.valueOf(value);
        }
        return res;
    }

    public static double toDouble(String value)
    {
        double res = 0;
        if(!TextUtils.isEmpty(value))
        {
            // Commas become dots first, so "1,5" parses as 1.5.
            res = Double.valueOf(replaceSymbol(value));
        }
        return res;
    }


    public static boolean saveAssetToFile(AssetManager assetManager,String assetFileName, File tarFile,boolean cover,boolean append){
        // An existing target with cover false counts as success without copying.
        if(tarFile.exists() && !cover){
            return true;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            if(!tarFile.exists()){
                tarFile.createNewFile();
            }
            // With append true, the asset bytes are added after the target's existing content
            // instead of replacing it.
            fileOutputStream = new FileOutputStream(tarFile,append);
            inputStream = assetManager.open(assetFileName);
            byte[] temp = new byte[8192];
            int len;
            while ((len = inputStream.read(temp)) != -1) {
                fileOutputStream.write(temp, 0, len);
            }
        } catch (Exception e) {
            // Any failure while creating, opening or copying returns false; the partial target
            // file stays on disk.
            return false;
        }finally {
           try {
               if (inputStream != null) inputStream.close();
               if (fileOutputStream != null) fileOutputStream.close();
           } catch (IOException e) {
               // 关闭失败不影响结果
           }
        }
        return  true;
    }

}
