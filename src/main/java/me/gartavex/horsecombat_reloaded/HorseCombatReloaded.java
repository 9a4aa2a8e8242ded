/*
 * Scales the damage a player deals while riding a horse, both for melee hits and for projectiles
 * that player shot, using multipliers from config.yml that are chosen by permissions. It also
 * sends a configurable message when a permitted player mounts a tamed horse. On enable, the
 * default config is written and then replaced if its version is outdated, before the class
 * registers itself as its own event listener. Each handler reads config values at event time, so a
 * reload through the command takes effect on the next event.
 */
package me.gartavex.horsecombat_reloaded;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Tameable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class HorseCombatReloaded extends JavaPlugin implements Listener {
    public static boolean Debug = false;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        updateConfig();
        getServer().getPluginManager().registerEvents(this, this);
    }

    private void updateConfig() {
        // A version below 1.2 causes the whole file to be deleted and regenerated from the bundled
        // defaults, so any edits in that file are lost. The reloadConfig call makes the in-memory
        // config match the new file.
        if(this.getConfig().getDouble("version") < 1.2) {
            File configFile = new File(this.getDataFolder(), "config.yml");
            configFile.delete();
            saveDefaultConfig();
            reloadConfig();
            System.out.println("[Horsecombat] Config Version Mismatch. Did you update? Regenerating defaults from plugin.");
        }
    }

    /**
     * Returning false for a wrong argument count or a subcommand other than reload lets Bukkit
     * show the command's usage. The console reloads without any permission check. Senders that are
     * neither the console nor a player fall through to false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {


        if (commandLabel.equalsIgnoreCase("horsecombat")) {
            if (args.length != 1) {
                return false;
            }
            if (!args[0].equalsIgnoreCase("reload")) {
                return false;
            }
            if (sender instanceof ConsoleCommandSender) {
                this.reloadConfig();
                System.out.println("[Horsecombat] Config Has been reloaded");
                return true;
            }
            if (sender instanceof Player) {
                final Player player = (Player)sender;
                if (player.hasPermission("horsecombat.reload")) {
                    this.reloadConfig();
                    player.sendMessage("The config.yml file has been reloaded.");
                } else {
                    player.sendMessage("You do not have permissions for this command");
                }
                return true;
            }
        }
        return false;
    }


    @EventHandler(priority = EventPriority.HIGH)
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
        // The original damage is captured once, so whichever multiplier applies scales the
        // unmodified value.
        double damage = event.getDamage();
        // MELEE COMMBAT OPTION START!!!
        if ((event.getDamager() instanceof Player) && (event.getEntity() instanceof LivingEntity)) {
            final Player damager = (Player) event.getDamager();
            if (this.getConfig().getBoolean("meleehorsecombat")) {
                if (damager.hasPermission("horsecombat.allow.melee") || damager.hasPermission("horsecombat.allow.*")) {
                    if (damager.getVehicle() instanceof Horse) {
                        // The bonus permission takes precedence, and its early return keeps the
                        // stationary multiplier from also applying. For example, damage 4 with
                        // BonusMeleeDamageMultiplier 1.5 becomes 6, not 6 times the stationary
                        // boost.
                        if (damager.hasPermission("horsecombat.bonus.melee")) {
                            event.setDamage(this.getConfig().getDouble("BonusMeleeDamageMultiplier") * damage);
                            return;
                        }
                        // A rider with allow but not bonus permission gets this multiplier
                        // instead. A value of 1.0 leaves the damage unchanged.
                        event.setDamage(this.getConfig().getDouble("StationaryMeleeDamageBoost") * damage);
                    }
                }// melee permission
            } // melee options enabled
        } // if player-livingentity (melee)
        // MELEE COMMBAT OPTION OVER!!!
        // RANGED COMMBAT OPTIONS BEGIN :D!!!
        if ((event.getDamager() instanceof Projectile) && (event.getEntity() instanceof LivingEntity)) {
            final Projectile shot = (Projectile) event.getDamager();
            if (shot.getShooter() instanceof Player) {
                final Player player = (Player) shot.getShooter();
                // onlyArrows limits the ranged multiplier to arrows.
                if (shot instanceof Arrow || !this.getConfig().getBoolean("onlyArrows")) {
                    if (player.hasPermission("horsecombat.allow.ranged") || player.hasPermission("horsecombat.allow.*")) {
                        if (player.getVehicle() instanceof Horse) {
                            // This mirrors the melee branch: the bonus multiplier replaces the
                            // stationary one rather than stacking with it.
                            if (player.hasPermission("horsecombat.bonus.ranged")) {
                                event.setDamage(this.getConfig().getDouble("BonusRangedDamageMultiplier") * damage);
                                return;
                            }
                            event.setDamage(damage * this.getConfig().getDouble("StationaryRangedDamageBoost"));
                        }
                    }
                }
            } // RANGED
        } // projectile if
    } // method

    @EventHandler(priority=  EventPriority.LOW)
    public void onHorse(VehicleEnterEvent e) {
                // Players without any allow permission are not notified, since the mount message
                // only concerns riders who can receive the boost.
                if (this.getConfig().getBoolean("notify")) {
                    if (e.getVehicle() instanceof Horse) {
                        if (e.getEntered() instanceof Player) {
                            Player p = (Player) e.getEntered();
                            // Untamed horses produce no message. The text may use & colour codes,
                            // which are translated before sending.
                            if(((Tameable) e.getVehicle()).isTamed()) {
                                if (p.hasPermission("horsecombat.allow.*") || p.hasPermission("horsecombat.allow.melee") || p.hasPermission("horsecombat.allow.ranged")) {
                                    e.getEntered().sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("mountmessage")));
                                }
                            }
                            }
                    }
                }
    }

}
