package ez.metrix.run;

import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the worker: scheduler.xml builds the Quartz scheduler with every job and its trigger.
 * The scheduler threads keep the process running until it is stopped.
 */
public class EzLightWorker {

	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("scheduler.xml");
		context.registerShutdownHook();
		Scheduler scheduler = context.getBean(Scheduler.class);
		for (TriggerKey key : scheduler.getTriggerKeys(GroupMatcher.anyTriggerGroup())) {
			Trigger trigger = scheduler.getTrigger(key);
			System.out.println("Scheduled " + trigger.getJobKey().getName() + ", next run " + trigger.getNextFireTime());
		}
	}
}
