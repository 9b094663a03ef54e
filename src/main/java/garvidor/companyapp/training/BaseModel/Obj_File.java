/*
 * Plain holder for one row of the files table, with every field settable and no logic of its own.
 * Act_ListDownload reads the rows still to fetch, uses token both to build the download address
 * and, through Global.namefileEncrtput, the local file name, uses type to choose the folder, and
 * writes status back by token.
 */
package garvidor.companyapp.training.BaseModel;

/**
 * A row of DbAdapter's files table: a downloaded (or queued) file, its course and its state.
 * token is the file's decrypted server path.
 */
public class Obj_File {
    /**
     * All text columns, ids included; none is checked or parsed here, so any of them is null until
     * its setter is called.
     */
    private String id, name, time, size, token, id_course, name_course, id_train, name_train, description_course,
            img_train, course_img, img, description, teacher_name, teacher_img, category, user_id;
    /**
     * Number columns are 0 until set, unlike Obj_Data, whose status starts at -1.
     */
    private int type, is_free, sort, status, watermarkable, keyNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Shown as the title of the file being downloaded.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Act_ListDownload passes it to UPDATE_STATUS_DOWNLOAD to pick the row whose state changes,
     * and appends it to the file base URL to download it.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId_course() {
        return id_course;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public String getName_course() {
        return name_course;
    }

    public void setName_course(String name_course) {
        this.name_course = name_course;
    }

    public String getId_train() {
        return id_train;
    }

    public void setId_train(String id_train) {
        this.id_train = id_train;
    }

    public String getName_train() {
        return name_train;
    }

    public void setName_train(String name_train) {
        this.name_train = name_train;
    }

    public String getDescription_course() {
        return description_course;
    }

    public void setDescription_course(String description_course) {
        this.description_course = description_course;
    }

    public String getImg_train() {
        return img_train;
    }

    public void setImg_train(String img_train) {
        this.img_train = img_train;
    }

    public String getCourse_img() {
        return course_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_img() {
        return teacher_img;
    }

    public void setTeacher_img(String teacher_img) {
        this.teacher_img = teacher_img;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Handed to getFileByType to choose where the file lives; the picture viewer looks pictures up
     * with 0, so a picture stored under another type is not found there.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Act_ListDownload writes 1 when a download starts, 2 when it completes and 0 when it fails.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWatermarkable() {
        return watermarkable;
    }

    public void setWatermarkable(int watermarkable) {
        this.watermarkable = watermarkable;
    }

    /**
     * Not read by the download screen, which stores the bytes as served; the key matters only when
     * a player reads them.
     */
    public int getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(int keyNumber) {
        this.keyNumber = keyNumber;
    }
}
