// Stand-in for the framework library (com.solviren.score.utils.strings.StringConverter): colour codes ('&' <-> '§')
// and the simple variables of messages.
package com.solviren.score.utils.strings;

public class StringConverter {

    public static String coloredString(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder(s);
        for (int i = 0; i < b.length() - 1; i++)
            if (b.charAt(i) == '&' && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(b.charAt(i + 1)) >= 0) b.setCharAt(i, '§');
        return b.toString();
    }

    public static String deconvertColor(String s) {
        return s == null ? null : s.replace('§', '&');
    }

    /** Replaces %player%, %item%, %variable% and %time% of a message. */
    public static String replaceVariable(String s, String player, String item, String variable, int time) {
        return s.replace("%player%", player).replace("%item%", item).replace("%variable%", variable).replace("%time%", time + "");
    }
}
