/*
 * Identifies a result by its type and numeric id so it can serve as a hash-map and hash-set key.
 */
package results;

import command.DataSelection;

public class ResultKey {
    private DataSelection type;
    private int id;
    private int hash;

    public ResultKey(DataSelection type, Integer id) {
        this.type = type;
        this.id = id;
        // The hash is computed once here from the type's and id's hash codes and returned by
        // hashCode.
        this.hash = type.hashCode() ^ id.hashCode();
    }

    public static boolean sameKey(ResultKey k1, ResultKey k2) {
        // Compares the ids and the types' getValue() results rather than the enum constants
        // themselves.
        return k1.id == k2.id && k1.type.getValue() == k2.type.getValue();
    }

    public int getId() {
        return this.id;
    }

    public DataSelection getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ResultKey)) {
            return false;
        } else {
            return sameKey((ResultKey) other, this);
        }
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
