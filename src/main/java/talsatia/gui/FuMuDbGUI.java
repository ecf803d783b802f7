/*
 * Main application window: the constructor opens the database through Persistence, whose errors go
 * to SimpleErrorListener, and then builds the window. The toolbar buttons and the clickable
 * "Standard Views" list both open internal frames on the desktop through addInternalFrameToVector.
 * That method keeps three lists aligned by index: internalFrameVector, personalViewLinks and the
 * "Personal Views" model. Clicking a personal view entry brings the frame at the same index to the
 * front, and deleteInternalFrame removes the entries at one shared index from all three lists.
 * Closing the window disconnects from the database and then disposes the frame.
 */
package talsatia.gui;

import talsatia.sql.Persistence;
import talsatia.sql.SQLErrorListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FuMuDbGUI extends JFrame implements ActionListener {
	
	/**
	 * Values for actionPerformed(int): they select which of the two side lists was clicked.
	 */
	static final int STANDARD_VIEW = 0;
	static final int PERSONAL_VIEW = 1;

	/**
	 * Type codes that ListDialog reads to choose its button labels and what OK and the new buttons
	 * do.
	 */
	static final int BANDS = 0;
	static final int MUSICIANS = 1;
	static final int BANDS_MUSICIANS = 2;
	static final int ARTIST_NAME = 3;
	
	//Verbindung zur Datenbank
	Persistence db;
	
	//Liste mit FensterViews. Wird fuer die PersonalListe benutzt
	public Vector internalFrameVector = new Vector();
	
	//Liste mit Elementen, die in der PersonalListe stehen sollen
	public Vector personalViewLinks = new Vector();
	//Textart der Liste
	Font titleFont = new Font("Verdana", Font.PLAIN, 9);
	//Ein desktop, auf dem die InternalFrames "hochgezogen" werden
	JDesktopPane desktop;
	int frameNumber = 0;
	//Label
	ImageIcon song = new ImageIcon(this.getClass().getResource("song_icon.gif"));
	ImageIcon record = new ImageIcon(this.getClass().getResource("record_icon.gif"));
	ImageIcon artist = new ImageIcon(this.getClass().getResource("artist_icon.gif"));
	
	
	//Elemente der Oberflaeche
	JPanel screenPanel = new JPanel();
	JPanel viewPanel = new JPanel();
	DefaultListModel viewModel = new DefaultListModel();
	DefaultListModel standardViewModel = new DefaultListModel();
	JList standardViewList = new JList(standardViewModel);
	JList viewList = new JList(viewModel);
	JToolBar toolBar = new JToolBar();
	JButton buttonNewRecord;
	JButton buttonNewPerson;
	JButton buttonNewBand;
	JButton buttonNewSong;
	JButton buttonListRecords;
	JButton buttonListPersons;
	JButton buttonListBands;
	JButton buttonListSongs;
	JButton buttonSearch;
	JButton buttonQuery;
	
	/**
	 * If the driver class is missing, only a message is printed and createFrame is skipped, so no
	 * window appears; an SQLException from setup propagates to the caller.
	 */
	public FuMuDbGUI() throws SQLException {
		super("FUMuDB");
		try {
			db  = new Persistence(new SimpleErrorListener());
			db.connect();
			createFrame();
		} catch (ClassNotFoundException e) {
			System.out.println("Unable to locate Oracle driver");
			System.out.println("Please make sure that oracle.jdbc.driver.OracleDriver "
					+ "is on the CLASSPATH!");
		}
		
	}
	
	/*
	 * erzeuge das eigentliche Fenster
	 */
	public void createFrame() {
		// A failed disconnect is only printed, and dispose still runs afterwards, so the window
		// closes either way.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e){
				try {
					db.disconnect();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				dispose();	
			}
		});
		
		//Desktop
		desktop = new JDesktopPane();
		desktop.setBackground(Color.WHITE);
		
		//Panels
		screenPanel.setLayout(new BorderLayout());
		viewPanel.setLayout(new BorderLayout());
		
		//Buttons
		buttonNewRecord = new JButton(new ImageIcon(this.getClass().getResource("record_add.gif")));
		buttonNewPerson = new JButton(new ImageIcon(this.getClass().getResource("artist_add.gif")));
		buttonNewBand = new JButton(new ImageIcon(this.getClass().getResource("artist_add.gif")));
		buttonNewSong = new JButton(new ImageIcon(this.getClass().getResource("song_add.gif")));
		buttonListRecords = new JButton(new ImageIcon(this.getClass().getResource("record.gif")));
		buttonListPersons = new JButton(new ImageIcon(this.getClass().getResource("artist.gif")));
		buttonListBands = new JButton(new ImageIcon(this.getClass().getResource("artist.gif")));
		buttonListSongs = new JButton(new ImageIcon(this.getClass().getResource("song.gif")));
		buttonSearch = new JButton(new ImageIcon(this.getClass().getResource("search.gif")));
		buttonQuery = new JButton(new ImageIcon(this.getClass().getResource("query.gif")));
		
		//ActionListener hinzufuegen
		buttonNewRecord.addActionListener(this);
		// buttonNewSong and buttonListSongs get no listener and are not added to the toolbar, so
		// their branches in actionPerformed are never reached.
		buttonNewPerson.addActionListener(this);
		buttonNewBand.addActionListener(this);
		buttonListRecords.addActionListener(this);
		buttonListPersons.addActionListener(this);
		buttonListBands.addActionListener(this);
		buttonSearch.addActionListener(this);
		
		buttonNewRecord.setToolTipText("neuer Tontr\u00e4ger");
		buttonNewPerson.setToolTipText("neuer Musiker");
		buttonNewBand.setToolTipText("neue Band/neuer K\u00fcnstlername");
		buttonListRecords.setToolTipText("Liste aller Tontr\u00e4ger");
		buttonListPersons.setToolTipText("Liste aller Musiker");
		buttonListBands.setToolTipText("Liste aller Bands/K\u00fcnstlernamen");
		buttonSearch.setToolTipText("Suche");
		
		//Anordnung der Buttons in der Symbolleiste
		toolBar.add(buttonNewRecord);
		toolBar.add(buttonNewPerson);
		toolBar.add(buttonNewBand);
		toolBar.addSeparator();
		toolBar.add(buttonListRecords);
		toolBar.add(buttonListPersons);
		toolBar.add(buttonListBands);
		toolBar.add(buttonSearch);
		toolBar.setFloatable(false);
		
		//Layouter fuer die Listen
		FUMuDBListRenderer listRenderer1 = new FUMuDBListRenderer(standardViewList, this);
		FUMuDBListRenderer listRenderer2 = new FUMuDBListRenderer(viewList, this);

		standardViewList.setCellRenderer(listRenderer1);
		viewList.setCellRenderer(listRenderer2);
		viewList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		standardViewList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		standardViewModel.add(0,"Suche");
		standardViewModel.add(0,"alle Bands");
		standardViewModel.add(0,"alle Musiker");
		standardViewModel.add(0,"alle Tontr\u00e4ger");
		standardViewModel.add(0,"neue Band");
		standardViewModel.add(0,"neuer Musiker");
		standardViewModel.add(0,"neuer Tontr\u00e4ger");
		
		
		//MouseListener hinzufuegen
		standardViewList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A click on an empty area can leave the selection at -1; actionPerformed(int)
				// then does nothing.
				actionPerformed(STANDARD_VIEW);
			}
		});
		
		viewList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				actionPerformed(PERSONAL_VIEW);
			}
		});
		
		//Border erzeugen
		Border    etchedBorder = BorderFactory.createLineBorder(Color.black);
		TitledBorder border = BorderFactory.createTitledBorder(etchedBorder, "Standard Views", TitledBorder.CENTER, TitledBorder.TOP);
		border.setTitleFont(titleFont);
		standardViewList.setBorder(border);
		TitledBorder border2 = BorderFactory.createTitledBorder(etchedBorder, "Personal Views", TitledBorder.CENTER, TitledBorder.TOP);
		border2.setTitleFont(titleFont);
		viewList.setBorder(border2);
		
		viewList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		//Weitere Panels hinzufuegen
		viewPanel.add(standardViewList, BorderLayout.NORTH);
		viewPanel.add(viewList, BorderLayout.CENTER);

		desktop.setBorder(etchedBorder);
		
		//Panels zusammenfuegen
		screenPanel.add(toolBar, BorderLayout.NORTH);
		//Minimum-, Maximum- und Preferred-Size vom viewPanel setzen
		viewPanel.setPreferredSize(new Dimension(130, viewPanel.getHeight()));
		viewPanel.setMaximumSize(new Dimension(130, viewPanel.getHeight()));
		viewPanel.setMinimumSize(new Dimension(130, viewPanel.getHeight()));
		screenPanel.add(viewPanel, BorderLayout.WEST);
		screenPanel.add(desktop, BorderLayout.CENTER);
		
		getContentPane().add(screenPanel);
		
		//setzt Bildschirmmitte als Position fuer das Hauptfenster
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the fixed 800x600 window; on a 1920x1080 screen this gives the location (560,
		// 240).
		this.setLocation((screenSize.width - 800) / 2, (screenSize.height - 600) / 2);
		this.setSize(800, 600);
		this.setVisible(true);
		this.setResizable(false);
		validate();
	}
	
	public void actionPerformed(int view) {
		
		//Standard View
		if(view == STANDARD_VIEW) {
			int selectedIndex = standardViewList.getSelectedIndex();
			if(selectedIndex == -1) {
				return;
			}
			// The current desktop size is captured once and passed to whichever view is created.
			Dimension dimension = new Dimension(desktop.getWidth(), desktop.getHeight());
			String eventInfo = 	standardViewModel.getElementAt(selectedIndex).toString();

			if(eventInfo.indexOf("Tontr\u00E4ger") != -1) {
				
				if(eventInfo.indexOf("alle") != -1) {
					addInternalFrameToVector(new ListViewRecord(this, dimension, "alle Tontr\u00e4ger"), "alle Tontr\u00e4ger");
				}
				else{
					addInternalFrameToVector(new FormViewRecord(this, dimension, eventInfo), eventInfo);
				}
			}
			
			if(eventInfo.indexOf("Musiker") != -1) {
				
				if(eventInfo.indexOf("alle") != -1) {
					addInternalFrameToVector(new ListViewPerson(this, dimension, "alle Musiker"), "alle Musiker");
				}
				else{
					addInternalFrameToVector(new FormViewPerson(this, dimension, eventInfo), eventInfo);
				}
			}
			
			if(eventInfo.indexOf("Band") != -1) {
				
				if(eventInfo.indexOf("alle") != -1) {
					// The window title and the personal-list label differ here; the list shows
					// only "alle Bands".
					addInternalFrameToVector(new ListViewBand(this, dimension, "alle Bands / K\u00fcnstlernamen"), "alle Bands");
				}
				else{
					addInternalFrameToVector(new FormViewBand(this, dimension, eventInfo), eventInfo);
				}
			}
			
			if(eventInfo.indexOf("Song") != -1) {
				
			}
			
			if(eventInfo.indexOf("Suche") != -1) {
				// The search dialog is not registered through addInternalFrameToVector, so it
				// never appears in the personal list.
				new FormSearch(this, "Suche", true);
				
			}
				
			this.repaint();
		}
		
		//PersonalView
		else if(view == PERSONAL_VIEW) {
			// A click on empty space yields -1, which showPersonalView rejects.
			showPersonalView(viewList.getSelectedIndex());
		}

		else{
			this.repaint();
		}
	}
	
	/**
	 * The toolbar handler compares the event source by identity against each button. Each button
	 * opens the same kind of frame as the matching standard list entry, using the current desktop
	 * size.
	 */
	public void actionPerformed(ActionEvent e){
		
		Dimension dimension = getDesktopDimension();

		if (e.getSource() == buttonNewRecord)
		{
			addInternalFrameToVector(new FormViewRecord(this, dimension, "neuer Tontr\u00e4ger"), "neuer Tontr\u00e4ger");
		}
		if (e.getSource() == buttonNewPerson)
		{
			addInternalFrameToVector(new FormViewPerson(this, dimension, "neuer Musiker"), "neuer Musiker");
		}
		if (e.getSource() == buttonNewBand)
		{
			addInternalFrameToVector(new FormViewBand(this, dimension, "neue Band / neuer K\u00fcnstlername"), "neue Band"); 
		}
		if (e.getSource() == buttonNewSong)
		{

		}
		if (e.getSource() == buttonListRecords)
		{
			addInternalFrameToVector(new ListViewRecord(this, dimension, "alle Tontr\u00e4ger"), "alle Tontr\u00e4ger");
		}
		if (e.getSource() == buttonListPersons)
		{
			addInternalFrameToVector(new ListViewPerson(this, dimension, "alle Musiker"), "alle Musiker");
		}
		if (e.getSource() == buttonListBands)
		{
			addInternalFrameToVector(new ListViewBand(this, dimension, "alle Bands/K\u00fcnstlernamen"), "alle Bands");
		}
		if (e.getSource() == buttonListSongs)
		{

		}
		if (e.getSource() == buttonSearch)
		{
			new FormSearch(this, "Suche", true);
		}
		
	}
	
	public Dimension getDesktopDimension() {
		return new Dimension(desktop.getWidth(), desktop.getHeight());
	}
	
	public Persistence getPersistence() {
		return db;
	}
	
	/**
	 * Inserting at index 0 in all three lists keeps index i pointing to the same frame in each
	 * list. The newest view therefore sits at the top and is selected. The frame is added to the
	 * desktop before it is brought to the front and shown.
	 */
	public void addInternalFrameToVector(JInternalFrame internalFrame, String listEntry) {
		internalFrameVector.add(0, internalFrame);
		personalViewLinks.add(0, listEntry);
		viewModel.add(0, listEntry);
		viewList.setSelectedIndex(0);
		desktop.add(internalFrame);
		internalFrame.moveToFront();
		internalFrame.setVisible(true);
		this.repaint();
	}
	
	/**
	 * The index comes from viewList and is valid for internalFrameVector only because both lists
	 * are always changed at the same positions.
	 */
	public void showPersonalView(int index) {
		//index pruefen, ob view wirklich da ist
		if (index < 0 || index >= internalFrameVector.size()) {
			return;
		}
		((JInternalFrame)internalFrameVector.elementAt(index)).moveToFront();
	}
	
	/**
	 * This removes the frame's entries from the three lists, all at the index found in
	 * internalFrameVector; a frame that was never registered gives -1 and nothing changes.
	 */
	public void deleteInternalFrame(JInternalFrame internalFrame) {
		int index = internalFrameVector.indexOf(internalFrame);
		if(index != -1) {
			internalFrameVector.remove(index);
			personalViewLinks.remove(index);
			this.viewModel.remove(index);
			this.repaint();
		}
	}
	
	/**
	 * Passed to Persistence in the constructor. Each SQLException it receives is printed and also
	 * shown in a message dialog centred on the main window.
	 */
	class SimpleErrorListener implements SQLErrorListener {
        public void catchSQLException(java.sql.SQLException e){
        	e.printStackTrace();
        	JOptionPane.showMessageDialog(FuMuDbGUI.this, e.toString());
        }
    }
		
}
