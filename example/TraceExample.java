/*
 * Builds the trace components by hand the way a container would, then logs through each of them. A
 * manager configured with a default category creates two producers, and a third producer is
 * configured through setters. An adviser hands this example its own producer, and each of the four
 * producers then logs one message.
 */
import java.util.HashMap;

import org.apache.log4j.BasicConfigurator;

import evdalio.core.trace.TraceComponentManifest;
import evdalio.core.trace.TraceProducer;
import evdalio.core.trace.impl.log4j.Log4jTraceAopAdviser;
import evdalio.core.trace.impl.log4j.Log4jTraceManager;
import evdalio.core.trace.impl.log4j.Log4jTraceProducer;

/**
 * Plays the IoC container's part: creates and wires the trace classes, then logs through them.
 */
public class TraceExample {

	public static void main(String[] args) throws Exception {
		// Attaches a console appender to the log4j root logger so that the messages below become
		// visible.
		BasicConfigurator.configure();

		Log4jTraceManager manager = new Log4jTraceManager();
		manager.setTraceCategoryName("evdalio.trace");
		// Made before any other producer in this run, so according to TraceTest it should write
		// the once-only banner to the trace category.
		TraceProducer first = manager.createTraceProducer("example.OrderService", "evdalio.trace");
		TraceProducer second = manager.createTraceProducer("example.StockService");
		first.logInfo("order 42 received");
		second.logWarning("stock low for item 7");

		// TraceTest shows that its logger is built only once both names are set, in either order.
		Log4jTraceProducer bySetters = new Log4jTraceProducer();
		bySetters.setCategoryName("evdalio.trace");
		bySetters.setCallerClassName("example.PaymentService");
		bySetters.logDebug("payment checked");

		Log4jTraceAopAdviser adviser = new Log4jTraceAopAdviser();
		adviser.setCategoryName("evdalio.trace");
		// Arguments follow the MIOCAopAdviser order: caller component, caller service, caller
		// object, component class, context, component name and service name.
		TraceProducer advised = (TraceProducer) adviser.interceptCaller("example", "run", new TraceExample(),
				Log4jTraceProducer.class, new HashMap(), TraceComponentManifest.TRACE, null);
		// The rendered message lists the component name, the description and the exception, and
		// leaves out the error code.
		advised.logError("Example", "E001", "order could not be saved", new IllegalStateException("disk full"));
	}
}
