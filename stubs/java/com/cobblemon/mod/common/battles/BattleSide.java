/* Stand-in for Cobblemon's BattleSide. */
package com.cobblemon.mod.common.battles;

public class BattleSide {
}
