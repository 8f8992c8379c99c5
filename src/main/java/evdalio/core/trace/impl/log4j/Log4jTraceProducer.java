/*
 * Wraps a log4j logger named after a caller class and sends every TraceProducer call through two
 * synchronized log methods. A producer is either built ready to use, or built empty and
 * initialised by its setters once both names are known. The first initialisation writes a blank
 * line and a start banner to the category logger.
 */
package evdalio.core.trace.impl.log4j;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import evdalio.core.trace.TraceProducer;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Priority;

public class Log4jTraceProducer implements TraceProducer{

	/**
	 * Static, so only the first producer initialised writes the banner, whatever category it was
	 * given.
	 */
	private static boolean initialized = false;

	private Category mCategory;
	private String categoryName;
	private String callerClassName;

	public Log4jTraceProducer() {}
	public Log4jTraceProducer(String callerClassName,String categoryName) {
		initLogger(callerClassName,categoryName);
	}

	/**
	 * categoryName is used only for the one-time banner. Every producer logs to the logger named
	 * by callerClassName.
	 */
	public void initLogger(String callerClassName,String categoryName) {
		if (!initialized) {
			initialized = true;
			Category cat = LogManager
					.getLogger(categoryName);
			cat.log(Level.INFO, "");
			cat.log(Level.INFO, "***** stated on "
					+ new Date() + " *****");
		}
		// mCategory stays null until this runs, so an empty-built producer needs initLogger or
		// both setters before any log or enabled check.
		mCategory = LogManager.getLogger(callerClassName);
	}

	public void logError(String componentName, String errorCode, String rawDescription, Throwable error) {
		// Builds a two-line message, or three lines with the stack trace when error is non-null,
		// and logs it at ERROR.
		StringBuffer sb = new StringBuffer("Component Name:");
		sb.append(componentName);
		sb.append("\n");
		sb.append("Error Description:");
		sb.append(rawDescription);
		if (error!=null){
			sb.append("\n");
			sb.append("Exception Description:");
			sb.append(printExceptionStack(error));
		}
		logError(sb);
	}

	private String printExceptionStack(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);
		printWriter.flush();
		return stringWriter.getBuffer().toString();
	}

	public void logDebug(Object arg) {
		log(Level.DEBUG, arg);
	}

	public void logDebug(Object arg, Throwable t) {
		log(Level.DEBUG, arg, t);
	}

	public void logError(Object arg) {
		log(Level.ERROR, arg);
	}

	public void logError(Object arg, Throwable t) {
		log(Level.ERROR, arg, t);
	}

	public void logFatal(Object arg) {
		log(Level.FATAL, arg);
	}

	public void logFatal(Object arg, Throwable t) {
		log(Level.FATAL, arg, t);
	}

	public void logWarning(Object arg) {
		log(Level.WARN, arg);
	}

	public void logWarning(Object arg, Throwable t) {
		log(Level.WARN, arg, t);
	}

	public void logInfo(Object arg) {
		log(Level.INFO, arg);
	}

	public void logInfo(Object arg, Throwable t) {
		log(Level.INFO, arg, t);
	}

	/**
	 * The inner lock is the logger itself, which LogManager shares among all producers with the
	 * same caller class name.
	 */
	protected final synchronized void log(Priority priority, Object arg) {
		synchronized (this.mCategory) {
			this.mCategory.log(priority, arg);
		}
	}

	protected final synchronized void log(Priority priority, Object arg,
			Throwable t) {
		synchronized (this.mCategory) {
			this.mCategory.log(priority, arg, t);
		}
	}

	public boolean isInfoEnabled() {
		return this.mCategory.isInfoEnabled();
	}

	public boolean isDebugEnabled() {
		return this.mCategory.isDebugEnabled();
	}

	public boolean isWarningEnabled() {
		return this.mCategory.isEnabledFor(Priority.WARN);
	}


	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
		// Initialises only when both names are set, so the setters can run in either order.
		if(this.categoryName != null && callerClassName != null) {
			initLogger(callerClassName,this.categoryName);
		}
	}

	public void setCallerClassName(String callerClassName) {
		this.callerClassName = callerClassName;
		if(this.categoryName != null && callerClassName != null) {
			initLogger(callerClassName,this.categoryName);
		}
	}
}
