// Bukkit API 替身 (stand-in)
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

//控制台；玩家继承此类
public class CommandSender
{
    private final String name;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void sendMessage(String message)
    {
        // Unlike Bukkit, every message is also kept.
        messages.add(message);
        print(message);
    }

    //收到的全部消息
    public List<String> getMessages()
    {
        return messages;
    }

    protected void print(String line)
    {
        System.out.println(line);
    }
}
