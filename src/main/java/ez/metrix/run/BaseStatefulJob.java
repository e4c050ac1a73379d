package ez.metrix.run;

import org.quartz.DisallowConcurrentExecution;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Base class of every scheduled job. Quartz never starts a second run of the same job while one
 * is still going on, so a slow run is not overlapped by the next trigger.
 */
@DisallowConcurrentExecution
public abstract class BaseStatefulJob extends QuartzJobBean {
}
