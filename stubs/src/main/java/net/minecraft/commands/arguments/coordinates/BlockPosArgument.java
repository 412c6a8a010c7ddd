// Stand-in for Minecraft's BlockPosArgument: three whole numbers, x y z.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;

public final class BlockPosArgument implements ArgumentType<BlockPos> {
    public static final SimpleCommandExceptionType ERROR_NOT_LOADED = new SimpleCommandExceptionType(new LiteralMessage("That position is not loaded"));
    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    /**
     * Only whole numbers are read, with none of the game's ~ or ^ relative forms.
     */
    @Override public BlockPos parse(StringReader reader) throws CommandSyntaxException {
        int x = reader.readInt();
        reader.skipWhitespace();
        int y = reader.readInt();
        reader.skipWhitespace();
        return new BlockPos(x, y, reader.readInt());
    }

    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = context.getArgument(name, BlockPos.class);
        // The game also rejects out-of-world heights.
        if (!context.getSource().getLevel().hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) throw ERROR_NOT_LOADED.create();
        return pos;
    }
}
