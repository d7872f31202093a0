package command;

/**
 * A device's answer to one command: its payload, or the error that ended the command.
 */
public class Response {
    private String payload;
    private Exception error;
    private long duration;

    public Response(String payload) {
        this.payload = payload;
    }

    public Response(Exception error) {
        this.error = error;
    }

    public String getPayload() {
        return payload;
    }

    void setDuration(long duration) {
        this.duration = duration;
    }
}
