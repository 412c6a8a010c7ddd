/*
 * Fixed per-cycle electrolysis amounts plus clamped sizing and transfer arithmetic.
 */
package dev.obrifen.highskies;

/** Electrolysis and transfer arithmetic. */
public final class GasMath {
    public static final int WATER = 30, OXYGEN = 10, HYDROGEN = 20, ENERGY = 250;
    public static boolean canElectrolyze(int water, int oxygenFree, int hydrogenFree,
                                         int energy, boolean ventHydrogen) {
        return water >= WATER && oxygenFree >= OXYGEN
                && (ventHydrogen || hydrogenFree >= HYDROGEN) && energy >= ENERGY;
    }
    public static long capacity(int volume, int mbPerBlock) {
        // Widens before multiplying so large volumes cannot overflow int; a negative product
        // becomes 0.
        return Math.max(0L, (long) volume * mbPerBlock);
    }
    public static int transfer(long stored, long capacity, int available, int rate) {
        // Smallest of free space, available and rate, never below 0: stored 950 of 1000, available
        // 200, rate 100 gives 50.
        return (int) Math.max(0L, Math.min(Math.min(capacity - stored, available), rate));
    }
    private GasMath() { }
}
