// Stand-in for Brigadier's Message: any text shown to the user.
package com.mojang.brigadier;
public interface Message {
    String getString();
}
