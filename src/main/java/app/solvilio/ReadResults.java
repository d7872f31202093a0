package app.solvilio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Read results of one trigger together with the raw XML they came from.
 */
public class ReadResults implements Serializable, Iterable<ReadResult> {

	private ArrayList<ReadResult> results;
	private String xml;
	
	
	/**
	 * The list is stored as given, not copied.
	 */
	ReadResults(final ArrayList<ReadResult> results, final String xml) {
		this.results = results;
		this.xml = xml;
	}
	
	
	/**
	 * Gets the number of results in the collection
	 * @return The number of results in the collection
	 */
	public int getCount() {
		return results.size();
	}
	
	
	/**
	 * Gets the result at an index
	 * @param i The index of the result to retrieve
	 * @return The result at the given index
	 */
	public ReadResult getResult(final int i) {
		// Throws IndexOutOfBoundsException when i is outside 0 to getCount() - 1.
		return results.get(i);
	}
	
	
	/**
	 * Gets a result collection iterator
	 * @return An iterator over the results
	 */
	@Override
	public Iterator<ReadResult> iterator() {
		return results.iterator();
	}
	
}
