/*
 * Opens a popup anchored at one slot button, listing every label of SetShow with each item's id
 * set to its label index, and hands the choice to SlotMenuItemListener.
 */
package style_7.timetospeech_7;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class SlotClickListener implements View.OnClickListener {

	public final SetShow show;
	public final int viewId;
	public final int slotIndex;

	public SlotClickListener( SetShow show, int viewId, int slotIndex ) {
		this.show = show;
		this.viewId = viewId;
		this.slotIndex = slotIndex;
	}

	@Override
	public void onClick( View v ) {
		// The menu is rebuilt on each click, so it always reflects the current labels.
		PopupMenu pm = new PopupMenu( show.getApplicationContext(), show.findViewById( viewId ) );
		for ( int j = 0; j < show.labels.size(); j++ ) {
			pm.getMenu().add( Menu.NONE, j, Menu.NONE, show.labels.get( j ) );
		}
		pm.setOnMenuItemClickListener( new SlotMenuItemListener( this ) );
		pm.show();
	}

}
