package com.sangcomz.fishbun.define;

/**
 * Stand-in for the FishBun picker's constants (stubs/: the library is not served here): the
 * request code that the album answers.
 */
public class Define {
    public static final int ALBUM_REQUEST_CODE = 27;
}
