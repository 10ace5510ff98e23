// Stand-in for the Bukkit API's Event: every event has the type that listeners register for.
package org.bukkit.event;

public abstract class Event {
    public enum Type {
        PLAYER_JOIN, PLAYER_RESPAWN, PLAYER_MOVE, PLAYER_PICKUP_ITEM, ENTITY_DAMAGE, ENTITY_DEATH, BLOCK_DAMAGE
    }

    public enum Priority {
        Normal
    }

    private final Type type;

    protected Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
