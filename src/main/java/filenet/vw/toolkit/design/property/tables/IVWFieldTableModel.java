package filenet.vw.toolkit.design.property.tables;

import javax.swing.table.TableModel;

/**
 * Defines an interface for field table model, which are used to display fields
 * in tables.
 */
public interface IVWFieldTableModel extends TableModel
{
	/**
	 * Width in pixels is not stated here; the value is shared by every field table model as a
	 * common fixed width for narrow columns.
	 */
	public static final int FIXED_COLUMN_WIDTH = 20;

	/**
	 * This method is invoked to copy the item at indicated row.
	 * 
	 * @param row
	 *            the row number at which the item (field)is located.
	 */
	public void copyItem(int row);

	/**
	 * This method is invoked to delete the item at indicated row.
	 * 
	 * @param row
	 *            the row number at which the item (field)is located.
	 */
	public void deleteItem(int row);

	/**
	 * This method is invoked when a new item (field) is added to the table.
	 * 
	 * @param row
	 *            the row number at which the item (field) is to be added
	 * @param obj
	 *            the object to be added at indicated row.
	 */
	public void addItem(int row, Object obj);

	/**
	 * This method is invoked to reinitialize the list of items (fields).
	 */
	public void reinitialize();

	/**
	 * This method is invoked to find the index of the item with the given name.
	 * 
	 * @param name
	 *            the name of the item (field) to be found.
	 */
	public int findIndex(String name);

	/**
	 * This method is invoked to check if the row at the provided index is
	 * deletable.
	 * 
	 * @param row
	 *            the index of the row to be checked.
	 */
	public boolean canDeleteRow(int row);

	/**
	 * This method is invoked to get the actual column index, which is used to
	 * store the input to.
	 * 
	 * @param column
	 *            the column index in the table
	 */
	public int getActualColumnIndex(int column);

}
