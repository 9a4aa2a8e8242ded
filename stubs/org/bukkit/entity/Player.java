// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

public class Player implements LivingEntity {
    private final String name;
    private final List<String> permissions;
    public Vehicle vehicle;

    public Player(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    /**
     * Exact list match only; Bukkit also applies plugin.yml defaults and children.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public Entity getVehicle() { return vehicle; }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
