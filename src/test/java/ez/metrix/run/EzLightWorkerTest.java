package ez.metrix.run;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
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
				assertEquals(1, scheduler.getTriggersOfJob(key).size(), key.getName());
			}
			assertEquals(Set.of("AutoCaculatorSaleKPIJob", "AutoCreateEndPointJob", "AutoDropCustomerJob", "AutoPushNotificationJob",
					"AutoPushToDataBoxCSJob", "AutoScanExpireCustomerJob", "AutoSynchronizeCcallDataJob", "AutoSynchronizeCcallDataInHourJob",
					"SystemCrawlerJob", "ReportDailyMarketingJob"), jobs);
			assertEquals(true, scheduler.isStarted());
		} finally {
			scheduler.shutdown(true);
		}
	}
}
