// Bukkit API 替身 (stand-in)
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin
{
    private Server server;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    //由服务端在启用前调用
    public final void init(Server server, String name, File dataFolder)
    {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args)
    {
        return null;
    }

    public Server getServer()
    {
        return server;
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public Logger getLogger()
    {
        return logger;
    }

    public Command getCommand(String name)
    {
        return server.getPluginCommand(name);
    }

    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig()
    {
        // No defaults from the bundled config.yml are attached, unlike Bukkit, so a key absent
        // from the file reads as null or 0.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveDefaultConfig()
    {
        saveResource("config.yml", false);
    }

    //把插件自带的资源复制到数据文件夹；已存在且不替换时不动
    public void saveResource(String path, boolean replace)
    {
        File file = new File(dataFolder, path);
        if (file.exists() && !replace)
        {
            // Returns without the warning Bukkit logs when the file already exists.
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path))
        {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("无法保存 " + path, e);
        }
    }
}
