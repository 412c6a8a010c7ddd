// Stand-in for Minecraft's CommandSourceStack: the player's commands, answered in chat.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;

public class CommandSourceStack {
    private final Level level;
    private final int permission;
    private final Consumer<Component> chat;
    public CommandSourceStack(Level level, int permission, Consumer<Component> chat) { this.level = level; this.permission = permission; this.chat = chat; }
    public boolean hasPermission(int level) { return permission >= level; }
    public Level getLevel() { return level; }
    public HolderLookup.Provider registryAccess() { return level.registryAccess(); }
    /**
     * The broadcast flag is ignored, whereas the game also tells other operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { chat.accept(message.get()); }
    public void sendFailure(Component message) { chat.accept(message); }
}
