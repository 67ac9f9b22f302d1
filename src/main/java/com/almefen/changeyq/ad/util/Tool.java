package com.almefen.changeyq.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Tool {
    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int createRandomNum(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int getRandomNum(int min, int max) {
        return createRandomNum(min, max);
    }

    /** Milliseconds as "mm:ss". */
    public static String getTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isDatePass() {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(Constants.AD_SHOW_DATE);
            return System.currentTimeMillis() > date.getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The files in dir, oldest first, so a new file comes last as its flag does in the library's
     * list; an empty list when it has none or doesn't exist.
     */
    public static List<File> getAllFiles(String dir) {
        List<File> files = new ArrayList<>();
        File[] found = new File(dir).listFiles();
        if (found != null) {
            Arrays.sort(found, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File file : found) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Deletes the file of that name from the ChangeV folder. */
    public static boolean deleteFiles(String name) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChangeV/", name).delete();
    }
}
