// Bukkit API 替身 (stand-in)
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<FurnaceRecipe> recipes = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender("CONSOLE");

    public Player addPlayer(String name)
    {
        Player player = new Player(name, this);
        players.put(name, player);
        return player;
    }

    public Player getPlayerExact(String name)
    {
        return players.get(name);
    }

    public CommandSender getConsoleSender()
    {
        return console;
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public Command getPluginCommand(String name)
    {
        return commands.get(name);
    }

    public void addRecipe(FurnaceRecipe recipe)
    {
        recipes.add(recipe);
    }

    public List<FurnaceRecipe> getRecipes()
    {
        return recipes;
    }

    public Inventory createInventory(Player owner, int size, String title)
    {
        // The owner is ignored here, whereas Bukkit makes it the inventory's holder.
        return new Inventory(size, title);
    }

    public void broadcastMessage(String message)
    {
        for (Player player: players.values())
        {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    //按 classpath 上的 plugin.yml 载入并启用插件
    public JavaPlugin loadPlugin(File pluginsFolder) throws Exception
    {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        for (String name: description.getConfigurationSection("commands").getKeys(false))
        {
            commands.put(name, new Command());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        String name = description.getString("name");
        plugin.init(this, name, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }

    //执行一行命令，不带斜杠
    public void dispatchCommand(CommandSender sender, String line)
    {
        String[] words = line.trim().split(" +");
        // The label is matched case-sensitively and without aliases, unlike Bukkit, which
        // lower-cases it and also checks aliases.
        Command command = commands.get(words[0]);
        if (command == null)
        {
            sender.sendMessage("Unknown command");
            return;
        }
        try
        {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        catch (RuntimeException e)
        {
            sender.sendMessage("An internal error occurred");
            Logger.getLogger("Server").log(Level.SEVERE, "Error executing command '" + line.trim() + "'", e);
        }
    }

    //参数为在线玩家，如 Steve:DIAMOND_SWORD；每行输入一条命令，“玩家名:”开头的由该玩家执行
    public static void main(String[] args) throws Exception
    {
        Server server = new Server();
        for (String arg: args)
        {
            String[] parts = arg.split(":");
            Player player = server.addPlayer(parts[0]);
            if (parts.length > 1)
            {
                player.getInventory().setItemInHand(new ItemStack(Material.valueOf(parts[1])));
            }
        }
        server.loadPlugin(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null)
        {
            int colon = line.indexOf(':');
            Player player = colon > 0 ? server.getPlayerExact(line.substring(0, colon).trim()) : null;
            if (player != null)
            {
                server.dispatchCommand(player, line.substring(colon + 1));
            }
            else if (!line.trim().isEmpty())
            {
                server.dispatchCommand(server.console, line);
            }
        }
    }
}
