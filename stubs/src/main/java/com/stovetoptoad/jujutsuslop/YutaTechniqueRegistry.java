// Stand-in for the third mod's YutaTechniqueRegistry: each player's copied techniques and which entry is the domain.
package com.stovetoptoad.jujutsuslop;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;

public class YutaTechniqueRegistry {
    public static final Map<UUID, ListTag> LISTS = new HashMap<>();
    public static final Map<UUID, Integer> DOMAIN_INDEX = new HashMap<>();

    public static int getDomainIdx(ServerPlayer player) {
        return DOMAIN_INDEX.getOrDefault(player.m_20148_(), -1);
    }

    public static ListTag getList(ServerPlayer player) {
        return LISTS.getOrDefault(player.m_20148_(), new ListTag());
    }
}
