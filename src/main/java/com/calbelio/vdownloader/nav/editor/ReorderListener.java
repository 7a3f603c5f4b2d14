package com.calbelio.vdownloader.nav.editor;

/**
 * Listener for the drag and reorder events of the GridView.
 *
 */
public interface ReorderListener {

	/**
	 * Indicates that drag has started on the GridView.
	 */
	public void onDragStarted();

    /**
     * Occurs right after an item has been moved.
     * <p/>
     * @param originalIndex The original index position of the item.
     * @param newIndex      The new index position of the item.
     */
	public void onItemMoved(int originalIndex, int newIndex);

    /**
     * Occurs right after an item has been dropped.
     */
	public void onDragEnded();
}
