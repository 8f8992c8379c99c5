/*
 * Checks the log4j trace implementation by capturing, in a static list, every event that reaches
 * the root logger. Class setup installs the capturing appender and creates the first producer,
 * then copies the events it caused as the banner. The list is emptied before each test, so each
 * test sees only its own events. Tests read the logger name, level, message and throwable from the
 * captured events.
 */
package evdalio.core.trace.impl.log4j;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import evdalio.core.trace.TraceComponentManifest;
import evdalio.core.trace.TraceProducer;

/**
 * One class, so that the first producer of the JVM, and with it the once-only banner, is made here.
 */
public class TraceTest {

	/**
	 * Filled by the root appender and shared by all tests, so its exact sizes are only meaningful
	 * after clear() has run.
	 */
	private static final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
	/**
	 * A snapshot taken at setup, so clearing events later does not lose the banner.
	 */
	private static List<LoggingEvent> banner;
	private static TraceProducer first;

	@BeforeClass
	public static void createFirstProducer() {
		// Must be attached before the manager creates its first producer, or the banner events
		// would be missed.
		LogManager.getRootLogger().addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				events.add(event);
			}
			public void close() {}
			public boolean requiresLayout() {
				return false;
			}
		});
		Log4jTraceManager manager = new Log4jTraceManager();
		manager.setTraceCategoryName("t.category");
		first = manager.createTraceProducer("t.First");
		banner = new ArrayList<LoggingEvent>(events);
	}

	@Before
	public void clear() {
		// Without this, the banner and earlier tests' events would break the exact counts asserted
		// below.
		events.clear();
	}

	/**
	 * Fails unless exactly one event arrived and it came from the given logger, then returns that
	 * event.
	 */
	private static LoggingEvent only(String loggerName) {
		assertEquals(1, events.size());
		assertEquals(loggerName, events.get(0).getLoggerName());
		return events.get(0);
	}

	@Test
	public void firstProducerWritesBannerToDefaultCategory() {
		assertEquals(2, banner.size());
		for (LoggingEvent e : banner) {
			assertEquals("t.category", e.getLoggerName());
			assertEquals(Level.INFO, e.getLevel());
		}
		// The first banner line is empty, and the second must wrap a non-empty remainder in
		// asterisks.
		assertEquals("", banner.get(0).getMessage());
		assertTrue(banner.get(1).getRenderedMessage().matches("\\*\\*\\*\\*\\* stated on .+ \\*\\*\\*\\*\\*"));
		// After the banner, ordinary logging goes to a logger named after the caller class, not
		// the category.
		first.logInfo("m");
		only("t.First");
	}

	@Test
	public void laterProducerLogsUnderClassNameWithoutBanner() {
		// This is not the first producer, so no banner appears, even though a different category
		// is given.
		new Log4jTraceManager().createTraceProducer("t.Second", "t.other").logInfo("m");
		assertEquals("m", only("t.Second").getMessage());
	}

	@Test
	public void eachLevelWithAndWithoutThrowable() {
		TraceProducer p = new Log4jTraceProducer("t.Levels", "t.category");
		Throwable t = new RuntimeException();
		p.logDebug("m");
		p.logDebug("m", t);
		p.logInfo("m");
		p.logInfo("m", t);
		p.logWarning("m");
		p.logWarning("m", t);
		p.logError("m");
		p.logError("m", t);
		p.logFatal("m");
		p.logFatal("m", t);
		Level[] levels = { Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR, Level.FATAL };
		assertEquals(10, events.size());
		for (int i = 0; i < 10; i++) {
			LoggingEvent e = events.get(i);
			// Calls come in pairs per level, so event i has level levels[i / 2] and carries t only
			// when i is odd; event 5, for example, is the WARN call with t.
			assertEquals(levels[i / 2], e.getLevel());
			assertEquals("t.Levels", e.getLoggerName());
			Throwable thrown = e.getThrowableInformation() == null ? null : e.getThrowableInformation().getThrowable();
			assertSame(i % 2 == 0 ? null : t, thrown);
		}
	}

	@Test
	public void structuredErrorReport() {
		TraceProducer p = new Log4jTraceProducer("t.Report", "t.category");
		p.logError("comp", "E42", "broken", new IllegalStateException("cause"));
		LoggingEvent e = only("t.Report");
		assertEquals(Level.ERROR, e.getLevel());
		String msg = e.getRenderedMessage();
		assertTrue(msg, msg.startsWith("Component Name:comp\nError Description:broken\n"
				+ "Exception Description:java.lang.IllegalStateException: cause"));
		// The error code is passed in but must not appear anywhere in the text.
		assertFalse(msg.contains("E42"));
		events.clear();
		// With a null throwable only the first two lines remain, with no trailing newline.
		p.logError("comp", "E42", "broken", null);
		assertEquals("Component Name:comp\nError Description:broken", only("t.Report").getRenderedMessage());
	}

	@Test
	public void levelChecksFollowEffectiveLevel() {
		TraceProducer p = new Log4jTraceProducer("t.checks.Clazz", "t.category");
		// The level is set on the parent logger, so the producer's logger t.checks.Clazz must
		// inherit it.
		LogManager.getLogger("t.checks").setLevel(Level.WARN);
		assertFalse(p.isDebugEnabled());
		assertFalse(p.isInfoEnabled());
		assertTrue(p.isWarningEnabled());
		LogManager.getLogger("t.checks").setLevel(Level.ERROR);
		assertFalse(p.isWarningEnabled());
		LogManager.getLogger("t.checks").setLevel(Level.DEBUG);
		assertTrue(p.isDebugEnabled());
		assertTrue(p.isInfoEnabled());
	}

	@Test
	public void settersBuildLoggerOnceBothNamesAreSet() {
		Log4jTraceProducer p = new Log4jTraceProducer();
		p.setCallerClassName("t.SetterA");
		// With only the caller name set, no logger of that name exists yet.
		assertNull(LogManager.exists("t.SetterA"));
		p.setCategoryName("t.category");
		p.logInfo("a");
		only("t.SetterA");
		events.clear();
		Log4jTraceProducer q = new Log4jTraceProducer();
		// The reverse setter order must give the same result.
		q.setCategoryName("t.category");
		q.setCallerClassName("t.SetterB");
		q.logInfo("b");
		only("t.SetterB");
	}

	@Test
	public void adviserHandsCallerItsOwnProducer() throws Exception {
		Log4jTraceAopAdviser adviser = new Log4jTraceAopAdviser();
		adviser.setCategoryName("t.adviser");
		Object advised = adviser.interceptCaller("c", "s", this, Log4jTraceProducer.class, new HashMap(),
				TraceComponentManifest.TRACE, null);
		((TraceProducer) advised).logInfo("m");
		// The logger is named after the caller object's class, not after the caller component
		// string.
		only(TraceTest.class.getName());
		// Asking for the manager component yields null instead of an instance.
		assertNull(adviser.interceptCaller("c", "s", this, Log4jTraceManager.class, new HashMap(),
				TraceComponentManifest.TRACE_MANAGER, null));
	}
}
