/* Stand-in for Cobblemon's PokemonBattle. */
package com.cobblemon.mod.common.api.battles.model;

public class PokemonBattle {
}
