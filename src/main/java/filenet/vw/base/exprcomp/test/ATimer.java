package filenet.vw.base.exprcomp.test;

/**
 * Measures the milliseconds elapsed since it was created.
 */
class ATimer
{
	/**
	 * The clock starts when the object is constructed.
	 */
	private long start = System.currentTimeMillis();

	public long getElapsed()
	{
		return System.currentTimeMillis() - start;
	}
}
