/*
 * Gives Android a no-argument activity that shows one fixed category through CategoryGrid.
 */
package com.selnonor.emostickers.funny;

public class AlienGrid extends CategoryGrid {
    public AlienGrid() {
        super("Alien");
    }
}
