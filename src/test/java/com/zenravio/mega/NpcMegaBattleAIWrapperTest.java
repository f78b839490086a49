package com.zenravio.mega;

import static com.cobblemon.mod.common.battles.ShowdownMoveset.Gimmick.DYNAMAX;
import static com.cobblemon.mod.common.battles.ShowdownMoveset.Gimmick.MEGA_EVOLUTION;
import static com.cobblemon.mod.common.battles.ShowdownMoveset.Gimmick.TERASTALLIZATION;
import static com.cobblemon.mod.common.battles.ShowdownMoveset.Gimmick.ULTRA_BURST;
import static com.cobblemon.mod.common.battles.ShowdownMoveset.Gimmick.Z_POWER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cobblemon.mod.common.api.battles.model.actor.AIBattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.ShowdownMoveset.Gimmick;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class NpcMegaBattleAIWrapperTest {
    private static final List<Gimmick> ALL = List.of(Gimmick.values());

    private static BattlePokemon holding(String item) {
        return new BattlePokemon(new Pokemon(new ItemStack(new Item(item))));
    }

    private static AIBattleActor actor(ActorType type, List<BattlePokemon> team) {
        return new AIBattleActor(type, team, null);
    }

    /** The gimmick of the actor's choice for this Pokemon, when its original AI answers tackle with the given one. */
    private static String choose(AIBattleActor actor, BattlePokemon pokemon, List<Gimmick> offered, boolean forceSwitch, String gimmick) {
        NpcMegaBattleAIWrapper wrapper = new NpcMegaBattleAIWrapper((active, battle, side, moveset, force) -> {
            MoveActionResponse response = new MoveActionResponse("tackle");
            response.setGimmickID(gimmick);
            return response;
        }, actor);
        MoveActionResponse response = (MoveActionResponse) wrapper.choose(
                new ActiveBattlePokemon(pokemon), null, null, new ShowdownMoveset(offered), forceSwitch);
        return response.getGimmickID();
    }

    private static String chooseAlone(ActorType type, String item, List<Gimmick> offered) {
        BattlePokemon pokemon = holding(item);
        return choose(actor(type, List.of(pokemon)), pokemon, offered, false, null);
    }

    @Test
    void heldItemAddsItsGimmickOnlyWhenTheMovesetOffersIt() {
        Map.of(
                "mega_showdown:charizardite_x", MEGA_EVOLUTION,
                "mega_showdown:red_orb", MEGA_EVOLUTION,
                "mega_showdown:ultranecrozium_z", ULTRA_BURST,
                "mega_showdown:firium_z", Z_POWER,
                "mega_showdown:tera_orb", TERASTALLIZATION
        ).forEach((item, gimmick) -> {
            assertEquals(gimmick.getId(), chooseAlone(ActorType.NPC, item, List.of(gimmick)), item);
            assertNull(chooseAlone(ActorType.NPC, item, List.of(DYNAMAX)), item);
        });
        assertNull(chooseAlone(ActorType.NPC, "cobblemon:charizardite_x", List.of(MEGA_EVOLUTION, ULTRA_BURST, Z_POWER, TERASTALLIZATION)));
    }

    @Test
    void anActorUsesOneGimmickPerBattle() {
        BattlePokemon first = holding("mega_showdown:charizardite_x");
        BattlePokemon second = holding("mega_showdown:tera_orb");
        AIBattleActor npc = actor(ActorType.NPC, List.of(first, second));
        assertEquals("mega", choose(npc, first, ALL, false, null));
        assertNull(choose(npc, second, ALL, false, null));
    }

    @Test
    void oneRandomPokemonWithoutRelatedItemDynamaxes() {
        List<BattlePokemon> team = List.of(holding("minecraft:air"), holding("minecraft:air"), holding("minecraft:air"));
        AIBattleActor npc = actor(ActorType.NPC, team);
        assertEquals(1, team.stream().filter(pokemon -> "max".equals(choose(npc, pokemon, ALL, false, null))).count());

        assertNull(chooseAlone(ActorType.NPC, "mega_showdown:flame_plate", ALL));

        // The pick moves on when the picked Pokemon leaves the actor's list.
        BattlePokemon leaving = holding("minecraft:air");
        BattlePokemon staying = holding("minecraft:air");
        List<BattlePokemon> list = new ArrayList<>(List.of(leaving));
        AIBattleActor changing = actor(ActorType.NPC, list);
        assertNull(choose(changing, staying, ALL, false, null));
        list.set(0, staying);
        assertEquals("max", choose(changing, staying, ALL, false, null));
    }

    @Test
    void wildActorsForcedSwitchesAndChosenGimmicksStayUnchanged() {
        assertNull(chooseAlone(ActorType.WILD, "mega_showdown:charizardite_x", ALL));
        BattlePokemon pokemon = holding("mega_showdown:charizardite_x");
        assertNull(choose(actor(ActorType.NPC, List.of(pokemon)), pokemon, ALL, true, null));
        assertEquals("terastal", choose(actor(ActorType.NPC, List.of(pokemon)), pokemon, ALL, false, "terastal"));
    }
}
