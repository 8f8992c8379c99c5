/*
 * Builds a new Log4jTraceProducer on every call; the one-argument form uses the category set
 * through setTraceCategoryName, which is null until that setter runs.
 */
package evdalio.core.trace.impl.log4j;

import evdalio.core.trace.TraceManager;
import evdalio.core.trace.TraceProducer;

public class Log4jTraceManager implements TraceManager {

	private String traceCategoryName;
	
	public TraceProducer createTraceProducer(String clazzName, String categoryName) {
		return new Log4jTraceProducer(clazzName,categoryName);
	}

	
	public TraceProducer createTraceProducer(String clazzName) {
		return new Log4jTraceProducer(clazzName,traceCategoryName);
	}


	public void setTraceCategoryName(String traceCategoryName) {
		this.traceCategoryName = traceCategoryName;
	}

}
