package com.zenravio.mega;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Chooses Mega Showdown gimmicks for NPC moves.
 *
 * NpcMegaBattleAIWrapper passes the normal move response to this class. This
 * class only appends a gimmick request when the current move allows it and the
 * active Pokemon holds the matching Mega Showdown item, or is the randomly
 * chosen Dynamax Pokemon of its NPC.
 */
public final class NpcMegaGimmickSelector {
    private static final String MEGA_SHOWDOWN_MOD_ID = "mega_showdown";
    private static final String MEGA_SHOWDOWN_PREFIX = MEGA_SHOWDOWN_MOD_ID + ":";
    private static final boolean ENABLE_RANDOM_DYNAMAX = true;
    /**
     * Weak keys let an entry go away once its actor is otherwise unreachable. The chosen
     * BattlePokemon value is held strongly until then.
     */
    private static final Map<BattleActor, BattlePokemon> RANDOM_DYNAMAX_TARGETS = new WeakHashMap<>();
    /**
     * Actors are only ever added here, never removed. An actor stays blocked from further gimmicks
     * until it is otherwise unreachable.
     */
    private static final Set<BattleActor> USED_GIMMICK_ACTORS = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Mega Showdown-like items that can trigger a Mega gimmick or Mega-like
     * form change. Add data here when your modpack adds another compatible item.
     */
    private static final Set<String> MEGA_STONE_ITEM_PATHS = Set.of(
            "abomasite",
            "absolite",
            "aerodactylite",
            "aggronite",
            "alakazite",
            "altarianite",
            "ampharosite",
            "audinite",
            "banettite",
            "beedrillite",
            "blastoisinite",
            "blazikenite",
            "cameruptite",
            "charizardite_x",
            "charizardite_y",
            "diancite",
            "galladite",
            "glalitite",
            "garchompite",
            "gardevoirite",
            "gengarite",
            "gyaradosite",
            "heracronite",
            "houndoominite",
            "kangaskhanite",
            "latiasite",
            "latiosite",
            "lopunnite",
            "lucarionite",
            "manectite",
            "mawilite",
            "medichamite",
            "metagrossite",
            "mewtwonite_x",
            "mewtwonite_y",
            "pidgeotite",
            "pinsirite",
            "sablenite",
            "salamencite",
            "sceptilite",
            "scizorite",
            "sharpedonite",
            "slowbronite",
            "steelixite",
            "swampertite",
            "tyranitarite",
            "venusaurite",
            "chandelurite",
            "chesnaughtite",
            "chimechite",
            "clefablite",
            "crabominite",
            "delphoxite",
            "dragoninite",
            "drampanite",
            "emboarite",
            "excadrite",
            "feraligite",
            "floettite",
            "froslassite",
            "glimmoranite",
            "golurkite",
            "greninjite",
            "hawluchanite",
            "meganiumite",
            "meowsticite",
            "raichunite_x",
            "raichunite_y",
            "scovillainite",
            "skarmorite",
            "starminite",
            "victreebelite"
    );

    /**
     * Shared Mega-like form-change items that are not standard Pokemon stones.
     */
    private static final Set<String> MEGA_LIKE_FORM_CHANGE_ITEM_PATHS = Set.of(
            "red_orb",
            "blue_orb",
            "star_core"
    );

    /**
     * Other Mega Showdown form-change items. A Pokemon holding one of these
     * never gets the random Dynamax fallback.
     */
    private static final Set<String> MEGA_SHOWDOWN_HELD_FORM_CHANGE_ITEM_PATHS = Set.of(
            "red_orb",
            "blue_orb",
            "star_core",
            "cornerstone_mask",
            "wellspring_mask",
            "hearthflame_mask",
            "griseous_core",
            "adamant_crystal",
            "lustrous_globe",
            "flame_plate",
            "splash_plate",
            "zap_plate",
            "meadow_plate",
            "icicle_plate",
            "fist_plate",
            "toxic_plate",
            "earth_plate",
            "sky_plate",
            "mind_plate",
            "insect_plate",
            "stone_plate",
            "spooky_plate",
            "draco_plate",
            "dread_plate",
            "iron_plate",
            "pixie_plate",
            "bug_memory",
            "dark_memory",
            "dragon_memory",
            "electric_memory",
            "fairy_memory",
            "fighting_memory",
            "fire_memory",
            "flying_memory",
            "ghost_memory",
            "grass_memory",
            "ground_memory",
            "ice_memory",
            "poison_memory",
            "psychic_memory",
            "rock_memory",
            "steel_memory",
            "water_memory",
            "burn_drive",
            "chill_drive",
            "douse_drive",
            "shock_drive",
            "rusted_sword",
            "rusted_shield"
    );

    /**
     * Held items that allow Ultra Burst.
     */
    private static final Set<String> ULTRA_BURST_ITEM_PATHS = Set.of(
            "ultranecrozium_z",
            "ultranecroziumz"
    );

    private NpcMegaGimmickSelector() {
    }

    /**
     * Adds a gimmick to the normal move response when this NPC has a held item
     * match or its randomly chosen Dynamax Pokemon is active.
     */
    public static ShowdownActionResponse apply(
            BattleActor actor,
            ActiveBattlePokemon activePokemon,
            ShowdownMoveset moveset,
            boolean forceSwitch,
            ShowdownActionResponse originalResponse
    ) {
        // Without Mega Showdown the item checks are skipped entirely.
        if (!FabricLoader.getInstance().isModLoaded(MEGA_SHOWDOWN_MOD_ID)) {
            return originalResponse;
        }

        // Only modify moves selected by NPC AI. Player battles and forced
        // switches must remain exactly as Cobblemon generated them.
        if (actor == null || actor.getType() != ActorType.NPC) {
            return originalResponse;
        }
        // One gimmick per NPC actor: after its first gimmick request, every later response from
        // this actor passes through unchanged.
        if (USED_GIMMICK_ACTORS.contains(actor)) {
            return originalResponse;
        }
        if (forceSwitch || moveset == null) {
            return originalResponse;
        }

        // This wrapper currently handles move actions. Switches and other
        // non-move responses are left untouched.
        if (!(originalResponse instanceof MoveActionResponse moveResponse)) {
            return originalResponse;
        }

        // Do not stack gimmicks onto a request that already selected one.
        if (moveResponse.getGimmickID() != null) {
            return originalResponse;
        }

        if (activePokemon == null) {
            return originalResponse;
        }

        BattlePokemon battlePokemon = activePokemon.getBattlePokemon();
        if (battlePokemon == null) {
            return originalResponse;
        }

        Pokemon pokemon = battlePokemon.getEffectedPokemon();
        if (pokemon == null) {
            return originalResponse;
        }

        // Only gimmicks the current moveset permits are considered.
        List<ShowdownMoveset.Gimmick> allowedGimmicks = moveset.getGimmicks();
        if (allowedGimmicks == null || allowedGimmicks.isEmpty()) {
            return originalResponse;
        }

        // Item-based gimmicks need an exact held item match.
        Object heldItem = invokeNoArg(pokemon, "heldItem");
        // An empty stack, a failed reflective call or a blank id all give null, and null matches
        // none of the item sets below.
        String heldItemId = itemId(heldItem);
        boolean hasMegaLikeHeldItem = isMegaLikeHeldItem(heldItemId);
        boolean hasUltraBurstHeldItem = isUltraBurstHeldItem(heldItemId);
        boolean hasZPowerHeldItem = isZPowerHeldItem(heldItemId);
        boolean hasTeraHeldItem = isTeraHeldItem(heldItemId);
        // Form-change items count here only to block the Dynamax fallback. They never select a
        // gimmick themselves.
        boolean hasAnyRelatedHeldItem = hasMegaLikeHeldItem
                || hasUltraBurstHeldItem
                || hasZPowerHeldItem
                || hasTeraHeldItem
                || isMegaShowdownHeldFormChangeItem(heldItemId);

        // The checks run in a fixed order (Mega, Ultra Burst, Z-Power, Tera), so when several
        // match, the earliest one wins. Each success marks the actor before the id is set.
        if (canUse(allowedGimmicks, ShowdownMoveset.Gimmick.MEGA_EVOLUTION) && hasMegaLikeHeldItem) {
            USED_GIMMICK_ACTORS.add(actor);
            moveResponse.setGimmickID(ShowdownMoveset.Gimmick.MEGA_EVOLUTION.getId());
            return moveResponse;
        }
        if (canUse(allowedGimmicks, ShowdownMoveset.Gimmick.ULTRA_BURST) && hasUltraBurstHeldItem) {
            USED_GIMMICK_ACTORS.add(actor);
            moveResponse.setGimmickID(ShowdownMoveset.Gimmick.ULTRA_BURST.getId());
            return moveResponse;
        }
        if (canUse(allowedGimmicks, ShowdownMoveset.Gimmick.Z_POWER) && hasZPowerHeldItem) {
            USED_GIMMICK_ACTORS.add(actor);
            moveResponse.setGimmickID(ShowdownMoveset.Gimmick.Z_POWER.getId());
            return moveResponse;
        }
        if (canUse(allowedGimmicks, ShowdownMoveset.Gimmick.TERASTALLIZATION) && hasTeraHeldItem) {
            USED_GIMMICK_ACTORS.add(actor);
            moveResponse.setGimmickID(ShowdownMoveset.Gimmick.TERASTALLIZATION.getId());
            return moveResponse;
        }

        // Dynamax is not tied to a held item here, so a separate fallback is
        // used. One Pokemon is chosen at random for each NPC actor, so
        // different NPCs can Dynamax different Pokemon.
        if (!hasAnyRelatedHeldItem
                && isRandomNpcDynamaxPokemon(actor, battlePokemon)
                && canUse(allowedGimmicks, ShowdownMoveset.Gimmick.DYNAMAX)) {
            // The held-item test short-circuits first, so a Pokemon with a related item never
            // triggers a random pick. The pick is stored before the Dynamax permission is checked,
            // so it can be made even on a turn that disallows Dynamax.
            USED_GIMMICK_ACTORS.add(actor);
            moveResponse.setGimmickID(ShowdownMoveset.Gimmick.DYNAMAX.getId());
            return moveResponse;
        }

        // No item/mechanic match means the original Cobblemon response stays
        // unchanged.
        return originalResponse;
    }

    private static boolean canUse(List<ShowdownMoveset.Gimmick> allowedGimmicks, ShowdownMoveset.Gimmick gimmick) {
        return allowedGimmicks.contains(gimmick);
    }

    /**
     * Picks one Pokemon per NPC actor for Dynamax and remembers the choice.
     * A new one is picked if the remembered Pokemon is no longer in the
     * actor's list.
     */
    private static boolean isRandomNpcDynamaxPokemon(BattleActor actor, BattlePokemon current) {
        // This is a compile-time switch. Setting it to false turns off the Dynamax fallback
        // entirely.
        if (!ENABLE_RANDOM_DYNAMAX || current == null) {
            return false;
        }

        List<BattlePokemon> pokemonList = actor.getPokemonList();
        if (pokemonList == null || pokemonList.isEmpty()) {
            return false;
        }

        BattlePokemon selected = RANDOM_DYNAMAX_TARGETS.get(actor);
        // A missing pick, or one no longer in the list, is replaced. With 6 Pokemon, nextInt(6)
        // returns 0 to 5 with equal chance. Every listed Pokemon can be picked, including ones
        // that are not active.
        if (selected == null || !pokemonList.contains(selected)) {
            int randomIndex = ThreadLocalRandom.current().nextInt(pokemonList.size());
            selected = pokemonList.get(randomIndex);
            RANDOM_DYNAMAX_TARGETS.put(actor, selected);
        }

        // This is a reference comparison, true only for the exact BattlePokemon object that was
        // stored.
        return selected == current;
    }

    private static boolean isMegaLikeHeldItem(String id) {
        return isMegaShowdownPath(id, MEGA_STONE_ITEM_PATHS)
                || isMegaShowdownPath(id, MEGA_LIKE_FORM_CHANGE_ITEM_PATHS);
    }

    private static boolean isMegaShowdownHeldFormChangeItem(String id) {
        return isMegaShowdownPath(id, MEGA_SHOWDOWN_HELD_FORM_CHANGE_ITEM_PATHS);
    }

    private static boolean isUltraBurstHeldItem(String id) {
        return isMegaShowdownPath(id, ULTRA_BURST_ITEM_PATHS);
    }

    private static boolean isZPowerHeldItem(String id) {
        if (!isMegaShowdownNamespace(id)) {
            return false;
        }

        String path = itemPath(id);
        // Any mega_showdown path ending in "_z" counts. "ultranecrozium_z" therefore matches both
        // this and Ultra Burst, and Ultra Burst wins because it is checked first.
        return path != null && path.endsWith("_z");
    }

    private static boolean isTeraHeldItem(String id) {
        return isMegaShowdownPath(id, "tera_orb");
    }

    private static boolean isMegaShowdownPath(String id, String path) {
        // The full id must match exactly, for example "mega_showdown:tera_orb".
        return id != null && id.equals(MEGA_SHOWDOWN_PREFIX + path);
    }

    private static boolean isMegaShowdownPath(String id, Set<String> paths) {
        String path = itemPath(id);
        // The namespace must be mega_showdown, so the same path under another namespace is
        // rejected.
        return path != null && paths.contains(path);
    }

    private static boolean isMegaShowdownNamespace(String id) {
        return id != null && id.startsWith(MEGA_SHOWDOWN_PREFIX);
    }

    private static String itemPath(String id) {
        if (!isMegaShowdownNamespace(id)) {
            return null;
        }

        // For example, "mega_showdown:red_orb" gives "red_orb".
        return id.substring(MEGA_SHOWDOWN_PREFIX.length());
    }

    private static String itemId(Object stack) {
        if (stack == null) {
            return null;
        }

        if (isEmptyStack(stack)) {
            return null;
        }

        Object item = invokeNoArg(stack, "getItem");
        if (item == null) {
            // This fallback name is tried only when getItem is not found or returns null.
            item = invokeNoArg(stack, "method_7909");
        }

        if (item == null) {
            return null;
        }

        // The id comes from the item's toString, so matching works only if it prints as
        // "namespace:path".
        String id = String.valueOf(item);
        return id.isBlank() ? null : id;
    }

    private static boolean isEmptyStack(Object stack) {
        Object result = invokeNoArg(stack, "isEmpty");
        if (result instanceof Boolean b) {
            return b;
        }

        // If neither call returns a Boolean, the stack is treated as non-empty.
        result = invokeNoArg(stack, "method_7960");
        return result instanceof Boolean b && b;
    }

    private static Object invokeNoArg(Object target, String methodName) {
        if (target == null || methodName == null) {
            return null;
        }

        try {
            // getMethod finds public methods only, including inherited ones. Any failure,
            // including an exception thrown by the method itself, becomes null, so callers cannot
            // tell a missing method from a null result.
            Method method = target.getClass().getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
