/*
 * Shows each list entry as a label whose text is the entry's toString() and whose icon is chosen
 * by which German keywords that text contains. The eight icons are loaded once in the constructor
 * from resources found relative to this class, then reused for every cell. The highlight follows
 * the selection of the JList stored at construction, not the list or the isSelected flag handed in
 * per call. The same label instance is returned for every cell, so each call first resets colours,
 * text and icon before choosing new ones.
 */
package talsatia.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FUMuDBListRenderer extends JLabel implements ListCellRenderer {
    
    ImageIcon song;
    ImageIcon record;
    ImageIcon artist;
    ImageIcon query;
    ImageIcon search;
    
    ImageIcon song_new;
    ImageIcon record_new;
    ImageIcon artist_new;
    
    /**
     * The jList passed here is the one whose selection decides highlighting; gui is only stored.
     * getResource resolves each gif in the package directory of this class.
     */
    public FUMuDBListRenderer(JList jList, FuMuDbGUI gui) {
        song = new ImageIcon(getClass().getResource("song_icon.gif"));
        record = new ImageIcon(getClass().getResource("record_icon.gif"));
        artist = new ImageIcon(getClass().getResource("artist_icon.gif"));
        query = new ImageIcon(getClass().getResource("query_icon.gif"));
        search = new ImageIcon(getClass().getResource("search_icon.gif"));
        
        song_new = new ImageIcon(getClass().getResource("song_icon_add.gif"));
        record_new = new ImageIcon(getClass().getResource("record_icon_add.gif"));
        artist_new = new ImageIcon(getClass().getResource("artist_icon_add.gif"));
        
        setOpaque(true);
        this.jList = jList;
        this.gui = gui;
    }
    
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Selected rows get a light blue background with white text, all others white with black
        // text.
        if (jList.isSelectedIndex(index)) {
            setBackground(new Color(113, 196, 249));
            setForeground(java.awt.Color.white);
        }
        else {
            setBackground(java.awt.Color.white);
            setForeground(java.awt.Color.black);
        }
        setText(value.toString());
        // Without a matching keyword the label shows no icon.
        setIcon(null);
        // Keyword checks run in order and a later match overwrites an earlier icon, e.g. "neu
        // Tonträger Song" first sets record_new, then song_new, which stays. Entries containing
        // "neu" never get the search icon.
        if (value.toString().indexOf("neu") != -1) {
            if (value.toString().indexOf("Tonträger") != -1) {
                setIcon(record_new);
            }
            if (value.toString().indexOf("Musiker") != -1) {
                setIcon(artist_new);
            }
            if (value.toString().indexOf("Band") != -1) {
                setIcon(artist_new);
            }
            if (value.toString().indexOf("Song") != -1) {
                setIcon(song_new);
            }
        }
        else {
            if (value.toString().indexOf("Tonträger") != -1) {
                setIcon(record);
            }
            if (value.toString().indexOf("Musiker") != -1) {
                setIcon(artist);
            }
            if (value.toString().indexOf("Band") != -1) {
                setIcon(artist);
            }
            if (value.toString().indexOf("Song") != -1) {
                setIcon(song);
            }
            // Checked last, so "Suche" wins over any other keyword in the same text.
            if (value.toString().indexOf("Suche") != -1) {
                setIcon(search);
            }
        }
        return this;
    }
    public JList jList;
    public FuMuDbGUI gui;
}
