/*
 * Shared helpers for translating '&' colour codes, splitting lines into numbered pages, and
 * Java-serializing one object to or from a file.
 */
package me.velririo.ingamereports.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;

public class Utils {

    public static String chat(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public static Map<Integer, ArrayList<String>> pagesCreator(int linesPerPage, List<String> lines) {
        Map<Integer, ArrayList<String>> pages = new HashMap<>();
        for (int i = 0; i < lines.size(); i++) {
            // Pages are keyed from 0 by integer division. With 10 lines per page, line index 13
            // goes to page 13/10 = 1. An empty list gives an empty map, and a linesPerPage of 0
            // throws ArithmeticException at the first line.
            pages.computeIfAbsent(i / linesPerPage, page -> new ArrayList<>()).add(lines.get(i));
        }
        return pages;
    }

    public static Object load(File file) throws IOException, ClassNotFoundException {
        // A missing file gives null rather than an exception, so callers must read null as
        // "nothing saved yet".
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    public static void save(File file, Object object) throws IOException {
        // FileOutputStream truncates any existing file before the object is written.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }
}
