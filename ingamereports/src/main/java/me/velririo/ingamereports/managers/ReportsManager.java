/*
 * Single shared store of all reports, keyed by integer ID, used by the commands and persisted by
 * Main. It assigns IDs, stamps reports with a formatted date and the reporter's position, limits
 * how many reports each player may hold, formats report ages and attaches staff comments. The date
 * format used to write report dates is the same one used to parse them back for ages.
 */
package me.velririo.ingamereports.managers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.velririo.ingamereports.domain.Report;
import me.velririo.ingamereports.main.Main;

import org.bukkit.entity.Player;

public class ReportsManager {
    /**
     * Created lazily on first getInstance.
     */
    private static ReportsManager manager = null;
    private Map<Integer, Report> reports;
    /**
     * Per-player report counts, recomputed by scanning all reports whenever updateAmountReports
     * runs.
     */
    private Map<UUID, Integer> amountreports = new HashMap<>();
    /**
     * Always the highest stored key plus one, recomputed after every insert and after setReports.
     */
    private int topAvailableID;
    private String commentPrefix = null;
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ReportsManager() {
        reports = new HashMap<>();
        topAvailableID = getTopAvailableId();
    }

    public static ReportsManager getInstance() {
        if (manager == null) manager = new ReportsManager();
        return manager;
    }

    public Map<Integer, Report> getReports() {
        return reports;
    }

    /**
     * Called by Main with the loaded map, so the next ID continues after the highest loaded key.
     */
    public void setReports(Map<Integer, Report> reports){
        this.reports = reports;
        topAvailableID = getTopAvailableId();
    }

    public int newReport(Player creator, String message) {
        Date date = Calendar.getInstance().getTime();
        String stringDate = format.format(date);

        Report newReport;
        if (creator == null) {
            newReport = new Report(coords(null), message, stringDate, "N/A", new ArrayList<>());
        } else {
            newReport = new Report(creator.getUniqueId(), coords(creator), message, stringDate, creator.getWorld().getName(), new ArrayList<>());
        }

        // Insert first, then recompute: the next ID is derived from the map, which must already
        // contain this key.
        reports.put(topAvailableID, newReport);
        int reportID = topAvailableID;
        topAvailableID = getTopAvailableId();
        updateAmountReports(creator);
        return reportID;
    }

    /**
     * Counts only reports still in the map, so clearing a report frees a slot under the cap.
     */
    private void updateAmountReports(Player p) {
        if (p == null) return;
        int reportsmadebyp = 0;
        for (int id : reports.keySet()) {
            UUID uuid = reports.get(id).getUUID();
            if (uuid != null && uuid.equals(p.getUniqueId())) reportsmadebyp++;
        }
        amountreports.put(p.getUniqueId(), reportsmadebyp);
    }

    /**
     * For example, with MaxReportsAllowed at 3 and three stored reports, the count 3 is not below
     * 3, so this returns false.
     */
    public boolean canPlayerPost(Player p) {
        if (p == null) return true;
        updateAmountReports(p);
        return amountreports.get(p.getUniqueId()) < Main.getInstance().getConfig().getInt("MaxReportsAllowed");
    }

    public String coords(Player player) {
        // The int casts drop the fraction toward zero, so x = -3.7 becomes -3.
        return player == null ? "N/A" : String.format("%s, %s, %s", (int) player.getLocation().getX(), (int) player.getLocation().getY(), (int) player.getLocation().getZ());
    }

    public String getTimePassed(Report report) {
        Date date = Calendar.getInstance().getTime();

        long millisPerSec = 1000; long millisPerMin = millisPerSec * 60; long millisPerHr = millisPerMin * 60; long millisPerDay = millisPerHr * 24;

        long difference = 0;
        try {
            // If the stored date cannot be parsed, difference stays 0 and the age shows as "0m".
            difference = date.getTime() - format.parse(report.getDate()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For example, 90061000 ms is 1 day, 1 hour and 61 seconds, which gives "1d, 1h, 1m";
        // leftover seconds are discarded.
        long passedDays = difference / millisPerDay;
        difference %= millisPerDay;
        long passedHours = difference / millisPerHr;
        difference %= millisPerHr;
        long passedMinutes = difference / millisPerMin;
        difference %= millisPerMin;

        if (passedDays == 0 && passedHours == 0) return String.format("%sm", passedMinutes);
        else if (passedDays == 0) return String.format("%sh, %sm", passedHours, passedMinutes);
        else return String.format("%sd, %sh, %sm", passedDays, passedHours, passedMinutes);
    }

    /**
     * The player, if given, has their count refreshed so the cap reflects the removal.
     */
    public void clearReport(int reportID, Player p) {
        reports.remove(reportID);
        if (p == null) return;
        updateAmountReports(p);
    }

    public void addComment(String comment, Player creator, int report) {
        // The prefix is read from config on first use and kept for later calls.
        if (commentPrefix == null) commentPrefix = Main.getInstance().getConfig().getString("CommentPrefix");

        // A comment on an unknown ID is silently dropped.
        if (reports.containsKey(report)){
            reports.get(report).addComment(commentPrefix.replace("{player}", creator == null ? "Console" : creator.getName()).replace("{comment}", comment));
        }
    }

    /**
     * Gaps are not refilled: stored keys {1, 4} give 5.
     */
    private int getTopAvailableId() {
        if (reports.keySet().size() == 0) {
            return 1;
        } else return Collections.max(reports.keySet()) + 1;
    }
}
