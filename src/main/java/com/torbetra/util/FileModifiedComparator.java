package com.torbetra.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their last change, oldest first.
 */
public class FileModifiedComparator implements Comparator<File> {
	@Override
	public int compare(File a, File b) {
		return Long.compare(a.lastModified(), b.lastModified());
	}
}
