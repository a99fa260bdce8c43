/*
 * Holds one player report, which is serialized to disk as a value in the reports map. It records
 * who filed it (null for the console), where and when it was made, the message and a growing list
 * of staff comments.
 */
package me.velririo.ingamereports.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Report implements Serializable {
    public Report(UUID reporter, String coords, String reportMessage, String date, String world, List<String> comments){
        this.reporter = reporter;
        this.coords = coords;
        this.reportMessage = reportMessage;
        this.date = date;
        this.world = world;
        this.comments = comments;
    }
    /**
     * Used for console reports, which have no reporter UUID.
     */
    public Report(String coords, String reportMessage, String date, String world, List<String> comments){
        this.reporter = null;
        this.coords = coords;
        this.reportMessage = reportMessage;
        this.date = date;
        this.world = world;
        this.comments = comments;
    }
    private UUID reporter;
    private String coords, reportMessage, date, world;
    /**
     * This initializer runs first, but each constructor then replaces it with the list that was
     * passed in.
     */
    private List<String> comments = new ArrayList<>();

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
    /**
     * Returns the live list, so the view command and addComment both work on the same stored data.
     */
    public List<String> getComments(){
        return comments;
    }
    public String getWorld(){
        return world;
    }

    public void addComment(String c){
        comments.add(c);
    }
}
