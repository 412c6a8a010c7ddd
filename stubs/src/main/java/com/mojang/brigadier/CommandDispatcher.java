// Stand-in for Brigadier's CommandDispatcher: registers command trees and executes input against them.
package com.mojang.brigadier;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root = new RootCommandNode<>();
    public RootCommandNode<S> getRoot() { return root; }
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) { LiteralCommandNode<S> node = command.build(); root.addChild(node); return node; }
    // Walks the input word by word, greedily taking the first usable child (literals first) that parses.
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        // Takes the first child that parses and never backtracks, unlike Brigadier, which tries
        // every relevant child and keeps the best parse.
        while (reader.canRead()) {
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (CommandNode<S> child : node.getChildren()) {
                    if ((child instanceof LiteralCommandNode) != (pass == 0) || !child.canUse(source)) continue;
                    reader.setCursor(start);
                    try {
                        if (child.parse(reader, context) && (!reader.canRead() || reader.peek() == ' ')) { next = child; break; }
                    } catch (CommandSyntaxException e) { if (error == null) error = e; }
                }
            }
            if (next == null && error != null) throw error;
            if (next == null) throw new CommandSyntaxException(new LiteralMessage(node == root ? UNKNOWN : "Incorrect argument for command"));
            node = next;
            if (reader.canRead()) reader.skip();
        }
        if (node.getCommand() == null) throw new CommandSyntaxException(new LiteralMessage(UNKNOWN));
        return node.getCommand().run(context);
    }
}
