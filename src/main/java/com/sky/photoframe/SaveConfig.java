package com.sky.photoframe;

/**
 * Where a save lands: a folder under external storage, and the start of each file name.
 */
public class SaveConfig {
    public static final String folderName = "PhotoFrame";
    public static final String filePrefix = "PhotoFrame_";
}
