// Bukkit API stand-in.
package org.bukkit.event.vehicle;

import org.bukkit.entity.*;

/**
 * Not cancellable, unlike Bukkit.
 */
public record VehicleEnterEvent(Vehicle vehicle, Entity entered) {
    public Vehicle getVehicle() { return vehicle; }
    public Entity getEntered() { return entered; }
}
