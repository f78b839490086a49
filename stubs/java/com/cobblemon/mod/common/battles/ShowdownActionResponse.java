/* Stand-in for Cobblemon's ShowdownActionResponse. */
package com.cobblemon.mod.common.battles;

public abstract class ShowdownActionResponse {
}
