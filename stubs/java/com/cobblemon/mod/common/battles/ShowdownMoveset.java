/* Stand-in for Cobblemon's ShowdownMoveset. */
package com.cobblemon.mod.common.battles;

import java.util.List;

public class ShowdownMoveset {
    private final List<Gimmick> gimmicks;

    public ShowdownMoveset(List<Gimmick> gimmicks) {
        this.gimmicks = gimmicks;
    }

    public List<Gimmick> getGimmicks() {
        return gimmicks;
    }

    public enum Gimmick {
        MEGA_EVOLUTION("mega"),
        ULTRA_BURST("ultra"),
        Z_POWER("zmove"),
        DYNAMAX("max"),
        TERASTALLIZATION("terastal");

        private final String id;

        Gimmick(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
