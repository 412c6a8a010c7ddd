// Stand-in for Brigadier's ArgumentCommandNode: a named argument parsed by an ArgumentType.
package com.mojang.brigadier.tree;
import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.util.function.*;
public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) { super(command, requirement); this.name = name; this.type = type; }
    public ArgumentType<T> getType() { return type; }
    @Override public String getName() { return name; }
    @Override public boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException { context.putArgument(name, type.parse(reader)); return true; }
}
