package c.b.a.e;

/**
 * Stand-in for the colour picker's wheel types (stubs/: the library is not served here).
 */
public enum a_2 {
    FLOWER, CIRCLE
}
