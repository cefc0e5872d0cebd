package com.flask.colorpicker;

/**
 * Stand-in for the colour picker's view (stubs/: the library is not served here). It holds only the
 * wheel types that the dialog builder takes.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
