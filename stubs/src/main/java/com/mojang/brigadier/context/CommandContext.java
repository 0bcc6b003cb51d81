// Stand-in for Brigadier's CommandContext (a parameter type only).
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
