// Stand-in for the framework library (com.solviren.score.utils.messages.SendMessage): sends coloured messages, with the
// placeholders of its StringPlaceholder replaced (sendMessage) or as they are (sendMessageNoPlch). A null receiver is the console.
package com.solviren.score.utils.messages;

import com.solviren.score.utils.placeholders.StringPlaceholder;
import com.solviren.score.utils.strings.StringConverter;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SendMessage {

    private StringPlaceholder sp;

    public void setSp(StringPlaceholder sp) {
        this.sp = sp;
    }

    public void sendMessage(CommandSender sender, String msg) {
        if (msg == null || msg.isEmpty()) return;
        if (sp != null) msg = sp.replacePlaceholder(msg);
        if (sender instanceof Player) msg = StringPlaceholder.replacePlaceholderOfPAPI(msg, ((Player) sender).getUniqueId());
        sendMessageNoPlch(sender, msg);
    }

    public static void sendMessageNoPlch(CommandSender sender, String msg) {
        if (msg == null) return;
        (sender == null ? Bukkit.getConsoleSender() : sender).sendMessage(StringConverter.coloredString(msg));
    }
}
