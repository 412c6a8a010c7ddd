// Stand-in for Minecraft's Player: its chat goes to the given sink.
package net.minecraft.world.entity.player;

import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.*;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Consumer<Component> chat;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, Consumer<Component> chat) { super(level); this.chat = chat; }
    public Inventory getInventory() { return inventory; }
    /**
     * The actionBar flag is ignored, whereas the game shows such messages above the hotbar.
     */
    public void displayClientMessage(Component message, boolean actionBar) { chat.accept(message); }
}
