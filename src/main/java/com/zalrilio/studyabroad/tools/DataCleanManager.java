/*
 * getTotalCacheSize walks the internal cache and, when external storage is mounted, the external
 * cache, sums the file lengths recursively and formats the total. clearAllCache empties both
 * directories the same way and then reports what is left, which stays above zero when some files
 * could not be deleted.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and empties the app's internal and external cache directories.
 */
public class DataCleanManager {

	public DataCleanManager() {
	}

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	/**
	 * Deletes the contents of both cache directories and returns the size left, formatted.
	 */
	public static String clearAllCache(Context context) throws Exception {
		deleteContents(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
		return getTotalCacheSize(context);
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Children are emptied before their own delete, since File.delete fails on a
				// non-empty directory; the cache directory itself is kept.
				deleteContents(child);
			}
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		// A null directory, such as an absent external cache, or a missing path counts as 0.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * 0 gives "0.0Byte", 12600 gives "12.3KB", 1258291 gives "1.2MB".
	 */
	private static String getFormatSize(double size) {
		String[] units = { "KB", "MB", "GB", "TB" };
		// Below 1024 the raw count is printed with the double's decimal, e.g. 500 gives
		// "500.0Byte".
		if (size / 1024 < 1) {
			return size + "Byte";
		}
		double value = size / 1024;
		int unit = 0;
		// Stops at TB, so totals of 1024 TB and more are still shown in TB.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// Rounds half up to one decimal, e.g. 1536 bytes is exactly 1.5 and gives "1.5KB".
		return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
	}
}
