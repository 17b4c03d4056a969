/*
 * Formats a byte count in the largest of GB, MB or KB that it reaches, with one decimal and a
 * point as the separator through Locale.US.
 */
package com.android.widget;

import java.util.Locale;

public class StorageUtils {
    /**
     * A byte count as a readable size, such as "1.5 GB" or "512.0 MB".
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // 1610612736 bytes is 1.5 × 1024³ and prints as "1.5 GB".
        if (size >= gb) {
            return String.format(Locale.US, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (float) size / kb);
        }
        // Below 1024, negatives included, the raw count is shown, e.g. "512 B".
        return size + " B";
    }
}
