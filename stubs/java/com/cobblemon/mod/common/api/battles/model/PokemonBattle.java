/* Stand-in for Cobblemon's PokemonBattle (Cobblemon, the host mod, is served by no registry here). */
package com.cobblemon.mod.common.api.battles.model;

public class PokemonBattle {
}
