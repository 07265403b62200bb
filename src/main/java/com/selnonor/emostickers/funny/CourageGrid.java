/*
 * A no-argument CategoryGrid activity, as Android needs, bound to a single category folder.
 */
package com.selnonor.emostickers.funny;

public class CourageGrid extends CategoryGrid {
    public CourageGrid() {
        super("Courage");
    }
}
