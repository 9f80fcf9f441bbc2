/*
 * Turns a byte count into short text using 1024-based units and one decimal place, rounded by
 * DecimalFormat. For example, 1536 gives "1.5KB", 1048576 gives "1.0MB", 1023 gives "1023B", and
 * zero or a negative count gives "0B".
 */
package app.device.settings;

import java.text.DecimalFormat;

public class SizeFormatter {
    private static final long KILO_BYTES = 1024;
    private static final long MEGA_BYTES = KILO_BYTES * KILO_BYTES;
    private static final long GIGA_BYTES = MEGA_BYTES * KILO_BYTES;

    public static String formatSize(long size) {
        StringBuffer sizeString = new StringBuffer();
        DecimalFormat df = new DecimalFormat("###.0");

        if (size >= GIGA_BYTES) {
            double i = (size / (double) GIGA_BYTES);
            sizeString.append(df.format(i)).append("GB");
        } else if (size >= MEGA_BYTES) {
            double i = (size / (double) MEGA_BYTES);
            sizeString.append(df.format(i)).append("MB");
        } else if (size >= KILO_BYTES) {
            double i = (size / (double) KILO_BYTES);
            sizeString.append(df.format(i)).append("KB");
        } else if (size < KILO_BYTES) {
            if (size <= 0) {
                sizeString.append("0B");
            } else {
                sizeString.append((int) size).append("B");
            }
        }

        return sizeString.toString();
    }

}
