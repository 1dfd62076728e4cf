/*
 * A fixed-capacity FIFO of ints held in a ring buffer; put writes at back, get reads at front,
 * both indexes wrap modulo the array length, and VWException signals a full or empty queue.
 */
package filenet.vw.api;

/**
 * Capacity limited integer queue.
 */
class IntQueue
{
	private int size = 0;
	private int[] data = null;
	private int front = 0;
	private int back = 0;

	/**
	 * Queue Constructor.
	 * @param theSize  The queue capacity.
	 */
	protected IntQueue(int theSize)
	{
		super();
		// One slot always stays unused so that full and empty differ. For example, capacity 3
		// gives length 4, and after three puts (3+1)%4 equals front 0.
		size = theSize + 1;
		data = new int[size];
	}

	protected boolean isEmpty()
	{
		if (front == back) return true;
		return false;
	}

	protected boolean isFull()
	{
		if (((back + 1) % size) == front) return true;
		return false;
	}

	protected void put(int theValue) throws VWException
	{
		if (isFull()) throw new VWException("vw.api.VWMapDefinitionQueueIsFull",
				"Attempt to add to a full Queue.");
		data[back] = theValue;
		back = ((back + 1) % size);
	}

	protected int get() throws VWException
	{
		if (isEmpty()) throw new VWException("vw.api.VWMapDefinitionQueueIsEmpty",
				"Attempt to get from an empty Queue.");
		int rval = data[front];
		front = ((front + 1) % size);
		return rval;
	}
}
