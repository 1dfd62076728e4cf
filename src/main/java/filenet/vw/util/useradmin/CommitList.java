/*
 * Keeps pending user edits as UserMod entries in a list dialog and lets the user apply or undo
 * them one at a time or all at once. Other code queues edits with addMod and supplies the UserList
 * and MultiLogon through setUserList. Commit actions pass each entry's category, user name and new
 * value to UserList.setUserProperty, while Revert and Clear All write the entry's old value back
 * into the data table at its row and column. Outside test mode the list starts on an empty
 * placeholder model and switches to the real model and renderer only when showList first runs.
 * Each button handler is an inner listener class that reads the shared listModel, list and data
 * fields.
 */
package filenet.vw.util.useradmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CommitList extends JDialog implements ListSelectionListener {

    /**
     * Displayed list; outside test mode its model is startModel until showList replaces it with
     * listModel.
     */
    private JList list;

    /**
     * Holds the queued UserMod entries; addMod, getListSize and every button listener act on this
     * model whichever model the list is currently showing.
     */
    private DefaultListModel listModel;
    /**
     * Empty placeholder model; showList compares the list's model against it so the swap to
     * listModel happens only once.
     */
    private DefaultListModel startModel;

    /**
     * When true, jbInit fills listModel with four sample entries and wires the list at once
     * instead of waiting for showList.
     */
    private boolean TestState = false;
    UserModRenderer renderer = new UserModRenderer(this);
    /**
     * Receives the setUserProperty calls from both commit listeners; replaced through setUserList.
     */
    UserList modList = new UserList();
    MultiLogon modLogon = new MultiLogon();
    /**
     * Table indexed as data[row][col] by each UserMod; setData stores the caller's array
     * reference, so revert, clear and single commit write straight into the caller's table.
     */
    Object[][] data = new Object[1][4];

    private static final String commitString = "Commit";
    private static final String revertString = "Revert";
    private static final String commitAllString = "Commit All";

    private JButton RevertButton;
    private JButton CommitButton;
    private JButton CommitAllButton;
    private JButton ClearAllButton;
    private JButton CloseButton;
    private JTextField employeeName;

    public CommitList() {
        Object[][] data = {{"name", "email", "proxy", new Integer(1023)}};
        jbInit();
    }

    public CommitList(Object[][] ob) {
        jbInit();
    }

    public void setUserList(UserList ul, MultiLogon ml) {
        modList = ul;
        modLogon = ml;
    }

    void jbInit() {
        setTitle("User Modifications");
        setSize(400, 200);

        // A fresh model on each call, so entries queued before a second jbInit call would be lost.
        listModel = new DefaultListModel<>();
        if (TestState) {
            listModel.addElement(new UserMod("SuePervisor", "email", 1, 4, "", "testuser@host.example"));
            listModel.addElement(new UserMod("MoeMoney", "proxy", 2, 7, "SuePervisor", ""));
            listModel.addElement(new UserMod("WillSpend", "Flags", 3, 11, new Integer(0), new Integer(523)));
            listModel.addElement(new UserMod("MayCharge", "Flags", 3, 5, new Integer(333), new Integer(724)));
            //Create the list and put it in a scroll pane.
            list = new JList<>(listModel);
            list.setModel(listModel);
            list.setCellRenderer(renderer);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Selects the newest entry, index 3 with the four samples.
            list.setSelectedIndex(listModel.getSize() - 1);
            list.addListSelectionListener(this);
        } else {
            startModel = new DefaultListModel<>();
            list = new JList<>(startModel);
            // The placeholder model is empty, so no cell is drawn until showList installs the
            // UserMod renderer.
            list.setCellRenderer(null);
        }

        JScrollPane listScrollPane = new JScrollPane(list);

        JButton CommitButton = new JButton(commitString);
        CommitButton.setActionCommand(commitString);
        CommitButton.setMargin(new Insets(2, 2, 2, 2));
        CommitButton.addActionListener(new CommitListener());

        RevertButton = new JButton(revertString);
        RevertButton.setActionCommand(revertString);
        RevertButton.setMargin(new Insets(2, 2, 2, 2));
        RevertButton.addActionListener(new RevertListener());

        CommitAllButton = new JButton(commitAllString);
        CommitAllButton.setActionCommand(commitAllString);
        CommitAllButton.setMargin(new Insets(2, 2, 2, 2));
        CommitAllButton.addActionListener(new CommitAllListener());

        ClearAllButton = new JButton("Clear All");
        ClearAllButton.addActionListener(new ClearAllListener());

        CloseButton = new JButton("Close");
        CloseButton.addActionListener(new CloseListener());

        JPanel buttonPane = new JPanel();
        ClearAllButton.setMargin(new Insets(2, 2, 2, 2));
        CloseButton.setMargin(new Insets(2, 2, 2, 2));

        buttonPane.add(CommitButton);
        buttonPane.add(RevertButton);
        buttonPane.add(CommitAllButton);
        buttonPane.add(ClearAllButton);
        buttonPane.add(CloseButton);

        Container contentPane = getContentPane();
        contentPane.add(listScrollPane, BorderLayout.CENTER);
        // Buttons sit above the list in the NORTH slot, with the scrolled list filling the centre.
        contentPane.add(buttonPane, BorderLayout.NORTH);
    }

    void showList() {
        // True only on the first call, so the renderer and selection listener are installed once
        // even if the dialog is shown many times.
        if (list.getModel().equals(startModel)) {
            list.setModel(listModel);
            list.setCellRenderer(renderer);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Selects the last queued entry, e.g. index 2 with three entries; with none queued the
            // index is -1 and nothing is selected.
            list.setSelectedIndex(listModel.getSize() - 1);
            list.addListSelectionListener(this);
        }

        show();
    }

    void hideList() {
        hide();
    }

    int getListSize() {
        return listModel.getSize();
    }

    /**
     * May be called before showList; the entry waits in listModel and appears once showList swaps
     * the model in.
     */
    void addMod(UserMod um) {
        listModel.addElement(um);
    }

    void setData(Object[][] ob) {
        data = ob;
    }

    MultiLogon getLocalLogon() {
        return modLogon;
    }

    class RevertListener implements ActionListener {

        private UserMod tempMod;

        @Override
        public void actionPerformed(ActionEvent e) {

            int size = listModel.getSize();

            if (size > 0) {
                int index = list.getSelectedIndex(); //get selected index
                // With items present but none selected the index is -1 and nothing is reverted.
                if (index < 0) {
                    System.out.println("nothing selected to revert");
                    return;
                }
                // Entries must be UserMod instances or this cast throws.
                tempMod = (UserMod) listModel.get(index);

                // An empty old value is logged as "null"; OldValue must be non-null for toString
                // to succeed.
                System.out.println(tempMod.UserName + " reverting: " + tempMod.Category
                        + " to " + ("".equals(tempMod.OldValue.toString()) ? "null" : tempMod.OldValue.toString()));
                // Restores the pre-edit value in the shared table at the cell this entry records.
                data[tempMod.row][tempMod.col] = tempMod.OldValue;

                listModel.remove(index);

                // Keeps a valid selection after removal: with 3 entries, removing index 2 gives
                // newSize 2, so index drops to 1; removing index 0 keeps index 0, now the former
                // second entry; removing the only entry gives -1 and clears the selection.
                int newSize = listModel.getSize();

                //Select an index.
                if (index == newSize) {
                    //removed item in last position
                    index--;
                }
                list.setSelectedIndex(index);
            } else { //commit list size is 0
                System.out.println("nothing to revert");
            }
        }
    }

    class ClearAllListener implements ActionListener {

        private UserMod tempMod;

        @Override
        public void actionPerformed(ActionEvent e) {

            int size = listModel.getSize();

            if (size > 0) {
                // Walks from the last index down so each removal only shifts indices that were
                // already visited.
                for (int index = size - 1; index >= 0; index--) {
                    tempMod = (UserMod) listModel.get(index);

                    System.out.println(tempMod.UserName + " reverting: " + tempMod.Category
                            + " to " + ("".equals(tempMod.OldValue.toString()) ? "null" : tempMod.OldValue.toString()));
                    // Each entry's old value is written back before it is removed, so the whole
                    // table returns to its pre-edit state.
                    data[tempMod.row][tempMod.col] = tempMod.OldValue;
                    listModel.remove(index);
                }
            } else { //commit list size is 0
                System.out.println("nothing to clear");
            }
        }
    }

    class CommitListener implements ActionListener {

        private UserMod tempMod;

        @Override
        public void actionPerformed(ActionEvent e) {

            int size = listModel.getSize();

            if (size > 0) {
                int index = list.getSelectedIndex(); //get selected index
                if (index < 0) {
                    System.out.println("nothing selected to commit");
                    return;
                }
                tempMod = (UserMod) listModel.get(index);

                // Applies the change through UserList first, then mirrors the new value into the
                // shared table.
                modList.setUserProperty(tempMod.Category, tempMod.UserName, tempMod.NewValue);
                data[tempMod.row][tempMod.col] = tempMod.NewValue;

                listModel.remove(index);

                int newSize = listModel.getSize();

                //Select an index.
                if (index == newSize) {
                    //removed item in last position
                    index--;
                }
                list.setSelectedIndex(index);
            } else { //commit list size is 0
                System.out.println("nothing to commit");
            }
        }
    }

    class CommitAllListener implements ActionListener {

        private UserMod tempMod;

        @Override
        public void actionPerformed(ActionEvent e) {

            int size = listModel.getSize();

            if (size > 0) {
                // Same descending order as Clear All so removals never skip an entry.
                for (int i = size - 1; i >= 0; i--) {
                    tempMod = (UserMod) listModel.get(i);

                    modList.setUserProperty(tempMod.Category, tempMod.UserName, tempMod.NewValue);
                    listModel.remove(i);
                }
            } else { //commit list size is 0
                System.out.println("nothing to commit");
            }
        }
    }

    class CloseListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            // Only hides the dialog; queued entries stay in listModel for the next showList.
            hideList();
        }
    }

    /**
     * No handling is needed here because Commit and Revert read getSelectedIndex at click time.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
    }

//Inner Class to render user mod versions
    static class UserModRenderer extends JLabel implements ListCellRenderer {

        private UserMod theUser;
        private String theMessage;
        private final CommitList commitList;

        /**
         * Opaque so the selection and list background colours set per cell are actually painted.
         */
        public UserModRenderer(CommitList commitList) {
            this.commitList = commitList;
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);
        }

        @Override
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Copies the list's own selection or normal colours so rendered cells match the list's
            // look.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // One label instance is reused for every cell, so its text and colours are reset on
            // each call.
            theUser = (UserMod) value;
            // Builds text such as "Name: email from null to x" when the old value is an empty
            // String; a non-String value like Integer 0 is printed as 0 because only the empty
            // String is replaced.
            theMessage = theUser.UserName + ": "
                    + theUser.Category + " from "
                    + ("".equals(theUser.OldValue) ? "null" : theUser.OldValue)
                    + " to "
                    + ("".equals(theUser.NewValue) ? "null" : theUser.NewValue);

            setText(theMessage);
            return this;
        }

    }

}
