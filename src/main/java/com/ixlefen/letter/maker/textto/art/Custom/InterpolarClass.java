/*
 * Supplies an Android animation interpolator whose output oscillates about 1, shaped by the
 * damping and frequency passed to its constructor.
 */
package com.ixlefen.letter.maker.textto.art.Custom;

import android.view.animation.Interpolator;

public class InterpolarClass implements Interpolator {

    double frequency = 10.0;
    double damping = 1.0;

    public InterpolarClass(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    // Damped oscillation settling at 1.0.
    @Override
    public float getInterpolation(float t) {
        double raisedTo = Math.pow(Math.E, -t / this.damping);
        // At t=0 both exponential and cosine are 1, so output starts at 0.
        return (float) (1.0 + (-1.0 * raisedTo * Math.cos(this.frequency * t)));
    }
}
