/*
 * Holds the names of the two trace component categories, manager and trace.
 */
package evdalio.core.trace;

public interface TraceComponentManifest {
	//组件类别
	public static final String TRACE_MANAGER = "traceManager";
	public static final String TRACE = "trace";
}
