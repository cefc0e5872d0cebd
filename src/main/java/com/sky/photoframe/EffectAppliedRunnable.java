package com.sky.photoframe;

/**
 * Closes the "Applying Effect" dialog once the effect is on screen.
 */
public class EffectAppliedRunnable implements Runnable {
    private final MainActivity activity;

    public EffectAppliedRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
    }
}
