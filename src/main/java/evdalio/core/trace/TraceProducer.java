/*
 * Contract for writing messages at debug, info, warning, error and fatal levels, each optionally
 * with a throwable, plus level checks that let callers skip building messages that would not be
 * logged.
 */
package evdalio.core.trace;

public interface TraceProducer {

	
	void logError(String componentName,String errorCode,String rawDescription,Throwable error);
	
	void logDebug(Object arg);
	void logDebug(Object arg,Throwable error);
	void logError(Object arg);
	void logError(Object arg,Throwable error);
	void logFatal(Object arg);
	void logFatal(Object arg,Throwable error);
	void logWarning(Object arg);
	void logWarning(Object arg,Throwable error);
	void logInfo(Object arg);
	void logInfo(Object arg,Throwable error);
	
	boolean isInfoEnabled();
	boolean isDebugEnabled();
	boolean isWarningEnabled();
	
}
