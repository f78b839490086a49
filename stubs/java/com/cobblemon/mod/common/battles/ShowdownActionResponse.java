/* Stand-in for Cobblemon's ShowdownActionResponse (Cobblemon, the host mod, is served by no registry here). */
package com.cobblemon.mod.common.battles;

public abstract class ShowdownActionResponse {
}
