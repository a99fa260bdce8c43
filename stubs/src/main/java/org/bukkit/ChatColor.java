// Stand-in for the Bukkit API, which no registry here serves: only what IngameReports calls.
package org.bukkit;

public final class ChatColor {
    private static final String CODES = "0123456789abcdefklmnorx";

    /** Turns each altColorChar that stands before a colour or format code into the server's colour character. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && CODES.indexOf(code) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }
}
