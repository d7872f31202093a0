/*
 * Holds an ordered, mutable list of ResultEntry objects that a listener receives together.
 */
package results;

import java.util.ArrayList;
import java.util.List;

public class ResultBatch {
    private List items = new ArrayList();

    ResultBatch() {
    }

    public List getItems() {
        return items;
    }
}
