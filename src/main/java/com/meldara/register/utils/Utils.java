/*
 * Copies a LicenseData into the protocol license object and moves that object, and plain text
 * values, to and from files. initLicenseData fills the user, product, hardware and feature
 * sections. readLicense loads file bytes into a ByteArray, and the two writeLicense overloads turn
 * a ByteArray back into bytes on disk. translateRegisterCode maps an integer register code to a
 * RegisterPromptEnum. File errors are printed and reported as an empty string or false, so callers
 * never see an exception from these methods.
 */
package com.meldara.register.utils;

import android.content.Context;

import com.meldara.register.model.LicenseData;
import com.meldara.register.model.ProtocLicenseFeature;
import com.meldara.register.model.RegisterPromptEnum;
import com.meldara.register.tangram.ByteArray;
import com.meldara.register.tangram.ProtocHardWareInfo;
import com.meldara.register.tangram.ProtocLicenseData;
import com.meldara.register.tangram.ProtocLicenseFeatureID;
import com.meldara.register.tangram.ProtocUserData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds only static helpers and no state, so each call works on the objects and paths it is given.
 */
public class Utils {

    /**
     * 初始化一个licenseData对象,复制内容给protocLicenseData对象
     *
     * @param context
     * @param protocLicenseData
     * @param licenseData
     */
    public static void initLicenseData(Context context, ProtocLicenseData protocLicenseData, LicenseData licenseData) {
        // User data is edited in place on the object returned by protocLicenseData, so these
        // setters change the caller's protocLicenseData directly.
        ProtocUserData protocUserData = protocLicenseData.getUserData();
        protocUserData.setLicenseDataType(licenseData.getLicenseDataType());
        protocUserData.setRegisterType(licenseData.getRegisterType());
        protocUserData.setDeviceType(licenseData.getDeviceType());
        protocUserData.setIsDone(licenseData.isDone());
        protocUserData.setUserName(licenseData.getUserName());
        protocUserData.setPhoneName(licenseData.getPhone());
        protocUserData.setCompanyName(licenseData.getCompany());
        protocUserData.setRegisterFlagName(licenseData.getRegisterFlagName());
        protocUserData.setIsOverlayPlusedate(licenseData.isOverlayPlusedate());
        protocLicenseData.getProductInfo().setProductNameId(licenseData.getProductNameId());
        // Only the register id and the device values gathered through DeviceUtil go into this
        // hardware entry.
        ProtocHardWareInfo protocHardWareInfo = protocLicenseData.addHardwareInfo();
        protocHardWareInfo.setRegisterId(licenseData.getRegisterId());
        // BIOS, UUID, disk and CPU serials are not gathered here and are set to empty strings.
        protocHardWareInfo.setBiosSerial("");
        protocHardWareInfo.setHardwareUUID("");
        protocHardWareInfo.setDiskSerial("");
        protocHardWareInfo.setCPUSerial("");
        protocHardWareInfo.setMacAddress(DeviceUtil.getMacAddress(context));
        protocHardWareInfo.setMobileSerial(DeviceUtil.getMobileSerial());
        // Only the part before the first ';' is kept, e.g. "A;B" stores "A", and a value without
        // ';' is kept whole.
        protocHardWareInfo.setMobileImei(DeviceUtil.getImei(context).split(";")[0]);
        protocHardWareInfo.setMobileMeid(DeviceUtil.getMeid(context));
        // Adds one feature-id entry for each feature in licenseData, in list order, so an empty
        // list leaves no feature ids.
        for (ProtocLicenseFeature protocLicenseFeature : licenseData.getProtocLicenses()) {
            ProtocLicenseFeatureID protocLicenseFeatureID = protocLicenseData.addFeatureId();
            protocLicenseFeatureID.setFeatureId(protocLicenseFeature.getFeatureId());
            protocLicenseFeatureID.setLicenseType(protocLicenseFeature.getLicenseType());
            protocLicenseFeatureID.setRegisterDate(protocLicenseFeature.getRegisterDate());
            protocLicenseFeatureID.setExpirationDate(protocLicenseFeature.getExpirationDate());
            protocLicenseFeatureID.setPlusRegisterDate(protocLicenseFeature.getRegisterDate());
            protocLicenseFeatureID.setIsAllow(protocLicenseFeature.isAllow());
        }
    }

    /**
     * 读取文件里面的内容
     *
     * @param filePath
     * @return
     */
    public static String readIdFile(String filePath) {
        // Stays empty when the file has no lines or cannot be opened or read, so an empty result
        // covers both cases.
        String advId = "";
        try {
            FileReader fr = new FileReader(filePath);
            BufferedReader bufferedReader = new BufferedReader(fr);
            // Only the first line is read, without its line terminator, and anything after it is
            // ignored.
            String line = bufferedReader.readLine();
            if (line != null) {
                advId = line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return advId;
    }

    /**
     * 从文件里面读取LicenseData的内容
     *
     * @param licenseFile
     * @param protocLicenseData
     */
    public static boolean readLicense(String licenseFile, ProtocLicenseData protocLicenseData) {
        boolean result = false;
        File file = new File(licenseFile);

        // A missing file returns false before anything is read, and protocLicenseData is left
        // unchanged.
        if (!file.exists()) {
            return false;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The 256-byte chunks are collected in a growable buffer until read returns -1 at end
            // of file, so files of any size are read whole.
            ByteArrayOutputStream bs = new ByteArrayOutputStream(1024);
            byte[] b = new byte[256];
            int len;
            while ((len = inputStream.read(b)) > 0)
                bs.write(b, 0, len);
            b = bs.toByteArray();
            ByteArray byteArray = new ByteArray();
            // Bytes are appended one by one in file order, so the ByteArray has the same length as
            // the file.
            for (int i = 0; i < b.length; i++) {
                byteArray.append((char) b[i]);
            }
            String errorMessage = protocLicenseData.setDataFromAndroid(byteArray);
            // setDataFromAndroid signals success with an empty string, and any other text is
            // treated as a parse failure.
            if ("".equals(errorMessage)) {
                result = true;
            } else {
                result = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 将注册错误码转义为错误信息
     *
     * @param errorCode
     * @return
     */
    public static RegisterPromptEnum translateRegisterCode(int errorCode) {
        // Codes not listed below, e.g. 7, keep this UNKNOWN_ERROR default, and -10 maps to it
        // explicitly as well.
        RegisterPromptEnum errorStr = RegisterPromptEnum.UNKNOWN_ERROR;
        switch (errorCode) {
            case -10:
                errorStr = RegisterPromptEnum.UNKNOWN_ERROR;
                break;
            case -5:
                errorStr = RegisterPromptEnum.EXPIRE;
                break;
            case -4:
                errorStr = RegisterPromptEnum.UNREGISTER;
                break;
            case -3:
                errorStr = RegisterPromptEnum.APPLY_FAIL;
                break;
            case -2:
                errorStr = RegisterPromptEnum.FILE_EXCEPTION;
                break;
            case -1:
                errorStr = RegisterPromptEnum.CONNECT_FAIL;
                break;
            case 0:
                errorStr = RegisterPromptEnum.WAIT;
                break;
            case 1:
                errorStr = RegisterPromptEnum.SUCCESS;
                break;
        }
        return errorStr;
    }

    /**
     * 写文件方法
     *
     * @param filePath
     * @param str
     */
    public static void writeIdFile(String filePath, String str) {
        try {
            File mayBeDir = new File(filePath);
            // createNewFile does nothing when the file already exists. FileWriter then truncates
            // it, so str replaces the old contents rather than being appended.
            mayBeDir.createNewFile();
            FileWriter writer = new FileWriter(mayBeDir);
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(str);
            // Pushes the buffered text to the file. Without it, data could stay in the
            // BufferedWriter.
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把licenseData里面的内容写入文件
     *
     * @param licenseFile
     * @param protocLicenseData
     * @return
     */
    public static boolean writeLicense(String licenseFile, ProtocLicenseData protocLicenseData) {
        boolean result = false;
        File file = new File(licenseFile);
        try {
            // An existing file is reused. False is returned only when the file is absent and
            // cannot be created.
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            // Opening without append mode truncates the file, so the new license fully replaces
            // any earlier one.
            FileOutputStream outputStream = new FileOutputStream(file);
            ByteArray byteArray = protocLicenseData.getDataFromAndroid();
            byte[] buffer = new byte[(byteArray.length())];
            for (int i = 0; i < byteArray.length(); i++) {
                // Each element is narrowed to its low 8 bits, mirroring the byte-to-char step in
                // readLicense, so a written license reads back with the same values.
                buffer[i] = (byte) byteArray.at(i);
            }
            outputStream.write(buffer);
            outputStream.close();
            // True is reported only after both write and close finish without an IOException.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把byteArray里面的内容写入文件
     *
     * @param licenseFile
     * @param byteArray
     * @return
     */
    public static boolean writeLicense(String licenseFile, ByteArray byteArray) {
        boolean result = false;
        File file = new File(licenseFile);
        try {
            // Same create-if-absent rule as the other overload, but the bytes come straight from
            // the given ByteArray and do not need to be serialized first.
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[(byteArray.length())];
            for (int i = 0; i < byteArray.length(); i++) {
                buffer[i] = (byte) byteArray.at(i);
            }
            outputStream.write(buffer);
            outputStream.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
