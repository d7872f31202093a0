/*
 * Wraps a ResultEntry with the id sets that ComplexResult uses to group related results, the keys
 * a group must contain, and a usage count. ResultCollector fills the sets in createResult, and
 * mergeResult pools them into a group.
 */
package results;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import command.DataSelection;

public class StoredResult {
    /**
     * ResultCollector treats a count below 1 as never used, reports such entries as removed when
     * it drops them, and resets the count to 0 when storing.
     */
    private int usageCount = 0;
    public HashSet resultIds = new HashSet();
    public HashSet imageIds = new HashSet();
    public HashSet linkedImageIds = new HashSet();
    public HashSet graphicIds = new HashSet();
    public HashSet keys = new HashSet();
    private ResultEntry entry;

    public StoredResult() {
    }

    public void addImageId(int id) {
        this.imageIds.add(id);
    }

    public void addResultId(int id) {
        this.resultIds.add(id);
    }

    public void addResultIds(Iterable ids) {
        Iterator iterator = ids.iterator();

        while (iterator.hasNext()) {
            Integer id = (Integer) iterator.next();
            this.resultIds.add(id);
        }

    }

    public void addKey(ResultKey newKey) {
        this.keys.add(newKey);
    }

    public void addGraphicId(int id) {
        this.graphicIds.add(id);
    }

    public void addGraphicIds(Iterable ids) {
        Iterator iterator = ids.iterator();

        while (iterator.hasNext()) {
            Integer id = (Integer) iterator.next();
            this.graphicIds.add(id);
        }

    }

    /**
     * Fills linkedImageIds rather than imageIds; mergeResult adds them to the group's referred
     * result ids.
     */
    public void addImageIds(Iterable ids) {
        Iterator iterator = ids.iterator();

        while (iterator.hasNext()) {
            Integer id = (Integer) iterator.next();
            this.linkedImageIds.add(id);
        }

    }

    public int getUsageCount() {
        return this.usageCount;
    }

    public ResultEntry getEntry() {
        return this.entry;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public StoredResult(ResultEntry entry) {
        this();
        this.entry = entry;
    }

    /**
     * Builds the key from type and responseId, so two results with the same type and id have equal
     * keys.
     */
    public StoredResult(DataSelection resultType, int responseId, Object data, Date date) {
        this(new ResultEntry(new ResultKey(resultType, responseId), data, date));
    }
}
