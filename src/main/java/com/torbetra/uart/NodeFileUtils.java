/*
 * Reads and writes single values in device node files, such as the GPIO switches under sysfs. A
 * read turns the file's first character into a flag, and a write replaces the file's whole content
 * with the given text. Both return false for a null or empty path or on an I/O error instead of
 * throwing.
 */
package com.torbetra.uart;

import android.text.TextUtils;

import com.torbetra.util.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class NodeFileUtils {
	/**
	 * Only the first character is parsed: "1" through "9" give true, "0" gives false. A non-digit
	 * throws an uncaught NumberFormatException.
	 */
	public static boolean ReadNodeFileOpened(String nodeFile) {
		if (nodeFile == null || TextUtils.isEmpty(nodeFile)) {
			return false;
		}
		FileReader fr = null;
		File file = new File(nodeFile);
		try {
			fr = new FileReader(file);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
			return false;
		}
		int openFlag = 0;
		try {
			openFlag = Integer.parseInt((Character.valueOf((char) fr.read())).toString());
		} catch (IOException e) {

			e.printStackTrace();
			return false;
		} finally {
			// Closing sits in finally so the reader is released whether the read worked or threw.
			try {
				fr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return openFlag > 0;
	}

	public static boolean WriteNodeFile(String nodeFile, String nodeValue) {
		// Logged before the checks, so calls with null or empty arguments still show up in the
		// log.
		L.e("WriteNodeFile---nodeFile:" + nodeFile + "--nodeValue:" + nodeValue);
		if (nodeFile == null || nodeValue == null || TextUtils.isEmpty(nodeFile) || TextUtils.isEmpty(nodeValue)) {
			return false;
		}
		File file = new File(nodeFile);
		try {
			FileWriter fw = null;
			// FileWriter truncates, so the node gets exactly nodeValue.
			fw = new FileWriter(file);
			fw.write(nodeValue);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

}
