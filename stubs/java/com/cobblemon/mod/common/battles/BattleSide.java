/* Stand-in for Cobblemon's BattleSide (Cobblemon, the host mod, is served by no registry here). */
package com.cobblemon.mod.common.battles;

public class BattleSide {
}
