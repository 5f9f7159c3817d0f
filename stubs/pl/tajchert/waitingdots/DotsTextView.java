/*
 * Small working replacement for the waiting-dots library (not served by any registry): a text
 * view whose start() animates one to three dots in turn and whose hide() stops them and hides
 * the view.
 */
package pl.tajchert.waitingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DotsTextView extends TextView {
    private static final long STEP_MS = 300;
    private int dots;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = dots % 3 + 1;
            setText("...".substring(0, dots));
            postDelayed(this, STEP_MS);
        }
    };

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        removeCallbacks(step);
        post(step);
    }

    public void hide() {
        removeCallbacks(step);
        setVisibility(View.GONE);
    }
}
