// Stand-in for DataFixerUpper's Type (a parameter type only; the mod passes null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
