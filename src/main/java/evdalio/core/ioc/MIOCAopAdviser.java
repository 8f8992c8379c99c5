package evdalio.core.ioc;

import java.util.Map;

/**
 * Adviser of the IoC container: it may hand a caller its own instance of a component.
 */
public interface MIOCAopAdviser {

	Object interceptCaller(String callerComponent, String callerService, Object caller,
			Class componentClass, Map context, String componentName, String serviceName) throws Exception;
}
