package com.petterp.floatingx.assist;

/**
 * Stand-in for FloatingX's display mode (a floating-window library that no registry serves here).
 */
public enum FxDisplayMode {
    Normal
}
