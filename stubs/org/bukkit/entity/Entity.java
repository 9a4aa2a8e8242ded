// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    /**
     * Messages are discarded in this stub, unlike Bukkit, where players receive them.
     */
    default void sendMessage(String message) { }
}
