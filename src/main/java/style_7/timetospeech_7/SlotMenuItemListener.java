/*
 * Writes the picked label index into the listener's slot and keeps slot values unique apart from
 * 0: any other slot holding the same value is reset to 0. For example, slots {1, 2, 0} with 2
 * chosen for slot 0 become {2, 0, 0}. refreshSlots then relabels the buttons.
 */
package style_7.timetospeech_7;

import android.view.MenuItem;
import android.widget.PopupMenu;

public class SlotMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	public final SlotClickListener listener;

	public SlotMenuItemListener( SlotClickListener listener ) {
		this.listener = listener;
	}

	@Override
	public boolean onMenuItemClick( MenuItem item ) {
		listener.show.beforeChange();
		listener.show.viewClock.settings.slots[listener.slotIndex] = item.getItemId();
		// if another slot is already using this element, set it to nothing
		for ( int i = 0; i < listener.show.viewClock.settings.slots.length; i++ ) {
			if ( listener.slotIndex != i
					&& listener.show.viewClock.settings.slots[listener.slotIndex] == listener.show.viewClock.settings.slots[i] )
				listener.show.viewClock.settings.slots[i] = 0;
		}
		listener.show.refreshSlots();
		return false;
	}

}
