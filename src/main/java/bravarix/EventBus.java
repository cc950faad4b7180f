/*
 * Delivers each posted event to every listener subscribed to its topic, synchronously on the
 * posting thread. A topic with no listeners drops the event, and a listener subscribed twice
 * receives it twice.
 */
package bravarix;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands events to the listeners of their topic.
 */
public class EventBus {
	/**
	 * Copy-on-write lists let a post iterate a snapshot, so a listener subscribed during delivery
	 * misses that event.
	 */
	private final Map<String, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

	public void subscribe(Consumer<Object> listener, String[] topics) {
		for (String topic : topics) {
			listeners.computeIfAbsent(topic, key -> new CopyOnWriteArrayList<>()).add(listener);
		}
	}

	public void post(String topic, Object event) {
		listeners.getOrDefault(topic, List.of()).forEach(listener -> listener.accept(event));
	}
}
