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
		listener.show.beginEdit();
		// The item id is the label index assigned when the popup was built.
		listener.show.holder.settings.slots[listener.slotIndex] = item.getItemId();
		// if another slot is already using this element, set it to nothing
		for ( int i = 0; i < listener.show.holder.settings.slots.length; i++ ) {
			if ( listener.slotIndex != i
					&& listener.show.holder.settings.slots[listener.slotIndex] == listener.show.holder.settings.slots[i] )
				listener.show.holder.settings.slots[i] = 0;
		}
		listener.show.refreshSlots();
		return false;
	}

}
