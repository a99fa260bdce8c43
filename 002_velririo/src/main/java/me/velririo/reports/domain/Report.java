/*
 * Holds one report as serializable data: the reporter's UUID, the coordinates and date as text,
 * the report message, and a list of comments.
 */
package me.velririo.reports.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Report implements Serializable{

	private UUID reporter;
	private String coords;
	private String reportMessage;
	private String date;
	private List<String> comments = new ArrayList<>();
	public Report(UUID reporter, String coords, String reportMessage, String date, List<String> comments){
		this.reporter = reporter;
		this.coords = coords;
		this.reportMessage = reportMessage;
		this.date = date;
		// The given list replaces the default empty one, and getComments and addComment both work
		// on that same list, so any holder of it sees added comments.
		this.comments = comments;
	}
	
	public UUID getUUID(){
		return reporter;
	}
	
	public String getReportMessage(){
		return reportMessage;
	}
	
	public String getDate(){
		return date;
	}
	
	public String getCoords(){
		return coords;
	}
	
	public List<String> getComments(){
		return comments;
	}
	
	public void addComment(String c){
		comments.add(c);
	}
	
}
