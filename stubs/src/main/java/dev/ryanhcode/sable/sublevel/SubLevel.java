// Stand-in for Sable's SubLevel: a moving part of the world, kept in its plot.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.sublevel.plot.*;

public abstract class SubLevel {
    private final LevelPlot plot;
    protected SubLevel(LevelPlot plot) { this.plot = plot; }
    public LevelPlot getPlot() { return plot; }
}
