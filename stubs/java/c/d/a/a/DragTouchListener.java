package c.d.a.a;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for a drag helper library (stubs/: not served here): a touch listener that moves the
 * view it is set on with the finger.
 */
public class DragTouchListener implements View.OnTouchListener {
    private float dx;
    private float dy;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dx = v.getX() - event.getRawX();
            dy = v.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            v.setX(event.getRawX() + dx);
            v.setY(event.getRawY() + dy);
        }
        return true;
    }
}
