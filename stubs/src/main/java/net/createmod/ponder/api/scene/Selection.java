// Stand-in for Ponder's Selection: a box of scene positions.
package net.createmod.ponder.api.scene;

public record Selection(int x1, int y1, int z1, int x2, int y2, int z2) {
    @Override public String toString() { return x1 + "," + y1 + "," + z1 + ".." + x2 + "," + y2 + "," + z2; }
}
