/*
 * Measures how much disk space a file or directory tree takes and turns it into display text.
 * getDirSize asks the recursive sizeOf for a byte total, then scales it by 1024 into B, KB, MB or
 * GB.
 */
package com.jalsadex.intrecommomlib.util;

import java.io.File;
import java.text.DecimalFormat;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Total size of the files under dir, e.g. "512B", "1.5KB", "23.07MB". A missing dir counts as 0.
     */
    public static String getDirSize(File dir) {
        double size = sizeOf(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides while the size is at least 1024 and a larger unit is left. For example, 1536
        // bytes becomes 1.5 in unit 1, giving "1.5KB". Anything past GB stays in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        // listFiles gives null when the directory cannot be listed, and such a directory then adds
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
