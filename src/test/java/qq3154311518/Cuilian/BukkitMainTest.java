/*
 * Drives the plugin through an in-process Server the way a running server would, with commands
 * sent through dispatchCommand and events through the PluginManager, then checks chat messages,
 * inventories and item lore. JUnit makes a new instance for each test, so every test starts with a
 * fresh server, Steve and Alex online, and a plugin that the @Before method loads into a temporary
 * folder whose Cuilian subfolder holds its files. give and sword create items through the plugin
 * itself, openGui and click replay the inlay window, and forge replays a furnace's right-click,
 * burn and smelt.
 */
package qq3154311518.Cuilian;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//由替身服务端载入插件，像服务端一样发命令和事件
public class BukkitMainTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Server server = new Server();
    private final Player steve = server.addPlayer("Steve");
    private final Player alex = server.addPlayer("Alex");
    private final CommandSender console = server.getConsoleSender();
    private BukkitMain plugin;

    @Before
    public void enable() throws Exception
    {
        // The cast holds only while plugin.yml names BukkitMain as main; loadPlugin has already
        // run onEnable, and editConfig relies on that having written Cuilian/config.yml.
        plugin = (BukkitMain) server.loadPlugin(folder.getRoot());
    }

    private void run(CommandSender sender, String line)
    {
        server.dispatchCommand(sender, line);
    }

    private String last(CommandSender sender)
    {
        // Throws IndexOutOfBoundsException when the sender has received nothing yet, since size()
        // - 1 is then -1.
        return sender.getMessages().get(sender.getMessages().size() - 1);
    }

    private String message(String key)
    {
        return plugin.getConfig().getString("Message." + key);
    }

    //经命令给 Alex 一件锤炼石或保护符，再取出
    private ItemStack give(String kind, int level)
    {
        // The trailing 1 asks for a single item, expected in Alex's slot 0; emptying that slot
        // again lets the next call find it free. The console also gets a reply each time.
        run(console, "cuilian " + kind + " Alex " + level + " 1");
        ItemStack item = alex.getInventory().getItem(0);
        alex.getInventory().setItem(0, null);
        return item;
    }

    private ItemStack sword(int level)
    {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        plugin.setcuilian(sword, level);
        return sword;
    }

    private void editConfig(String from, String to) throws Exception
    {
        File config = new File(folder.getRoot(), "Cuilian/config.yml");
        // A plain text replacement: if from does not occur, nothing changes and no error is
        // raised, and the plugin sees the edit only after a reload.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    @Test
    public void enableWritesFilesAndRecipes() throws Exception
    {
        assertEquals(26, server.getRecipes().size());

        // A second, separate plugins folder with a hand-written recipe list, so the second
        // server's plugin reads it instead of the default one.
        File recipes = new File(folder.newFolder(), "Cuilian/furnacerecipe.yml");
        recipes.getParentFile().mkdirs();
        Files.write(recipes.toPath(), "FurnaceRecipe: [NOTHING, BOW]".getBytes());
        List<String> warnings = new ArrayList<>();
        // List.add returns true, so the filter records each message and returns false, which keeps
        // the record from being logged.
        Logger.getLogger("Cuilian").setFilter(record -> !warnings.add(record.getMessage()));
        Server other = new Server();
        other.loadPlugin(recipes.getParentFile().getParentFile());
        // The unknown name NOTHING is reported once and skipped, leaving BOW as the only recipe.
        assertEquals(Arrays.asList("物品材质 NOTHING 不存在"), warnings);
        assertEquals(Material.BOW, other.getRecipes().get(0).getInput());
        assertEquals(1, other.getRecipes().size());
    }

    @Test
    public void givesStonesAndCharms()
    {
        run(console, "cuilian cuilian Steve 3 2");
        ItemStack stone = steve.getInventory().getItem(0);
        assertEquals(2, stone.getAmount());
        assertEquals(3, plugin.getCuilianlevel(stone));
        assertEquals("§a已给 Steve 2 个 §b锤炼石 §e[3级]", last(console));
        assertEquals(2, plugin.getBaohufulevel(give("baohufu", 2)));

        run(console, "cuilian baohufu Nobody 1 1");
        assertEquals("§c玩家 Nobody 不在线", last(console));
        run(console, "cuilian cuilian Steve 1");
        assertEquals(message("help"), last(console));
    }

    @Test
    public void helpReloadAndTabCompletion() throws Exception
    {
        run(console, "cuilian");
        run(console, "cuilian nothing");
        // Exactly two messages: an empty command and an unknown subcommand each print help and
        // nothing else.
        assertEquals(Arrays.asList(message("help"), message("help")), console.getMessages());
        editConfig("§a配置已重载", "重载完成");
        run(console, "cuilian reload");
        assertEquals("重载完成", last(console));
        assertEquals(Arrays.asList("setcuilian", "setbaohufu"), plugin.getCommand("cuilian").tabComplete(steve, "cuilian", new String[] {"set"}));
    }

    @Test
    public void setcuilianWritesAttributeLines()
    {
        steve.getInventory().setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        run(steve, "cuilian setcuilian 2");
        run(steve, "cuilian setcuilian 3");
        assertEquals("§a锤炼等级已设为 3", last(steve));
        // Setting 2 and then 3 must replace the attribute lines, not add to them: three lines in
        // all, with +6 damage at level 3 and a level line ending in an exact run of colour codes.
        assertEquals(Arrays.asList(plugin.getConfig().getString("Attribute.loreline"), "§b锤炼等级: §e3§c§u§i§l§i§a§n§l§e§v§e§l", "§c攻击伤害: +6"), steve.getInventory().getItemInHand().getItemMeta().getLore());

        ItemStack paper = new ItemStack(Material.PAPER);
        steve.getInventory().setItemInHand(paper);
        run(steve, "cuilian setcuilian 1");
        assertEquals(message("notallowedmaterial"), last(steve));
        ItemMeta meta = paper.getItemMeta();
        meta.setLore(Arrays.asList("bow"));
        paper.setItemMeta(meta);
        // With the lore line bow, plain paper is reported as type bow.
        assertEquals("bow", plugin.getAttributeItemType(paper));
        run(console, "cuilian setcuilian 1");
        assertTrue(console.getMessages().isEmpty());
    }

    @Test
    public void setbaohufuNeedsForgedItemAndLevel()
    {
        steve.getInventory().setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        run(steve, "cuilian setbaohufu 0");
        assertEquals(message("setbaohufufail"), last(steve));

        steve.getInventory().setItemInHand(sword(3));
        run(steve, "cuilian setbaohufu 2");
        run(steve, "cuilian setbaohufu 3");
        assertEquals("§a保护等级已设为 3", last(steve));
        run(steve, "cuilian setbaohufu 4");
        // The protection level may reach the forge level 3 but not 4; the failed attempt leaves
        // level 3 and four lore lines, the protection line second.
        assertEquals(message("setbaohufufail"), last(steve));
        List<String> lore = steve.getInventory().getItemInHand().getItemMeta().getLore();
        assertEquals("§d保护等级: §e3§b§a§o§h§u§f§u§l§e§v§e§l", lore.get(1));
        assertEquals(4, lore.size());
    }

    private Inventory openGui(ItemStack charm, ItemStack item)
    {
        run(console, "cuilian gui Steve");
        Inventory gui = steve.getOpenInventory().getTopInventory();
        gui.setItem(0, charm);
        gui.setItem(8, item);
        return gui;
    }

    private boolean click(int slot)
    {
        InventoryClickEvent event = new InventoryClickEvent(steve.getOpenInventory(), slot);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    public void guiInlaysCharm()
    {
        Inventory gui = openGui(give("baohufu", 2), sword(3));
        assertEquals(Material.STAINED_GLASS_PANE, gui.getItem(7).getType());
        assertEquals(Material.ANVIL, gui.getItem(4).getType());
        for (int slot: new int[] {1, 2, 3, 5, 6, 7})
        {
            assertTrue(click(slot));
        }
        // All three clicks run, because || stops only at the first true: slots 0, 8 and 20 must
        // stay usable.
        assertFalse(click(0) || click(8) || click(20));

        assertTrue(click(4));
        assertEquals("§6Steve 镶嵌了 §d保护符 §e[2级]", last(alex));
        assertNull(steve.getOpenInventory());
        // The sword comes back to slot 0 carrying protection level 2, and slot 1 staying empty
        // shows the charm was used up.
        assertEquals(2, plugin.getBaohufulevel(steve.getInventory().getItem(0)));
        assertNull(steve.getInventory().getItem(1));
    }

    @Test
    public void guiRefusesAndGivesBack()
    {
        openGui(null, sword(3));
        click(4);
        assertEquals(message("failnull"), last(steve));
        openGui(new ItemStack(Material.PAPER), sword(3));
        click(4);
        assertEquals(message("failnobaohufu"), last(steve));
        openGui(give("baohufu", 5), sword(3));
        click(4);
        assertEquals(message("setbaohufufail"), last(steve));
        // Each refusal hands the window's items back to Steve; after the three attempts the paper
        // sits in slot 1 and the level 5 charm in slot 3.
        assertEquals(Material.PAPER, steve.getInventory().getItem(1).getType());
        assertEquals(5, plugin.getBaohufulevel(steve.getInventory().getItem(3)));
    }

    //Steve 右击熔炉，放入物品与燃料，燃烧（其间可换上 swap）再熔炼
    private ItemStack forge(ItemStack smelt, ItemStack fuel, ItemStack... swap)
    {
        Block block = new Block(Material.FURNACE);
        server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, block));
        Inventory furnace = ((Furnace) block.getState()).getInventory();
        furnace.setItem(0, smelt);
        furnace.setItem(1, fuel);
        FurnaceBurnEvent burn = new FurnaceBurnEvent(block, 1600);
        server.getPluginManager().callEvent(burn);
        // If the plugin lets the fuel burn it must also cut the burn time to 200 ticks; otherwise
        // the 1600 passed in stays.
        assertEquals(burn.isBurning() ? 200 : 1600, burn.getBurnTime());
        for (ItemStack item: swap)
        {
            furnace.setItem(0, item);
        }
        FurnaceSmeltEvent smeltEvent = new FurnaceSmeltEvent(block, null);
        server.getPluginManager().callEvent(smeltEvent);
        return smeltEvent.getResult();
    }

    @Test
    public void furnaceForgesUp()
    {
        assertEquals(2, plugin.getCuilianlevel(forge(sword(1), give("cuilian", 1))));
        assertEquals("§6Steve 用 §b锤炼石 §e[1级] 锤炼成功，等级 2", last(steve));
        // Each case must give no result: ordinary fuel, a material that cannot be forged, and a
        // sword replaced by a bow before smelting.
        assertNull(forge(new ItemStack(Material.DIAMOND_SWORD), new ItemStack(Material.COAL)));
        assertNull(forge(new ItemStack(Material.PAPER), give("cuilian", 1)));
        assertNull(forge(sword(1), give("cuilian", 1), new ItemStack(Material.BOW)));
    }

    @Test
    public void furnaceFailureDropsNoLowerThanCharm() throws Exception
    {
        editConfig("dropmin: 1", "dropmin: 2");
        editConfig("dropmax: 3", "dropmax: 2");
        // Needed because getConfig keeps the loaded file; with dropmin and dropmax both 2 a
        // failure always drops exactly 2 levels.
        plugin.reloadConfig();
        for (int i = 0; i < 20; i++)
        {
            // Twenty attempts at level 12 with a level 1 stone must all fail: 12 - 2 = 10.
            assertEquals(10, plugin.getCuilianlevel(forge(sword(12), give("cuilian", 1))));
        }
        ItemStack protectedSword = sword(12);
        plugin.setbaohufu(protectedSword, 11);
        // Protection caps the loss: 12 - 2 = 10 would go below 11, so the sword stops at 11 and
        // the message reports a drop of 1.
        assertEquals(11, plugin.getCuilianlevel(forge(protectedSword, give("cuilian", 1))));
        assertEquals("§cSteve 用 §b锤炼石 §e[1级] 锤炼失败，降 1 级，等级 11", last(steve));
    }
}
