/*
 * Drives the plug-in through the stub server and checks its printed output. Each run enables it in
 * the test's temporary folder, appends a config edit, joins players A, B and C with different
 * permissions and replays scripted lines.
 */
package me.gartavex.horsecombat_reloaded;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class HorseCombatReloadedTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path config;

    private String run(String edit, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Server server = new Server(folder.getRoot());
        config = Path.of(folder.getRoot() + "/HorseCombatReloaded/config.yml");
        // APPEND without CREATE fails unless onEnable already wrote config.yml.
        Files.writeString(config, edit, StandardOpenOption.APPEND);
        server.run("join A horsecombat.allow.melee horsecombat.allow.ranged horsecombat.reload");
        server.run("join B horsecombat.allow.* horsecombat.bonus.melee horsecombat.bonus.ranged");
        server.run("join C");
        for (String line : lines) {
            server.run(line);
        }
        return out.toString("UTF-8");
    }

    private void assertMountedDamage(String action) throws Exception {
        // 4 damage stays 4.0 on foot, becomes 5.0 for mounted A, 6.0 for B with bonus permissions,
        // and stays 4.0 for C, who has no permissions.
        assertEquals("damage: 4.0\ndamage: 5.0\ndamage: 6.0\ndamage: 4.0\n", run("", "A " + action, "A mount untamed", "A " + action,
                "B mount untamed", "B " + action, "C mount untamed", "C " + action));
    }

    @Test
    public void enableWritesConfigAndRebuildsOutdatedOne() throws Exception {
        // The second run reuses the folder, so enable must replace the file carrying the appended
        // version line.
        run("version: 1.1");
        run("");
        assertFalse(Files.readString(config).contains("1.1"));
    }

    @Test
    public void reload() throws Exception {
        // Expected: A's reload reply, 4 damage boosted to 8.0, C refused, then usage for the bare
        // console command and for C's unknown subcommand.
        assertTrue(run("StationaryMeleeDamageBoost: 2", "A mount untamed",
                "A /horsecombat reload", "A hit 4", "C /horsecombat reload", "horsecombat", "C /horsecombat load")
                .matches("\\[A] The config.*\ndamage: 8.0\n\\[C] You do not.*\n/horsecombat reload\n\\[C] /horsecombat reload\n"));
    }

    @Test
    public void meleeFromHorseback() throws Exception {
        assertMountedDamage("hit 4");
        assertTrue(run("meleehorsecombat: false", "horsecombat reload", "A mount untamed", "A hit 4").endsWith("reloaded\ndamage: 4.0\n"));
    }

    @Test
    public void arrowsFromHorseback() throws Exception {
        assertMountedDamage("shoot arrow 4");
    }

    @Test
    public void onlyArrowsFalseBoostsEveryProjectile() throws Exception {
        // The edit only applies after the reload: 4.0 before, 5.0 after.
        assertTrue(run("onlyArrows: false", "A mount untamed", "A shoot snowball 4", "horsecombat reload", "A shoot snowball 4")
                .matches("damage: 4.0\n.*reloaded\ndamage: 5.0\n"));
    }

    @Test
    public void mountMessage() throws Exception {
        // Exactly one of A's two early mounts prints the ready message, C's prints none, and after
        // the reload A's mount prints nothing.
        assertTrue(run("notify: false", "A mount untamed", "A mount tamed", "C mount tamed", "horsecombat reload", "A mount tamed")
                .matches("\\[A] \u00a7aHorse combat is ready!\n[^\n]*reloaded\n"));
    }
}
