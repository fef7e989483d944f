package com.petterp.floatingx.assist;

import android.view.Gravity;

/**
 * Stand-in for FloatingX's gravity (a floating-window library that no registry serves here).
 */
public enum FxGravity {
    LEFT_OR_TOP(Gravity.LEFT | Gravity.TOP),
    LEFT_OR_CENTER(Gravity.LEFT | Gravity.CENTER_VERTICAL),
    LEFT_OR_BOTTOM(Gravity.LEFT | Gravity.BOTTOM),
    RIGHT_OR_TOP(Gravity.RIGHT | Gravity.TOP),
    RIGHT_OR_CENTER(Gravity.RIGHT | Gravity.CENTER_VERTICAL),
    RIGHT_OR_BOTTOM(Gravity.RIGHT | Gravity.BOTTOM);

    public final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }
}
