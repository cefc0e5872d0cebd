package com.sangcomz.fishbun.a.a.a;

/**
 * Stand-in for the FishBun picker's image adapter (stubs/: the library is not served here). The
 * stand-in album leaves the thumbnails to the system's picker, so it has nothing to do.
 */
public class a_2 {
}
