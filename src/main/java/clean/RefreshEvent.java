package clean;

/**
 * Posted on EventBus to ask the shown tab to reload its content; HotNewsFragment acts on type 1.
 */
public class RefreshEvent {
    private final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
