package com.petterp.floatingx.assist;

/**
 * Stand-in for FloatingX's scope (a floating-window library that no registry serves here).
 */
public enum FxScopeType {
    APP
}
