/*
 * Reads log and scheduling settings through Resources, builds the two services once and hands both
 * tasks to a single Timer. The Timer's one thread runs the tasks in turn, so an outcome-file run
 * and a GFP run never overlap, and a long run delays the other. Each task is enabled on its own;
 * with neither enabled, main returns having scheduled nothing. The Timer thread is not a daemon,
 * so once a task is scheduled it keeps the JVM running after main returns.
 */
package dbcm.scheduler;

import dbcm.service.business.Cessazioni13MService;
import dbcm.service.business.EsitoService;
import dbcm.service.impl.business.Cessazioni13MServiceImpl;
import dbcm.service.impl.business.EsitoServiceImpl;
import dbcm.utilities.DateUtils;
import dbcm.utilities.Resources;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Starts the back end: the outcome file every DBCM_SCHEDULER_INTERVAL ms, and yesterday's GFP
 * files each day at DBCM_SCHEDULER_GFP_HH:DBCM_SCHEDULER_GFP_MM, each when its flag is YES. An
 * exception in one run is logged and the schedule goes on.
 */
public class DbcmScheduler {

	private static Logger logger = Logger.getLogger(DbcmScheduler.class.getName());

	public static void main(String[] args) {
		PropertyConfigurator.configure(Resources.getLog4jProperties());
		final EsitoService esitoService = new EsitoServiceImpl();
		final Cessazioni13MService cessazioni13MService = new Cessazioni13MServiceImpl();
		Timer timer = new Timer("DbcmScheduler");

		if ("YES".equalsIgnoreCase(Resources.getDBCM_SCHEDULER_ENABLED())) {
			// A value that is not a number throws here and ends main before the GFP task is
			// scheduled; Timer also rejects an interval of zero or less.
			long interval = Long.parseLong(Resources.getDBCM_SCHEDULER_INTERVAL());
			logger.info("main() - Creazione del file di esiti ogni " + interval + " ms");
			// Fixed-delay scheduling: the first run starts at once, and each next run starts
			// interval ms after the previous one actually started, so late runs push later ones
			// back.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						esitoService.createFileEsitiHandler();
					} catch (Exception ex) {
						logger.error("main() - Errore nella creazione del file di esiti: " + ex.getMessage());
					}
				}
			}, 0, interval);
		}

		if ("YES".equalsIgnoreCase(Resources.getDBCM_SCHEDULER_GFP_ENABLED())) {
			Calendar first = Calendar.getInstance();
			first.set(Calendar.HOUR_OF_DAY, Integer.parseInt(Resources.getDBCM_SCHEDULER_GFP_HH()));
			first.set(Calendar.MINUTE, Integer.parseInt(Resources.getDBCM_SCHEDULER_GFP_MM()));
			first.set(Calendar.SECOND, 0);
			first.set(Calendar.MILLISECOND, 0);
			// Timer runs a start time that is already past at once, so a time earlier than
			// DateUtils.getToday() is moved one day on instead of firing immediately.
			if (first.getTime().before(DateUtils.getToday())) {
				first.add(Calendar.DAY_OF_MONTH, 1);
			}
			logger.info("main() - Recupero degli esiti GFP ogni giorno dalle " + first.getTime());
			// The period is a fixed 86,400,000 ms, not a calendar day, so across a daylight-saving
			// change the run shifts by an hour of clock time.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						cessazioni13MService.getEsitiCessazioniFromGFP(DateUtils.getYesterday());
					} catch (Exception ex) {
						logger.error("main() - Errore nel recupero degli esiti GFP: " + ex.getMessage());
					}
				}
			}, first.getTime(), 24L * 60 * 60 * 1000);
		}
	}
}
