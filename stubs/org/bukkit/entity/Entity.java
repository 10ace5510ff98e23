// Stand-in for the Bukkit API's Entity: something with a place in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    protected Location location;

    public Location getLocation() {
        return location;
    }
}
