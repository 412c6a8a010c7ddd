// Stand-in for Minecraft's AbstractContainerMenu: data slots that the server copy sends to the client copy.
package net.minecraft.world.inventory;

import java.util.*;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private final List<DataSlot> dataSlots = new ArrayList<>();

    /**
     * The type is dropped here; Minecraft keeps it for getType.
     */
    protected AbstractContainerMenu(MenuType<?> type, int containerId) { this.containerId = containerId; }
    protected DataSlot addDataSlot(DataSlot slot) { dataSlots.add(slot); return slot; }
    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            int index = i;
            addDataSlot(new DataSlot() {
                @Override public int get() { return data.get(index); }
                @Override public void set(int value) { data.set(index, value); }
            });
        }
    }
    public void setData(int id, int value) { dataSlots.get(id).set(value); }
    /** Sends every data slot's value to the client copy of this menu. */
    public void broadcastChanges(AbstractContainerMenu client) { for (int i = 0; i < dataSlots.size(); i++) client.setData(i, dataSlots.get(i).get()); }
}
