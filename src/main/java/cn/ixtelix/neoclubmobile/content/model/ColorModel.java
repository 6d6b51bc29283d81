package cn.ixtelix.neoclubmobile.content.model;

import android.graphics.Color;

/**
 * 角色颜色, sent by the server as its red, green and blue parts (0-255 each).
 *
 */
public class ColorModel {

    private int r;
    private int g;
    private int b;

    /**
     * Splits a colour int into its parts. The alpha is dropped, so rgb() gives it back opaque.
     */
    public ColorModel(int rgb) {
        this.r = Color.red(rgb);
        this.g = Color.green(rgb);
        this.b = Color.blue(rgb);
    }

    /**
     * The opaque colour int, as setBackgroundColor takes it.
     */
    public int rgb() {
        return Color.rgb(r, g, b);
    }
}
