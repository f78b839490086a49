package com.zenravio.mega;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;

/**
 * Battle AI that NpcAIBattleActorMixin puts in place of an AI battle actor's
 * own AI while it chooses.
 *
 * The original AI still makes the choice; NpcMegaGimmickSelector may then add
 * a Mega Showdown gimmick to it.
 */
public final class NpcMegaBattleAIWrapper implements BattleAI {
    private final BattleAI original;
    private final BattleActor actor;

    public NpcMegaBattleAIWrapper(BattleAI original, BattleActor actor) {
        this.original = original;
        this.actor = actor;
    }

    @Override
    public ShowdownActionResponse choose(
            ActiveBattlePokemon activeBattlePokemon,
            PokemonBattle battle,
            BattleSide aiSide,
            ShowdownMoveset moveset,
            boolean forceSwitch
    ) {
        ShowdownActionResponse response = original.choose(activeBattlePokemon, battle, aiSide, moveset, forceSwitch);
        return NpcMegaGimmickSelector.apply(actor, activeBattlePokemon, moveset, forceSwitch, response);
    }
}
