// Stand-in for net.minecraft.server v1_8_R3 of a Minecraft 1.8.8 server: a compound NBT tag; values are text,
// numbers, lists and compounds.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String key) {
        return map.get(key);
    }

    public void set(String key, Object value) {
        map.put(key, value);
    }

    /** "" when the key holds no text. */
    public String getString(String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, value) -> copy.map.put(key, value instanceof NBTTagCompound ? ((NBTTagCompound) value).copy()
                : value instanceof List ? new ArrayList<>((List<?>) value) : value));
        return copy;
    }
}
