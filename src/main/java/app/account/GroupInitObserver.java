/*
 * On the group-initialized event, tells the events listener, then the initialized listener,
 * skipping any that is null, and ignores the event arguments.
 */
package app.account;

import java.util.Observable;
import java.util.Observer;

final class GroupInitObserver implements Observer {

	@Override
	public final void update(Observable o, Object arg) {
		if (GroupManager.groupEventsListener != null) {
			GroupManager.groupEventsListener.onInitialized();
		}
		if (GroupManager.initializedListener != null) {
			GroupManager.initializedListener.onInitialized();
		}
	}

}
