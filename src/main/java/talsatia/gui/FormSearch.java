/*
 * Modal search dialog that looks up musicians or records whose data contains a typed string and
 * opens the hits in a new list window. The constructor builds the form, centres it and shows it.
 * When modal, the constructor returns only after the dialog is closed. Pressing the search button
 * queries the GUI's persistence for the chosen entity. If there are hits, it registers a
 * ListViewMusician or ListViewRecord with the GUI and disposes the dialog. Otherwise it shows a
 * message and stays open for another try.
 */
package talsatia.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FormSearch extends JDialog implements ActionListener {
    
    JPanel screenPanel = new JPanel();
    JLabel label1 = new JLabel("Suche alle");
    /**
     * The order matters: actionPerformed treats index 0 as musicians and any other index as
     * records.
     */
    String searchEntity[] = {"Musiker", "Tonträger"};
    JComboBox comboEntity;
    JLabel label2 = new JLabel("in denen");
    JTextField searchField = new JTextField(20);
    JLabel label3 = new JLabel("enthalten ist.");
    JButton buttonSearch = new JButton("suchen");
    
    GridBagLayout gridbag;
    
    FuMuDbGUI gui;
    
    public FormSearch(FuMuDbGUI gui, String title, boolean modal) {
        super(gui, title, modal);
        this.gui = gui;
        buttonSearch.addActionListener(this);
        
        comboEntity = new JComboBox(searchEntity);
        comboEntity.setSelectedIndex(0);
        
        gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        screenPanel.setLayout(gridbag);
        
        c.weightx = 0.0;
        c.weighty = 0.5;
        
        // GridBagLayout falls back to minimum sizes when space is short, so setting both keeps the
        // field at least 100×22 pixels.
        searchField.setPreferredSize(new Dimension(100, 22));
        searchField.setMinimumSize(new Dimension(100, 22));
        
        addToGBL(label1, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(comboEntity, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(label2, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(searchField, 3, 1, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(label3, 4, 1, 1, 1, GridBagConstraints.HORIZONTAL);
        // The button sits in column 4 on row 2, directly below the closing label.
        addToGBL(buttonSearch, 4, 2, 1, 1, GridBagConstraints.HORIZONTAL);

        getContentPane().add(screenPanel);
        
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new Dimension(500, 150));
        // Centres the 500×150 dialog, e.g. on a 1920×1080 screen it lands at (710, 465).
        setLocation((scrSize.width - 500)/2, (scrSize.height-150)/2);
        
        // With modal true, setVisible blocks until the dialog is closed, so setResizable and
        // validate run before it.
        this.setResizable(false);
        validate();
        setVisible(true);
    }
    
    /**
     * Places comp at cell (x, y) spanning width×height cells, with 4 px space below and 10 px to
     * the right, stretched horizontally.
     */
    public void addToGBL(Component comp, int x, int y, int width, int height, int align) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = y;
        c.gridx = x;
        c.gridwidth = width;
        c.gridheight = height;
        c.insets = new Insets(0,0,4,10);
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(comp,c);
        screenPanel.add(comp);
    }
    
    public void actionPerformed(ActionEvent ae) {
        // An empty field is ignored without feedback; text made only of spaces still triggers a
        // search.
        if (ae.getSource() == buttonSearch && !searchField.getText().equals("")) {
            if (comboEntity.getSelectedIndex() == 0) {
                Vector results = gui.getPersistence().getSimilarMusicians(searchField.getText());
                // The new window is registered with the GUI before dispose, so results stay
                // visible after the dialog closes.
                if (results.size() > 0) {
                    ListViewMusician v = new ListViewMusician(gui, gui.getDesktopDimension(), "gefundene Bands und Musiker mit '" + searchField.getText() + "'", results);
                    gui.addInternalFrameToVector(v, "gefundene Musiker");
                    dispose();
                }
                else {
                    JOptionPane.showMessageDialog(this, "Suche war nicht erfolgreich");
                }
            }
            else {
                Vector results = gui.getPersistence().getSimilarRecords(searchField.getText());
                if (results.size() > 0) {
                    ListViewRecord v = new ListViewRecord(gui, gui.getDesktopDimension(), "gefundene Tonträger mit '" + searchField.getText() + "'", results);
                    gui.addInternalFrameToVector(v, "gefundene Tonträger");
                    dispose();
                }
                else {
                    JOptionPane.showMessageDialog(this, "Suche war nicht erfolgreich");
                }
            }
        }
    }
}
