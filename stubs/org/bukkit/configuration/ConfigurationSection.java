// Bukkit API 替身 (stand-in)
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

//以点号分隔的路径读取 YAML 载入的 Map
public class ConfigurationSection
{
    private final Map<?, ?> map;

    public ConfigurationSection(Map<?, ?> map)
    {
        this.map = map;
    }

    private Object get(String path)
    {
        Object value = map;
        for (String key: path.split("\\."))
        {
            if (!(value instanceof Map))
            {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path)
    {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List)
        {
            for (Object o: (List<?>) value)
            {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path)
    {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
    }

    //只给出本节的键
    public Set<String> getKeys(boolean deep)
    {
        // deep is ignored, unlike Bukkit, where true also lists every nested key as a dotted path.
        Set<String> keys = new LinkedHashSet<>();
        for (Object key: map.keySet())
        {
            keys.add(String.valueOf(key));
        }
        return keys;
    }
}
