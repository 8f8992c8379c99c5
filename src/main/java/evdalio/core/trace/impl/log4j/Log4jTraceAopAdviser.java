/*
 * Returns a new Log4jTraceProducer when the intercepted component class is exactly
 * Log4jTraceProducer, naming its logger after the caller's runtime class and passing the
 * configured category for the start banner; any other class yields null.
 */
package evdalio.core.trace.impl.log4j;

import java.util.Map;

import evdalio.core.ioc.MIOCAopAdviser;

public class Log4jTraceAopAdviser implements MIOCAopAdviser {

	private String categoryName;

	public Object interceptCaller(String callerComponent,
			String callerService, Object caller, Class componentClass,
			Map context,String componentName,String serviceName) throws Exception {
		
		if (componentClass.equals(Log4jTraceProducer.class)) {
			Log4jTraceProducer tracer = (Log4jTraceProducer) componentClass
					.newInstance();
			tracer.initLogger(caller.getClass().getName(), categoryName);
			return tracer;
		}
			
		return null;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

}
