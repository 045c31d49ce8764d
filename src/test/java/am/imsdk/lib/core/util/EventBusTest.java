/*
 * Checks that a post by name reaches only observers added under that name and carries the posted
 * data. It also checks that delivery stops after one observer is removed from every name, or after
 * all observers of a name are removed.
 */
package am.imsdk.lib.core.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

public class EventBusTest {
	/**
	 * Records each data value it receives, in order.
	 */
	static final class Recorder implements Observer {
		final List<Object> received = new ArrayList<Object>();

		public void update(Observable observable, Object data) {
			received.add(data);
		}
	}

	@Test
	public void deliversByNameUntilUnregistered() {
		EventBus bus = EventBus.getInstance();
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		bus.addObserver("test:a", first);
		bus.addObserver("test:a", second);
		bus.addObserver("test:b", second);

		bus.post("test:a", 7L);
		// A name with no observers receives a post to show it reaches nobody and does not throw.
		bus.post("test:c");
		assertEquals(1, first.received.size());
		assertEquals(7L, first.received.get(0));
		// second is registered under both names but counted once, because only "test:a" was
		// posted.
		assertEquals(1, second.received.size());

		bus.removeObserver(second);
		bus.post("test:a");
		bus.post("test:b");
		assertEquals(2, first.received.size());
		assertEquals(1, second.received.size());

		// Removing by name drops first as well, so a later post to that name adds nothing.
		bus.removeObserver("test:a");
		bus.post("test:a");
		assertEquals(2, first.received.size());
	}
}
