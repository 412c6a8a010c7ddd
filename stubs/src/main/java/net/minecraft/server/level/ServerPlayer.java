// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level, Consumer<Component> chat) { super(level, chat); }
}
