/*
 * Printable contract adding book binding, print setup and VWPrinter assignment steps.
 */
package filenet.vw.toolkit.utils;

import java.awt.print.Printable;

public
interface
	IVWPrintable

	extends
		Printable
{
	public void
	bindBook();

	public void
	printSetup();

	public void
	setupVWPrinter(

		VWPrinter
							vwPrinter
	);

}
