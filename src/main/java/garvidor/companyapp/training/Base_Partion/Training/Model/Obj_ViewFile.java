/*
 * A plain holder with a getter and setter per field and no logic. Every field except count_view is
 * a String, so counts, dates, percentages and flags all travel as text, and any parsing or
 * validation falls to the caller.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

/**
 * A row of DbAdapter's view-stats table: how much of a file a user watched (the seconds seen,
 * as a list in arrayWatchTime), how often to the end, and whether it was sent yet.
 */
public class Obj_ViewFile {
    private String id_file;
    /**
     * The only numeric field. It is 0 when never set, whereas every unset text field stays null
     * rather than empty.
     */
    private int count_view;
    private String id_user;
    private String source;
    private String time;
    private String type_file;
    private String start_date;
    private String end_date;
    /**
     * Held as text even though it counts, so callers must parse it before doing arithmetic.
     */
    private String count_complete;
    /**
     * Also text; its numeric range and format are whatever the writer put in.
     */
    private String percent_watch;
    /**
     * A single String carries the whole list, and its encoding is fixed by whoever writes it.
     */
    private String arrayWatchTime;
    /**
     * A String rather than a boolean, so the sent and unsent markers are whatever strings callers
     * agree on, and null means never set.
     */
    private String isSend;

    public String getId_file() {
        return id_file;
    }

    public void setId_file(String id_file) {
        this.id_file = id_file;
    }

    public int getCount_view() {
        return count_view;
    }

    public void setCount_view(int count_view) {
        // Accepts any int, including negative values; no check is made.
        this.count_view = count_view;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType_file() {
        return type_file;
    }

    public void setType_file(String type_file) {
        this.type_file = type_file;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCount_complete() {
        return count_complete;
    }

    public void setCount_complete(String count_complete) {
        this.count_complete = count_complete;
    }

    public String getPercent_watch() {
        return percent_watch;
    }

    public void setPercent_watch(String percent_watch) {
        this.percent_watch = percent_watch;
    }

    public String getArrayWatchTime() {
        return arrayWatchTime;
    }

    public void setArrayWatchTime(String arrayWatchTime) {
        this.arrayWatchTime = arrayWatchTime;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }
}
