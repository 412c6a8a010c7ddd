// Stand-in for NeoForge's EnergyStorage.
package net.neoforged.neoforge.energy;

public class EnergyStorage {
    protected int energy;
    protected final int capacity;
    public EnergyStorage(int capacity) { this.capacity = capacity; }
    /**
     * No per-call limit in this stub; NeoForge also caps each transfer at maxReceive.
     */
    public int receiveEnergy(int amount, boolean simulate) { int r = Math.min(capacity - energy, Math.max(0, amount)); if (!simulate) energy += r; return r; }
    public int extractEnergy(int amount, boolean simulate) { int e = Math.min(energy, Math.max(0, amount)); if (!simulate) energy -= e; return e; }
    public int getEnergyStored() { return energy; }
}
