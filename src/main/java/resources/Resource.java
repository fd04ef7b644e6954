/*
 * Holds fixed integer resource ids grouped by type into nested classes for colors, dimensions, the
 * launcher drawable and the app name string.
 */
package resources;

/**
 * Resource ids.
 */
public final class Resource {
    /**
     * Color resource ids.
     */
    public static final class ColorRes {
        /**
         * Each id is a compile-time constant, so code that reads it gets the value inlined when
         * compiled.
         */
        public static final int colorAccent = 2131623989;
        public static final int colorPrimary = 2131623990;
        public static final int colorPrimaryDark = 2131623991;
    }
    
    /** Dimension resource ids. */
    public static final class DimenRes {
        public static final int activity_horizontal_margin = 2131361810;
        public static final int activity_vertical_margin = 2131361893;
    }
    /** Launcher icon resource id. */
    public static final class DrawableRes {
        public static final int ic_launcher = 2130903040;
    }
    
    /** String resource ids. */
    public static final class StringRes {
        public static final int app_name = 2131230942;
    }
}
