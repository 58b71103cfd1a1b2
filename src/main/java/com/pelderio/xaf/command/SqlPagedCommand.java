package com.pelderio.xaf.command;

/**
 * SqlPagedCommand is an <code>TargetableCommandImpl</code> that hold an
 * array of components, in general bean components.
 * 
 * This component implements a <code>QueryPager</code>. This allow the user to
 * get only a "page" of the result instead of the whole result list.
 */
public abstract class SqlPagedCommand extends SqlCommand implements
    QueryPager
{
  /**
   * Number of filled slots, which is also the next index addElement writes to.
   */
  int elementCount;

  protected int fetchSize;

  Object[] elementData;

  protected Object refItem = null;
  
  /** should fetch but the size is not filled */
  protected boolean fetchComplete = false;

  
  /**
   * Builds a new empty <code>SqlPagedCommand</code>
   */
  public SqlPagedCommand()
  {
    // Default page size is 20 elements.
    this(20);
  }

  /**
   * Builds a new empty <code>SqlPagedCommand</code> with the given capacity.
   * 
   * @param fetchSize the optimal fetch size of the query string
   */
  public SqlPagedCommand(int fetchSize)
  {
    super();
    this.elementCount = 0;
    this.fetchSize = fetchSize;
    this.elementData = null;
    this.refItem = null;
  }

  /**
   * Add the specified Object to this SqlPagedCommand.
   * 
   * @param obj
   *          an object to store
   */
  public void addElement(Object obj)
  {
    // initElementData must be called first, or elementData is null. At most fetchSize elements fit
    // before the index runs past the array.
    elementData[elementCount++] = obj;
  }

  /**
   * Tells of this block is a complete.
   * 
   * @return boolean true if the result is complete
   */
  public boolean complete()
  {
    if (elementCount == fetchSize)
      return true;
    return false;
  }

  /**
   * Return the array of the stored data.
   * 
   * @return the array of the stored data
   */
  public Object[] elements()
  {
    return elementData;
  }

  /**
   * Drops the previous page before running, so nothing from it is left in this result.
   */
  public void execute() throws CommandException
  {
    // clear the current result if set
    this.elementData = null;
    super.execute();
    // A full page keeps its last element as refItem. With fetchSize 20 and 20 elements, refItem is
    // elementData[19]. A short page clears it.
    if (isComplete())
      refItem = elementData[fetchSize - 1];
    else
      refItem = null;
  }

  /**
   * Return the nth element of this collection.
   * 
   * @param index the position on the element to return
   */
  public Object getElement(int index)
  {
    return elementData[index];
  }

  public int getFetchSize()
  {
    return fetchSize;
  }

  public Object getRefItem()
  {
    return refItem;
  }

  /**
   * Allocate the array used.
   */
  protected void initElementData()
  {
    // The array is sized only here, so a new setFetchSize value takes effect from the next
    // allocation.
    elementData = new Object[fetchSize];
    elementCount = 0;
  }

  public boolean isComplete()
  {
    if (elementCount == fetchSize)
      return true;
    return false;
  }

  /**
   * Return the number of elements stored in the result.
   */
  public int length()
  {
    return elementCount;
  }

  public void setFetchSize(int fetchSize)
  {
    this.fetchSize = fetchSize;
  }

  /**
   * Set the properties of this command for an output command of the same class.
   * This method is called by an <code>Adaptator</code> for the output of an
   * <code>Transaction</code>.
   * 
   * @param command the command into whom current command has its result
   */
  public final void setOutputProperties(TargetableCommand command)
  {
    // The argument must be a SqlPagedCommand. The array reference is shared, not copied, and
    // fetchSize and refItem are left as they are.
    elementCount = ((SqlPagedCommand) command).elementCount;
    elementData = ((SqlPagedCommand) command).elementData;
  }

  public void setRefItem(Object refItem)
  {
    this.refItem = refItem;
  }

  public boolean isFetchComplete()
  {
    return fetchComplete;
  }

  public void setFetchComplete(boolean fetchComplete)
  {
    this.fetchComplete = fetchComplete;
  }

}
