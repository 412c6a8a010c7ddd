// Stand-in for Brigadier's IntegerArgumentType: an int argument with an inclusive range.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum, maximum;
    private IntegerArgumentType(int minimum, int maximum) { this.minimum = minimum; this.maximum = maximum; }
    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
    @Override public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor(), result = reader.readInt();
        if (result >= minimum && result <= maximum) return result;
        reader.setCursor(start);
        String bound = result < minimum ? "less than " + minimum : "more than " + maximum;
        throw new CommandSyntaxException(new LiteralMessage("Integer must not be " + bound + ", found " + result));
    }
}
