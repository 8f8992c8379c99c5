package evdalio.core.trace;

/**
 * Each producer is bound to the caller class name passed in.
 */
public interface TraceManager {
	
	/**
	 * 创建TraceProducer，具体的实现将由客户程序来提供
	 * @param clazzName 调用类型
	 * @param categoryName 分类信息
	 * @return
	 */
	TraceProducer createTraceProducer(String clazzName,String categoryName);
	/**
	 * 创建TraceProducer，分类信息取默认的配置信息
	 * @param clazzName 调用类型
	 * @return
	 */
	TraceProducer createTraceProducer(String clazzName);
}
