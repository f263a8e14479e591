// Stand-in for the game client's event bus (not the real client): hands each event to the @Subscribe
// methods that take it. A subscriber that throws is reported, and the others still get the event.
package net.runelite.client.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventBus
{
	private final List<Map.Entry<Object, Method>> subscribers = new ArrayList<>();

	public void register(Object object)
	{
		for (Method method : object.getClass().getDeclaredMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
			{
				method.setAccessible(true);
				subscribers.add(Map.entry(object, method));
			}
		}
	}

	public void post(Object event)
	{
		for (Map.Entry<Object, Method> subscriber : subscribers)
		{
			Method method = subscriber.getValue();
			if (!method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				method.invoke(subscriber.getKey(), event);
			}
			catch (ReflectiveOperationException e)
			{
				System.err.println("Exception in subscriber " + method + ": " + e.getCause());
				e.getCause().printStackTrace();
			}
		}
	}
}
