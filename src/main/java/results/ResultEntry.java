/*
 * Holds one result's key, payload and timestamp, with a lazily cached string form of the payload.
 */
package results;

import java.util.Date;

public class ResultEntry {
    private boolean hasData;
    private Date date;
    private Object data;
    private String dataString;
    private ResultKey key;

    public ResultEntry(ResultKey key, Object data, Date date) {
        this.key = key;
        this.setData(data, date);
    }

    public Date getDate() {
        return this.date;
    }

    public Object getData() {
        return this.data;
    }

    /**
     * Computes data.toString() once and caches it until setData clears the cache; null data gives
     * an empty string.
     */
    public String getDataString() {
        if (this.dataString != null) {
            return this.dataString;
        } else {
            this.dataString = this.data != null ? this.data.toString() : "";
            return this.dataString;
        }
    }

    public ResultKey getKey() {
        return this.key;
    }

    public boolean hasDataFlag() {
        return this.hasData;
    }

    /**
     * Null data marks the entry as having no data and dates it at time 0, so the next pruning run
     * treats it as expired.
     */
    public void setData(Object data, Date date) {
        this.data = data;
        this.dataString = null;
        if (data != null) {
            this.hasData = true;
            this.date = date;
        } else {
            this.hasData = false;
            this.date = new Date(0L);
        }

    }
}
