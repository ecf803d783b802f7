/*
 * Provides a base internal frame with a fixed size that can be closed but not resized, with the
 * frame icon supplied by each subclass. The constructor stores the title and size and then calls
 * createFrame, which applies them, places the frame at the top left and sets the icon from
 * getIcon(). All three size getters return the stored size, so layout managers treat it as fixed.
 */
package talsatia.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

public abstract class View
    extends JInternalFrame {


    /*****************************************************************************
     * Felder
     *****************************************************************************/

    String    title = "";
    Dimension size;

    boolean resizable   = false;
    boolean closable    = true;
    boolean maximizable = false;
    boolean iconifiable = false;

    /**
     * getClass() resolves these names relative to the runtime subclass's package. Field
     * initializers run before the constructor body, so both icons exist by the time getIcon() is
     * called.
     */
    ImageIcon search = new ImageIcon(getClass().getResource("search_icon.gif"));
    ImageIcon query  = new ImageIcon(getClass().getResource("query_icon.gif"));


    /*****************************************************************************
     * Abstrakte Methoden
     *****************************************************************************/

    protected abstract ImageIcon getIcon();


    /*****************************************************************************
     * Konstruktoren
     *****************************************************************************/

    public View(Dimension size, String title) {
        this.title = title;
        this.size  = size;
        // getIcon() is called while View is still being constructed, so a subclass override runs
        // before the subclass's own field initializers and must not rely on them.
        createFrame();
    }


    /*****************************************************************************
     * Protected Methods
     *****************************************************************************/

    protected void createFrame() {
        setSize(size);
        setTitle(title);
        setLocation(0, 0);
        setBackground(Color.WHITE);
        setResizable(false);
        setClosable(true);
        setMaximizable(false);
        setIconifiable(false);
        setFrameIcon(getIcon());
    }


    /*****************************************************************************
     * Hilfsmethoden
     *****************************************************************************/

    public Dimension getPreferredSize() {
        // Returns the stored instance itself, so changing it from outside also changes what the
        // other two getters report.
        return size;
    }


    public Dimension getMinimumSize() {
        return size;
    }


    public Dimension getMaximumSize() {
        return size;
    }
}
