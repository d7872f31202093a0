/*
 * Tracks cached image files, stored under the logger directory, in seven parallel Vectors that
 * share one index per entry: file name, CRC, source URL, size, last-used date, last-checked date
 * and session id. Entries come from addEntry or from isCachedImage, are validated by isCachedImage
 * and isCurrent, and are written by saveCache to imagecache.data as one serialized Object[] that
 * loadCache reads back and prunes. Every add or remove touches all seven Vectors so the indexes
 * stay aligned. maxAgeDays, replaced by the configured value in loadCache, gates caching, and 0
 * turns it off. Changes made by isCachedImage reach the file only when a later saveCache runs.
 */
package app.settings;

import com.taltelor.client.TalteLor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public final class ImageCache {

    private static ImageCache instance;
    /**
     * Starts at 7 until loadCache replaces it with the configured value; addEntry only adds when
     * it is positive and isCachedImage declines every image when it is 0.
     */
    private int maxAgeDays = 7;
    private Vector fileNames;
    private Vector crcs;
    private Vector sourceUrls;
    private Vector sizes;
    private Vector lastUsed;
    private Vector lastChecked;
    private Vector sessionKeys;
    private boolean guiCacheLogged = false;

    public ImageCache() {
        this.fileNames = new Vector();
        this.crcs = new Vector();
        this.sourceUrls = new Vector();
        this.sizes = new Vector();
        this.lastUsed = new Vector();
        this.lastChecked = new Vector();
        this.sessionKeys = new Vector();
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Records a CRC of 0, which makes later checks compare by URL in isCachedImage and by file
     * size in loadCache.
     */
    public void addEntry(String url, String filename, int filesize) {
        if (this.maxAgeDays > 0) {
            FileLogger.getInstance().debug("[i] addURLCache() is adding cache entry for URL Image File '" + filename + "'");

            this.fileNames.add(filename);
            this.crcs.add(Long.valueOf(0L));
            this.sourceUrls.add(url);
            this.sizes.add(Long.valueOf(filesize));
            this.lastUsed.add(new Date());
            this.lastChecked.add(new Date());
            this.sessionKeys.add(SessionIni.getInstance().getId());
        }
    }

    public synchronized void clearCache() {
        // Deletes every plain file in the imagecache directory, empties all seven Vectors and then
        // saves, so the data file also describes an empty cache.
        File directory = new File(FileLogger.getInstance().getLogDir() + "imagecache/");
        if ((directory.exists()) && (directory.isDirectory())) {
            File[] files;
            int count = (files = directory.listFiles()).length;
            for (int i = 0; i < count; i++) {
                File file = files[i];

                if (!file.isDirectory()) {
                    file.delete();
                }
            }
        }
        this.fileNames.clear();
        this.crcs.clear();
        this.sourceUrls.clear();
        this.sizes.clear();
        this.lastUsed.clear();
        this.lastChecked.clear();
        this.sessionKeys.clear();
        saveCache();
    }

    public int getCount() {
        return this.fileNames.size();
    }

    public String getLastUsedText(int cacheIndex) {
        if ((cacheIndex < 0) || (cacheIndex >= this.fileNames.size())) {
            return "{out of bounds]";
        }
        // The two arguments of 2 are DateFormat.MEDIUM for both the date and the time parts.
        return DateFormat.getDateTimeInstance(2, 2).format((Date) this.lastUsed.get(cacheIndex));
    }

    public void removeEntry(int cacheIndex) {
        if ((cacheIndex >= 0) && (cacheIndex < this.fileNames.size())) {
            // Deletes the image file, if it exists and is readable, then removes the entry from
            // all seven Vectors and saves; an index out of range does nothing.
            File imageFile = new File(FileLogger.getInstance().getLogDir() + (String) this.fileNames.get(cacheIndex));
            if ((imageFile.exists()) && (imageFile.canRead())) {
                imageFile.delete();
            }
            this.fileNames.remove(cacheIndex);
            this.crcs.remove(cacheIndex);
            this.sourceUrls.remove(cacheIndex);
            this.sizes.remove(cacheIndex);
            this.lastUsed.remove(cacheIndex);
            this.lastChecked.remove(cacheIndex);
            this.sessionKeys.remove(cacheIndex);
            saveCache();
        }
    }

    public String getFileName(int cacheIndex) {
        if ((cacheIndex < 0) || (cacheIndex >= this.fileNames.size())) {
            return "{out of bounds]";
        }
        // Drops the first 11 characters, the length of the "imagecache/" directory prefix; a
        // stored name shorter than that throws StringIndexOutOfBoundsException.
        return ((String) this.fileNames.get(cacheIndex)).substring(11);
    }

    public String getTotalSizeText() {
        long totalSize = 0L;
        for (int i = 0; i < this.sizes.size(); i++) {
            totalSize += ((Long) this.sizes.get(i)).longValue();
        }
        // The division is done on longs before the conversion, so partial kilobytes are dropped:
        // 2047 bytes give "1KB", and 1536000 bytes give 1500 KB, shown as "1.46MB".
        double totalSizeInK = totalSize / 1024L;
        if (totalSizeInK < 1024.0D) {
            return String.format("%.0f", new Object[]{Double.valueOf(totalSizeInK)}) + "KB";
        }
        return String.format("%.2f", new Object[]{Double.valueOf(totalSizeInK / 1024.0D)}) + "MB";
    }

    public String getSizeText(int cacheIndex) {
        if ((cacheIndex < 0) || (cacheIndex >= this.fileNames.size())) {
            return "{out of bounds]";
        }
        Long longValue = (Long) this.sizes.get(cacheIndex);
        // For example, 512 bytes give 0.5 and are shown as "512Bytes", while 2048 bytes give
        // "2.00KB".
        float kilobytes = longValue.longValue() / 1024.0F;
        if (kilobytes < 1.0F) {
            return String.format("%d", new Object[]{longValue}) + "Bytes";
        }
        if (kilobytes < 1024.0F) {
            return String.format("%.2f", new Object[]{Float.valueOf(kilobytes)}) + "KB";
        }
        return String.format("%.2f", new Object[]{Float.valueOf(kilobytes / 1024.0F)}) + "MB";
    }

    public boolean isCachedImage(Long crc, String url, String filename) {
        if (this.maxAgeDays == 0) {
            return false;
        }
        // The file must exist and be readable before the index is consulted; when it is missing,
        // the method returns false and leaves any entry in place.
        File imageFile = new File(FileLogger.getInstance().getLogDir() + filename);
        if ((!imageFile.exists()) || (!imageFile.canRead())) {
            FileLogger.getInstance().debug("[i] isImageCached() could not find or read the Image File '" + filename + "'");

            return false;
        }
        int cacheIndex = this.fileNames.indexOf(filename);
        if (cacheIndex >= 0) {
            // Under policy 3, a CRC of 0 accepts any tracked entry without comparing anything or
            // refreshing its dates.
            if ((ClientConfiguration.getInstance().getImageCachePolicy() == 3) &&
                    (crc.longValue() == 0L)) {
                return true;
            }
            long cachedcrc = ((Long) this.crcs.elementAt(cacheIndex)).longValue();
            String cachedurl = (String) this.sourceUrls.elementAt(cacheIndex);
            // A hit needs either a positive cached CRC equal to the given one, or a cached CRC of
            // 0 with the same URL. For example, an entry added by addEntry with CRC 0 matches any
            // later call that passes the same URL.
            if (((cachedcrc > 0L) && (cachedcrc == crc.longValue())) || ((cachedcrc == 0L) && (cachedurl.equals(url)))) {
                FileLogger.getInstance().debug("[i] isImageCached() for Image File '" + filename + "', has a matching cache entry.");

                // A hit refreshes both dates and the session id, which keeps the entry from aging
                // out in loadCache and keeps it current for isCurrent.
                this.lastUsed.set(cacheIndex, new Date());
                this.lastChecked.set(cacheIndex, new Date());
                this.sessionKeys.set(cacheIndex, SessionIni.getInstance().getId());
                return true;
            }
            FileLogger.getInstance().debug("[i] isImageCached() is removing cache entry for Image File '" + filename + "', no match.");
            if (crc.longValue() > 0L) {
                FileLogger.getInstance().debug("[i] isImageCached() the cached CRC value is " + cachedcrc + ", but the server CRC value is " + crc);
            } else {
                FileLogger.getInstance().debug("[i] isImageCached() the cached URL value is " + cachedurl + ", but the host URL value is " + url);
            }

            // On a mismatch only the entry is dropped; the image file stays on disk and nothing is
            // saved here.
            this.fileNames.remove(cacheIndex);
            this.crcs.remove(cacheIndex);
            this.sourceUrls.remove(cacheIndex);
            this.sizes.remove(cacheIndex);
            this.lastUsed.remove(cacheIndex);
            this.lastChecked.remove(cacheIndex);
            this.sessionKeys.remove(cacheIndex);
            return false;
        }
        // An untracked file with CRC 0 is not added, because there is nothing to verify it
        // against.
        if (crc.longValue() == 0L) {
            return false;
        }
        /**
         * the image isn't in the cache, and the crc is nonzero, add an entry for it
         * and return the result
         */
        long calculatedcrc = TalteLor.calcCrc(FileLogger.getInstance().getLogDir() + filename);

        File actualfile = new File(FileLogger.getInstance().getLogDir() + filename);

        this.fileNames.add(filename);
        this.crcs.add(Long.valueOf(calculatedcrc));
        this.sourceUrls.add(url);
        this.sizes.add(Long.valueOf(actualfile.length()));
        this.lastUsed.add(new Date());
        this.lastChecked.add(new Date());
        this.sessionKeys.add(SessionIni.getInstance().getId());

        FileLogger.getInstance().debug("[i] isImageCached() is adding cache entry for Image File '" + filename + "', match = " + (calculatedcrc == crc.longValue()));
        if (calculatedcrc != crc.longValue()) {
            FileLogger.getInstance().debug("[i] isImageCached() the calculated CRC value is " + calculatedcrc + ", but the server CRC value is " + crc);
        }

        return calculatedcrc == crc.longValue();
    }

    /**
     * Returns true only for a tracked, readable file while caching is on: policy 3 accepts it
     * outright, policy 0 needs the entry's session id to equal the current session, and policy 1
     * needs it to have been checked on the same day; every other policy gives false.
     */
    public boolean isCurrent(String filename) {
        if (this.maxAgeDays > 0) {
            File imageFile = new File(FileLogger.getInstance().getLogDir() + filename);
            if ((imageFile.exists()) && (imageFile.canRead())) {
                int cacheIndex = this.fileNames.indexOf(filename);

                if (cacheIndex >= 0) {
                    if (ClientConfiguration.getInstance().getImageCachePolicy() == 3) {
                        return true;
                    }
                    if (ClientConfiguration.getInstance().getImageCachePolicy() == 0) {
                        return ((String) this.sessionKeys.get(cacheIndex)).equals(SessionIni.getInstance().getId());
                    }
                    if (ClientConfiguration.getInstance().getImageCachePolicy() == 1) {
                        Calendar today = Calendar.getInstance();
                        Calendar midnightToday = Calendar.getInstance();
                        // HOUR is the 12-hour field and milliseconds are not cleared, so
                        // "midnight" is only approximate.
                        midnightToday.set(Calendar.HOUR, 0);
                        midnightToday.set(Calendar.MINUTE, 0);
                        midnightToday.set(Calendar.SECOND, 0);
                        long mstoday = midnightToday.getTimeInMillis();
                        today.setTime((Date) this.lastChecked.get(cacheIndex));
                        today.set(Calendar.HOUR, 0);
                        today.set(Calendar.MINUTE, 0);
                        today.set(Calendar.SECOND, 0);
                        // The gap is rounded to whole days, so a gap of about 0.4 days rounds to 0
                        // and counts as current, while about one day rounds to 1 and does not.
                        long msdiff = mstoday - today.getTimeInMillis();
                        double daydiff = msdiff / 8.64E7D;
                        long dayresult = Math.round(daydiff);
                        return dayresult < 1L;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public void loadCache() {
        try {
            Calendar today = Calendar.getInstance();
            Calendar midnightToday = Calendar.getInstance();
            midnightToday.set(Calendar.HOUR, 0);
            midnightToday.set(Calendar.MINUTE, 0);
            midnightToday.set(Calendar.SECOND, 0);
            long mstoday = midnightToday.getTimeInMillis();
            // The value used as the maximum age in days comes from getGuiCacheDays, and 0
            // disables caching.
            this.maxAgeDays = ClientConfiguration.getInstance().getGuiCacheDays();

            // The cache is read from imagecache.data, one level above the image directory itself.
            File csvpath = new File(FileLogger.getInstance().getLogDir() + "imagecache.data");
            if ((csvpath.exists()) && (csvpath.canRead())) {
                FileInputStream fis = new FileInputStream(csvpath);
                ObjectInputStream ois = new ObjectInputStream(fis);
                Object[] data = (Object[]) ois.readObject();

                this.fileNames = ((Vector) data[0]);
                this.crcs = ((Vector) data[1]);
                this.sourceUrls = ((Vector) data[2]);
                this.sizes = ((Vector) data[3]);
                this.lastUsed = ((Vector) data[4]);

                // Older data files hold only five Vectors; for those every entry gets the current
                // time as its last check and "00000" as its session id, which never equals a real
                // session id under policy 0.
                if (data.length > 5) {
                    this.lastChecked = ((Vector) data[5]);
                    this.sessionKeys = ((Vector) data[6]);
                } else {
                    this.lastChecked.setSize(this.fileNames.size());
                    this.sessionKeys.setSize(this.fileNames.size());
                    for (int i = 0; i < this.fileNames.size(); i++) {
                        this.lastChecked.set(i, new Date());
                        this.sessionKeys.set(i, "00000");
                    }
                }

                // Walks backwards so that removing index i does not shift the entries still to be
                // visited.
                for (int i = this.fileNames.size() - 1; i >= 0; i--) {
                    boolean removeit = false;
                    String filename = (String) this.fileNames.get(i);

                    File imageFile = new File(FileLogger.getInstance().getLogDir() + filename);
                    if ((imageFile.exists()) && (imageFile.canRead())) {
                        long calculatedcrc = TalteLor.calcCrc(FileLogger.getInstance().getLogDir() + filename);
                        long cachedcrc = ((Long) this.crcs.get(i)).longValue();
                        // A positive cached CRC is checked against a freshly computed one; entries
                        // with CRC 0 fall back to comparing the file length with the stored size.
                        if (cachedcrc > 0L) {
                            removeit = calculatedcrc != cachedcrc;
                        } else {
                            long cachedsize = ((Long) this.sizes.get(i)).longValue();
                            removeit = imageFile.length() != cachedsize;
                        }
                        if (!removeit) {
                            today.setTime((Date) this.lastUsed.get(i));
                            today.set(Calendar.HOUR, 0);
                            today.set(Calendar.MINUTE, 0);
                            today.set(Calendar.SECOND, 0);
                            long msdiff = mstoday - today.getTimeInMillis();
                            double daydiff = msdiff / 8.64E7D;
                            long dayresult = Math.round(daydiff);
                            // The age is the rounded number of days since last use; with
                            // maxAgeDays 7, an image last used 8 days ago is removed while one
                            // used 7 days ago is kept.
                            removeit = dayresult > this.maxAgeDays;
                        }
                    } else {
                        removeit = true;
                    }
                    if (removeit) {
                        if (!this.guiCacheLogged) {
                            FileLogger.getInstance().write("[i] ------- gui image cache-------");
                            this.guiCacheLogged = true;
                        }
                        // Logged before the removal because getFileName and getLastUsedText read
                        // index i.
                        FileLogger.getInstance().write("[i] Deleting GUI Image '" + getFileName(i) + "' last used on " + getLastUsedText(i));

                        this.fileNames.remove(i);
                        this.crcs.remove(i);
                        this.sourceUrls.remove(i);
                        this.sizes.remove(i);
                        this.lastUsed.remove(i);
                        this.lastChecked.remove(i);
                        this.sessionKeys.remove(i);
                    }
                }

                this.fileNames.trimToSize();
                this.crcs.trimToSize();
                this.sourceUrls.trimToSize();
                this.sizes.trimToSize();
                this.lastUsed.trimToSize();
                this.lastChecked.trimToSize();
                this.sessionKeys.trimToSize();

                ois.close();
            } else {
                // Without a readable data file, clearCache empties the image directory and writes
                // a new, empty data file. The pruned entries loaded above are not saved here.
                clearCache();
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorGUIImageCache.loadCache(): " + e);
        }

    }

    public void saveCache() {
        try {
            this.fileNames.trimToSize();
            this.crcs.trimToSize();
            this.sourceUrls.trimToSize();
            this.sizes.trimToSize();
            this.lastUsed.trimToSize();
            this.lastChecked.trimToSize();
            this.sessionKeys.trimToSize();

            // The order must match the indexes 0 to 6 that loadCache reads back.
            Object[] writedata = {this.fileNames, this.crcs, this.sourceUrls, this.sizes, this.lastUsed, this.lastChecked, this.sessionKeys};

            FileOutputStream fos = new FileOutputStream(FileLogger.getInstance().getLogDir() + "imagecache.data");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(writedata);
            oos.close();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorGUIImageCache.saveCache(): " + e);
        }
    }
}
