/*
 * Binds CategoryGrid to one category folder behind the public no-argument constructor Android
 * requires.
 */
package com.selnonor.emostickers.funny;

public class GumballGrid extends CategoryGrid {
    public GumballGrid() {
        super("Gumball");
    }
}
