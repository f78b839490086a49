/* Stand-in for Cobblemon's AIBattleActor. */
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.List;

public class AIBattleActor extends BattleActor {
    private final BattleAI battleAI;
    /** The Pokemon this actor has sent out. */
    public final List<ActiveBattlePokemon> activePokemon = new ArrayList<>();
    /** The moveset of the current request. */
    public ShowdownMoveset request;
    /** The choices of the last request, for the game to read. */
    public final List<ShowdownActionResponse> responses = new ArrayList<>();

    public AIBattleActor(ActorType type, List<BattlePokemon> pokemonList, BattleAI battleAI) {
        super(type, pokemonList);
        this.battleAI = battleAI;
    }

    public void onChoiceRequested() {
        responses.clear();
        for (ActiveBattlePokemon active : activePokemon) {
            responses.add(battleAI.choose(active, null, null, request, false));
        }
    }
}
