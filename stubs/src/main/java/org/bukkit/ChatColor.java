// Stand-in for Bukkit's ChatColor (see README).
package org.bukkit;

public final class ChatColor {
    private ChatColor() {
    }

    /** Turns the given code character into the game's colour character before each colour or format code. */
    public static String translateAlternateColorCodes(char code, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == code && "0123456789abcdefklmnorx".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
