package com.pelderio.xaf.web;

import com.pelderio.xaf.command.CommandException;
import com.pelderio.xaf.command.QueryPager;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Pages the results of a QueryPager and buffers the fetched elements.
 */
public class PagedQuery implements Serializable {
	/**
	 * complete means the pager has no more rows, so positions past the buffer are an error instead
	 * of a new fetch.
	 */
	private boolean complete;//qd la requete est completement depilee
	private boolean invalidated;//indique qu'on doit vider comple la requete et ses resultats
	/**
	 * @see #invalidateCurrentPage()
	 */
	private boolean currentPageInvalidated;
	
	
	public void setPager(QueryPager newPager) {
		this.pager = newPager;	
	}

	/**
	 * The buffer is written with the object, so that a restored query still holds its elementCount
	 * elements.
	 */
	private Object[] elementData = null;
	private int elementCount;
	
	private int pageSize;
	private int cursor;
	private QueryPager pager = null;
	/**
	 * this is the position asked by user in last request.
	 */
	private int requestPosition = 0;
	
	/**
	 * The default id comes from the object's hash code at construction. setId can replace it.
	 */
	private String id = Integer.toString(hashCode());

	

	

	public PagedQuery(int pageSize, QueryPager command) {
		this.complete = false;
		// Starting invalidated makes the first execute run the query from an empty buffer.
		this.invalidated = true;
		this.currentPageInvalidated = false;
		this.elementData = null;
		this.elementCount = 0;
		this.pageSize = pageSize;
		this.cursor = 0;
		this.pager = command;
		this.requestPosition = 0;
	}
	
	/**
	 * Adds the specified component to the end of the buffer, increasing its size by one. The capacity of the buffer is increased if its size 
	 * becomes greater than its capacity.
	 * @param element
	 */
	protected final void addElement(Object element) {
		int newcount = (elementCount + 1);
		if (newcount > elementData.length) {
			ensureCapacityHelper(newcount);
		}
		this.elementData[elementCount++] = element;
	}

	/**
	 * Returns an enumeration of the components of the current page.
	 * @return
	 */
	public final Enumeration elements() {
		return new Enumeration() {
			int count = 0;

			public boolean hasMoreElements() {
				// Yields from cursor on, at most pageSize items and never past elementCount. For
				// example, elementCount 25, cursor 20 and pageSize 10 give 5 items.
				if ((count < elementCount - cursor) &&
						(count < pageSize)) {
					return true;
				}
				return false;
			}

			public Object nextElement() {
				synchronized (PagedQuery.this) {
					if (hasMoreElements()) {
						return elementData[cursor + count++];
					}
				}
				throw new NoSuchElementException("PagedQuery Enumeration");
			}
		};
	}
	
	/**
	 * The size is calculated with the given data and the 'fetchsize'. 
	 * If FetchSize is greater than 0, the size just increase by 'fetchsize', otherwise it is doubled.
	 * Increases the capacity of the buffer, if necessary, to ensure that it can hold at least the 
	 * number of components specified by the minimum capacity argument.
	 * @param minCapacity
	 */
	private final void ensureCapacityHelper(int minCapacity) {
		int oldCapacity = elementData.length;
		Object[] oldData = elementData;
		int newCapacity = 0;
		// For example, with fetchSize 50 the capacity grows 50, 100, 150. With fetchSize 0 it
		// doubles, which from an empty array stays 0, so minCapacity sets the size.
		if (pager.getFetchSize() > 0) {
			newCapacity = oldCapacity + pager.getFetchSize();
		} else {
			newCapacity = oldCapacity * 2;
		}
		if (newCapacity < minCapacity) {
			newCapacity = minCapacity;
		}
		elementData = new Object[newCapacity];
		System.arraycopy(oldData, 0, elementData, 0, elementCount);
	}
	
	/**
	 * Execute the pagedQuery.
	 * @throws com.pelderio.xaf.command.CommandException
	 */
	public void execute() throws CommandException {
		boolean query = false;
		// Snapshot restored if the query fails.
		Object[] sElementData = elementData;
		int sElementCount = elementCount;
		boolean sInvalidated = invalidated;
		boolean sCurrentPageInvalidated = currentPageInvalidated;
		
		//execute query if the query was invalidated
		//or if the page was invalidated
		if (invalidated) { 
			this.elementData = new Object[pager.getFetchSize()];
			this.elementCount = 0;
			this.cursor = 0;
			this.pager.setRefItem(null);
			query = true;
		} else if (currentPageInvalidated){
			// Cut the buffer at the requested position. Rows from there on are fetched again after
			// the reference item.
			this.elementCount = this.requestPosition;
			query = true;
			if (requestPosition==0){
				this.pager.setRefItem(null);
			} else {
				this.pager.setRefItem(elementData[requestPosition - 1]);
			}
		} else {
			if (this.requestPosition < 0) {
				throw new CommandException("out of bounds cursor position");
			} else if (this.requestPosition >= elementCount) {
				if (complete) {
					throw new CommandException("out of bounds cursor position");
				} else {
					this.requestPosition = this.elementCount;
					query = true;
				}	
			}		
		}

		//prepares for exécution...
		this.invalidated = false;
		this.currentPageInvalidated = false;
		
		if (query) {
			try {
				int countRef = this.elementCount; 
				pager.execute();
				for (int i=0; i<pager.length(); i++) {
					this.addElement(pager.getElement(i));
				}
				
				// A fetch shorter than fetchSize marks the end. For example, countRef 50,
				// fetchSize 50 and 30 rows give 80 < 100, so complete.
				this.complete = (this.elementCount<(countRef + pager.getFetchSize()))
					|| pager.isFetchComplete();
				cursor = this.requestPosition;
			} catch (CommandException e) {
				elementData = sElementData;
				elementCount = sElementCount;
				invalidated = sInvalidated;
				currentPageInvalidated = sCurrentPageInvalidated;
				throw e;
			}
		} else {
			cursor = this.requestPosition;
		}
	}
	
	/**
	 * Gets the cursorForCurrentPage for the PagedQuery childs or clients.
	 * Returns the cursorForCurrentPage.
	 * return int
	 */
	public final int getCursorForCurrentPage() {
		return this.cursor;
	}

	/**
	 * Gets the cursorForNextPage for the PagedQuery childs or clients.
	 * Returns the cursorForNextPage.
	 * return int
	 */
	public final int getCursorForNextPage() {
		// Not range-checked. execute rejects the position only when it is used.
		return this.cursor + pageSize;
	}

	/**
	 * Gets the cursorForPreviousPage for the PagedQuery childs or clients.
	 * Returns the cursorForPreviousPage.
	 * return int
	 */
	public final int getCursorForPreviousPage() {
		// Negative on the first page, and execute rejects negative positions.
		return this.cursor - pageSize;
	}

	/**
	 * Gets the id for the PagedQuery childs or clients.
	 * Returns the id.
	 * @return
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Gets the query for the PagedQuery childs or clients.
	 * Returns the query.
	 * return QueryPager
	 */
	public QueryPager getPager() {
		return this.pager;
	}
	
	/**
	 * Gets the refItem for the PagedQuery childs or clients.
	 * Returns the refItem.
	 * return Object
	 */
	protected final Object getRefQueryItem() {
		if (elementCount>0){
			return this.elementData[elementCount - 1];
		}else {
			return null;
		}
	}
	
	/**
	 * return true if there is a next page in data.
	 * @return boolean
	 */
	public final boolean hasNextPage() {
		// Stays true while more rows may exist, even if the next fetch returns none.
		if (complete && ((cursor + pageSize) >= elementCount)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true if there is pages.
	 * return boolean
	 */
	public final boolean hasPage() {
		if (elementCount > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if there is a previous page.
	 * return boolean
	 */
	public final boolean hasPreviousPage() {
		if (cursor >= pageSize) {
			return true;
		}
		return false;
	}
		
	/**
	 * PagedQuery next execution will remove all data and their informations except the query string.
	 * This method allows to refresh the selection.
	 */
	public final void invalidate() {
		this.invalidated = true;
	}

	/**
	 * On next execution, the buffer is cut at the requested position and the element before it
	 * is given to the pager as reference item, then the query is run again from there.
	 */	
	public final void invalidateCurrentPage() {
		this.currentPageInvalidated = true;
	}

	/**
	 * Moves the data cursor to the given position.
	 * @param position
	 */
	public final void moveCursorTo(int position) {
		// Only takes effect on the next execute.
		this.requestPosition = position;
	}

	/**
	 * Sets the id for the PagedQuery childs or clients.
	 * @param newId
	 */
	public void setId(String newId) {
		this.id = newId;
	}

}
