/* Stand-in for Cobblemon's MoveActionResponse. */
package com.cobblemon.mod.common.battles;

public class MoveActionResponse extends ShowdownActionResponse {
    private final String moveName;
    private String gimmickID;

    public MoveActionResponse(String moveName) {
        this.moveName = moveName;
    }

    public String getGimmickID() {
        return gimmickID;
    }

    public void setGimmickID(String gimmickID) {
        this.gimmickID = gimmickID;
    }

    /** The choice as Showdown reads it, e.g. {@code move tackle mega}. */
    @Override
    public String toString() {
        return "move " + moveName + (gimmickID == null ? "" : " " + gimmickID);
    }
}
