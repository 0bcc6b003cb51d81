// Stand-in for Forge 47's IPlantable (a parameter type only).
package net.minecraftforge.common;

public interface IPlantable {
}
