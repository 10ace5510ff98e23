/*
 * Stores a Bukkit location as its world's name and plain x, y, z doubles so it can pass through
 * Java serialization; pitch, yaw and the World object are not kept. equals and hashCode use
 * exactly those four values, so two instances made from the same spot are equal and hash alike.
 */
package org.sydavex.PvPPlus.util;

import java.io.Serializable;

import org.bukkit.Location;

/**
 * A Location kept as its world's name and coordinates, so it can go through Java serialization
 * inside an Arena.
 */
public class PvPLocation implements Serializable {

	private static final long serialVersionUID = 2968203473623085671L;

	public String world;
	public double x;
	public double y;
	public double z;

	public PvPLocation(Location loc) {
		this.world = loc.getWorld().getName();
		this.x = loc.getX();
		this.y = loc.getY();
		this.z = loc.getZ();
	}

	@Override
	public int hashCode() {
		int result = (world == null) ? 0 : world.hashCode();
		result = 31 * result + Double.valueOf(x).hashCode();
		result = 31 * result + Double.valueOf(y).hashCode();
		return 31 * result + Double.valueOf(z).hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PvPLocation)) {
			return false;
		}
		PvPLocation other = (PvPLocation) obj;
		// Double.compare rather than == makes NaN equal to itself and 0.0 differ from -0.0, in
		// step with Double.hashCode, so equal objects always share a hash.
		return (world == null ? other.world == null : world.equals(other.world))
			&& Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0 && Double.compare(z, other.z) == 0;
	}
}
