package floating;

import android.app.Activity;
import android.view.View;

import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.FxScopeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FloatingX's floating-window settings (a library that no registry serves here). It
 * keeps what places the view: the activity, the layout or view, the gravity, the offsets, the
 * click listener and the activities it may be installed on. Dragging, edge snapping and animation
 * are not rebuilt, so their settings are taken and left unused.
 */
public class FloatingConfig {
    public Activity activity;
    public int layoutId;
    public View layoutView;
    public FxGravity gravity = FxGravity.LEFT_OR_TOP;
    public float offsetX;
    public float offsetY;
    public View.OnClickListener clickListener;
    public boolean enableAllInstall = true;
    public final List<String> installClasses = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final FloatingConfig config = new FloatingConfig();

        public Builder setContext(Activity activity) {
            config.activity = activity;
            return this;
        }

        public Builder setLayout(int layoutId) {
            config.layoutId = layoutId;
            return this;
        }

        public Builder setLayoutView(View view) {
            config.layoutView = view;
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            config.gravity = gravity;
            return this;
        }

        public Builder setOffsetXY(float x, float y) {
            config.offsetX = x;
            config.offsetY = y;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            config.clickListener = listener;
            return this;
        }

        public Builder setEnableAllInstall(boolean enable) {
            config.enableAllInstall = enable;
            return this;
        }

        public Builder addInstallClass(String className) {
            config.installClasses.add(className);
            return this;
        }

        /**
         * The tag is dropped in this stub, so nothing can look the floating view up by it later,
         * unlike FloatingX, where the tag names the installed window.
         */
        public Builder setTag(String tag) {
            return this;
        }

        public Builder setEnableEdgeAdsorption(boolean enable) {
            return this;
        }

        public Builder setEdgeOffset(float offset) {
            return this;
        }

        public Builder setEnableAnimation(boolean enable) {
            return this;
        }

        public Builder setEnableTouch(boolean enable) {
            return this;
        }

        public Builder setBorderMargin(float left, float top, float right, float bottom) {
            return this;
        }

        public Builder setLeftBorderMargin(float margin) {
            return this;
        }

        public Builder setTopBorderMargin(float margin) {
            return this;
        }

        public Builder setRightBorderMargin(float margin) {
            return this;
        }

        public Builder setBottomBorderMargin(float margin) {
            return this;
        }

        public Builder setDisplayMode(FxDisplayMode mode) {
            return this;
        }

        public Builder setScopeType(FxScopeType type) {
            return this;
        }

        public FloatingConfig build() {
            return config;
        }
    }
}
