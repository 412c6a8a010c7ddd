// Stand-in for Minecraft's Component: literal or translated text, resolved in English.
package net.minecraft.network.chat;

import com.mojang.brigadier.*;

public interface Component extends Message {
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent empty() { return literal(""); }
}
