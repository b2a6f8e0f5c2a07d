/*
 * Shows the stop-rent notice and closes itself about two seconds later.
 */
package com.selnolio.client.widget.dialog;

import android.app.Activity;
import android.os.CountDownTimer;

import com.selnolio.ui.R;

/**
 * 停租的弹窗dialog
 */
public class StopRentDialog extends BaseDialog{
    private static final int SECOND = 1000;
    private static final int COUNT_TIME = 2 * SECOND;
    /**
     * Counts 2000 ms in 1000 ms ticks; each tick does nothing and onFinish dismisses.
     */
    private CountDownTimer mTimer = new CountDownTimer(COUNT_TIME, SECOND) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    public StopRentDialog(Activity context) {
        super(context, R.style.App_Dialog);
        setContentView(R.layout.dialog_stop_rent);
        // The countdown starts at construction, not when the dialog is shown, so a later show
        // leaves less display time.
        mTimer.start();
    }
}
