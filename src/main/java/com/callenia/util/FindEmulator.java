/*
 * Gathers separate emulator checks that a caller can combine as it likes: telephony identifiers
 * read through phone(), fixed pipe and file paths tested by anyExists, the tty driver list, Build
 * fields, and system properties read by reflection. The only shared state is the constant lists.
 * The telephony, driver and property reads turn any exception into false or an empty value, so a
 * failed read counts as a real device.
 */
package com.callenia.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Emulator checks: identifiers the emulator reports, its qemu pipes, files, drivers, build fields
 * and system properties.
 */
public class FindEmulator {
    /**
     * Matches are exact; a null identifier is simply not found in the list.
     */
    private static final List<String> DEVICE_IDS = Arrays.asList("000000000000000", "e2239f6cd68b796a", "012345678912345");
    private static final List<String> IMSI_IDS = Arrays.asList("310260000000000");
    /**
     * The presence of any one path is enough, and the contents are never read.
     */
    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    private static final String[] FILES = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};

    private static TelephonyManager phone(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean hasEmulatorDeviceId(Context context) {
        try {
            // Any exception gives false, including one thrown when phone() returns no service or
            // the identifier cannot be read.
            return DEVICE_IDS.contains(phone(context).getDeviceId());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasEmulatorImsi(Context context) {
        try {
            return IMSI_IDS.contains(phone(context).getSubscriberId());
        } catch (Exception e) {
            return false;
        }
    }

    /** The emulator's numbers are 155552155 followed by its even console port, 54 to 84. */
    public static boolean hasEmulatorPhoneNumber(Context context) {
        try {
            String number = phone(context).getLine1Number();
            if (number == null || !number.matches("155552155\\d\\d")) {
                return false;
            }
            // The regex has already fixed the length at eleven digits, so substring(9) is the last
            // two: for 15555215554 the port is 54 and passes, while 15555215555 is odd and fails.
            int port = Integer.parseInt(number.substring(9));
            return port >= 54 && port <= 84 && port % 2 == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasEmulatorOperator(Context context) {
        try {
            // Case is ignored, and calling equalsIgnoreCase on the constant keeps a null operator
            // name from throwing.
            return "android".equalsIgnoreCase(phone(context).getNetworkOperatorName());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasEmulatorPipes() {
        return anyExists(PIPES);
    }

    public static boolean hasEmulatorFiles() {
        return anyExists(FILES);
    }

    public static boolean hasEmulatorDrivers() {
        try {
            // Reads the whole file and decodes it with the platform charset; a missing or
            // unreadable file gives false.
            return new String(Files.readAllBytes(new File("/proc/tty/drivers").toPath())).contains("goldfish");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasEmulatorBuild() {
        // && binds before ||, so brand and device must both be "generic", while any one of the
        // other fields is enough on its own.
        return "generic".equals(Build.BRAND) && "generic".equals(Build.DEVICE)
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Android SDK built for")
                || "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT);
    }

    public static boolean hasEmulatorProperties() {
        // Read once and compared against both hardware names.
        String hardware = property("ro.hardware");
        return "1".equals(property("ro.kernel.qemu")) || "goldfish".equals(hardware) || "ranchu".equals(hardware);
    }

    private static String property(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection, and the static
            // method is invoked with a null target.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            // An empty string matches none of the values the callers compare with.
            return "";
        }
    }

    /**
     * Stops at the first path that exists; an empty array gives false.
     */
    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
