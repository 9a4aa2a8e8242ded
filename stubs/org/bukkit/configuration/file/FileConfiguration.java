// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.HashMap;

/**
 * Flat keys only; Bukkit resolves dotted paths.
 */
public class FileConfiguration extends HashMap<String, Object> {
    public double getDouble(String key) { return get(key) instanceof Number number ? number.doubleValue() : 0; }
    public boolean getBoolean(String key) { return get(key) instanceof Boolean value && value; }
    public String getString(String key) { return (String) get(key); }
}
