// Stand-in for Brigadier's CommandNode: a node with named children, an optional command and a requirement.
package com.mojang.brigadier.tree;
import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;
import java.util.function.*;
public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;
    protected CommandNode(Command<S> command, Predicate<S> requirement) { this.command = command; this.requirement = requirement; }
    public abstract String getName();
    // Consumes this node's text, storing any parsed value in the context; false if the text does not match.
    public abstract boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    // A child with an existing name is merged into the existing one.
    public void addChild(CommandNode<S> node) {
        // A RootCommandNode is accepted here, unlike Brigadier, which throws.
        CommandNode<S> old = children.putIfAbsent(node.getName(), node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.getChildren().forEach(old::addChild);
    }
}
