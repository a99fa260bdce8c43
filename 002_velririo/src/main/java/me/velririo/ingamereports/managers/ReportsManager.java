/*
 * Holds the in-memory report map, keyed by integer ID, as one process-wide instance shared by
 * every command and by the plugin's load and save. New reports take the ID one above the current
 * highest key, and creating one notifies online viewers. Helpers format a player's coordinates and
 * a report's age.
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

import me.velririo.ingamereports.utils.Utils;
import me.velririo.reports.domain.Report;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ReportsManager {
	private static ReportsManager manager = null;
	private Map<Integer, Report> reports;
	/**
	 * Next ID to hand out; recomputed on construction, on setReports and after each newReport, but
	 * not on clearReport.
	 */
	private int topAvailableID;
	/**
	 * The same pattern both writes and parses dates, so getTimePassed can read back what newReport
	 * stored.
	 */
	private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public ReportsManager(){
		this.reports = new HashMap<>();
		this.topAvailableID = getTopAvailableId();
	}

	public static ReportsManager getInstance(){
		if (manager == null){
			manager = new ReportsManager();
		}

		return manager;
	}

	public Map<Integer, Report> getReports() {
		return reports;
	}

	public void setReports(Map<Integer, Report> reports) {
		this.reports = reports;
		if (reports != null) {
			this.topAvailableID = getTopAvailableId();
		}
	}

	public void newReport(Player creator, String message){
		Date date = Calendar.getInstance().getTime();
		String stringDate = format.format(date);

		Report newReport = new Report(creator.getUniqueId(), coords(creator), message, stringDate, new ArrayList<>());
		// The stored ID is used before it is recomputed: with reports 1, 2 and 3 the new one
		// becomes 4 and the field becomes 5.
		reports.put(topAvailableID, newReport);
		for(Player p : Bukkit.getServer().getOnlinePlayers()){
			if (p.hasPermission("reports.viewreports")){
				p.sendMessage(Utils.chat(String.format("&e%s has made new report #%s, use &6/rep view #%s &eto view their report!", creator.getName(), topAvailableID, topAvailableID)));
			}
		}
		topAvailableID = getTopAvailableId();
	}

	public String coords(Player player){
		// Casting truncates toward zero, so an X of -12.7 prints as -12.
		return String.format("%s, %s, %s", (int) player.getLocation().getX(), (int) player.getLocation().getY(), (int) player.getLocation().getZ());
	}

	public String getTimePassed(Report report){

		Date date = Calendar.getInstance().getTime();

		long millisPerSec = 1000;
		long millisPerMin = millisPerSec * 60;
		long millisPerHr = millisPerMin * 60;
		long millisPerDay = millisPerHr * 24;

		long difference = 0;
		try {
			difference = date.getTime() - format.parse(report.getDate()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}


		long passedDays, passedHours, passedMinutes;

		// Example: a gap of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 leftover second,
		// returned as "1d, 1h, 1m". Seconds are dropped, and a date that fails to parse leaves the
		// gap at 0, giving "0m".
		passedDays = difference / millisPerDay; //How many days have passed
		difference = difference % millisPerDay; //Get the remaining time
		passedHours = difference / millisPerHr; //How many hours have passed
		difference = difference % millisPerHr; //Get the remaining time
		passedMinutes = difference / millisPerMin; //How many minutes have passed
		difference = difference % millisPerMin; //Get the remaining time

		if (passedDays == 0 && passedHours == 0){
			return String.format("%sm", passedMinutes);
		}

		if (passedDays == 0){
			return String.format("%sh, %sm", passedHours, passedMinutes);
		}

		return String.format("%sd, %sh, %sm", passedDays, passedHours, passedMinutes);
	}

	public void clearReport(int reportID){
		// Leaves topAvailableID alone: after removing 3 from reports 1, 2 and 3, the next report
		// still gets 4, though after a reload the max-plus-one rule hands out 3 again.
		reports.remove(reportID);
	}

	public boolean addComment(String comment, Player creator, int report){
		if (reports.containsKey(report)) {
			reports.get(report).addComment(String.format("%s > %s", creator.getName(), comment));
			return true;
		}
		return false;
	}

	private int getTopAvailableId(){
		if (reports.keySet().size() == 0) return 1;
		return Collections.max(reports.keySet()) + 1;
	}
}
