/*
 * Starts the worker through EzLightWorker.main and looks up the Quartz scheduler registered as
 * "scheduler". It checks that each of the ten expected jobs is scheduled with exactly one trigger
 * and that the scheduler is started. It also checks that the hourly and ten-minute call syncs do
 * not share the hourly job's next fire time. The scheduler is shut down in finally so it does not
 * keep running after the test.
 */
package ez.metrix.run;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.impl.SchedulerRepository;
import org.quartz.impl.matchers.GroupMatcher;

class EzLightWorkerTest {

	@Test
	void workerStartsWithEveryJobScheduled() throws Exception {
		EzLightWorker.main(new String[0]);
		Scheduler scheduler = SchedulerRepository.getInstance().lookup("scheduler");
		try {
			Set<String> jobs = new TreeSet<>();
			for (JobKey key : scheduler.getJobKeys(GroupMatcher.anyJobGroup())) {
				jobs.add(key.getName());
				// Exactly one trigger per job; a job with none or with two fails here, named by
				// its key.
				assertEquals(1, scheduler.getTriggersOfJob(key).size(), key.getName());
			}
			assertEquals(Set.of("AutoCaculatorSaleKPIJob", "AutoCreateEndPointJob", "AutoDropCustomerJob", "AutoPushNotificationJob",
					"AutoPushToDataBoxCSJob", "AutoScanExpireCustomerJob", "AutoSynchronizeCcallDataJob", "AutoSynchronizeCcallDataInHourJob",
					"SystemCrawlerJob", "ReportDailyMarketingJob"), jobs);
			assertEquals(true, scheduler.isStarted());
			// the two call-record syncs never start together, or both would log the same call
			Trigger hourly = scheduler.getTriggersOfJob(JobKey.jobKey("AutoSynchronizeCcallDataInHourJob")).get(0);
			Trigger every10 = scheduler.getTriggersOfJob(JobKey.jobKey("AutoSynchronizeCcallDataJob")).get(0);
			Date start = hourly.getNextFireTime();
			// getFireTimeAfter(start − 1 ms) is the ten-minute trigger's first fire at or after
			// the hourly start, and it must not equal that start.
			assertNotEquals(start, every10.getFireTimeAfter(new Date(start.getTime() - 1)));
		} finally {
			// shutdown(true) waits for running jobs before returning.
			scheduler.shutdown(true);
		}
	}
}
