/*
 * Stores course files and each user's watch stats in a local SQLite database through
 * SQLiteOpenHelper. onCreate builds both tables on first open, and every other method goes through
 * the db field that open() fills and close() clears. Files rows are keyed by id and looked up by
 * id, token, name or course, and lists come ordered by sort and then insertion. view_files rows
 * are keyed by user and file together, and UPDATE_ViewFile_final only changes a row that
 * INSERT_ViewFile has already made.
 */
package garvidor.companyapp.training.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;

/**
 * The device's database: the files a user queued or downloaded (files, with the position a video
 * was left at) and how much of each file they watched (view_files). Call open() first and
 * close() after.
 */
public class DbAdapter extends SQLiteOpenHelper {
    private static final String DB_NAME = "training.db";
    private static final String FILES = "files";
    private static final String VIEW_FILES = "view_files";
    /**
     * Shared by all methods below; it is usable only between open() and close().
     */
    private SQLiteDatabase db;

    public DbAdapter(Context context) {
        // Version 1 with no cursor factory; SQLiteOpenHelper runs onCreate when the database file
        // does not exist yet.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so INSERT_Files replaces by id; token is not unique, so the
        // token-based updates may change several rows.
        db.execSQL("CREATE TABLE " + FILES + " (id TEXT PRIMARY KEY, name TEXT, type INTEGER, time TEXT, is_free INTEGER,"
                + " sort INTEGER, size TEXT, token TEXT, id_course TEXT, name_course TEXT, id_train TEXT, name_train TEXT,"
                + " status INTEGER, description_course TEXT, img_train TEXT, course_img TEXT, img TEXT, description TEXT,"
                + " teacher_name TEXT, teacher_img TEXT, category TEXT, user_id TEXT, watermarkable INTEGER,"
                + " key_number INTEGER, final_time TEXT)");
        // The composite key allows one stats row per user and file, and inserting the same pair
        // again replaces that row.
        db.execSQL("CREATE TABLE " + VIEW_FILES + " (id_user TEXT, id_file TEXT, count_view INTEGER, source TEXT, time TEXT,"
                + " type_file TEXT, start_date TEXT, end_date TEXT, count_complete TEXT, percent_watch TEXT,"
                + " array_watch_time TEXT, is_send TEXT, PRIMARY KEY (id_user, id_file))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DbAdapter open() {
        // The first call creates the file and tables through onCreate; until this runs db is null,
        // and every query method would throw a NullPointerException.
        db = getWritableDatabase();
        return this;
    }

    @Override
    public synchronized void close() {
        super.close();
        // Clearing db makes a call after close fail at once instead of using the closed
        // connection; open() must run again first.
        db = null;
    }

    // files ---------------------------------------------------------------------------------------

    public void INSERT_Files(Obj_File file) {
        ContentValues values = new ContentValues();
        values.put("id", file.getId());
        values.put("name", file.getName());
        values.put("type", file.getType());
        values.put("time", file.getTime());
        values.put("is_free", file.getIs_free());
        values.put("sort", file.getSort());
        values.put("size", file.getSize());
        values.put("token", file.getToken());
        values.put("id_course", file.getId_course());
        values.put("name_course", file.getName_course());
        values.put("id_train", file.getId_train());
        values.put("name_train", file.getName_train());
        values.put("status", file.getStatus());
        values.put("description_course", file.getDescription_course());
        values.put("img_train", file.getImg_train());
        values.put("course_img", file.getCourse_img());
        values.put("img", file.getImg());
        values.put("description", file.getDescription());
        values.put("teacher_name", file.getTeacher_name());
        values.put("teacher_img", file.getTeacher_img());
        values.put("category", file.getCategory());
        values.put("user_id", file.getUser_id());
        values.put("watermarkable", file.getWatermarkable());
        values.put("key_number", file.getKeyNumber());
        // With CONFLICT_REPLACE an existing row with the same id is deleted and a new one
        // inserted. final_time is not put, so a saved position is lost, and the new rowid moves
        // the file after others with an equal sort.
        db.insertWithOnConflict(FILES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean checkExistFile(String id) {
        try (Cursor cursor = db.query(FILES, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null)) {
            // True when at least one row has that id; only the id column is read.
            return cursor.moveToFirst();
        }
    }

    /**
     * Sets the download state of the file with that token (its decrypted path).
     */
    public void UPDATE_STATUS_DOWNLOAD(String token, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Updates every row whose token matches; if no row matches, the table stays unchanged.
        db.update(FILES, values, "token = ?", new String[]{token});
    }

    public void DELETE_BYID_File(String id) {
        // Removes only the row; this method does not touch the files on disk.
        db.delete(FILES, "id = ?", new String[]{id});
    }

    /**
     * The files of a course, in their order.
     */
    public List<Obj_File> SELECT_LISTMEDIA(String idCourse) {
        // Includes files of every status and user, unlike SELECT_LISTFile_Type.
        return selectFiles("id_course = ?", idCourse);
    }

    /**
     * A user's downloaded files of one type in a course, in their order.
     */
    public List<Obj_File> SELECT_LISTFile_Type(String idCourse, int type, String userId) {
        // type is passed as a string, but SQLite applies the column's INTEGER affinity when
        // comparing, so '3' matches 3.
        return selectFiles("id_course = ? AND type = ? AND user_id = ? AND status = 2", idCourse, String.valueOf(type), userId);
    }

    /**
     * The files not downloaded yet, queued first.
     */
    public List<Obj_File> SELECT_LISTDownload() {
        // Rows whose status is NULL are left out too, because NULL <> 2 is not true.
        return selectFiles("status <> 2");
    }

    private List<Obj_File> selectFiles(String where, String... args) {
        List<Obj_File> files = new ArrayList<>();
        // Ordered by sort, then by rowid so ties keep insertion order: sorts 2, 1, 1 inserted as
        // A, B, C come back as B, C, A.
        try (Cursor c = db.query(FILES, null, where, args, null, null, "sort, rowid")) {
            while (c.moveToNext()) {
                Obj_File file = new Obj_File();
                // Columns are found by name, so a missing one throws IllegalArgumentException;
                // final_time is not read here, so a position is available only through
                // Select_Pos_By_Id.
                file.setId(c.getString(c.getColumnIndexOrThrow("id")));
                file.setName(c.getString(c.getColumnIndexOrThrow("name")));
                file.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                file.setTime(c.getString(c.getColumnIndexOrThrow("time")));
                file.setIs_free(c.getInt(c.getColumnIndexOrThrow("is_free")));
                file.setSort(c.getInt(c.getColumnIndexOrThrow("sort")));
                file.setSize(c.getString(c.getColumnIndexOrThrow("size")));
                file.setToken(c.getString(c.getColumnIndexOrThrow("token")));
                file.setId_course(c.getString(c.getColumnIndexOrThrow("id_course")));
                file.setName_course(c.getString(c.getColumnIndexOrThrow("name_course")));
                file.setId_train(c.getString(c.getColumnIndexOrThrow("id_train")));
                file.setName_train(c.getString(c.getColumnIndexOrThrow("name_train")));
                file.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                file.setDescription_course(c.getString(c.getColumnIndexOrThrow("description_course")));
                file.setImg_train(c.getString(c.getColumnIndexOrThrow("img_train")));
                file.setCourse_img(c.getString(c.getColumnIndexOrThrow("course_img")));
                file.setImg(c.getString(c.getColumnIndexOrThrow("img")));
                file.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                file.setTeacher_name(c.getString(c.getColumnIndexOrThrow("teacher_name")));
                file.setTeacher_img(c.getString(c.getColumnIndexOrThrow("teacher_img")));
                file.setCategory(c.getString(c.getColumnIndexOrThrow("category")));
                file.setUser_id(c.getString(c.getColumnIndexOrThrow("user_id")));
                file.setWatermarkable(c.getInt(c.getColumnIndexOrThrow("watermarkable")));
                file.setKeyNumber(c.getInt(c.getColumnIndexOrThrow("key_number")));
                files.add(file);
            }
        }
        // An empty list when nothing matches, never null.
        return files;
    }

    /**
     * The key number of the file with that name, or 0.
     */
    public int getKeyNumber(String name) {
        try (Cursor cursor = db.query(FILES, new String[]{"key_number"}, "name = ?", new String[]{String.valueOf(name)}, null, null, null)) {
            // If several rows share the name, the first row the query returns gives the number.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Saves the position (ms) a video was left at, by its token.
     */
    public void UPDATE_Final_Time(String token, String position) {
        ContentValues values = new ContentValues();
        values.put("final_time", position);
        // Stored as TEXT, and every row with that token gets the position.
        db.update(FILES, values, "token = ?", new String[]{token});
    }

    /**
     * The saved position (ms) of the video with that token, or null.
     */
    public String Select_Pos_By_Id(String token) {
        try (Cursor cursor = db.query(FILES, new String[]{"final_time"}, "token = ?", new String[]{String.valueOf(token)}, null, null, null)) {
            // Also null when the row exists but no position was saved, since getString returns
            // null for a NULL column.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    // view_files ----------------------------------------------------------------------------------

    /**
     * A user's stats of a file; empty (no watch times) when they never watched it.
     */
    public Obj_ViewFile SELECT_ViewFile(String userId, String idFile) {
        try (Cursor c = db.query(VIEW_FILES, null, "id_user = ? AND id_file = ?", new String[]{userId, idFile}, null, null, null)) {
            Obj_ViewFile viewFile = new Obj_ViewFile();
            // With no row, the new object is returned with none of its fields set.
            if (!c.moveToFirst())
                return viewFile;
            viewFile.setId_user(c.getString(c.getColumnIndexOrThrow("id_user")));
            viewFile.setId_file(c.getString(c.getColumnIndexOrThrow("id_file")));
            viewFile.setCount_view(c.getInt(c.getColumnIndexOrThrow("count_view")));
            viewFile.setSource(c.getString(c.getColumnIndexOrThrow("source")));
            viewFile.setTime(c.getString(c.getColumnIndexOrThrow("time")));
            viewFile.setType_file(c.getString(c.getColumnIndexOrThrow("type_file")));
            viewFile.setStart_date(c.getString(c.getColumnIndexOrThrow("start_date")));
            viewFile.setEnd_date(c.getString(c.getColumnIndexOrThrow("end_date")));
            viewFile.setCount_complete(c.getString(c.getColumnIndexOrThrow("count_complete")));
            viewFile.setPercent_watch(c.getString(c.getColumnIndexOrThrow("percent_watch")));
            viewFile.setArrayWatchTime(c.getString(c.getColumnIndexOrThrow("array_watch_time")));
            viewFile.setIsSend(c.getString(c.getColumnIndexOrThrow("is_send")));
            return viewFile;
        }
    }

    public void INSERT_ViewFile(Obj_ViewFile viewFile) {
        ContentValues values = new ContentValues();
        values.put("id_user", viewFile.getId_user());
        values.put("id_file", viewFile.getId_file());
        values.put("count_view", viewFile.getCount_view());
        values.put("source", viewFile.getSource());
        values.put("time", viewFile.getTime());
        values.put("type_file", viewFile.getType_file());
        values.put("start_date", viewFile.getStart_date());
        values.put("end_date", viewFile.getEnd_date());
        values.put("count_complete", viewFile.getCount_complete());
        values.put("percent_watch", viewFile.getPercent_watch());
        values.put("array_watch_time", viewFile.getArrayWatchTime());
        values.put("is_send", viewFile.getIsSend());
        // The same user and file again replaces the row, so count_view becomes whatever the object
        // holds.
        db.insertWithOnConflict(VIEW_FILES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates a user's stats of a file when a viewing ends, and counts the viewing.
     */
    public void UPDATE_ViewFile_final(String userId, String idFile, String percentWatch, String arrayWatchTime,
                                      String countComplete, String isSend, int time, String source) {
        // Changes nothing when no row exists for the user and file, so INSERT_ViewFile has to run
        // first. A count_view of 3 becomes 4, and a NULL count_view stays NULL.
        db.execSQL("UPDATE " + VIEW_FILES + " SET percent_watch = ?, array_watch_time = ?, count_complete = ?, is_send = ?,"
                        + " time = ?, source = ?, count_view = count_view + 1 WHERE id_user = ? AND id_file = ?",
                new Object[]{percentWatch, arrayWatchTime, countComplete, isSend, String.valueOf(time), source, userId, idFile});
    }
}
