/*
 * Collects results arriving from a DmccConnection, which it subscribes to for seven kinds of
 * callback, and hands complete sets of related results to a ResultListener. Each callback maps to
 * a DataSelection type. Types outside the collected set are reported as removed at once, and the
 * others are processed on the executor. With one collected type each result is delivered alone;
 * otherwise results are stored under lock and grouped into ComplexResult objects by shared ids,
 * and each complete group is delivered and its entries dropped. A Timer task prunes entries that
 * are too old or too many and reports them as removed, and shutdown clears everything.
 */
package results;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import command.DataSelection;
import command.DmccConnection;

public class ResultCollector implements DmccConnection.TextListener, DmccConnection.ImageListener, DmccConnection.EventListener, DmccConnection.DataListener, DmccConnection.StatusListener, DmccConnection.XmlListener, DmccConnection.MessageListener {
    private ResultListener listener;
    private Timer timer;
    /**
     * Upper bound on stored simple results; removeExpired drops the oldest entries while the store
     * is larger than this.
     */
    private int maxResults = 1024;
    /**
     * Age in milliseconds after which a stored result is dropped; also the delay before the first
     * cleanup run.
     */
    private long expiryMillis = 10000L;
    /**
     * Interval in milliseconds between cleanup runs once the timer task is started.
     */
    private long cleanupPeriodMillis = 1000L;
    private EnumSet collectedTypes;
    private ResultCollector.CleanupTask cleanupTask;
    /**
     * Guards simpleResults and simpleResultKeys, which executor threads and the timer thread both
     * touch.
     */
    private Object lock = new Object();
    /**
     * Stored results in arrival order; grouping and pruning both walk this order.
     */
    private LinkedList simpleResults;
    /**
     * Mirrors the keys of simpleResults for a quick presence check; every value is Boolean.TRUE.
     */
    private HashMap simpleResultKeys;
    private Executor executor;

    /**
     * Throws IllegalArgumentException when queryTypes contains NONE. Otherwise it registers for
     * every listener kind, so all seven callbacks reach onResultArrived.
     */
    public ResultCollector(DmccConnection listenerPort, EnumSet queryTypes, Executor executor) {
        this.simpleResults = new LinkedList();
        this.simpleResultKeys = new HashMap();
        if (queryTypes.contains(DataSelection.NONE)) {
            throw new IllegalArgumentException("No result type was set for the ResultCollector.");
        } else {
            this.collectedTypes = queryTypes;
            this.executor = executor;
            this.timer = new Timer();
            listenerPort.addTextListener(this);
            listenerPort.addStatusListener(this);
            listenerPort.addImageListener(this);
            listenerPort.addEventListener(this);
            listenerPort.addDataListener(this);
            listenerPort.addXmlListener(this);
            listenerPort.addMessageListener(this);
        }
    }

    /**
     * Checks the key map first and scans the list only on a hit, returning the stored result whose
     * key equals resultKey or null.
     */
    private StoredResult findSimpleResult(ResultKey resultKey) {
        if (!this.simpleResultKeys.containsKey(resultKey)) {
            return null;
        } else {
            Iterator iterator = this.simpleResults.iterator();

            StoredResult val;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                val = (StoredResult) iterator.next();
            } while (!val.getEntry().getKey().equals(resultKey));

            return val;
        }
    }

    /**
     * Replaces any running cleanup task with a new one that first runs expiryMillis after start
     * and then every cleanupPeriodMillis. If shutdown has cancelled the timer, scheduling throws
     * IllegalStateException and no task runs.
     */
    private void startCleanupTimer() {
        TimerTask oldTask = this.cleanupTask;
        if (oldTask != null) {
            oldTask.cancel();
        }

        ResultCollector.CleanupTask newTask = this.cleanupTask = new ResultCollector.CleanupTask();
        try {
            this.timer.scheduleAtFixedRate(newTask, this.expiryMillis, this.cleanupPeriodMillis);
        } catch (IllegalStateException e) {
            Log.d(this.getClass().getSimpleName(), "Result timeout timer not started: collector is shut down");
            return;
        }
        Log.d(this.getClass().getSimpleName(), "Result timeout timer started");
    }

    /**
     * For each image id parsed from a results document, requires an IMAGE key, an IMAGE_GRAPHICS
     * key or both, depending on the collected types, so isComplete waits for those entries; e.g.
     * id 4 with both types collected adds IMAGE[4] and IMAGE_GRAPHICS[4].
     */
    private void addImageRequests(StoredResult dst, HashSet imageIds) {
        Iterator iterator = imageIds.iterator();

        while (iterator.hasNext()) {
            int imageId = (Integer) iterator.next();
            if (ComplexResult.hasImageType(this.collectedTypes)) {
                dst.addKey(new ResultKey(DataSelection.IMAGE, imageId));
            }

            if (ComplexResult.hasImageGraphicsType(this.collectedTypes)) {
                dst.addKey(new ResultKey(DataSelection.IMAGE_GRAPHICS, imageId));
            }
        }

    }

    /**
     * The list and the key map are updated together because findSimpleResult relies on the map and
     * pruning relies on the list.
     */
    private void storeSimpleResult(StoredResult newEntry) {
        this.simpleResults.addLast(newEntry);
        this.simpleResultKeys.put(newEntry.getEntry().getKey(), Boolean.TRUE);
    }

    /**
     * Called inside the lock by processResponse. The first pass wraps each stored result in its
     * own group and tries to fold it into the most recent group, starting a new group when that
     * fails.
     */
    private List buildCompletedComplexResults() {
        LinkedList complexResults = new LinkedList();
        Iterator iterator = this.simpleResults.iterator();

        boolean matchFound;
        while (iterator.hasNext()) {
            StoredResult sr = (StoredResult) iterator.next();
            Log.d(this.getClass().getSimpleName(), String.format("buildCompletedComplexResultsList: complex entry created: Type=%s, responseId=%d", sr.getEntry().getKey().getType().toString(), sr.getEntry().getKey().getId()));
            ComplexResult cr = new ComplexResult();
            cr.mergeResult(sr);
            matchFound = false;
            if (complexResults.size() > 0) {
                matchFound = cr.tryJoin((ComplexResult) complexResults.getLast());
                if (matchFound) {
                    Log.d(this.getClass().getSimpleName(), String.format("Join succeeded, result: [%s]", ((ComplexResult) complexResults.getLast()).describe()));
                }
            }

            if (!matchFound) {
                complexResults.addLast(cr);
            }
        }

        // keep joining pairs of complex results until no more joins are possible
        do {
            if (complexResults.size() < 2) {
                break;
            }

            matchFound = false;
            int ind1 = 0;

            // Tries every pair with ind1 before ind2. At the first join cr1 has been merged into
            // cr2 and is removed, and the outer do loop restarts the scan; it stops when a full
            // pass finds no join or fewer than two groups remain.
            while (!matchFound && ind1 < complexResults.size()) {
                ComplexResult cr1 = (ComplexResult) complexResults.get(ind1);
                ind1++;

                for (int ind2 = ind1; !matchFound && ind2 < complexResults.size(); ind2++) {
                    ComplexResult cr2 = (ComplexResult) complexResults.get(ind2);
                    Log.d(this.getClass().getSimpleName(), String.format("Join test for complex result [%s] into [%s]", cr1.describe(), cr2.describe()));
                    matchFound = cr1.tryJoin(cr2);
                    if (matchFound) {
                        Log.d(this.getClass().getSimpleName(), String.format("Join succeeded, result: [%s]", cr2.describe()));
                        complexResults.remove(cr1);
                    }
                }
            }

            if (!matchFound) {
                break;
            }
        } while (matchFound);

        List ret = new ArrayList();
        iterator = complexResults.iterator();

        while (iterator.hasNext()) {
            ComplexResult cr = (ComplexResult) iterator.next();
            // Only complete groups are returned; the entries of incomplete ones stay stored until
            // a later arrival completes them or they expire.
            if (cr.isComplete(this.collectedTypes)) {
                Log.d(this.getClass().getSimpleName(), "buildCompletedComplexResultsList: *** complex entry ready ***: " + cr.toString());
                ret.add(cr);
            } else {
                Log.d(this.getClass().getSimpleName(), "buildCompletedComplexResultsList: complex entry not ready, skipped: " + cr.toString());
            }
        }

        return ret;
    }

    private void cancelCleanupTimer() {
        TimerTask task = this.cleanupTask;
        if (task != null) {
            task.cancel();
            this.cleanupTask = null;
            Log.d(this.getClass().getSimpleName(), "Result timeout timer cancelled");
        }

    }

    /**
     * Wraps incoming data in a StoredResult of the given type and fills the id sets used for
     * grouping; a type not handled by the switch gives null.
     */
    private StoredResult createResult(DataSelection type, int responseId, Object data) {
        Date date = new Date();
        StoredResult ret = null;
        int dataSize = 0;
        // dataSize stays 0 for non-string data, so the XML check below never casts a non-String.
        if (data instanceof String) {
            dataSize = ((String) data).length();
        }

        // a plain string that is actually a results document is handled as XML
        if (type == DataSelection.READ_STRING && dataSize > 50 && ((String) data).startsWith("<?xml version=\"1.0\"?><results>")) {
            type = DataSelection.READ_XML;
        }

        switch (type) {
            case READ_STRING:
                ret = new StoredResult(DataSelection.READ_STRING, responseId, data, date);
                ret.addResultId(responseId);
                break;
            case READ_XML:
                ret = new StoredResult(DataSelection.READ_XML, responseId, data, date);
                // A results document contributes its result ids as contained ids and its image ids
                // as graphic ids, plus key requests for the matching image entries.
                ResultParser.ParsedResults pr = ResultParser.parseResults(ret.getEntry().getDataString());
                ret.addResultIds(pr.resultIds);
                ret.addGraphicIds(pr.imageIds);
                this.addImageRequests(ret, pr.imageIds);
                break;
            case IMAGE_GRAPHICS:
                ret = new StoredResult(DataSelection.IMAGE_GRAPHICS, responseId, data, date);
                ResultParser.ParsedSvg ps = ResultParser.parseSvg(ret.getEntry().getDataString());
                // Only a positive id from the root svg element is recorded; ParsedSvg defaults it
                // to -1.
                if (ps.imageId > 0) {
                    ret.addGraphicId(ps.imageId);
                }

                // The svg's group ids go to linkedImageIds through addImageIds.
                ret.addImageIds(ps.graphicIds);
                break;
            case XML_STATISTICS:
                ret = new StoredResult(DataSelection.XML_STATISTICS, responseId, data, date);
                ret.addResultId(responseId);
                break;
            case TRAINING_RESULTS:
                ret = new StoredResult(DataSelection.TRAINING_RESULTS, responseId, data, date);
                ret.addResultId(responseId);
                break;
            case CODE_QUALITY_DATA:
                ret = new StoredResult(DataSelection.CODE_QUALITY_DATA, responseId, data, date);
                ret.addResultId(responseId);
                break;
            case IMAGE:
                ret = new StoredResult(DataSelection.IMAGE, responseId, data, date);
                // For an image the responseId is its image id.
                ret.addImageId(responseId);
        }

        return ret;
    }

    /**
     * Reads the listener once into a local, so a setListener(null) or shutdown from another thread
     * between the check and the call cannot lead to a call on null.
     */
    private void notifyBatch(ResultBatch batch) {
        ResultListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onBatch(batch);
        }

    }

    /**
     * Delivers the group's entries, including those without data.
     */
    private void notifyComplex(ComplexResult complex) {
        ResultListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onBatch(ComplexResult.toBatch(complex, false));
        }

    }

    private void notifyRemoved(ResultEntry removedEntry) {
        ResultListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onRemoved(removedEntry);
        }

    }

    /**
     * forceRemoveAll with maxEntries 0 removes every stored result.
     */
    private void clearAll() {
        this.pruneResults(true, Long.MAX_VALUE, 0);
    }

    /**
     * Entries dated before now minus expiryMillis expire; e.g. at time 50000 with 10000 expiry,
     * anything dated before 40000 is removed.
     */
    private void removeExpired() {
        Date d = new Date();
        long cutoff = d.getTime() - this.expiryMillis;
        this.pruneResults(false, cutoff, this.maxResults);
    }

    /**
     * Iterates over an array snapshot so removeResult can change the list during the loop.
     * tooManyItems is re-evaluated against the shrinking list, so the oldest entries go until the
     * size reaches maxEntries; e.g. 1026 entries with a maximum of 1024 remove the first two.
     * Listeners are told only after the lock is released.
     */
    private void pruneResults(boolean forceRemoveAll, long expiryDateCutoff, int maxEntries) {
        ArrayList removedList = new ArrayList();
        synchronized (this.lock) {
            LinkedList dotList = this.simpleResults;
            StoredResult[] items = (StoredResult[]) dotList.toArray(new StoredResult[dotList.size()]);
            int count = items.length;

            for (int index = 0; index < count; ++index) {
                StoredResult item = items[index];
                boolean expired = item.getEntry().getDate().getTime() < expiryDateCutoff;
                boolean tooManyItems = this.simpleResults.size() > maxEntries;
                if (forceRemoveAll || expired || tooManyItems) {
                    Log.d(this.getClass().getSimpleName(), String.format("Remove simple result: %s[%d] {%s}", item.getEntry().getKey().getType().toString(), item.getEntry().getKey().getId(), forceRemoveAll ? "" : (expired ? "expired" : "too many items")));
                    // Only entries never used are reported as removed, but every matching entry is
                    // removed.
                    if (item.getUsageCount() < 1) {
                        removedList.add(item.getEntry());
                    }

                    this.removeResult(item);
                }
            }
        }

        Iterator iterator = removedList.iterator();

        while (iterator.hasNext()) {
            ResultEntry entry = (ResultEntry) iterator.next();
            this.notifyRemoved(entry);
        }

    }

    /**
     * Removes the entry from the key map, then from the list; the list removal matches by equals,
     * which StoredResult does not override.
     */
    private void removeResult(StoredResult item) {
        if (item != null) {
            ResultKey key = item.getEntry().getKey();
            ((Boolean) this.simpleResultKeys.remove(key)).booleanValue();
            Log.d(this.getClass().getSimpleName(), String.format("Removing simple result: %s[%d] (num simple results=%d)", key.getType(), key.getId(), this.simpleResults.size()));
            this.simpleResults.remove(item);
        }
    }

    /**
     * Takes a map keyed by ResultKey, such as a ComplexResult's resultsByKey, and removes every
     * stored result whose key is among them.
     */
    private void removeResultsFor(HashMap keys) {
        LinkedList list = this.simpleResults;
        StoredResult[] items = (StoredResult[]) list.toArray(new StoredResult[list.size()]);
        int count = items.length;

        for (int index = 0; index < count; ++index) {
            StoredResult item = items[index];
            if (keys.containsKey(item.getEntry().getKey())) {
                this.removeResult(item);
            }
        }

    }

    /**
     * Runs on the connection's callback thread. Rejected types are reported through onRemoved at
     * once with a new entry. Accepted ones start the cleanup timer if none is active and are
     * parsed on the executor, so processResponse can run concurrently with other calls.
     */
    private void onResultArrived(final DataSelection type, final int responseId, final Object data) {
        if (!this.collectedTypes.contains(type)) {
            Log.d(this.getClass().getSimpleName(), String.format("OnAutomaticResponseArrived: Incoming automatic result skipped: this type of data is not collected now (type=%s, responseId=%d)", type.toString(), responseId));
            this.notifyRemoved(new ResultEntry(new ResultKey(type, responseId), data, new Date()));
        } else {
            if (this.cleanupTask == null) {
                this.startCleanupTimer();
            }

            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    ResultCollector.this.processResponse(type, responseId, data);
                }
            });
        }

    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback maps to one DataSelection type; the text, XML and message callbacks carry no
     * id and use 0, so results of one such type share a key and replace each other when stored.
     */
    @Override
    public void onText(DmccConnection connection, String s) {
        this.onResultArrived(DataSelection.CODE_QUALITY_DATA, 0, s);
    }

    @Override
    public void onImage(DmccConnection connection, int resultID, Bitmap b) {
        this.onResultArrived(DataSelection.IMAGE, resultID, b);
    }

    @Override
    public void onData(DmccConnection connection, int imageId, String data) {
        this.onResultArrived(DataSelection.READ_XML, imageId, data);
    }

    @Override
    public void onStatus(DmccConnection connection, int resultId, String statusCode) {
        this.onResultArrived(DataSelection.READ_STRING, resultId, statusCode);
    }

    @Override
    public void onXml(DmccConnection connection, String xml) {
        this.onResultArrived(DataSelection.XML_STATISTICS, 0, xml);
    }

    @Override
    public void onMessage(DmccConnection connection, String data) {
        this.onResultArrived(DataSelection.TRAINING_RESULTS, 0, data);
    }

    @Override
    public void onEvent(DmccConnection connection, int eventId, String eventText) {
        this.onResultArrived(DataSelection.IMAGE_GRAPHICS, eventId, eventText);
    }

    /**
     * Parses and stores one incoming result; a null from createResult is only logged. Delivery
     * happens after the lock is released: first removal notices for replaced entries, then one
     * batch per completed group.
     */
    public void processResponse(DataSelection type, int responseId, Object data) {
        Log.d(this.getClass().getSimpleName(), String.format("=====ParseAndStoreResponse: Type=%s, responseId=%d=====", type.toString(), responseId));
        StoredResult similarResult = null;
        StoredResult newStoredEntry = similarResult = this.createResult(type, responseId, data);
        if (newStoredEntry == null) {
            Log.d(this.getClass().getSimpleName(), String.format("ParseAndStoreResponse: Incoming simple result skipped: invalid data (type=%s, responseId=%d)", type.toString(), responseId));
        } else {
            // With one collected type no grouping is needed, so the entry is delivered at once and
            // never stored.
            if (this.collectedTypes.size() == 1) {
                Log.d(this.getClass().getSimpleName(), String.format("ParseAndStoreResponse: Incoming simple result complete: only one type of result is collected (type=%s, responseId=%d)", type.toString(), responseId));
                ResultBatch batch = new ResultBatch();
                batch.getItems().add(newStoredEntry.getEntry());
                this.notifyBatch(batch);
            } else {
                Object removedList = new ArrayList();
                new ArrayList();
                List completeComplexResults;
                synchronized (this.lock) {
                    Log.d(this.getClass().getSimpleName(), String.format("ParseAndStoreResponse: Storing incoming simple result %s[%d], NoOfSimpleresults=%d", newStoredEntry.getEntry().getKey().getType().toString(), newStoredEntry.getEntry().getKey().getId(), this.simpleResults.size()));
                    // A result with an equal key (same type and id) replaces the stored one; the
                    // old one is reported as removed only if it was never used.
                    similarResult = this.findSimpleResult(newStoredEntry.getEntry().getKey());
                    if (similarResult != null) {
                        Log.d(this.getClass().getSimpleName(), String.format("ParseAndStoreResponse: *** Overwriting a previous simple result: %s[%d] ***", newStoredEntry.getEntry().getKey().getType().toString(), newStoredEntry.getEntry().getKey().getId()));
                        if (similarResult.getUsageCount() < 1) {
                            ((ArrayList) removedList).add(similarResult.getEntry());
                        }

                        this.removeResult(similarResult);
                    }

                    newStoredEntry.setUsageCount(0);
                    this.storeSimpleResult(newStoredEntry);
                    Log.d(this.getClass().getSimpleName(), String.format("ParseAndStoreResponse: Incoming simple result stored %s[%d]", newStoredEntry.getEntry().getKey().getType().toString(), newStoredEntry.getEntry().getKey().getId()));
                    // Grouping runs over all stored results after each arrival. Entries of each
                    // completed group are then removed from storage, so they are delivered once.
                    completeComplexResults = this.buildCompletedComplexResults();
                    Iterator iterator = completeComplexResults.iterator();

                    while (iterator.hasNext()) {
                        ComplexResult item = (ComplexResult) iterator.next();
                        this.removeResultsFor(item.getResultsByKey());
                    }
                }

                Iterator iterator = ((ArrayList) removedList).iterator();

                while (iterator.hasNext()) {
                    ResultEntry e = (ResultEntry) iterator.next();
                    this.notifyRemoved(e);
                }

                iterator = completeComplexResults.iterator();

                while (iterator.hasNext()) {
                    ComplexResult item = (ComplexResult) iterator.next();
                    this.notifyComplex(item);
                }
            }
        }

    }

    /**
     * Clears the listener first so the removals done by clearAll are not reported, then cancels
     * the task and the timer, after which startCleanupTimer can no longer schedule.
     */
    public void shutdown() {
        this.listener = null;
        this.cancelCleanupTimer();
        this.timer.cancel();
        this.clearAll();
    }

    public interface ResultListener {
        void onBatch(ResultBatch batch);

        void onRemoved(ResultEntry entry);
    }

    /**
     * Runs on the Timer's thread; after pruning it stops itself when the store is empty, and the
     * next accepted arrival starts a new one.
     */
    private class CleanupTask extends TimerTask {
        private CleanupTask() {
        }

        @Override
        public void run() {
            Log.d(this.getClass().getSimpleName(), "Periodic cleanup started");
            ResultCollector.this.removeExpired();
            if (ResultCollector.this.simpleResults.isEmpty()) {
                ResultCollector.this.cancelCleanupTimer();
            }

        }
    }
}
