/*
 * Stand-in for the game, Minecraft with Cobblemon. Each argument is one NPC
 * trainer, its team the comma-separated held item ids of its Pokemon, which it
 * sends out in turn; each choice of its AI is printed.
 */
package net.minecraft.server;

import com.cobblemon.mod.common.api.battles.model.actor.AIBattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Main {
    public static void main(String[] args) {
        for (int trainer = 0; trainer < args.length; trainer++) {
            String[] items = args[trainer].split(",");
            List<BattlePokemon> team = new ArrayList<>();
            for (String item : items) {
                team.add(new BattlePokemon(new Pokemon(new ItemStack(new Item(item)))));
            }
            AIBattleActor actor = new AIBattleActor(ActorType.NPC, team,
                    (active, battle, side, moveset, forceSwitch) -> new MoveActionResponse("tackle"));
            actor.request = new ShowdownMoveset(List.of(ShowdownMoveset.Gimmick.values()));
            for (int i = 0; i < team.size(); i++) {
                actor.activePokemon.clear();
                actor.activePokemon.add(new ActiveBattlePokemon(team.get(i)));
                actor.onChoiceRequested();
                System.out.println("trainer " + (trainer + 1) + ", pokemon " + (i + 1) + " (" + items[i] + "): " + actor.responses.get(0));
            }
        }
    }
}
