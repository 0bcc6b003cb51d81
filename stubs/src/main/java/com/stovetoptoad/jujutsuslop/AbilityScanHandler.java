// Stand-in for the third mod's AbilityScanHandler: its own scan finds nothing here (this mod's Mixin supplies it).
package com.stovetoptoad.jujutsuslop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class AbilityScanHandler {
    public static List<ScannedAbility> permissiveScan(ServerPlayer player, double technique) {
        return new ArrayList<>();
    }
}
