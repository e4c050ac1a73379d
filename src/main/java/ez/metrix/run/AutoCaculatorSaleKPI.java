/*
 * Quartz job whose executeInternal forwards each trigger to a static method with an empty body, so
 * a run changes nothing and ezOptionManager stays null.
 */
package ez.metrix.run;

import ez.metrix.manager.IEzOptionManager;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Scheduled job for sale KPI calculation; currently does nothing.
 */
public class AutoCaculatorSaleKPI extends BaseStatefulJob {
	private static IEzOptionManager ezOptionManager = null;

	@Override
	protected void executeInternal(JobExecutionContext context)
			throws JobExecutionException {
		autoCaculatorSaleKPI();
	}

	private static void autoCaculatorSaleKPI() {
	}
}
