/*
 * Bridges JSch's internal logging to log4j.
 */
package dbcm.sftp.logger;

import com.jcraft.jsch.Logger;

/**
 * An instance is installed through the static JSch.setLogger, so it receives messages from every
 * JSch instance in the process.
 */
public class JSCHSftpLogger implements Logger {
	
	private org.apache.log4j.Logger logger;
	
	public JSCHSftpLogger() throws Exception{
		setLog();

	}

	private void setLog() {
		logger = org.apache.log4j.Logger.getLogger(this.getClass().getName());
	}

	/**
	 * Reports every level as enabled, so JSch sends all of its messages and the log4j
	 * configuration alone decides what gets written.
	 */
	public boolean isEnabled(int pLevel) {
		return true;
	}

	public void log(int pLevel, String pMessage) {
		// Unknown levels fall back to info.
		switch(pLevel) {
			case DEBUG:
				logger.debug(pMessage);
				break;
			case INFO:
				logger.info(pMessage);
				break;
			case WARN:
				logger.warn(pMessage);
				break;
			case ERROR:
				logger.error(pMessage);
				break;
			case FATAL:
				logger.fatal(pMessage);
				break;
			default:
				logger.info(pMessage);
		}
	}
}
