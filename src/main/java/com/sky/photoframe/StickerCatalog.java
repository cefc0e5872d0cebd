package com.sky.photoframe;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The drawable names that the sticker strip offers, in strip order.
 */
public class StickerCatalog {
    public static ArrayList<String> getStickers() {
        return new ArrayList<>(Arrays.asList("st_circle", "st_square", "st_triangle", "st_diamond", "st_ring"));
    }
}
