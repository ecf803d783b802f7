/*
 * Abstract base for internal-frame forms, adding a GridBag placement helper and requiring
 * subclasses to supply an icon.
 */
package talsatia.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public abstract class FormView extends View {
    
    /**
     * createFrame runs here, before the subclass's field initializers and constructor body.
     */
    public FormView(Dimension dim, String name) {
        super(dim, name);
        createFrame();
    }
    
    /**
     * Puts comp into panel at cell (x, y) spanning width×height, with 4 px bottom and 10 px right
     * spacing and horizontal fill.
     */
    public void addToGBL(JPanel panel, GridBagLayout gridbag, Component comp, int x, int y, int width, int height, int align) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = y;
        c.gridx = x;
        c.gridwidth = width;
        c.gridheight = height;
        c.insets = new Insets(0,0,4,10);
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(comp,c);
        panel.add(comp);
    }
    
    protected abstract ImageIcon getIcon();    
}
