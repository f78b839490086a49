package com.zenravio.mega.mixin;

import com.cobblemon.mod.common.api.battles.model.actor.AIBattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.zenravio.mega.NpcMegaBattleAIWrapper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps the AI assigned to Cobblemon's generic AI battle actor.
 *
 * We swap the field only while onChoiceRequested is running, then restore the
 * original AI so the actor still looks normal outside move-choice time.
 */
@Mixin(value = AIBattleActor.class, remap = false)
public abstract class NpcAIBattleActorMixin {
    @Shadow
    @Final
    @Mutable
    private BattleAI battleAI;

    @Unique
    private BattleAI npcmega$originalBattleAI;

    /**
     * With require = 0, a missing target method does not fail mixin loading. The AI is then simply
     * never wrapped.
     */
    @Inject(method = "onChoiceRequested", at = @At("HEAD"), require = 0)
    private void npcmega$wrapBattleAI(CallbackInfo ci) {
        if (battleAI instanceof NpcMegaBattleAIWrapper) {
            // Do not wrap one of our wrappers inside another wrapper.
            return;
        }
        // The saved original is what the RETURN hook restores.
        npcmega$originalBattleAI = battleAI;
        battleAI = new NpcMegaBattleAIWrapper(npcmega$originalBattleAI, (BattleActor) (Object) this);
    }

    @Inject(method = "onChoiceRequested", at = @At("RETURN"), require = 0)
    private void npcmega$restoreBattleAI(CallbackInfo ci) {
        // This is null when the HEAD hook skipped wrapping, so nothing is restored in that case.
        // Clearing it afterwards keeps a later call from restoring a stale AI.
        if (npcmega$originalBattleAI != null) {
            battleAI = npcmega$originalBattleAI;
            npcmega$originalBattleAI = null;
        }
    }
}
