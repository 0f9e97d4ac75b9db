/*
 * Kotlin no-argument lambda that builds a new integer ValueAnimator from 0 to 100 on each invoke.
 * INSTANCE is the shared, stateless singleton.
 */
package app.ui.widget.support.callbacks;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PercentAnimatorFactory extends Lambda<ValueAnimator> implements Function0<ValueAnimator> {
    public static final PercentAnimatorFactory INSTANCE = new PercentAnimatorFactory();

    public PercentAnimatorFactory() {
        super(0);
    }

    @Override
    public final ValueAnimator invoke() {
        return ValueAnimator.ofInt(0, 100);
    }
}
