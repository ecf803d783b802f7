/*
 * Base for list windows: passes the size and title up to View, then builds the frame immediately;
 * subclasses supply the icon.
 */
package talsatia.gui;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public abstract class ListView extends View {
	
	public ListView(Dimension dimension, String eventInfo) {
		super(dimension, eventInfo);
		// This runs inside the constructor, before any subclass field initializers, so code it
		// reaches cannot yet rely on those fields.
		createFrame();
	}
	
	protected abstract ImageIcon getIcon();
}
