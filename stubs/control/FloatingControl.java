package control;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import floating.FloatingConfig;

/**
 * Stand-in for FloatingX's control of one floating view (a library that no registry serves
 * here). show() puts the view on the decor view of the configured activity, over its content, when
 * that activity may have it, at the gravity and offsets, with the click listener; hide() takes it away.
 */
public class FloatingControl {
    private final FloatingConfig config;
    private View view;

    public FloatingControl(FloatingConfig config) {
        this.config = config;
    }

    public void show() {
        if (isShow() || !isInstalledOn()) {
            return;
        }
        ViewGroup decor = (ViewGroup) config.activity.getWindow().getDecorView();
        if (view == null) {
            view = config.layoutView != null ? config.layoutView
                    : LayoutInflater.from(config.activity).inflate(config.layoutId, decor, false);
            view.setOnClickListener(config.clickListener);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, config.gravity.gravity);
        params.leftMargin = params.rightMargin = (int) config.offsetX;
        if ((config.gravity.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            params.bottomMargin = (int) config.offsetY;
        } else {
            params.topMargin = (int) config.offsetY;
        }
        decor.addView(view, params);
    }

    public void hide() {
        if (isShow()) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isShow() {
        return view != null && view.getParent() != null;
    }

    private boolean isInstalledOn() {
        return config.activity != null && (config.enableAllInstall
                || config.installClasses.contains(config.activity.getClass().getName()));
    }
}
