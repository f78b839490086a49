/* Stand-in for Cobblemon's ActorType (Cobblemon, the host mod, is served by no registry here). */
package com.cobblemon.mod.common.api.battles.model.actor;

public enum ActorType {
    PLAYER,
    WILD,
    NPC
}
