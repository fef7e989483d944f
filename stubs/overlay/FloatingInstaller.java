package overlay;

import control.FloatingControl;
import floating.FloatingConfig;

/**
 * Stand-in for FloatingX's installer (a floating-window library that no registry serves here).
 */
public class FloatingInstaller {
    public static FloatingControl install(FloatingConfig config) {
        return new FloatingControl(config);
    }
}
