package com.zenravio.mega;

import static com.cobblemon.mod.common.battles.ShowdownMoveset.Gimmick.*;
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

    /** The gimmick in the actor's choice for this Pokemon, when its own AI answers tackle with the given one. */
    private static String choose(AIBattleActor actor, BattlePokemon pokemon, List<Gimmick> offered, boolean forceSwitch, String gimmick) {
        MoveActionResponse tackle = new MoveActionResponse("tackle");
        tackle.setGimmickID(gimmick);
        return ((MoveActionResponse) new NpcMegaBattleAIWrapper((active, battle, side, moveset, force) -> tackle, actor)
                .choose(new ActiveBattlePokemon(pokemon), null, null, new ShowdownMoveset(offered), forceSwitch)).getGimmickID();
    }

    private static String chooseAlone(ActorType type, String item, List<Gimmick> offered, boolean forceSwitch, String gimmick) {
        BattlePokemon pokemon = holding(item);
        return choose(new AIBattleActor(type, List.of(pokemon), null), pokemon, offered, forceSwitch, gimmick);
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
            assertEquals(gimmick.getId(), chooseAlone(ActorType.NPC, item, List.of(gimmick), false, null), item);
            assertNull(chooseAlone(ActorType.NPC, item, List.of(DYNAMAX), false, null), item);
        });
        assertNull(chooseAlone(ActorType.NPC, "cobblemon:charizardite_x", List.of(MEGA_EVOLUTION, ULTRA_BURST, Z_POWER, TERASTALLIZATION), false, null));
    }

    @Test
    void anActorUsesOneGimmickPerBattle() {
        BattlePokemon first = holding("mega_showdown:charizardite_x");
        BattlePokemon second = holding("mega_showdown:tera_orb");
        AIBattleActor npc = new AIBattleActor(ActorType.NPC, List.of(first, second), null);
        assertEquals("mega", choose(npc, first, ALL, false, null));
        assertNull(choose(npc, second, ALL, false, null));
    }

    @Test
    void oneRandomPokemonWithoutRelatedItemDynamaxes() {
        List<BattlePokemon> team = List.of(holding("minecraft:air"), holding("minecraft:air"), holding("minecraft:air"));
        AIBattleActor npc = new AIBattleActor(ActorType.NPC, team, null);
        assertEquals(1, team.stream().filter(pokemon -> "max".equals(choose(npc, pokemon, ALL, false, null))).count());
        assertNull(chooseAlone(ActorType.NPC, "mega_showdown:flame_plate", ALL, false, null));

        // The pick moves on once the picked Pokemon has left the actor's list.
        BattlePokemon staying = holding("minecraft:air");
        List<BattlePokemon> list = new ArrayList<>(List.of(holding("minecraft:air")));
        AIBattleActor changing = new AIBattleActor(ActorType.NPC, list, null);
        assertNull(choose(changing, staying, ALL, false, null));
        list.set(0, staying);
        assertEquals("max", choose(changing, staying, ALL, false, null));
    }

    @Test
    void wildActorsForcedSwitchesAndChosenGimmicksStayUnchanged() {
        assertNull(chooseAlone(ActorType.WILD, "mega_showdown:charizardite_x", ALL, false, null));
        assertNull(chooseAlone(ActorType.NPC, "mega_showdown:charizardite_x", ALL, true, null));
        assertEquals("terastal", chooseAlone(ActorType.NPC, "mega_showdown:charizardite_x", ALL, false, "terastal"));
    }
}
