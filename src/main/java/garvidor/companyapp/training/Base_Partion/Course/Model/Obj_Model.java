/*
 * Plain holder for a course or training title, id and image path; price can be set but nothing
 * here reads it back.
 */
package garvidor.companyapp.training.Base_Partion.Course.Model;

/**
 * The course or training a downloaded file belongs to.
 */
public class Obj_Model {
    private String _title;
    private String _uuid;
    private String price;
    private String _image_path;

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_uuid() {
        return _uuid;
    }

    public void set_uuid(String _uuid) {
        this._uuid = _uuid;
    }

    /**
     * Write-only: the class offers no getter for price.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String get_image_path() {
        return _image_path;
    }

    public void set_image_path(String _image_path) {
        this._image_path = _image_path;
    }
}
