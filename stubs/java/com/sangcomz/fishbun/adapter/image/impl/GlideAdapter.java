package com.sangcomz.fishbun.adapter.image.impl;

/**
 * Stand-in for the FishBun picker's image adapter (stubs/: the library is not served here). The
 * stand-in album leaves the thumbnails to the system's picker, so it has nothing to do.
 */
public class GlideAdapter {
}
