/*
 * Static helpers that move bytes between List<Byte> collections and arrays, reverse array ranges
 * in place, trim chosen characters from string ends, round numbers to fixed decimals and compute
 * an XOR checksum. The list-editing methods walk indexes from high to low so that each remove or
 * insert leaves the indexes still to be visited unchanged. No state is kept, but
 * addAllAndClearSrc, arrayCopyFromListAndDeleteSrc, removeRange(List...) and toArrayAndClear empty
 * or shrink the list passed in.
 */
package com.torbetra.util;

import java.util.ArrayList;
import java.util.List;

public class CommUtils {

    public static void addAllAndClearSrc(List<Byte> src, List<Byte> dest, int idPos) {

        // Walking src from its end and inserting each element at the same idPos pushes earlier
        // inserts right, so src's order is kept and src ends empty; for src [a,b], dest [x,y] and
        // idPos 1 the steps give [x,b,y] then [x,a,b,y].
        for (int i = src.size() - 1; i >= 0; i--) {
            dest.add(idPos, src.get(i));
            src.remove(i);
        }
    }

    public static void appendList(List<Byte> list, byte[] data) {

    	for(int i=0;i<data.length;i++){
			list.add(data[i]);
    	}

    }

    public static void appendList(List<Byte> list, byte[] data, int offset, int dataLen) {
    	
    	// Copies data[offset .. offset+dataLen-1], clipped at data.length. For example, with
    	// data.length 10, offset 8 and dataLen 5, only data[8] and data[9] are added.
    	for(int i=offset;i<data.length&&i<offset+dataLen;i++){
    		list.add(data[i]);
    	}    	
    }

    /**
     * src is left unchanged, and each Byte is unboxed, so a null element throws.
     */
    public static void arrayCopyFromList(List<Byte> src, int srcPos, byte[] dest, int destPos, int length) {
        for (int i = 0; i < length; i++) {
            dest[destPos + i] = src.get(srcPos + i);
        }
    }

    public static void arrayCopyFromListAndDeleteSrc(List<Byte> src, int srcPos, byte[] dest, int destPos, int length) {
        // Copies like arrayCopyFromList and also deletes the copied range from src; going from the
        // last index down keeps srcPos+i pointing at the right element after each remove.
        for (int i = length - 1; i >= 0; i--) {
            dest[destPos + i] = src.get(srcPos + i);
            src.remove(srcPos + i);
        }
    }

    /**
     * 计算NMEA的校验和
     */
    public static byte calNMEAChecksum(byte[] data) {
        byte checksum = 0;
        // XORs bytes from index 1 through length-4, leaving out the first byte and the last three;
        // an array of 4 bytes or fewer never enters the loop and yields 0.
        for (int i = 1; i < data.length - 3; i++) {
            checksum ^= data[i];
        }
        return checksum;
    }

    /**
     * 判断字符数组是否包含指定字符
     * 
     * @param charArray
     *            字符数组
     * @param ch
     *            指定的字符
     * @return 是则返回true，否则返回false
     */
    private static boolean isContainChar(char[] charArray, char ch) {
        // Both the char and the array become strings so String.contains can search; an empty array
        // yields false.
        String chs = ch + "";
        String cs = new String(charArray);

        if(cs.contains(chs))
            return true;

        return false;

    }

    /**
     * Converts two fixed values with UnitTrans.ddmmToRadian and back with UnitTrans.radianToDdmm,
     * printing each pair so the round trip can be compared.
     */
    public static void main(String[] args){
        double aa = 2259.014679428;
        double bb = 11322.059860582001;

        double b = UnitTrans.ddmmToRadian(aa);
        double l = UnitTrans.ddmmToRadian(bb);

        System.out.println("==aa:"+aa+"==DD.MMMM转弧度=b:"+b);
        System.out.println("==bb:"+bb+"==DD.MMMM转弧度=l:"+l);

        double a = UnitTrans.radianToDdmm(b);
        double bbb = UnitTrans.radianToDdmm(l);
        System.out.println("==aa:"+b+"==弧度转DD.MMMM=b:"+a);
        System.out.println("==bb:"+l+"==弧度转DD.MMMM=l:"+bbb);


    }

    public static void removeRange(List<Byte> list, int startPos, int length) {
        // Removing from the highest index down keeps each startPos+i valid; with startPos 2 and
        // length 3 it removes indexes 4, 3, then 2.
        for (int i = length - 1; i >= 0; i--) {
            list.remove(startPos + i);
        }
    }

    public static void reverse(byte[] array, int offset, int length) {
        byte temp;
        // i covers the first half of the range and offset*2+length-1-i is its mirror inside the
        // range; for offset 2 and length 4 this swaps 2 with 5 and 3 with 4, and an odd length
        // leaves the middle element in place.
        for (int i = offset; i < offset + length / 2; i++) {
            temp = array[i];
            array[i] = array[offset * 2 + length - 1 - i];
            array[offset * 2 + length - 1 - i] = temp;
        }
    }

    public static void reverse(char[] array, int offset, int length) {
        char temp;
        for (int i = offset; i < offset + length / 2; i++) {
            temp = array[i];
            array[i] = array[offset * 2 + length - 1 - i];
            array[offset * 2 + length - 1 - i] = temp;
        }
    }

    public static void reverse(double[] array, int offset, int length) {
        double temp;
        for (int i = offset; i < offset + length / 2; i++) {
            temp = array[i];
            array[i] = array[offset * 2 + length - 1 - i];
            array[offset * 2 + length - 1 - i] = temp;
        }
    }

    public static void reverse(int[] array, int offset, int length) {
        int temp;
        for (int i = offset; i < offset + length / 2; i++) {
            temp = array[i];
            array[i] = array[offset * 2 + length - 1 - i];
            array[offset * 2 + length - 1 - i] = temp;
        }
    }

    public static double round(int i, double d) {
        return U.toDouble(String.format("%." + i + "f", d));
    }

    public static double round(int i, float f) {
        return U.toDouble(String.format("%." + i + "f", f));
    }

    public static byte[] toArrayAndClear(List<Byte> list) {

        if (list == null)
            return null;

        byte[] array = new byte[list.size()];
        // Filling from the last index down lets each list.remove(i) drop the tail, so the list
        // ends empty while the array keeps the original order.
        for (int i = array.length - 1; i >= 0; i--) {
            array[i] = list.get(i);
            list.remove(i);
        }
        return array;
    }

    public static byte[] toByteArray(List<Byte> list) {

        if (list == null)
            return null;

        byte[] array = new byte[list.size()];

        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }

        return array;
    }

    public static double[] toDoubleArray(List<Double> list) {
        if (list == null)
            return null;

        double[] array = new double[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    public static int[] toIntArray(List<Integer> intList) {

        if (intList == null)
            return null;

        int[] array = new int[intList.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = intList.get(i);
        }
        return array;
    }

    public static List<Byte> toList(byte[] array) {
        if (array == null)
            return null;

        List<Byte> list = new ArrayList<Byte>();
        for (int i = 0; i != array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    public static List<Short> toList(short[] array) {
        if (array == null)
            return null;

        List<Short> shortList = new ArrayList<Short>();
        for (int i = 0; i != array.length; i++) {
            shortList.add(array[i]);
        }
        return shortList;
    }

    public static String trimEnd(String src, char[] delStrArray) {
        if (U.isNull(src))
            return src;

        char[] charArray = src.toCharArray();
        int endLen = charArray.length - 1;
        // endLen stops at the last character not in delStrArray; for "ab  " with a space in
        // delStrArray it stops at 1 and returns "ab", and a string made only of such characters
        // gives an empty string.
        while (endLen >= 0 && isContainChar(delStrArray, charArray[endLen])) {
            endLen--;
        }
        return new String(charArray, 0, endLen + 1);
    }

    public static String trimStart(String src, char[] delStrArray) {

        if (U.isNull(src))
            return src;

        char[] charArray = src.toCharArray();

        int startLen = 0;
        int endLen = charArray.length - 1;

        // startLen stops at the first character not in delStrArray, or passes endLen when every
        // character is in it, which gives an empty string.
        while (startLen <= endLen && isContainChar(delStrArray, charArray[startLen])) {
            startLen++;
        }

        return new String(charArray, startLen, endLen - startLen + 1);
    }

    public static byte[] removeRange(byte[] bs, int startPos, int elemNum) {
        ArrayList<Byte> arr = new ArrayList<Byte>();
        for(int i=0;i<bs.length;i++){
            // Indexes startPos through startPos+elemNum-1 are skipped and the rest go into a new
            // array, leaving bs untouched; for a 5-byte array, startPos 1 and elemNum 2 the result
            // holds bytes 0, 3 and 4.
            if(i >= startPos && i<=startPos+elemNum-1)continue;
            arr.add(bs[i]);
        }
        return toByteArray(arr);
    }

}
