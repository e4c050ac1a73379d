/*
 * Runs AutoSynchronizeCcallDataInHour using the setup, CDR data and assertions of
 * AutoSynchronizeCcallDataTest. One test checks that a recorded call becomes a task with an
 * attachment and a sync time under the hourly action's own name. The other points the CDR URL at a
 * socket that never answers and checks that the job still ends within a minute without storing a
 * sync time.
 */
package ez.metrix.run;

import static ez.metrix.TestDb.jdbc;
import static ez.metrix.run.AutoSynchronizeCcallDataTest.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ez.metrix.TestDb;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The hourly CDR sync as Quartz runs it, on the data of AutoSynchronizeCcallDataTest.
 */
class AutoSynchronizeCcallDataInHourTest {

	@Test
	void logsARecordedCallUnderItsOwnSyncTime() throws Exception {
		AutoSynchronizeCcallDataTest.setUp("key");
		// A recorded call to extension 101 lasting 01:02:03, i.e. 3723 seconds. This shows up
		// below as file_length 3723000.
		AutoSynchronizeCcallDataTest.cdr("0901000001", "101", -30, "01:02:03", "https://rec/2.mp3");

		// Cut to whole seconds so a stored time without milliseconds still counts as not before
		// this moment.
		Date before = new Date(System.currentTimeMillis() / 1000 * 1000);
		new AutoSynchronizeCcallDataInHour().executeInternal(null);

		AutoSynchronizeCcallDataTest.assertSynced("ACTION_SYNCHRONIZE_CCALL_TO_EZLIGHT_IN_HOUR", before);
		// Only the hourly action's row exists. The ten-minute action's row is not created by this
		// run.
		assertEquals(1, jdbc.queryForObject("select count(*) from tbl_last_time_synch_hubspots", Integer.class));
		assertEquals(List.of("Call with Customer A Sale One 3723000 Sale One"), rows("select concat_ws(' ', t.task_name, t.assign_name,"
				+ " a.file_length, a.assign_name) from tbl_customer_tasks t join tbl_customer_attachments a on a.task_id = t.task_id"));
	}

	@Test
	void aServiceThatNeverAnswersEndsTheRun() throws Exception {
		AutoSynchronizeCcallDataTest.setUp("key");
		// A listening socket with backlog 1 that never accepts. Connections can queue on it, but
		// no reply ever comes.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			TestDb.option("ePacificUrl", "http://localhost:" + silent.getLocalPort() + "/api/cdr");
			Thread run = new Thread(() -> {
				try {
					new AutoSynchronizeCcallDataInHour().executeInternal(null);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			// A daemon thread, so a job stuck past the join cannot keep the JVM running.
			run.setDaemon(true);
			run.start();
			run.join(60000);
			// The run must have ended within the 60-second join.
			assertFalse(run.isAlive());
		}
		// A run that got no answer stores no sync time.
		assertEquals(0, jdbc.queryForObject("select count(*) from tbl_last_time_synch_hubspots", Integer.class));
	}
}
