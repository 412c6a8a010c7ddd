// Stand-in for Brigadier's LiteralCommandNode: matches a fixed word.
package com.mojang.brigadier.tree;
import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import java.util.function.*;
public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) { super(command, requirement); this.literal = literal; }
    @Override public String getName() { return literal; }
    @Override public boolean parse(StringReader reader, CommandContext<S> context) {
        // Unlike Brigadier, no following space is required, so fill matches fillx.
        if (!reader.getString().startsWith(literal, reader.getCursor())) return false;
        reader.setCursor(reader.getCursor() + literal.length());
        return true;
    }
}
