/*
 * Replaces AbilityScanHandler's permissiveScan with a reflective probe. For one technique number
 * it tries each selector from 0 to 21, invoking the KeyChange procedures against the player's own
 * capability variables and collecting what they write back as ScannedAbility entries. Field and
 * method handles are cached once at class init; any handle that fails to resolve becomes null, and
 * the read, write and sync helpers then fall back to zero, false or null, or do nothing. The
 * player variables and the domain radius are snapshotted before the scan and written back and
 * re-synced in a finally block. This means a scan that throws still leaves the player unchanged.
 */
package me.pelvanor.domain.mixins;

import com.stovetoptoad.jujutsuslop.AbilityScanHandler;
import com.stovetoptoad.jujutsuslop.ScannedAbility;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * remap = false keeps the target and injected method names exactly as written, with no mapping
 * applied.
 */
@Mixin(value = AbilityScanHandler.class, remap = false)
public class AbilityScanHandlerMixin {

    /** Set to true while a scan is running on this thread. */
    private static final ThreadLocal<Boolean> PERMISSIVE = ThreadLocal.withInitial(() -> false);

    // --- JujutsucraftModVariables.PlayerVariables field cache ---
    private static final Field CT_FIELD          = reflectField(JujutsucraftModVariables.PlayerVariables.class, "PlayerCurseTechnique");
    /**
     * Each field handle below is null when the named field does not exist, which makes every later
     * read or write of it a silent no-op.
     */
    private static final Field CT2_FIELD         = reflectField(JujutsucraftModVariables.PlayerVariables.class, "PlayerCurseTechnique2");
    private static final Field SECOND_FIELD      = reflectField(JujutsucraftModVariables.PlayerVariables.class, "SecondTechnique");
    private static final Field SELECT_FIELD      = reflectField(JujutsucraftModVariables.PlayerVariables.class, "PlayerSelectCurseTechnique");
    private static final Field NO_CHANGE_FIELD   = reflectField(JujutsucraftModVariables.PlayerVariables.class, "noChangeTechnique");
    private static final Field NAME_FIELD        = reflectField(JujutsucraftModVariables.PlayerVariables.class, "PlayerSelectCurseTechniqueName");
    private static final Field COST_FIELD        = reflectField(JujutsucraftModVariables.PlayerVariables.class, "PlayerSelectCurseTechniqueCost");
    private static final Field PHYS_FIELD        = reflectField(JujutsucraftModVariables.PlayerVariables.class, "PhysicalAttack");
    private static final Field PASS_FIELD        = reflectField(JujutsucraftModVariables.PlayerVariables.class, "PassiveTechnique");

    // --- DomainModVariables.PlayerVariables field cache ---
    private static final Field DOMAIN_RADIUS_FIELD = reflectField(DomainModVariables.PlayerVariables.class, "PlayerDomainRadius");

    // --- syncPlayerVariables methods ---
    private static final Method SYNC_METHOD         = reflectMethod(JujutsucraftModVariables.PlayerVariables.class, "syncPlayerVariables", Entity.class);
    /**
     * Used only when restoring the domain radius, so a null here just skips that one re-sync.
     */
    private static final Method DOMAIN_SYNC_METHOD  = reflectMethod(DomainModVariables.PlayerVariables.class,        "syncPlayerVariables", Entity.class);

    // --- Cached KeyChange procedure Method handles ---
    // cache once at class init and invoke with setAccessible.
    private static final Method[] SUB_PROCS = initSubProcs();
    /**
     * Sub-procs are tried before the main proc for each selector; MAIN_PROC is null if its class
     * or five-argument execute is absent.
     */
    private static final Method   MAIN_PROC = initMainProc();

    /**
     * Any lookup failure yields null rather than an exception, so class init never fails on a
     * missing field.
     */
    private static Field reflectField(Class<?> cls, String name) {
        try { Field f = cls.getDeclaredField(name); f.setAccessible(true); return f; }
        catch (Exception e) { return null; }
    }

    private static Method reflectMethod(Class<?> cls, String name, Class<?>... params) {
        try { Method m = cls.getDeclaredMethod(name, params); m.setAccessible(true); return m; }
        catch (Exception e) { return null; }
    }

    /**
     * Slot p - 2 holds procedure number p, so procedures 2 to 6 fill slots 0 to 4. A procedure
     * that cannot be found leaves its slot null, and the scan loop skips it.
     */
    private static Method[] initSubProcs() {
        Method[] methods = new Method[5];
        for (int p = 2; p <= 6; p++) {
            try {
                // These take two extra doubles after the entity; the scan passes the technique
                // number and the selector there.
                Method m = Class.forName("net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressed" + p + "Procedure")
                        .getMethod("execute", LevelAccessor.class, double.class, double.class, double.class, Entity.class, double.class, double.class);
                methods[p - 2] = m;
                m.setAccessible(true);
            } catch (Exception ignored) {}
        }
        return methods;
    }

    /**
     * getMethod only finds public methods, and no setAccessible call is made here.
     */
    private static Method initMainProc() {
        try {
            return Class.forName("net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure")
                    .getMethod("execute", LevelAccessor.class, double.class, double.class, double.class, Entity.class);
        } catch (Exception e) { return null; }
    }

    // --- Field read helpers (return zero/null when field is null) ---

    private static Object getField(Field f, Object inst) {
        // A null field or a failed read both give null.
        try { return f != null ? f.get(inst) : null; } catch (Exception e) { return null; }
    }

    private static double getDouble(Field f, Object inst) {
        // A missing field reads as 0.0, so an absent cost field reports a zero cost.
        try { return f != null ? f.getDouble(inst) : 0.0; } catch (Exception e) { return 0.0; }
    }

    private static boolean getBoolean(Field f, Object inst) {
        try { return f != null && f.getBoolean(inst); } catch (Exception e) { return false; }
    }

    // --- Field write helpers (no-op when field is null) ---

    private static void setField(Field f, Object inst, Object value) {
        // The overload is picked by the static type of the value: a String lands here, an int
        // widens to the double overload before boxing is considered, and a boolean uses the
        // boolean overload.
        try { if (f != null) f.set(inst, value); } catch (Exception ignored) {}
    }

    private static void setField(Field f, Object inst, double value) {
        try { if (f != null) f.setDouble(inst, value); } catch (Exception ignored) {}
    }

    private static void setField(Field f, Object inst, boolean value) {
        try { if (f != null) f.setBoolean(inst, value); } catch (Exception ignored) {}
    }

    // --- Sync helper (no-op when method is null) ---

    private static void invokeSync(Method m, Object inst, Entity entity) {
        // Both a failed invocation and a null method are ignored, so a sync failure does not abort
        // the scan.
        try { if (m != null) m.invoke(inst, entity); } catch (Exception ignored) {}
    }

    // --- Core scan helpers ---

    private static boolean isNewAbility(List<ScannedAbility> result, int ct, int sel) {
        // Identity is the pair of technique and selector only, so a second hit for the same pair
        // is ignored even if its name differs. For example, if the result holds (5, 3), then (5,
        // 3) is not new.
        return result.stream().noneMatch(a -> a.ct() == ct && a.select() == sel);
    }

    /**
     * Try calling proc for one ability. Returns true if this call added a new (non-duplicate)
     * ability, which means iterating further sub-procs is unnecessary.
     */
    private static boolean tryScanAbility(Method proc, Object[] procArgs,
                                           JujutsucraftModVariables.PlayerVariables vars,
                                           ServerPlayer sp, List<ScannedAbility> result,
                                           int ct, int sel, boolean hasSelectArg) {
        // The sentinel name is what shows whether the procedure wrote anything: if it is still
        // "-----" afterwards, no ability answered.
        setField(NAME_FIELD, vars, "-----");
        // Only main-proc calls set the flag again here; sub-procs receive the selector as an
        // argument instead.
        if (!hasSelectArg) setField(NO_CHANGE_FIELD, vars, true);
        setField(SELECT_FIELD, vars, sel);
        invokeSync(SYNC_METHOD, vars, sp);

        // A procedure that throws counts as no ability, so the caller moves on to the next
        // sub-proc.
        try { proc.invoke(null, procArgs); } catch (Exception ignored) { return false; }

        String name = (String) getField(NAME_FIELD, vars);
        double s    = getDouble(SELECT_FIELD, vars);
        // Accepted only when a real name was written and the selector still equals sel after
        // truncation to int. If a procedure moved the selector from 3 to 4, the hit is rejected.
        if (name == null || "-----".equals(name) || (int) s != sel) return false;
        if (!isNewAbility(result, ct, sel)) return false;

        double  cost = getDouble(COST_FIELD, vars);
        boolean phys = getBoolean(PHYS_FIELD, vars);
        boolean pass = getBoolean(PASS_FIELD, vars);
        // The last constructor argument is always false for scanned entries.
        result.add(new ScannedAbility(ct, sel, name, cost, phys, pass, false));
        return true;
    }

    // --- Injection ---

    @Inject(method = "permissiveScan(Lnet/minecraft/server/level/ServerPlayer;D)Ljava/util/List;",
            at = @At("HEAD"), cancellable = true)
    private static void permissiveScan(ServerPlayer sp, double ctNum, CallbackInfoReturnable<List<ScannedAbility>> cir) {
        // Without the sync handle the scan is skipped, and an empty list is returned in place of
        // the original method's result.
        if (SYNC_METHOD == null) { cir.setReturnValue(new ArrayList<>()); return; }

        List<ScannedAbility> result = new ArrayList<>();
        // World and player position are passed through to each procedure as the location of the
        // call.
        LevelAccessor level = sp.m_9236_();
        double x = sp.m_20185_(), y = sp.m_20186_(), z = sp.m_20189_();

        // If the capability is absent, the scan runs against a fresh detached instance, so the
        // snapshot and restore act on that object.
        JujutsucraftModVariables.PlayerVariables vars = sp
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());

        // --- Snapshot original field values ---
        double  savedCT        = getDouble(CT_FIELD, vars);
        double  savedCT2       = getDouble(CT2_FIELD, vars);
        boolean savedSecond    = getBoolean(SECOND_FIELD, vars);
        double  savedSelect    = getDouble(SELECT_FIELD, vars);
        boolean savedNoChange  = getBoolean(NO_CHANGE_FIELD, vars);
        String  savedName      = (String) getField(NAME_FIELD, vars);
        double  savedCost      = getDouble(COST_FIELD, vars);
        boolean savedPhys      = getBoolean(PHYS_FIELD, vars);
        boolean savedPass      = getBoolean(PASS_FIELD, vars);

        // Snapshot domain radius so it can be restored and re-synced after the scan.
        DomainModVariables.PlayerVariables domainVars = sp
                .getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null);
        // Stays 0 and is never used unless both the domain variables and the radius field are
        // present.
        double savedDomainRadius = 0;
        if (domainVars != null && DOMAIN_RADIUS_FIELD != null)
            savedDomainRadius = getDouble(DOMAIN_RADIUS_FIELD, domainVars);

        // The finally block runs even if a procedure escapes with an unchecked error, so the
        // restore always happens.
        try {
            // Only this method sets and clears the flag, and it is bracketed by the try/finally.
            PERMISSIVE.set(true);

            // Setup: set CT to the scanned one and set noChangeTechnique
            setField(CT_FIELD, vars, ctNum);
            // The technique number is written as a double and the flag is set once before the
            // loop, then synced so the procedures start from this state.
            setField(NO_CHANGE_FIELD, vars, true);
            invokeSync(SYNC_METHOD, vars, sp);

            // Selectors 0 to 21 inclusive, which gives 22 probes per scan.
            for (int sel = 0; sel <= 21; sel++) {
                // Try sub-procs first.
                // First sub-proc that adds a new ability handles it; otherwise try main proc.
                if (SUB_PROCS != null) {
                    // The first sub-proc that records a new ability ends the search for this
                    // selector; null slots are skipped.
                    for (Method subProc : SUB_PROCS) {
                        if (subProc == null) continue;
                        // The selector is boxed as a double to match the seven-argument execute
                        // signature.
                        if (tryScanAbility(subProc, new Object[]{level, x, y, z, sp, ctNum, (double)sel},
                                vars, sp, result, (int)ctNum, sel, true)) {
                            break;
                        }
                    }
                }

                // Main proc: only try if nothing was found yet for this selector.
                if (isNewAbility(result, (int)ctNum, sel) && MAIN_PROC != null)
                    tryScanAbility(MAIN_PROC, new Object[]{level, x, y, z, sp},
                            vars, sp, result, (int)ctNum, sel, false);
            }
        } finally {
            // Cleared first so the restore below does not run while the flag is still set.
            PERMISSIVE.set(false);

            // Restore original state so the scan has no visible effect to the client
            setField(CT_FIELD, vars, savedCT);
            // Every snapshot is written back, including fields the setup never touched, so
            // anything the procedures changed is undone.
            setField(CT2_FIELD, vars, savedCT2);
            setField(SECOND_FIELD, vars, savedSecond);
            setField(SELECT_FIELD, vars, savedSelect);
            setField(NO_CHANGE_FIELD, vars, savedNoChange);
            setField(NAME_FIELD, vars, savedName);
            setField(COST_FIELD, vars, savedCost);
            setField(PHYS_FIELD, vars, savedPhys);
            setField(PASS_FIELD, vars, savedPass);
            // One sync after all fields are restored pushes the final state rather than
            // intermediate values.
            invokeSync(SYNC_METHOD, vars, sp);

            // The same guard as the snapshot, so the restore only happens when a real value was
            // saved.
            if (domainVars != null && DOMAIN_RADIUS_FIELD != null) {
                setField(DOMAIN_RADIUS_FIELD, domainVars, savedDomainRadius);
                invokeSync(DOMAIN_SYNC_METHOD, domainVars, sp);
            }
        }

        // Setting the return value on this cancellable HEAD injection cancels the original method
        // body.
        cir.setReturnValue(result);
    }
}
