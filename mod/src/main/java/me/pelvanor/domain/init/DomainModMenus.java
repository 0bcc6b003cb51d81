/*
 * Registers one menu type, "domain_type_select", under the namespace "domain". IForgeMenuType
 * wraps DomainTypeSelectMenu's constructor as the factory for opening the menu.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.world.inventory.DomainTypeSelectMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DomainModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "domain");
    public static final RegistryObject<MenuType<DomainTypeSelectMenu>> DOMAIN_TYPE_SELECT = REGISTRY.register("domain_type_select", () -> IForgeMenuType.create(DomainTypeSelectMenu::new));
}
