/*
 * Selection dialog that lists the keys of a map; each key's value must render as an integer ID.
 * Each constructor stores the parent form, the map and the type code before calling createLayout,
 * because createLayout reads type and map. It then centres and shows the dialog. OK writes the
 * selected entry into whichever parent form is set. The new buttons instead open a fresh form on
 * the main window and close the dialog.
 */
package talsatia.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

public class ListDialog extends JDialog implements ActionListener {
	
	FuMuDbGUI gui;
	FormViewRecord formViewRecord = null;
	FormViewPerson formViewPerson = null;
	FormViewBand formViewBand = null;
	int type;
	GridBagLayout gridbag;
	
	JPanel   screenPanel = new JPanel();
	JPanel   lowerPanel = new JPanel();
	JPanel   listPanel = new JPanel();
	JScrollPane scrollPane;
	JPanel   infoPanel = new JPanel();
	JPanel   buttonPanel = new JPanel();
	DefaultListModel listModel = new DefaultListModel();
	JList    list = new JList(listModel);
	JButton buttonOK = new JButton("");
	JButton buttonNew = new JButton("");
	JButton buttonNewBand = new JButton("");
	JLabel label1a = new JLabel("");
	JLabel label1b = new JLabel("");
	JLabel label2a = new JLabel("");
	JLabel label2b = new JLabel("");
	JLabel label3a = new JLabel("");
	JLabel label3b = new JLabel("");
	JLabel label4a = new JLabel("");
	JLabel label4b = new JLabel("");
	JLabel label5a = new JLabel("");
	JLabel label5b = new JLabel("");
	Map map;

	/**
	 * The frame must be the FuMuDbGUI main window; any other Frame makes this cast throw
	 * ClassCastException.
	 */
	public ListDialog(FormViewPerson parent, Frame frame, String title, boolean modal, Map map, int type) {
		super(frame, title, modal);
		this.gui = (FuMuDbGUI)frame;
		this.map = map;
		this.type = type;
		this.formViewPerson = parent;
		createLayout();
		getContentPane().add(screenPanel); // add panel with elements to the dialog
		setDialog();
	}
	
	public ListDialog(FormViewBand parent, Frame frame, String title, boolean modal, Map map, int type) {
		super(frame, title, modal);
		this.gui = (FuMuDbGUI)frame;
		this.map = map;
		this.type = type;
		this.formViewBand = parent;
		createLayout();
		getContentPane().add(screenPanel); // add panel with elements to the dialog
		setDialog();
	}

	/**
	 * putAll merges map2 into the map object passed in, so the caller's map gains these entries
	 * too; on a duplicate key, map2's value replaces the earlier one.
	 */
	public ListDialog(FormViewRecord formViewRecord, Frame frame, String title, boolean modal, Map map, Map map2, int type) {
		super(frame, title, modal);
		this.gui = (FuMuDbGUI)frame;
		this.map = map;
		this.formViewRecord = formViewRecord;
		this.type = type;
		map.putAll(map2);
		createLayout();
		getContentPane().add(screenPanel); // add panel with elements to the dialog
		setDialog();
	}
	
	/**
	 * Button labels must be set by the type-specific create methods before the check on
	 * buttonNewBand's text. An empty label keeps buttonNewBand off the panel.
	 */
	public void createLayout() {
		
		// components creation
		
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A click opens a MusicianInfoPanel for the ID mapped to the clicked entry;
		// listItemClicked ignores clicks that leave nothing selected.
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				listItemClicked();
			}
		});
		// setting panels
		gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		infoPanel.setLayout(gridbag);
		gbc.weightx=0.0;
		gbc.weighty=0.5;
		Border border = BorderFactory.createEtchedBorder();
		infoPanel.setBorder(border);
		addToGBL(label1a, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL);
		addToGBL(label1b, 1, 1 , 1 ,1, GridBagConstraints.HORIZONTAL);
		addToGBL(label2a, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL);
		addToGBL(label2b, 1, 2 , 1 ,1, GridBagConstraints.HORIZONTAL);
		addToGBL(label3a, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL);
		addToGBL(label3b, 1, 3 , 1 ,1, GridBagConstraints.HORIZONTAL);
		addToGBL(label4a, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL);
		addToGBL(label4b, 1, 4 , 1 ,1, GridBagConstraints.HORIZONTAL);
		addToGBL(label5a, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL);
		// The last value label spans two grid rows, so it takes up the space below the five label
		// rows.
		addToGBL(label5b, 1, 5 , 1 ,2, GridBagConstraints.HORIZONTAL);
		
		// BANDS and ARTIST_NAME share one label. Only BANDS_MUSICIANS labels buttonNewBand, and an
		// unknown type leaves both new buttons with empty text.
		if (type == FuMuDbGUI.BANDS) {
			createBandDialog();
		}
		else if (type == FuMuDbGUI.MUSICIANS) {
			createMusicianDialog();
		}
		else if (type == FuMuDbGUI.BANDS_MUSICIANS) {
			createMusicianAndBandDialog();
		}
		else if (type == FuMuDbGUI.ARTIST_NAME){
			createBandDialog();
		}

		// fill list with content
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			listModel.add(listModel.size(), (String)iterator.next());
		}
		
		// combine elements to panels
		scrollPane = new JScrollPane(list);
		screenPanel.setLayout(new BorderLayout());
		lowerPanel.setLayout(new BorderLayout());
		screenPanel.add(scrollPane, BorderLayout.CENTER);
		// add buttonOK
		buttonOK.setText("OK");
		buttonOK.addActionListener(this);
		buttonNew.addActionListener(this);
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(buttonOK);
		buttonPanel.add(buttonNew);
		if (buttonNewBand.getText().equals("")) {
			//leave buttonNewBand empty
		}
		else {
			buttonNewBand.addActionListener(this);
			buttonPanel.add(buttonNewBand);
		}
		lowerPanel.add(infoPanel, BorderLayout.CENTER);
		lowerPanel.add(buttonPanel, BorderLayout.SOUTH);
		screenPanel.add(lowerPanel, BorderLayout.SOUTH);
	}
	
	public void createBandDialog() {
		buttonNew.setText("neue Band / neuen K\u00fcnstlernamen anlegen");
	}
	
	public void createMusicianDialog() {
		buttonNew.setText("neuen Musiker anlegen");
	}
	
	public void createMusicianAndBandDialog() {
		buttonNew.setText("neuen Musiker anlegen");
		buttonNewBand.setText("neue Band / neuen K\u00fcnstlernamen anlegen");
	}
	
	public void setDialog() {
		// show the frame centered to the screen
		Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
		// For a 750x400 dialog on a 1920x1080 screen, the location is (585, 340).
		this.setSize(new Dimension(750,400));
		this.setLocation((screenSize.width - 750) / 2,
				(screenSize.height - 400) / 2);
		// For a modal dialog, setVisible blocks until the dialog closes, so setResizable and
		// validate run before it.
		this.setResizable(false);

		validate();
		this.setVisible(true);
	}
	
	public void listItemClicked() {
		if (list.getSelectedIndex() == -1) {
			return;
		}
		// The mapped value is turned into an int through toString and parseInt; a value that is
		// not numeric throws NumberFormatException.
		new MusicianInfoPanel(gui, this, Integer.parseInt(map.get(list.getSelectedValue()).toString()));
		this.repaint();
	}
	
	/**
	 * Places a component in infoPanel at grid cell (x, y), spanning w by h cells, with 4 pixels of
	 * space below and 10 to the right. gridbag must be set before the first call.
	 */
	public void addToGBL(Component component, int x, int y,
            int w, int h, int fill) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy=y;
		gbc.gridx=x;
		gbc.gridwidth=w;
		gbc.gridheight=h;
		gbc.insets = new Insets(0,0,4,10);
		gbc.fill=fill;
		gridbag.setConstraints(component,gbc);
		infoPanel.add(component);}
	
	/**
	 * OK acts only when an entry is selected. For a record form, it fills the artist field, sets
	 * musicianID and opens that musician's info. For a person form, BANDS adds the entry to the
	 * band list and ARTIST_NAME adds it to the artist-name list; both also record it in
	 * newMemberships. For a band form, only MUSICIANS adds the entry. Every other combination
	 * leaves the dialog open.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonOK) {
			if (listModel.size() > 0 && list.getSelectedIndex() != -1) {
				if (formViewRecord != null) {
					formViewRecord.fieldArtist.setText(list.getSelectedValue().toString());
					formViewRecord.musicianID = Integer.parseInt(map.get(list.getSelectedValue()).toString());
					new MusicianInfoPanel(gui, formViewRecord , Integer.parseInt(map.get(list.getSelectedValue()).toString()));
					this.dispose();
					formViewRecord.repaint();
					return;
				}
				else if (formViewPerson != null) {
					if (type == FuMuDbGUI.BANDS) {
						formViewPerson.bandListModel.add(0, list.getSelectedValue().toString());
						formViewPerson.newMemberships.add(list.getSelectedValue().toString());
						this.dispose();
						formViewPerson.repaint();
						return;
					}
					else if (type == FuMuDbGUI.ARTIST_NAME) {
						formViewPerson.artistNameListModel.add(0, list.getSelectedValue().toString());
						formViewPerson.newMemberships.add(list.getSelectedValue().toString());
						this.dispose();
						formViewPerson.repaint();
						return;
					}
				}
				else if (formViewBand != null) {
					if (type == FuMuDbGUI.MUSICIANS) {
						formViewBand.artistNameListModel.add(0, list.getSelectedValue().toString());
						this.dispose();
						formViewBand.repaint();
						return;
					}
				}
			}
		}
		else if (e.getSource() == buttonNew) {
			// The local variables shadow the parent-form fields, so the new form is only
			// registered in the personal list and is not linked to the dialog's parent.
			if (type == FuMuDbGUI.BANDS || type == FuMuDbGUI.ARTIST_NAME) {
				FormViewBand formViewBand = new FormViewBand(gui, gui.getDesktopDimension(), "neue Band / neuer K\u00fcnstlername"); 
				gui.addInternalFrameToVector(formViewBand, "neue Band");
				gui.repaint();
				this.dispose();
			}
			else if (type == FuMuDbGUI.MUSICIANS || type == FuMuDbGUI.BANDS_MUSICIANS) {
				FormViewPerson formViewPerson = new FormViewPerson(gui, gui.getDesktopDimension(), "neuer Musiker"); 
				gui.addInternalFrameToVector(formViewPerson, "neuer Musiker");
				gui.repaint();
				this.dispose();
			}
		}
		else if (e.getSource() == buttonNewBand) {
			// buttonNewBand gets a listener only when it has a label, which only the
			// BANDS_MUSICIANS type gives it.
			if (type == FuMuDbGUI.BANDS_MUSICIANS) {
				FormViewBand formViewBand = new FormViewBand(gui, gui.getDesktopDimension(), "neue Band / neuer K\u00fcnstlername"); 
				gui.addInternalFrameToVector(formViewBand, "neue Band");
				gui.repaint();
				this.dispose();
			}
		}
	}
}
