/*
 * Adds upgrade levels ("cuilian") and protection levels ("baohufu") to items, storing each level
 * as a number in the item's lore followed by a fixed marker string so it can be read back later.
 * Admin commands hand out level stones (coal) and protection charms (paper), or set levels on the
 * held item. A small chest GUI lets a player apply a charm to an item. Furnace events drive the
 * upgrade: a furnace burning a stone as fuel remembers its input, and when that input finishes
 * smelting it gains or loses levels at random. The three maps share state between the interact,
 * burn and smelt handlers, keyed by the furnace block's hashCode.
 */
package qq3154311518.Cuilian;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.block.Furnace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitMain extends JavaPlugin implements Listener
{
    /**
     * Fuel stack seen when a stone started burning, keyed by the furnace block's hashCode; read at
     * smelt time for the stone level and its display name in broadcasts.
     */
    private HashMap < Integer, ItemStack > furnaceFuels = new HashMap < > ();
    /**
     * Name of the last player who right-clicked each furnace; never cleared, so it names whoever
     * touched the furnace most recently, not necessarily whoever loaded it.
     */
    private HashMap < Integer, String > furnacePlayers = new HashMap < > ();
    /**
     * Input stack seen when a stone started burning; removed at smelt time, so each burn upgrades
     * at most one smelt.
     */
    private HashMap < Integer, ItemStack > furnaceItems = new HashMap < > ();

    @Override
    public void onEnable()
    {
        saveDefaultConfig();
        // Passing false leaves an existing copy of furnacerecipe.yml untouched, so server edits
        // survive restarts.
        saveResource("furnacerecipe.yml", false);
        FileConfiguration furnacerecipe = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "furnacerecipe.yml"));
        for (String recipe: furnacerecipe.getStringList("FurnaceRecipe"))
        {
            try
            {
                // Each entry must be an exact Material constant name; a bad name throws and is
                // logged and skipped, so one typo does not stop the others from loading.
                Material material = Material.valueOf(recipe);
                // Each listed material is made smeltable into itself; without a recipe the furnace
                // would not smelt the item and the smelt event that applies the upgrade would
                // never fire.
                getServer().addRecipe(new FurnaceRecipe(new ItemStack(material), material));
            }
            catch (Exception e)
            {
                getLogger().warning("物品材质 " + recipe + " 不存在");
            }
        }
        getCommand("cuilian").setExecutor(this);
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // Every branch returns true, so Bukkit never prints the command's usage text; unknown or
        // missing subcommands get the configured help message instead.
        if (args.length > 0)
        {
            switch (args[0])
            {
            case "cuilian":
                cuilian(sender, args);
                return true;
            case "baohufu":
                baohufu(sender, args);
                return true;
            case "setcuilian":
                setcuilian(sender, args);
                return true;
            case "setbaohufu":
                setbaohufu(sender, args);
                return true;
            case "gui":
               gui(sender, args);
               return true;
            case "reload":
                reloadConfig();
                sender.sendMessage(getConfig().getString("Message.reload"));
                return true;
            default:
                sender.sendMessage(getConfig().getString("Message.help"));
                return true;
            }
        }
        else {
            sender.sendMessage(getConfig().getString("Message.help"));
            return true;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args)
    {
        if (args.length == 1)
        {
            List<String> subCommands = Arrays.asList("cuilian", "baohufu", "setcuilian", "setbaohufu", "gui", "reload");
            return subCommands.stream().filter(s -> s.startsWith(args[0])).collect(Collectors.toList());
        }
        // Returning null for later arguments leaves completion to Bukkit, which by default
        // suggests online player names.
        return null;
    }

    //生成锤炼石，需传入四个参数
    public void cuilian(CommandSender sender, String[] args)
    {
        // Expects /cuilian cuilian <player> <level> <amount>; args[0] is the subcommand itself.
        if (args.length < 4)
        {
            sender.sendMessage(getConfig().getString("Message.help"));
            return;
        }
        Player target = getServer().getPlayerExact(args[1]);
        if (target == null)
        {
            sender.sendMessage(getConfig().getString("Message.offline").replace("%player%", args[1]));
            return;
        }
        int level = Integer.parseInt(args[2]);
        int amount = Integer.parseInt(args[3]);
        //生成锤炼石
        ItemStack cuilian = new ItemStack(Material.COAL, amount);
        ItemMeta meta = cuilian.getItemMeta();
        // The display name holds the plain level, while the lore line carries the level plus the
        // marker; the furnace burn handler rebuilds this display name from the lore level to
        // recognise a genuine stone.
        meta.setDisplayName(getConfig().getString("Cuilian.display").replace("%cuilianlevel%", String.valueOf(level)));
        List<String> loreList = new ArrayList<>();
        for (String s: getConfig().getStringList("Cuilian.lore")) {
            // The marker right after the number is what getCuilianlevel searches for, so the lore
            // template must contain %cuilianlevel% for the stone to have a readable level.
            loreList.add(s.replace("%cuilianlevel%", String.valueOf(level) + "§c§u§i§l§i§a§n§l§e§v§e§l"));
        }
        meta.setLore(loreList);
        cuilian.setItemMeta(meta);
        target.getInventory().addItem(cuilian);
        sender.sendMessage(getConfig().getString("Message.cuilian").replace("%player%", args[1]).replace("%amount%", String.valueOf(amount)).replace("%cuiliandisplay%",meta.getDisplayName()));
    }

    //生成保护符，需传入四个参数
    public void baohufu(CommandSender sender, String[] args)
    {
        if (args.length < 4)
        {
            sender.sendMessage(getConfig().getString("Message.help"));
            return;
        }
        Player target = getServer().getPlayerExact(args[1]);
        if (target == null)
        {
            sender.sendMessage(getConfig().getString("Message.offline").replace("%player%", args[1]));
            return;
        }
        int level = Integer.parseInt(args[2]);
        int amount = Integer.parseInt(args[3]);
        //生成保护符
        ItemStack baohufu = new ItemStack(Material.PAPER, amount);
        ItemMeta meta = baohufu.getItemMeta();
        // As with stones, the GUI click handler compares this display name, rebuilt from the lore
        // level, to decide whether slot 0 holds a real charm.
        meta.setDisplayName(getConfig().getString("Baohufu.display").replace("%baohufulevel%", String.valueOf(level)));
        List<String> loreList = new ArrayList<>();
        for (String s: getConfig().getStringList("Baohufu.lore")) {
            // The protection marker lets getBaohufulevel find this line; without it the charm
            // reads as level 0.
            loreList.add(s.replace("%baohufulevel%", String.valueOf(level) + "§b§a§o§h§u§f§u§l§e§v§e§l"));
        }
        meta.setLore(loreList);
        baohufu.setItemMeta(meta);
        target.getInventory().addItem(baohufu);
        sender.sendMessage(getConfig().getString("Message.baohufu").replace("%player%", args[1]).replace("%amount%", String.valueOf(amount)).replace("%baohufudisplay%", meta.getDisplayName()));
    }

    //设置物品等级
    public void setcuilian(CommandSender sender, String[] args)
    {
        // Only players have a held item, so console senders are ignored without any message.
        if (!(sender instanceof Player))
        {
            return;
        }
        if (args.length < 2)
        {
            sender.sendMessage(getConfig().getString("Message.help"));
            return;
        }
        Player player = (Player)sender;
        int level = Integer.parseInt(args[1]);
        ItemStack item = player.getInventory().getItemInHand();

        // The item is edited in place and then written back to the hand so the new lore is what
        // the player keeps.
        if (setcuilian(item, level))
        {
            sender.sendMessage(getConfig().getString("Message.setcuilian").replace("%cuilianlevel%", String.valueOf(level)));
            // Written back after the message; on failure nothing is written and the held item is
            // left as it was.
            player.getInventory().setItemInHand(item);
        }
        else
        {
            sender.sendMessage(getConfig().getString("Message.notallowedmaterial"));
        }
    }

    //设置保护符
    public void setbaohufu(CommandSender sender, String[] args)
    {
        if (!(sender instanceof Player))
        {
            return;
        }
        if (args.length < 2)
        {
            sender.sendMessage(getConfig().getString("Message.help"));
            return;
        }
        Player player = (Player)sender;
        int level = Integer.parseInt(args[1]);
        ItemStack item = player.getInventory().getItemInHand();

        // Fails when the held item has no upgrade level or the requested protection level is above
        // it (see setbaohufu).
        if (setbaohufu(item, level))
        {
            sender.sendMessage(getConfig().getString("Message.setbaohufu").replace("%baohufulevel%", String.valueOf(level)));
            player.getInventory().setItemInHand(item);
        }
        else
        {
            sender.sendMessage(getConfig().getString("Message.setbaohufufail"));
        }
    }

    //为目标玩家打开保护符镶嵌界面
    public void gui(CommandSender sender, String[] args)
    {
        //输入指令不完整，返回help
        if (args.length < 2)
        {
            sender.sendMessage(getConfig().getString("Message.help"));
            return;
        }
        Player target = getServer().getPlayerExact(args[1]);
        //判断是否在线，不在线则提示
        if (target == null)
        {
            sender.sendMessage(getConfig().getString("Message.offline").replace("%player%", args[1]));
            return;
        }
        // The title is how both inventory listeners recognise this view, so changing Gui.guiname
        // while a GUI is open would stop those handlers from running for it.
        Inventory gui = getServer().createInventory(target, 9, getConfig().getString("Gui.guiname"));

        //设置玻璃板装饰
        ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta panemeta = pane.getItemMeta();
        panemeta.setDisplayName("§f");
        pane.setItemMeta(panemeta);
        // Slots 0 and 8 stay empty for the charm and the target item, slot 4 holds the apply
        // button, the rest are filler.
        int[] slots = {1, 2, 3, 5, 6, 7};
        for (int slot: slots)
        {
            gui.setItem(slot, pane);
        }

        //设置镶嵌物品
        ItemStack inlaid = new ItemStack(Material.valueOf(getConfig().getString("Gui.material")), 1, (short) getConfig().getInt("Gui.data"));
        ItemMeta inlaidmeta = inlaid.getItemMeta();
        inlaidmeta.setDisplayName(getConfig().getString("Gui.name"));
        inlaidmeta.setLore(getConfig().getStringList("Gui.lore"));
        inlaid.setItemMeta(inlaidmeta);
        gui.setItem(4, inlaid);

        //打开背包
        target.openInventory(gui);
    }

    //工具类，对物品设置等级
    public boolean setcuilian(ItemStack item, int level)
    {
        // Items matching no configured type are rejected before any lore is touched.
        String type = getAttributeItemType(item);
        if (type == null)
        {
            return false;
        }

        //获取原lore，用于删除
        ConfigurationSection section = getConfig().getConfigurationSection("Attribute.cuilianlore." + type);
        // Reads the current level so the exact lore lines written for it can be rebuilt and
        // removed by string equality.
        int cuilianlevel = getCuilianlevel(item);
        List<String> oldLore = new ArrayList<>();
        for (String s: section.getStringList("lore"))
        {
            s = s.replace("%cuilianlevel%", String.valueOf(cuilianlevel) + "§c§u§i§l§i§a§n§l§e§v§e§l");
            for (String key: section.getConfigurationSection("vault").getKeys(false))
            {
                // Each placeholder value scales linearly with level, e.g. a vault entry damage: 5
                // at level 3 turns %damage% into 15.
                String value = String.valueOf(getConfig().getInt("Attribute.cuilianlore." + type + ".vault." + key) * cuilianlevel);
                s = s.replace("%" + key + "%", value);
            }
            oldLore.add(s);
        }

        //设置新lore
        List<String> newLore = new ArrayList<>();
        for (String s: section.getStringList("lore"))
        {
            s = s.replace("%cuilianlevel%", String.valueOf(level) + "§c§u§i§l§i§a§n§l§e§v§e§l");
            for (String key: section.getConfigurationSection("vault").getKeys(false))
            {
                String value = String.valueOf(getConfig().getInt("Attribute.cuilianlore." + type + ".vault." + key) * level);
                s = s.replace("%" + key + "%", value);
            }
            newLore.add(s);
        }
        ItemMeta meta = item.getItemMeta();

        if (meta.hasLore())
        {
            List<String> lore = meta.getLore();
            // removeAll needs exact matches, so if config values changed since the lines were
            // written the old lines stay and the new ones are added beside them.
            lore.removeAll(oldLore);
            // The separator line is added only once, so repeated upgrades do not stack separators.
            if (!lore.contains(getConfig().getString("Attribute.loreline")))
            {
                lore.add(getConfig().getString("Attribute.loreline"));
            }
            // New upgrade lines go at the end, after any protection lines that setbaohufu put
            // right below the separator.
            lore.addAll(newLore);
            meta.setLore(lore);
        }
        else
        {
            List<String> lore = new ArrayList<>();
            lore.add(getConfig().getString("Attribute.loreline"));
            lore.addAll(newLore);
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        return true;
    }

    public boolean setbaohufu(ItemStack item, int level)
    {
        int cuilianlevel = getCuilianlevel(item);
        int baohufulevel = getBaohufulevel(item);
        // Protection needs an upgraded item and may not exceed its level, e.g. an item at level 5
        // accepts charms of levels 1 through 5 but not 6.
        if (level <= cuilianlevel && cuilianlevel != 0)
        {
            //获取原lore，用于删除
            List<String> oldLore = new ArrayList<>();
            for (String s: getConfig().getStringList("Attribute.baohufulore"))
            {
                // With no existing protection this builds lines for level 0, which normally match
                // nothing, so removeAll takes nothing away.
                oldLore.add(s.replace("%baohufulevel%", String.valueOf(baohufulevel) + "§b§a§o§h§u§f§u§l§e§v§e§l"));
            }

            //设置新lore
            List<String> newLore = new ArrayList<>();
            for (String s: getConfig().getStringList("Attribute.baohufulore"))
            {
                newLore.add(s.replace("%baohufulevel%", String.valueOf(level) + "§b§a§o§h§u§f§u§l§e§v§e§l"));
            }
            ItemMeta meta = item.getItemMeta();
            List<String> lore = meta.getLore();
            lore.removeAll(oldLore);
            // New protection lines sit directly under the separator; if the separator is missing
            // indexOf gives -1 and they are inserted at the top.
            int index = lore.indexOf(getConfig().getString("Attribute.loreline"));
            lore.addAll(index + 1, newLore);
            meta.setLore(lore);
            item.setItemMeta(meta);
            return true;
        }
        else
        {
            return false;
        }
    }

    //监听GUI事件
    @EventHandler
    public void InventoryClickEvent(InventoryClickEvent event)
    {
        // Only views titled like the charm GUI are handled; all other inventories pass through
        // untouched.
        if (!event.getView().getTitle().equals(getConfig().getString("Gui.guiname")))
        {
            return;
        }
        Player player = (Player)event.getWhoClicked();

        //禁用装饰栏
        int slot = event.getRawSlot();
        // Raw slots 0 to 8 are the GUI's own row; blocking 1 to 7 keeps the filler and button in
        // place while slots 0 and 8 stay usable.
        if (slot >= 1 && slot <= 7)
        {
            event.setCancelled(true);
        }

        //点中间实现镶嵌
        if (event.getRawSlot() == 4)
        {
            event.setCancelled(true);
            ItemStack baohufu = event.getInventory().getItem(0);
            ItemStack item = event.getInventory().getItem(8);
            // Both slots must hold exactly one item, which also ensures a single charm is spent on
            // a single item.
            if (baohufu == null || item == null || item.getAmount() != 1 || baohufu.getAmount() != 1)
            {
                player.closeInventory();
                player.sendMessage(getConfig().getString("Message.failnull"));
                return;
            }

            int level = getBaohufulevel(baohufu);
            String baohufudisplay = getConfig().getString("Baohufu.display").replace("%baohufulevel%", String.valueOf(level));
            // The name check uses the level read from the charm's own lore, so a paper renamed to
            // a different level's name still fails.
            if (!baohufu.getItemMeta().hasDisplayName() || !baohufu.getItemMeta().getDisplayName().equals(baohufudisplay))
            {
                player.closeInventory();
                player.sendMessage(getConfig().getString("Message.failnobaohufu"));
                return;
            }

            if (setbaohufu(item, level))
            {
                // Clearing slot 0 consumes the charm; otherwise the close handler would return it
                // to the player.
                event.getInventory().setItem(0, null);
                getServer().broadcastMessage(getConfig().getString("Message.successbaohufu").replace("%player%", player.getName()).replace("%baohufudisplay%", baohufudisplay));
            }
            else
            {
                player.sendMessage(getConfig().getString("Message.setbaohufufail"));
            }
            // Closing fires InventoryCloseEvent, which hands the item in slot 8, now carrying the
            // new lore, back to the player.
            player.closeInventory();
        }
    }

    @EventHandler
    public void InventoryCloseEvent(InventoryCloseEvent event)
    {
        //发现不是目标GUI，返回
        if (!event.getView().getTitle().equals(getConfig().getString("Gui.guiname")))
        {
            return;
        }
        Player player = (Player)event.getPlayer();
        Inventory inventory = event.getInventory();

        //取回物品
        ItemStack baohufu = inventory.getItem(0);
        ItemStack item = inventory.getItem(8);

        if (baohufu != null)
        {
            // addItem returns whatever does not fit; that return value is not used here.
            player.getInventory().addItem(baohufu);
        }
        if (item != null)
        {
            player.getInventory().addItem(item);
        }
    }

    //获取点击熔炉事件
    @EventHandler
    public void PlayerInteractEvent(PlayerInteractEvent e)
    {
        // Records the clicker so later smelt broadcasts can name a player; only right-clicks on a
        // furnace block count.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.hasBlock() && e.getClickedBlock().getType() == Material.FURNACE)
        {
            furnacePlayers.put(e.getClickedBlock().hashCode(), e.getPlayer().getName());
        }
    }

    @EventHandler
    public void FurnaceBurnEvent(FurnaceBurnEvent e)
    {
        // Reads the furnace's current inventory to see what is about to burn and smelt.
        Furnace furnace = (Furnace) e.getBlock().getState();
        ItemStack smelt = furnace.getInventory().getSmelting();
        ItemStack fuel = furnace.getInventory().getFuel();

        //判断fuel是否为锤炼石
        if (fuel.hasItemMeta() && fuel.getItemMeta().hasDisplayName() && fuel.getItemMeta().getDisplayName().equals(getConfig().getString("Cuilian.display").replace("%cuilianlevel%", String.valueOf(getCuilianlevel(fuel)))))
        {
            //判断是否为允许的smelt
            if (getAttributeItemType(smelt) != null)
            {
                // Same key that PlayerInteractEvent and FurnaceSmeltEvent compute, so all three
                // handlers refer to the same furnace.
                int hashcode = e.getBlock().hashCode();
                furnaceItems.put(hashcode, smelt);
                furnaceFuels.put(hashcode, fuel);

                //设置燃烧时间为10秒
                e.setBurning(true);
                // Burn time is in ticks; 200 ticks is 10 seconds at the standard 20 ticks per
                // second, enough for one smelt.
                e.setBurnTime(200);
            }
        }
    }

    @EventHandler
    public void FurnaceSmeltEvent(FurnaceSmeltEvent e)
    {
        int hashcode = e.getBlock().hashCode();
        // Removing the entry means a second smelt in the same furnace without a new stone burn is
        // not upgraded.
        ItemStack smelt = furnaceItems.remove(hashcode);

        //判断是否为工艺锤炼熔炉，且熔炼的仍是燃烧锤炼石时的物品
        if (smelt != null && smelt.equals(e.getSource()))
        {
            smelt = e.getSource();

            ItemStack fuel = furnaceFuels.get(hashcode);
            String player = furnacePlayers.get(hashcode);

            if (player == null) {
                // Placeholder name used in broadcasts when nobody has right-clicked this furnace.
                player = "Null";
            }

            //获取锤炼石和被锤炼物品的等级
            int cuilianstonelevel = getCuilianlevel(fuel);
            int cuilianlevel = getCuilianlevel(smelt);

            //获取保护符等级
            int baohufulevel = getBaohufulevel(smelt);

            //计算锤炼成功率，每级减少%chance%成功率，不能低于0
            int successRate = 100 - (cuilianlevel - cuilianstonelevel) * getConfig().getInt("Chance.chance");
            successRate = Math.max(successRate, 0);

            //随机，看看是否成功
            boolean isSuccess = new Random().nextInt(100) < successRate;

            if (isSuccess)
            {
                setcuilian(smelt, cuilianlevel + 1);
                getServer().broadcastMessage(getConfig().getString("Message.cuiliansuccess").replace("%player%", player).replace("%fuel%", fuel.getItemMeta().getDisplayName()).replace("%cuilianlevel%", String.valueOf(getCuilianlevel(smelt))));
            }
            else
            {
                // Picks a drop uniformly between dropmin and dropmax inclusive, e.g. min 1 and max
                // 3 gives nextInt(3) + 1, that is 1, 2 or 3.
                int leveltodeduct = new Random().nextInt(getConfig().getInt("Chance.dropmax") - getConfig().getInt("Chance.dropmin") + 1) + getConfig().getInt("Chance.dropmin");
                //降级后的等级不能低于保护符的等级
                leveltodeduct = Math.min(leveltodeduct, cuilianlevel - baohufulevel);
                setcuilian(smelt, cuilianlevel - leveltodeduct);
                getServer().broadcastMessage(getConfig().getString("Message.cuilianfail").replace("%player%", player).replace("%fuel%", fuel.getItemMeta().getDisplayName()).replace("%leveltodeduct%", String.valueOf(leveltodeduct)).replace("%cuilianlevel%", String.valueOf(getCuilianlevel(smelt))));
            }

            // The furnace output becomes the edited input stack, replacing the recipe's plain
            // result.
            e.setResult(smelt);
            // The player entry is kept, since it records who last opened the furnace rather than
            // one smelt.
            furnaceFuels.remove(hashcode);
        }
    }

    //工具类，判断物品Type
    public String getAttributeItemType(ItemStack item)
    {
        // Lore is joined through List.toString, so a key matches if it appears in any lore line as
        // well as in the material name.
        List<String> lore = item.hasItemMeta() ? item.getItemMeta().getLore() : null;
        String nameAndLore = item.getType().name().toLowerCase() + (lore != null ? lore.toString() : "");

        ConfigurationSection section = getConfig().getConfigurationSection("Attribute.cuilianlore");
        // The first matching key in the section's key order wins, e.g. a key "sword" matches
        // diamond_sword before any later key is tried.
        for (String key: section.getKeys(false))
        {
            //材质名或lore中是否包含该key
            if (nameAndLore.contains(key))
            {
                return key;
            }
        }
        return null;
    }

    //工具类，获取锤炼等级
    public int getCuilianlevel(ItemStack item)
    {
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasLore())
        {
            for (String line: meta.getLore())
            {
                if (line.contains("§c§u§i§l§i§a§n§l§e§v§e§l"))
                {
                    // Only text before the marker counts. Colour codes with a digit are removed
                    // first so they add no digits, e.g. "§6Lv §e12" becomes "Lv §e12" and then
                    // "12".
                    String numberStr = line.split("§c§u§i§l§i§a§n§l§e§v§e§l")[0].replaceAll("§[0-9]", "").replaceAll("[^0-9]", "");
                    return Integer.parseInt(numberStr);
                }
            }
        }
        // Items without meta, without lore or without the marker count as level 0.
        return 0;
    }

    //工具类，获取保护符等级
    public int getBaohufulevel(ItemStack item)
    {
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasLore())
        {
            for (String line: meta.getLore())
            {
                if (line.contains("§b§a§o§h§u§f§u§l§e§v§e§l"))
                {
                    // Parsed the same way as getCuilianlevel, using the protection marker.
                    String numberStr = line.split("§b§a§o§h§u§f§u§l§e§v§e§l")[0].replaceAll("§[0-9]", "").replaceAll("[^0-9]", "");
                    return Integer.parseInt(numberStr);
                }
            }
        }
        // Zero means no protection, so a failed upgrade may drop all the way down to level 0.
        return 0;
    }
}
