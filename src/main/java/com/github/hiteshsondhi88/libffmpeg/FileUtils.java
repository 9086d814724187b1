package com.github.hiteshsondhi88.libffmpeg;

import java.io.File;

/**
 * The folders of the frames: one per theme, named after it, under mainDir, which MyApplication sets.
 */
public class FileUtils {

    public static File mainDir;

    public static File getThemeDir(String themeName) {
        return new File(mainDir, themeName);
    }

    public static void deleteThemeDir(String themeName) {
        delete(getThemeDir(themeName));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
