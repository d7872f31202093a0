/*
 * Groups simple results that refer to each other into one composite result and decides when that
 * group is complete. mergeResult folds a StoredResult into the group: it stores the result in
 * resultsByKey under its key, records its type, and pools its id sets into ids the group contains
 * and ids it refers to. tryJoin checks two groups for shared ids and, on a match, moves this
 * group's entries into the other one. isComplete requires exactly the queried types, every
 * referred id contained, and every required key present. toBatch flattens a group into a
 * ResultBatch of its entries.
 */
package results;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import command.DataSelection;

public class ComplexResult {
    /**
     * Ids held by the merged entries; a referred result id counts as satisfied once it appears
     * here (see isComplete).
     */
    private HashSet containedResultIds = new HashSet();
    private HashSet referredResultIds = new HashSet();
    private HashSet containedImageIds = new HashSet();
    private HashSet referredImageIds = new HashSet();
    /**
     * Keys that merged entries asked for; isComplete needs each of them to be a key of
     * resultsByKey.
     */
    private HashSet requiredKeys = new HashSet();
    public EnumSet resultTypes;
    public HashMap resultsByKey;

    public static ResultBatch toBatch(ComplexResult result, boolean onlyEntriesWithData) {
        ResultBatch batch = new ResultBatch();
        // Records keys already copied into the batch so no entry is added twice.
        HashSet tmpKeys = new HashSet(result.getResultsByKey().size());

        for (ResultKey key : (Set<ResultKey>) result.getResultsByKey().keySet()) {
            // With onlyEntriesWithData false every entry is taken; with true, entries whose data
            // was null (hasDataFlag false) are left out.
            if (!tmpKeys.contains(key) && (((StoredResult) result.getResultsByKey().get(key)).getEntry().hasDataFlag() || !onlyEntriesWithData)) {
                batch.getItems().add(((StoredResult) result.getResultsByKey().get(key)).getEntry());
                tmpKeys.add(key);
            }
        }

        return batch;
    }

    /**
     * Joins Integer ids with commas and no spaces, e.g. ids 3 and 7 give "3,7"; order follows the
     * iterator, which for a HashSet is unspecified, and an empty input gives an empty string.
     */
    static String joinIds(Iterable itr) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = itr.iterator();

        while (iterator.hasNext()) {
            Integer resultId = (Integer) iterator.next();
            sb.append(String.format("%s%s", sb.length() > 0 ? "," : "", resultId));
        }

        return sb.toString();
    }

    public static boolean hasImageType(EnumSet types) {
        return types.contains(DataSelection.IMAGE);
    }

    public static boolean hasImageGraphicsType(EnumSet types) {
        return types.contains(DataSelection.IMAGE_GRAPHICS);
    }

    public static boolean hasReadXmlType(EnumSet types) {
        return types.contains(DataSelection.READ_XML);
    }

    /**
     * Returns true as soon as any element of setB is also in setA; returns false when setB is
     * empty or nothing matches.
     */
    private static boolean anyInCommon(Set setA, Set setB) {
        boolean ret = false;
        Iterator iterator = setB.iterator();

        while (iterator.hasNext()) {
            Object e = iterator.next();
            if (setA.contains(e)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    public ComplexResult() {
        this.resultTypes = EnumSet.noneOf(DataSelection.class);
        this.resultsByKey = new HashMap();
    }

    /**
     * A second entry with an equal key replaces the first in resultsByKey, but the id sets only
     * grow, so ids from the replaced entry stay.
     */
    public void mergeResult(StoredResult newEntry) {
        this.resultsByKey.put(newEntry.getEntry().getKey(), newEntry);
        this.resultTypes.add(newEntry.getEntry().getKey().getType());
        Iterator iterator = newEntry.resultIds.iterator();

        Integer resultId;
        while (iterator.hasNext()) {
            resultId = (Integer) iterator.next();
            this.containedResultIds.add(resultId);
        }

        iterator = newEntry.imageIds.iterator();

        while (iterator.hasNext()) {
            resultId = (Integer) iterator.next();
            this.containedImageIds.add(resultId);
        }

        // The entry's linkedImageIds feed referredResultIds and its graphicIds feed
        // referredImageIds; isComplete compares these against the contained sets.
        iterator = newEntry.linkedImageIds.iterator();

        while (iterator.hasNext()) {
            resultId = (Integer) iterator.next();
            this.referredResultIds.add(resultId);
        }

        iterator = newEntry.graphicIds.iterator();

        while (iterator.hasNext()) {
            resultId = (Integer) iterator.next();
            this.referredImageIds.add(resultId);
        }

        iterator = newEntry.keys.iterator();

        while (iterator.hasNext()) {
            ResultKey key = (ResultKey) iterator.next();
            this.requiredKeys.add(key);
        }

    }

    public String getContainedImageIds() {
        return joinIds(this.containedImageIds);
    }

    public String getContainedResultIds() {
        return joinIds(this.containedResultIds);
    }

    public String getReferredImageIds() {
        return joinIds(this.referredImageIds);
    }

    public String getReferredResultIds() {
        return joinIds(this.referredResultIds);
    }

    public HashMap getResultsByKey() {
        return this.resultsByKey;
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = this.resultsByKey.keySet().iterator();

        while (iterator.hasNext()) {
            ResultKey key = (ResultKey) iterator.next();
            // Lists each key as TYPE[id], e.g. READ_XML[5],IMAGE[5], for log messages and
            // toString.
            sb.append(String.format("%s%s[%d]", sb.length() > 0 ? "," : "", key.getType(), key.getId()));
        }

        return sb.toString();
    }

    /**
     * EnumSet equality means a group holding fewer or more types than queryTypes is never
     * complete, even if all its references resolve.
     */
    public boolean isComplete(EnumSet queryTypes) {
        if (!this.resultTypes.equals(queryTypes)) {
            return false;
        } else {
            Iterator iterator;
            Integer refId;
            // Image references are checked only when IMAGE is among the types, so with only
            // IMAGE_GRAPHICS collected they are not required here.
            if (hasImageType(this.resultTypes)) {
                iterator = this.referredImageIds.iterator();

                while (iterator.hasNext()) {
                    refId = (Integer) iterator.next();
                    if (!this.containedImageIds.contains(refId)) {
                        return false;
                    }
                }
            }

            if (hasReadXmlType(this.resultTypes)) {
                iterator = this.referredResultIds.iterator();

                while (iterator.hasNext()) {
                    refId = (Integer) iterator.next();
                    if (!this.containedResultIds.contains(refId)) {
                        return false;
                    }
                }
            }

            // The loop returns true when the iterator runs out and false at the first required key
            // missing from resultsByKey.
            iterator = this.requiredKeys.iterator();

            ResultKey key;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                key = (ResultKey) iterator.next();
            } while (this.resultsByKey.containsKey(key));

            return false;
        }
    }

    /**
     * Joins on any id shared between one side's contained set and the other's referred set, in
     * either direction, or on a result id contained by both. On success every entry of this group
     * is merged into result, so the argument is the group that keeps growing and this one is left
     * for the caller to drop; on failure neither group changes.
     */
    public boolean tryJoin(ComplexResult result) {
        if (anyInCommon(this.containedResultIds, result.referredResultIds) || anyInCommon(this.containedImageIds, result.referredImageIds) || anyInCommon(result.containedResultIds, this.referredResultIds) || anyInCommon(result.containedImageIds, this.referredImageIds) || anyInCommon(this.containedResultIds, result.containedResultIds)) {
            Iterator iterator = this.resultsByKey.values().iterator();

            while (iterator.hasNext()) {
                StoredResult entry = (StoredResult) iterator.next();
                result.mergeResult(entry);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return String.format("SimpleResults=(%s), Contains: Results=%s, Images=%s; RefersTo: Results=%s, Images=%s", describe(), this.getContainedResultIds(), this.getContainedImageIds(), this.getReferredResultIds(), this.getReferredImageIds());
    }
}
