package garvidor.companyapp.training.BaseModel;

/**
 * An EventBus message: what happened, and to which item.
 */
public class EventModel {
    public enum TYPE_MODEL {
        delete_downloaded_file
    }

    private final TYPE_MODEL type;
    private final Object data;

    public EventModel(TYPE_MODEL type, Object data) {
        this.type = type;
        this.data = data;
    }

    public TYPE_MODEL getType() {
        return type;
    }
}
