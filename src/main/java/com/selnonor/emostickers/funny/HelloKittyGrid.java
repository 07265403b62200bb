/*
 * Public no-argument CategoryGrid subclass, so Android can launch it, fixed to one category.
 */
package com.selnonor.emostickers.funny;

public class HelloKittyGrid extends CategoryGrid {
    public HelloKittyGrid() {
        super("HelloKitty");
    }
}
