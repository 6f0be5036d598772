// Bukkit API 替身 (stand-in)
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    public YamlConfiguration(Map<?, ?> map)
    {
        super(map);
    }

    public static YamlConfiguration loadConfiguration(Reader reader)
    {
        // Malformed YAML makes SnakeYAML throw out of here, unlike Bukkit, which logs the error
        // and returns the configuration anyway.
        Object map = new Yaml().load(reader);
        return new YamlConfiguration(map instanceof Map ? (Map<?, ?>) map : new HashMap<>());
    }

    //文件不存在或读不了时为空配置
    public static YamlConfiguration loadConfiguration(File file)
    {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
        {
            return loadConfiguration(reader);
        }
        catch (IOException e)
        {
            return new YamlConfiguration(new HashMap<>());
        }
    }
}
