/*
 * Tracks one device command from creation to completion. It holds the payload and metadata, lets a
 * caller block in await until complete or completeWithError records a result, and posts that
 * result to an optional callback through the device handler. Both completion methods check
 * completed under this object's monitor, so only the first one takes effect and later calls are
 * ignored. As a Runnable, run acts as a timeout: it removes the command from the device's pending
 * map by id, and fails it with a TimeoutException only if the command was still there.
 */
package command;

import java.util.Date;
import java.util.concurrent.TimeoutException;

class CommandInfo implements Runnable {
    private DmccConnection device;
    private byte[] payload;
    private String commandName;
    private int commandId;
    private int priority;
    private boolean expectsResponse;
    private DmccConnection.ResponseCallback callback;
    private Date createdTime;
    private Date completeTime;
    private boolean completed;
    private Response result;
    private Exception error;

    CommandInfo(DmccConnection device, int commandId, String commandName, byte[] commandPayload, int priority, boolean expectsResponse, DmccConnection.ResponseCallback callback) {
        this.device = device;
        this.commandId = commandId;
        this.commandName = commandName;
        this.payload = commandPayload;
        this.priority = priority;
        this.expectsResponse = expectsResponse;
        this.callback = callback;
        this.createdTime = new Date();
    }

    /**
     * Ignores the tag and the message; its only effect is to signal the device through
     * notifyLogged.
     */
    private void log(String tag, String message) {
        device.notifyLogged();
    }

    /**
     * The callback runs later on the handler's thread, not on the thread that completed the
     * command, so it must not expect the completion lock to be held.
     */
    private void notifyCallback() {
        if (callback != null) {
            device.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(CommandInfo.this.device,
                            CommandInfo.this.result);
                }
            });
        }
    }

    /**
     * Makes a single wait of at most timeout milliseconds, and throws TimeoutException if the
     * command is still not completed when that wait returns. A timeout of 0 makes Object.wait
     * block with no limit.
     */
    public Response await(long timeout) throws InterruptedException, TimeoutException  {
        synchronized (this) {
            if (!completed) {
                log("CommandInfo.get", String.format("Waiting for command \"%s\" [#%d] to complete with timeout = %d.", commandName, commandId, timeout));
                wait(timeout);
                if (!completed) {
                    log("CommandInfo.get", String.format("Waiting timed out for command \"%s\" [#%d]", commandName, commandId));
                    throw new TimeoutException();
                }
            }
        }
        return result;
    }

    byte[] getPayload() {
        return payload;
    }

    String getCommandName() {
        return commandName;
    }

    boolean getExpectsResponse() {
        return expectsResponse;
    }

    int getCommandId() {
        return commandId;
    }

    int getPriority() {
        return priority;
    }

    void complete(Response response) {
        synchronized (this) {
            if (!completed) {
                log("CommandInfo.setComplete", String.format("Command \"%s\" [#%d] completed successfully.", commandName, commandId));
                this.completeTime = new Date();
                this.result = response;
                // Duration is the completion time minus the creation time in milliseconds; for
                // example, a command created at 1000 and completed at 1250 gets 250.
                response.setDuration(this.completeTime.getTime() - this.createdTime.getTime());
                completed = true;
                // notify wakes one thread blocked in await; completed is set first so that thread
                // sees the result.
                notify();
                notifyCallback();
            }
        }
    }

    void completeWithError(Exception error) {
        synchronized (this) {
            if (!completed) {
                log("CommandInfo.setError", String.format("Command \"%s\" [#%d] completed with error.", commandName, commandId));
                this.completeTime = new Date();
                this.error = error;
                // The error is still wrapped in a Response, so await returns normally here instead
                // of throwing.
                this.result = new Response(error);
                completed = true;
                notify();
                notifyCallback();
            }
        }
    }

    /**
     * Timeout handler: drops the command from the pending queue and fails it.
     */
    @Override
    public void run() {
        synchronized (this) {
            if (!completed) {
                // A null from remove means another path already took the command out of the
                // pending map, so it is left for that path to finish.
                if (device.getPendingCommands().remove(commandId) == null) {
                    // already removed from the queue
                    return;
                }
                log("CommandInfo.run", String.format("Command \"%s\" [#%d] timed out, removing from queue.", commandName, commandId));
                // completeWithError locks this same monitor again; Java monitors are reentrant, so
                // this nested lock does not block.
                completeWithError(new TimeoutException());
            }
        }
    }
}
