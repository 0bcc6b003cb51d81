// Stand-in for the third mod's ScannedAbility: one ability found by a scan.
package com.stovetoptoad.jujutsuslop;

public record ScannedAbility(int ct, int select, String name, double cost, boolean physical, boolean passive, boolean locked) {
}
