/*
 * Internal-frame form for creating or editing a band: its name, URL, member names and record
 * titles. The first constructor opens an empty form, leaving band null. The second pre-fills the
 * fields from an existing Band and the persistence layer. Both end in createForm, which copies the
 * collected names into the list models, wires listeners and lays out the grid. Buttons add members
 * through a ListDialog, remove entries from the member list, commit the band or delete it. After a
 * successful commit or delete the frame is disposed and unregistered from the GUI. Clicking a
 * record title opens that record in a FormViewRecord window.
 */
package talsatia.gui;

import talsatia.domain.Band;
import talsatia.domain.Member;
import talsatia.domain.Person;
import talsatia.domain.Record;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FormViewBand extends FormView implements ActionListener {
    
    FuMuDbGUI gui;
    Band band;
    
    /**
     * Both vectors hold plain strings (record titles and person names). They are filled before
     * createForm copies them into the list models and stay empty for a new band.
     */
    Vector recordsByBand = new Vector();
    Vector bandMemberships = new Vector();
    
    JPanel form = new JPanel();
    
    JLabel labelName = new JLabel("Name : ");
    JLabel labelURL = new JLabel("URL : ");
    JLabel labelMembers = new JLabel("Mitglieder / Künstler : ");
    JLabel labelRecords = new JLabel("veröffentlichte Tonträger : ");
    
    DefaultListModel artistNameListModel = new DefaultListModel();
    JList artistNameList = new JList(artistNameListModel);
    
    JTextField fieldName = new JTextField(30);
    JTextField fieldURL = new JTextField(40);
    
    JButton buttonAddMember = new JButton("Mitglied hinzufügen");
    JButton buttonDeleteMember = new JButton("Mitglied löschen");
    
    JButton buttonDeleteBand = new JButton("Band löschen");
    JButton buttonAddBand = new JButton("Band speichern");
    
    DefaultListModel recordListModel = new DefaultListModel();
    JList recordList = new JList(recordListModel);
    
    
    /**
     * band stays null here, which makes the save button create a new Band.
     */
    public FormViewBand(FuMuDbGUI gui, Dimension dim, String name) {
        super(dim, name);
        this.gui = gui;
        createFrame();
        createForm();
    }
    
    /**
     * b must be non-null, since its name, URL, id and members are read right away.
     */
    public FormViewBand(FuMuDbGUI gui, String name, Band b) {
        super(gui.getDesktopDimension(), "Band/Künstlername : " + name);
        this.gui = gui;
        band = b;
        createFrame();
        
        fieldName.setText(b.getName());
        fieldURL.setText(b.getURL());
        
        // Only titles are kept; the Record objects are fetched again when a title is clicked.
        Vector recordsByMusician = gui.getPersistence().getRecordsByMusician(b.getId());
        for(int i=0; i < recordsByMusician.size(); i++) {
            recordsByBand.add(((Record)recordsByMusician.elementAt(i)).getTitle());
        }
        
        Vector membership = b.getMembers();
        for (int i = 0; i < membership.size(); i++) {
            Person p = ((Member)membership.elementAt(i)).getPerson();
            bandMemberships.add(p.getName());
        }
        
        createForm();
    }
    
    public void createForm() {
        // Closing the frame removes it from the GUI's frame registry.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosed(InternalFrameEvent e) {
                gui.deleteInternalFrame(FormViewBand.this);
            }
        });
        artistNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        recordList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (bandMemberships.size() > 0){
            for (int i = 0; i < bandMemberships.size(); i++){
                artistNameListModel.add(i, bandMemberships.elementAt(i));
            }
        }
        if(recordsByBand.size() > 0) {
            for(int i=0; i < recordsByBand.size(); i++) {
                recordListModel.add(i, recordsByBand.elementAt(i));
            }
        }
        recordList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e){
                // On an empty list the selected index is -1, so nothing happens; with a new band
                // the list is empty and band.getId() is never reached.
                if (recordList.getSelectedIndex() != -1) {
                    Vector titles = new Vector();
                    Vector recs = gui.getPersistence().getRecordsByMusician(band.getId());
                    for(int i=0; i < recs.size(); i++) {
                        titles.add(((Record)recs.elementAt(i)).getTitle());
                    }
                    // Records are re-queried and matched by title; with duplicate titles indexOf
                    // picks the first. A title no longer among the band's records opens nothing.
                    if (titles.contains(recordList.getSelectedValue().toString())){
                        int index = titles.indexOf(recordList.getSelectedValue().toString());
                        FormViewRecord formViewRecord = new FormViewRecord(gui, recordList.getSelectedValue().toString(), (Record)recs.elementAt(index));
                        gui.addInternalFrameToVector(formViewRecord, recordList.getSelectedValue().toString());
                        gui.repaint();
                    }
                }
            }
        });
        
        buttonAddMember.addActionListener(this);
        buttonDeleteMember.addActionListener(this);
        buttonAddBand.addActionListener(this);
        buttonDeleteBand.addActionListener(this);
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        form.setLayout(gridbag);
        
        c.weightx = 0.0;
        c.weighty = 0.5;
        
        // Column 0 holds labels, columns 1–5 the inputs and column 6 the buttons; rows run 1 to 8
        // with rows 6 left empty.
        addToGBL(form, gridbag, labelName, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(form, gridbag, fieldName, 1, 1, 6, 1, GridBagConstraints.HORIZONTAL);
        
        addToGBL(form, gridbag, labelURL, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(form, gridbag, fieldURL, 1, 2, 6, 1, GridBagConstraints.HORIZONTAL);
        
        addToGBL(form, gridbag, labelMembers, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(form, gridbag, artistNameList, 1, 3, 4, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(form, gridbag, buttonAddMember, 6, 3, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(form, gridbag, buttonDeleteMember, 6, 4, 1, 1, GridBagConstraints.HORIZONTAL);
        
        addToGBL(form, gridbag, labelRecords, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(form, gridbag, recordList, 1, 5, 5, 1, GridBagConstraints.HORIZONTAL);
        
        addToGBL(form, gridbag, buttonDeleteBand, 6, 7, 1, 1, GridBagConstraints.HORIZONTAL);
        addToGBL(form, gridbag, buttonAddBand, 6, 8, 1, 1, GridBagConstraints.HORIZONTAL);
        
        getContentPane().add(form);
    }
    
    public void actionPerformed(ActionEvent ae){
        if (ae.getSource() == buttonAddMember){
            // Dialog mit der aktuellen Musikerliste aus der Persistenz
            new ListDialog(this, gui, "Musiker hinzufügen", true, gui.getPersistence().getAllPersonNames(), FuMuDbGUI.MUSICIANS);
        }
        else if (ae.getSource() == buttonDeleteMember) {
            int i = artistNameList.getSelectedIndex();
            // Only the displayed list model changes; the band object and persistence are not
            // touched here.
            if (i != -1 && artistNameListModel.size() > 0) artistNameListModel.remove(i);
        }
        else if (ae.getSource() == buttonAddBand) {
            if (!fieldName.getText().equals("")) {
                // A new Band is bound to the GUI's persistence and gets the form values before
                // commit. If commit returns false the frame stays open.
                if (band == null) {
                    // TODO : GREMIEN NOCH SPEICHERN LASSEN!
                    band = new Band(gui.getPersistence());
                    band.setName(fieldName.getText());
                    band.setURL(fieldURL.getText());
                    if (band.commit()) {
                        dispose();
                        gui.deleteInternalFrame(this);
                    }
                }
                else {
                    // An existing band is updated in place and committed the same way.
                    band.setName(fieldName.getText());
                    band.setURL(fieldURL.getText());
                    if (band.commit()) {
                        dispose();
                        gui.deleteInternalFrame(this);
                    }
                }
            }
            else {
                JOptionPane.showMessageDialog(this, "Name unvollständig");
            }
        }
        else if (ae.getSource() == buttonDeleteBand) {
            // With no band yet (new form), the delete button does nothing. A failed delete leaves
            // the frame open.
            if (band != null) {
                if (band.delete()) {
                dispose();
                gui.deleteInternalFrame(this);
                }
            }
        }
    }
    
    public void lookUpMusician() {
    }
    
    /**
     * Loads a fresh ImageIcon from the class-relative resource on every call.
     */
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("artist_icon_add.gif"));
    }
}
