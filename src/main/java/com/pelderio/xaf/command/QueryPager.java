package com.pelderio.xaf.command;

/**
 * <p>
 * The QueryPager command stores a set of elements and gives access to them
 * by offset, together with a fetch size and a fetch completion state.
 * </p>
 * 
 */
public interface QueryPager extends Command {

	/**
	 * Stored elements are read back by offset with getElement, and length reports how many are
	 * stored.
	 */
	public void addElement(Object element);

	public Object getElement(int offset);

	public int getFetchSize();

	public Object getRefItem();

	public boolean isComplete();

	public int length();

	public void setFetchSize(int fetchSize);

	public void setRefItem(Object refItem);

	/**
	 * Sets the fetchComplete attribute
	 * 
	 * @param fetchAll
	 *            The <code>boolean</code> value to indicate all items were
	 *            fetch.
	 */
	public void setFetchComplete(boolean fetchAll);
	
	/**
	 * Gets the fetchComplete attribute
	 * 
	 * @return The <code>boolean</code> value to indicate all items were
	 *            fetch.
	 */
	public boolean isFetchComplete();
}
