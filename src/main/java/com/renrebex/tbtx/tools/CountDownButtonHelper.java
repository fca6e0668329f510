/*
 * start disables the button and runs a CountDownTimer that writes the seconds left on each tick;
 * when time runs out the button is enabled again and shows defaultText.
 */
package com.renrebex.tbtx.tools;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables a button and counts down on it, then gives back its text.
 */
public class CountDownButtonHelper {

    private final Button mButton;
    private final String mDefaultText;
    private final CountDownTimer mTimer;

    public CountDownButtonHelper(Button button, String defaultText, int max, int interval) {
        mButton = button;
        mDefaultText = defaultText;
        // max and interval are in seconds and become milliseconds here.
        mTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: with 59400 ms left, (59400 + 999) / 1000 is 60, so the first tick of
                // a 60-second count shows 60秒.
                mButton.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(mDefaultText);
            }
        };
    }

    public void start() {
        mButton.setEnabled(false);
        mTimer.start();
    }
}
